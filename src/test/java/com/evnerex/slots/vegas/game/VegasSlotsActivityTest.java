/*
 * Checks the game activity end to end under Robolectric, reusing the launch, purchase answering,
 * alarm and tap helpers of PlayVegasSlots. Each test has its own InAppBillingService double. pay()
 * marks a product as paid so the next purchase screen answers with purchase data, and own()
 * settles a purchase on the double before the game starts. Results are read from preferences,
 * toasts, log lines by tag, started activities and the static state of the service doubles.
 */
package com.evnerex.slots.vegas.game;

import static com.evnerex.slots.vegas.game.PlayVegasSlots.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.InAppBillingService;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.google.android.gms.games.Games;
import com.social.ChartboostX.ChartboostXBridge;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest {
    /**
     * Shared prefix of every product ID; CoinsView appends the same pack suffixes to it.
     */
    static final String SKU = "com.vegas.free.casino.games.big.spin.vegas.free.slots.";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty store double.
     */
    final InAppBillingService store = new InAppBillingService(app);

    VegasSlotsActivity launchGame() {
        return launch(store).get();
    }

    boolean adsRemoved() {
        // The ad-removal flag is a boolean in the default preferences, which SharedPref's int-only
        // methods can't read.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAdRemoved", false);
    }

    static long logged(String tag, String msg) {
        // Counts the lines of a tag whose message starts with msg, so messages with extra text
        // after the prefix still count.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(msg)).count();
    }

    void buy(VegasSlotsActivity activity, String pack) {
        // Starts the store screen through the activity, then answers it at once: a paid product
        // comes back with purchase data, an unpaid one as cancelled.
        activity.actuallyBuyProduct(SKU + pack);
        answerPurchaseScreen(activity, store);
    }

    void own(String pack) {
        store.pay(SKU + pack);
        // Pays and answers directly on the double, without the game or a purchase screen, so the
        // pack is already the store's when the game next launches.
        store.answer(new Intent().putExtra("sku", SKU + pack));
    }

    static void press(int button) {
        // Clicks a button of the newest alert dialog, then drains the looper so the button's work
        // has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheMainMenuWithMusicAndAnAd() {
        VegasSlotsActivity activity = launchGame();
        CCDirector director = CCDirector.sharedDirector();
        // The main menu layer is the running scene's first child.
        assertTrue(director.getRunningScene().getChildren().get(0) instanceof MainMenuLayer);
        // The window equals the 960 x 640 design size that Macros divides by, so both scale
        // factors come out as 1.
        assertEquals(960, director.winSize().width, 0);
        assertEquals(640, director.winSize().height, 0);
        // One frame every 1/60 s.
        assertEquals(1 / 60.0, director.getAnimationInterval(), 1e-9);
        // By the end of launch an interstitial is already loaded and ready to show.
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertTrue(SoundEngine.sharedEngine().isPlaying());
    }

    @Test
    public void mainMenuItemsReachTheActivity() {
        VegasSlotsActivity activity = launchGame();
        CCNode mainMenu = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
        // Opens the shop. The shop is a child of the main menu layer, so the listing that follows
        // has the three menu labels, then the seven products and Close.
        tap(mainMenu, "Buy Coins", new StringBuilder());
        StringBuilder labels = new StringBuilder();
        tap(mainMenu, null, labels);
        assertEquals(" [Buy Coins] [Leaderboards] [More Games] [1000 Coins] [3200 Coins] [8000 Coins] [20000 Coins] [80000 Coins] [200000 Coins] [Remove Ads] [Close]", labels.toString());
        // The shop's first child is its menu, and children 0 to 6 are the products in SKUS order.
        // Each tap must start a purchase screen for its product, and the screen is answered at
        // once so the next buy does not find an operation still running.
        for (int i = 0; i < 7; i++) {
            ((CCMenuItemLabel) activity.buyCoinLayer.getChildren().get(0).getChildren().get(i)).activate();
            String sku = shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("sku");
            // Example: i = 2 expects "coinpack3", and i = 6 the "removeads" suffix.
            assertEquals(SKU + (i < 6 ? "coinpack" + (i + 1) : "removeads"), sku);
            answerPurchaseScreen(activity, store);
        }
        tap(activity.buyCoinLayer, "Close", new StringBuilder());
        // Close takes the shop off the main menu layer.
        assertFalse(mainMenu.getChildren().contains(activity.buyCoinLayer));
        tap(mainMenu, "Leaderboards", new StringBuilder());
        // The first screen that Leaderboards starts for a result has request code 5001, as in the
        // Play Games test.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        tap(mainMenu, "More Games", new StringBuilder());
        // More Games logs exactly once under this tag.
        assertEquals(1, logged("Chartboost", "more apps shown"));
    }

    @Test
    public void buyCreditsPaidPurchasesAndReportsTheOthers() {
        // With no store bound, a buy only shows the retry toast.
        launch(null).get().actuallyBuyProduct(SKU + "coinpack1");
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
        VegasSlotsActivity activity = launchGame();
        // Paid before buying, so the screen answers with purchase data: coinpack3 adds 8000 coins
        // and toasts the amount.
        store.pay(SKU + "coinpack3");
        buy(activity, "coinpack3");
        assertEquals(8000, SharedPref.getIntValue("coins", 0));
        assertEquals("8000 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
        store.pay(SKU + "removeads");
        // removeads sets the ad flag instead of adding coins.
        buy(activity, "removeads");
        assertTrue(adsRemoved());
        // coinpack1 was never paid, so the screen answers cancelled: the game shows an error toast
        // and the coins stay at 8000.
        buy(activity, "coinpack1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
        assertEquals(8000, SharedPref.getIntValue("coins", 0));
        // The first screen is left unanswered, so the second buy finds it pending and gets the
        // retry toast.
        activity.actuallyBuyProduct(SKU + "coinpack1");
        activity.actuallyBuyProduct(SKU + "coinpack2");
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchRestoresOwnedPurchases() {
        own("coinpack2");
        // Two launches with the pack owned must leave 3200 coins, not 6400, so an owned pack is
        // credited only once.
        launchGame();
        launchGame();
        assertEquals(3200, SharedPref.getIntValue("coins", 0));
        // Owning removeads before a later launch sets the ad flag.
        own("removeads");
        launchGame();
        assertTrue(adsRemoved());
    }

    @Test
    public void updateAddsThePacksCoins() {
        VegasSlotsActivity activity = launchGame();
        // Starting from 500 makes the addition visible: 500 plus coinpack2's 3200 gives 3700.
        SharedPref.putValue("coins", 500);
        VegasSlotsActivity.update(activity, SKU + "coinpack2");
        assertEquals(3700, SharedPref.getIntValue("coins", 0));
        // removeads adds no coins and only sets the flag.
        VegasSlotsActivity.update(activity, SKU + "removeads");
        assertEquals(3700, SharedPref.getIntValue("coins", 0));
        assertTrue(adsRemoved());
    }

    @Test
    public void interstitialShowsAndTheNextOneLoads() {
        VegasSlotsActivity activity = launchGame();
        activity.showAdmobInterstitial();
        assertEquals(1, logged("AdMob", "interstitial shown"));
        // Two loads are expected, one at launch and one after the show, so a fresh ad is loaded
        // again afterwards.
        assertEquals(2, logged("AdMob", "interstitial loaded"));
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void backAsksToQuitEveryTimeAndShowsAnAdAtMostEveryTwoMinutes() {
        // Resetting the static stamp makes the first back long enough after any earlier ad to show
        // one.
        VegasSlotsActivity.lastTime = 0;
        VegasSlotsActivity activity = launchGame();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button closes the dialog without quitting; the next back builds a new dialog
        // instead of reusing this one.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // Still one ad after two backs, since the second came within two minutes of the first.
        assertEquals(1, logged("AdMob", "interstitial shown"));
        // Moving the stamp back by 121 puts the last ad more than two minutes ago, so this back
        // shows a second ad.
        VegasSlotsActivity.lastTime -= 121;
        activity.onBackPressed();
        assertEquals(2, logged("AdMob", "interstitial shown"));
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button opens the game's store page.
        assertEquals("market://details?id=com.evnerex.slots.vegas.game", shadowOf(activity).getNextStartedActivity().getDataString());
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playGamesSignsInShowsLeaderboardsAndKeepsScores() {
        VegasSlotsActivity activity = launchGame();
        // Sign-in succeeds during launch and is logged once under this tag.
        assertEquals(1, logged("hackyhack", "onSignInSucceeded"));
        activity.showLeaderBoards();
        // showLeaderBoards starts two screens: first one with request code 5001, then the board
        // itself with code 0 and the "win_payout_score" extra.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, leaderboard.requestCode);
        assertEquals("win_payout_score", leaderboard.intent.getStringExtra("leaderboard"));
        // While connected, the score and the achievement reach the Games double.
        activity.submitScoreOnLeaderBoards(777);
        activity.achievementUnlocked("first_jackpot");
        assertTrue(Games.Achievements.unlocked.contains("first_jackpot"));
        // After disconnecting, a submission does not reach the double: the stored score stays 777
        // and one failure line is logged.
        activity.getApiClient().disconnect();
        activity.submitScoreOnLeaderBoards(5);
        assertEquals(777L, (long) Games.Leaderboards.scores.get("win_payout_score"));
        assertEquals(1, logged("hackyhack_publish", "submitScoreOnLeaderBoards failed"));
        // While disconnected, Leaderboards starts no screen, and the client is connected again
        // afterwards.
        activity.showLeaderBoards();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.getApiClient().isConnected());
    }

    @Test
    public void pauseResumeAndDestroyDriveMusicDirectorAndChartboost() {
        ActivityController<VegasSlotsActivity> game = launch(store);
        // Pausing stops the music, pauses the director and puts the bridge in its paused state.
        game.pause();
        assertFalse(SoundEngine.sharedEngine().isPlaying());
        assertTrue(CCDirector.sharedDirector().isPaused());
        assertEquals("paused", ChartboostXBridge.state);
        // Resuming restarts both the music and the director.
        game.resume();
        assertTrue(SoundEngine.sharedEngine().isPlaying());
        assertFalse(CCDirector.sharedDirector().isPaused());
        // After destroy the music stays off and the bridge is marked destroyed.
        game.pause().stop().destroy();
        assertFalse(SoundEngine.sharedEngine().isPlaying());
        assertEquals("destroyed", ChartboostXBridge.state);
    }

    @Test
    public void bonusNotificationRepeatsEveryEightHoursAndOpensTheGame() {
        launchGame();
        // Two launches leave a single alarm, because scheduling again replaces the earlier alarm
        // for the same PendingIntent.
        launchGame();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 28,800,000 ms is 8 hours: the repeat interval, and also the first delay, which is
        // checked within a minute.
        assertEquals(28800000, alarm.getIntervalMs());
        assertEquals(System.currentTimeMillis() + 28800000, alarm.getTriggerAtMs(), 60000);
        // Firing the alarm posts the bonus notification with a fixed title and text; its tap
        // intent targets the game's activity.
        fireBonusAlarm(app);
        Notification notification = notifications(app).get(0);
        assertEquals("VEGAS SLOTS GAME", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Vegas Slots! Collect your bonus NOW!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(VegasSlotsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
