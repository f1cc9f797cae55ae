/*
 * Shows three menu items that each call back into this layer by selector name. The callbacks hand
 * off to the shared activity. It also supplies the row-placed item factory that CoinsView reuses.
 * The coin shop is stored on the activity and added as a child of this layer, so closing the shop
 * removes it from here.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;
import com.evnerex.slots.vegas.game.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;

/**
 * The main menu: buy coins, leaderboards and more games.
 */
public class MainMenuLayer extends CCLayer {
    public MainMenuLayer() {
        addChild(CCMenu.menu(
                item("Buy Coins", this, "buyCoins", 0),
                item("Leaderboards", this, "leaderboards", 1),
                item("More Games", this, "moreGames", 2)));
    }

    /** A label item in the given row, from the top of the 960 x 640 design. */
    static CCMenuItemLabel item(String text, Object target, String selector, int row) {
        // The selector is a method name looked up on target, so it must match a public method
        // taking one Object, such as buyCoins, buy or close.
        CCMenuItemLabel item = CCMenuItemLabel.item(CCLabel.makeLabel(text, "Arial", 40), target, selector);
        // Rows are 70 design units apart, starting at y 580; for example, row 2 sits at 440. Both
        // coordinates are multiplied by the Macros factors, which stay 1 until INIT_SIZE_SCALE has
        // run.
        item.setPosition(480 * Macros.SCALE_X, (580 - row * 70) * Macros.SCALE_Y);
        return item;
    }

    public void buyCoins(Object sender) {
        // Each tap makes a fresh shop layer and replaces the activity's reference, which tests use
        // to reach the shop's menu.
        VegasSlotsActivity.mActivity.buyCoinLayer = new CoinsView();
        addChild(VegasSlotsActivity.mActivity.buyCoinLayer);
    }

    public void leaderboards(Object sender) {
        VegasSlotsActivity.mActivity.showLeaderBoards();
    }

    public void moreGames(Object sender) {
        VegasSlotsActivity.mActivity.moreGames();
    }
}
