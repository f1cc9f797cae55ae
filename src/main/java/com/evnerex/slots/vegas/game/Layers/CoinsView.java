/*
 * Builds the shop's menu from two parallel arrays and lays the items out through
 * MainMenuLayer.item, the same row helper the main menu uses. Each product item carries its array
 * index as its tag. buy() reads that tag back to pick the SKU suffix and hands the full product ID
 * to the shared activity. close() takes the whole layer off its parent.
 */
package com.evnerex.slots.vegas.game.Layers;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCNode;

/**
 * The coin shop: one item for each product the activity sells, and Close.
 */
public class CoinsView extends CCLayer {
    /**
     * SKUS and LABELS are parallel: entry i of one belongs to entry i of the other, so both must
     * keep the same length and order.
     */
    private static final String[] SKUS = {"coinpack1", "coinpack2", "coinpack3", "coinpack4", "coinpack5", "coinpack6", "removeads"};
    private static final String[] LABELS = {"1000 Coins", "3200 Coins", "8000 Coins", "20000 Coins", "80000 Coins", "200000 Coins", "Remove Ads"};

    public CoinsView() {
        CCMenu menu = CCMenu.menu();
        for (int i = 0; i < SKUS.length; i++) {
            CCMenuItemLabel item = MainMenuLayer.item(LABELS[i], this, "buy", i);
            // The tag is the only link from a tapped item back to its product; buy() indexes SKUS
            // with it.
            item.setTag(i);
            menu.addChild(item);
        }
        // Close takes row 7, the first row after the seven products: y = (580 - 7 * 70) = 90
        // design units, then scaled.
        menu.addChild(MainMenuLayer.item("Close", this, "close", SKUS.length));
        addChild(menu);
    }

    public void buy(Object sender) {
        // Example: the item tagged 2 buys the prefix followed by "coinpack3".
        VegasSlotsActivity.mActivity.actuallyBuyProduct("com.vegas.free.casino.games.big.spin.vegas.free.slots." + SKUS[((CCNode) sender).getTag()]);
    }

    public void close(Object sender) {
        removeFromParentAndCleanup(true);
    }
}
