// Stand-in for cocos2d-android's CCLabel: keeps its text; draws nothing.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
    private final String string;

    private CCLabel(String string) {
        this.string = string;
    }

    /**
     * Font name and size are ignored, while cocos2d-android uses them to render the text.
     */
    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string);
    }

    public String getString() {
        return string;
    }
}
