/*
 * Runs the whole game with Robolectric as the device and replays steps given through a system
 * property. launch() registers the billing service double for the bind that IabHelper makes, and
 * only then builds the activity. Each step is a lifecycle call, an alarm, a notification tap, or a
 * text that tap() looks for in the running scene's node tree, falling back to the buttons of the
 * latest dialog. After every step the main looper is drained, started screens are printed and
 * purchase screens answered, and the new toasts, dialogs and notifications are reported.
 * VegasSlotsActivityTest reuses the static helpers.
 */
package com.evnerex.slots.vegas.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start, with Robolectric as the device: launches the game, then plays the steps of -Dplay (comma
 * separated): a menu item's or dialog button's text taps it; also "back", "pause", "resume", "alarm"
 * (the bonus alarm fires) and "notification" (tap it). After each step it prints what the player has.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVegasSlots {
    /** The host's part: the store (none if null) where the device's would be, and the activity created, started, resumed. */
    static ActivityController<VegasSlotsActivity> launch(InAppBillingService store) {
        // With store null nothing is registered; this is the path where the game has no billing
        // service.
        if (store != null) {
            // Registered under the same action and package that IabHelper.startSetup binds with,
            // so the helper's bind receives the double.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "InAppBillingService"), store);
        }
        // setup() runs create, start, postCreate, resume and visible, so all of the game's launch
        // work has happened when this returns.
        return Robolectric.buildActivity(VegasSlotsActivity.class).setup();
    }

    /** The purchase screen that the activity started answers it. */
    static void answerPurchaseScreen(Activity activity, InAppBillingService store) {
        // Takes the oldest screen started for a result, which a purchase leaves behind.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The double builds the answer from the screen's intent. RESULT_OK goes back only when the
        // answer carries purchase data, otherwise RESULT_CANCELED, which
        // IabHelper.handleActivityResult turns into USER_CANCELED or an error.
        Intent answer = store.answer(screen.intent);
        shadowOf(activity).receiveResult(screen.intent, answer.hasExtra("INAPP_PURCHASE_DATA") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        // Drains the main looper so work posted after the result, such as a consume, has run
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fireBonusAlarm(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires the next scheduled alarm, which broadcasts to NotificationsManager; idling lets
        // onReceive run and post the notification.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Notification> notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the menu item with the text, or lists the menu items when the text is null. */
    static boolean tap(CCNode node, String text, StringBuilder menu) {
        // Depth-first over the node tree. A label matching the text is activated and ends the
        // search, and any other label is appended to menu. With null text nothing matches, so
        // every label is listed in tree order.
        if (node instanceof CCMenuItemLabel) {
            String label = ((CCMenuItemLabel) node).getLabel().getString();
            if (label.equals(text)) {
                ((CCMenuItemLabel) node).activate();
                return true;
            }
            menu.append(" [").append(label).append(']');
        }
        // The first match stops the walk, so only one item is activated even if two share a text.
        for (CCNode child : node.getChildren()) if (tap(child, text, menu)) return true;
        return false;
    }

    @Test
    public void play() throws Exception {
        // Sends the Android log output to stdout so the game's logs interleave with the step
        // report.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        InAppBillingService store = new InAppBillingService(app);
        ActivityController<VegasSlotsActivity> game = launch(store);
        Activity activity = game.get();
        // Counts of the toasts and dialogs already printed, so each step prints only the new ones.
        int toasts = 0, dialogs = 0;
        // With steps given, the leading comma adds an empty first step that only reports the state
        // after launch. With no property, split drops the trailing empty strings and no step runs.
        for (String step : ("," + System.getProperty("play", "")).split(",")) {
            System.out.println("> " + step);
            // "notification" sends the first posted notification's content intent, as a tap would.
            // Any other non-empty text is tried on the running scene's menu items first, then on
            // the latest dialog.
            if (step.equals("back")) activity.onBackPressed();
            else if (step.equals("pause")) game.pause();
            else if (step.equals("resume")) game.resume();
            else if (step.equals("alarm")) fireBonusAlarm(app);
            else if (step.equals("notification")) notifications(app).get(0).contentIntent.send();
            else if (!step.isEmpty() && !tap(CCDirector.sharedDirector().getRunningScene(), step, new StringBuilder())) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // Ids -3 to -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE, so all
                // three buttons are compared and each one whose text equals the step is clicked.
                for (int which = -3; which < 0; which++) if (step.contentEquals(dialog.getButton(which).getText())) dialog.getButton(which).performClick();
            }
            // Lets work posted by the step, such as billing callbacks, finish before reporting.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started activity; only purchase screens are answered, and the others
            // are only printed.
            for (Intent screen; (screen = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("screen: " + screen);
                if (InAppBillingService.PURCHASE_SCREEN.equals(screen.getAction())) answerPurchaseScreen(activity, store);
            }
            StringBuilder menu = new StringBuilder("menu:");
            tap(CCDirector.sharedDirector().getRunningScene(), null, menu);
            // The pause and resume steps change both of these states, so the report shows them
            // after each step.
            System.out.println(menu + "\nmusic " + (SoundEngine.sharedEngine().isPlaying() ? "playing" : "off")
                    + ", director " + (CCDirector.sharedDirector().isPaused() ? "paused" : "running"));
            for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The message is read through the shadow, since AlertDialog has no public getter for
            // it.
            for (; dialogs < shown.size(); dialogs++) System.out.println("dialog: " + shadowOf((AlertDialog) shown.get(dialogs)).getMessage());
            for (Notification n : notifications(app)) System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
            // The quit dialog's positive button finishes the activity, as the quit test checks.
            if (activity.isFinishing()) System.out.println("the game has finished");
        }
    }
}
