/*
 * INIT_SIZE_SCALE reads the window size once; until it runs, both factors are 1 and layouts use
 * raw design units.
 */
package com.evnerex.slots.vegas.game.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * Scale of the director's window against the 960 x 640 design size. Layers multiply their design
 * coordinates by it.
 */
public class Macros {
    public static float SCALE_X = 1;
    public static float SCALE_Y = 1;

    public static void INIT_SIZE_SCALE() {
        CGSize size = CCDirector.sharedDirector().winSize();
        // Example: a 1920 x 1080 window gives SCALE_X 2 and SCALE_Y 1.6875, so the two axes
        // stretch unequally.
        SCALE_X = size.width / 960;
        SCALE_Y = size.height / 640;
    }
}
