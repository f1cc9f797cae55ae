// Stand-in for cocos2d-android's CCMenuItemLabel: activate() calls the target's selector with the item,
// as a touch on the item would.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;

public class CCMenuItemLabel extends CCNode {
    private final CCLabel label;
    private final Object target;
    private final String selector;

    private CCMenuItemLabel(CCLabel label, Object target, String selector) {
        this.label = label;
        this.target = target;
        this.selector = selector;
    }

    public static CCMenuItemLabel item(CCLabel label, Object target, String selector) {
        return new CCMenuItemLabel(label, target, selector);
    }

    public CCLabel getLabel() {
        return label;
    }

    /**
     * The selector is called without checking whether the item is enabled, a check that
     * cocos2d-android's activate makes first.
     */
    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
