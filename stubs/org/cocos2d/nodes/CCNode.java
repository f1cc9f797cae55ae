// Stand-in for cocos2d-android's CCNode: keeps the scene tree and a tag; draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private int tag;

    public CCNode addChild(CCNode child) {
        children.add(child);
        child.parent = this;
        return this;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.children.remove(this);
        parent = null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    /**
     * The position is dropped, while cocos2d-android's node stores it.
     */
    public void setPosition(float x, float y) {
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
