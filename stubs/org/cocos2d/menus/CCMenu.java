// Stand-in for cocos2d-android's CCMenu: a node that holds menu items.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenu extends CCNode {
    public static CCMenu menu(CCMenuItemLabel... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItemLabel item : items) menu.addChild(item);
        return menu;
    }
}
