/*
 * Hosts the cocos2d game view and wires in-app billing, interstitial ads, ChartboostXBridge calls,
 * Google Play Games sign-in and leaderboards, and a repeating reminder notification around it.
 * onCreate reads the saved ad-removal flag, starts ad loading and game sign-in, then starts
 * IabHelper setup; a successful setup triggers an inventory query. It then configures the director
 * and screen size, initializes shared prefs and sound, and runs the main menu scene. A finished
 * purchase, or an owned coin pack found in inventory, is consumed, and a successful consumption
 * calls the static update, which adds that pack's coins to the stored balance or stores the
 * ad-removal flag. The game-services methods work through the static mActivity set in onCreate, so
 * they need onCreate to have run first.
 */
package com.evnerex.slots.vegas.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.evnerex.slots.vegas.game.Layers.CoinsView;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;
import com.evnerex.slots.vegas.game.playservices.BaseGameActivity;
import com.evnerex.slots.vegas.game.util.IabHelper;
import com.evnerex.slots.vegas.game.util.IabResult;
import com.evnerex.slots.vegas.game.util.Inventory;
import com.evnerex.slots.vegas.game.util.Purchase;
import com.evnerex.slots.vegas.game.utils.NotificationsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

/**
 * Main Activity of the Application
 * Use it to define any initial graphic configuration.
 */
public class VegasSlotsActivity extends BaseGameActivity {
    /**
     * Surface the cocos2d director renders into; it is created and attached in onCreate and then
     * set as the content view.
     */
    private CCGLSurfaceView mGLSurfaceView;

    /**
     * Static handle to the most recently created instance, assigned at the start of onCreate; each
     * new onCreate overwrites it, and the game-services methods below reach the activity through
     * it rather than through this.
     */
    public static VegasSlotsActivity mActivity = null;

    /**
     * Billing helper created in onCreate; onActivityResult, the consume listener and
     * actuallyBuyProduct check it for null before using it.
     */
    IabHelper mHelper;

    private static String TAG = "Vegas Slots Activity";

    public CoinsView buyCoinLayer;
    /**
     * Assigned in onCreate before billing setup starts, so the inventory and purchase listeners
     * have it when they open preferences or build dialogs.
     */
    Context context;

    /** Handler to handle IAP events and respond on them */
    public VegaSlotHandlerIAP handlerIAP;

     /**
      * Single interstitial instance; it is reloaded after every close, so a fresh ad is requested
      * each time one is dismissed.
      */
     InterstitialAd mInterstitialAd;

    /**
     * Holds the last inventory returned by a successful query; it is only stored here.
     */
    private Inventory inventoryActivity;
    /**
     * Read once in onCreate from the "isAdRemoved" preference; later purchases write that
     * preference but not this field, so the field reflects the state when the activity was
     * created.
     */
    public boolean isAdsRemoved = false;
    String appKey = "YOUR_APP_KEY";
    /**
     * Builds a request tagged with a test-device id and starts an asynchronous load; it is called
     * once at startup and again from onAdClosed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep State of Activity
        mActivity = this;
        // The "isAdRemoved" key is shared with the inventory listener and update, which both write
        // it.
        isAdsRemoved = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAdRemoved", false);

        /*
            Setup Ad mob
         */
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        // An interstitial can be shown only once per load, so closing it triggers the next
        // request.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        // Init Signing of google games
        signIntoGoogleGameServices();

        /*
            Global Initializations
         */
        Global.check(this);
        // Must be set before startSetup, whose callbacks use this field.
        context = this;


        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup runs asynchronously; on success the listener queries inventory with product
        // details for seven SKUs, one ad-removal item and six coin packs, and the result is
        // delivered to mGotInventoryListener.
        mHelper.startSetup(new
            IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    } else {
                        Log.d(TAG, "Hooray, IAB is fully set up! "+ result);
                        List<String> additionalSkuList = new ArrayList<String>();
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5");
                        additionalSkuList.add("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6");
                        // If the helper refuses the query with IllegalStateException, it is only
                        // logged, and owned items are not reconciled until the next onCreate.
                        try {
                            mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
                        } catch (IllegalStateException e) {
                            Log.d(TAG, "illeagal state exception on query inventory");
                        }
                    }
                }
            });
        // Turns on the helper's own debug logging.
        mHelper.enableDebugLogging(true);

        mGLSurfaceView = new CCGLSurfaceView(this);

        // attach the OpenGL view to a window
        CCDirector director = CCDirector.sharedDirector();
        // The view must be attached to the director before the director's size and orientation
        // settings below are applied.
        director.attachInView(mGLSurfaceView);

        // portrait orientation
        director.setDeviceOrientation(1);

        setContentView(mGLSurfaceView);

        // Getting predefine variable from device
        CGSize s = CCDirector.sharedDirector().winSize();
        // Logs the real window size before setScreenSize replaces it with the fixed 960 by 640
        // design size.
        Log.i("size =", String.format("width = %f, height = %f", s.width, s.height));

        director.setScreenSize(960, 640);

        // frames per second
        director.setAnimationInterval(1.0f / 60.0f);
        director.setDisplayFPS(false);

        // Initial size scaling macro
        Macros.INIT_SIZE_SCALE();

        // update reads and writes the coin balance through SharedPref, so it must be initialized
        // before any asynchronous consumption callback arrives.
        SharedPref.initialize();
        SoundManager.sharedSoundManager().initialize();

        /* Initialize Social Section */
        initSocial();

        // The main menu layer is the first scene; runWithScene starts the director's loop with it.
        CCScene scene = CCScene.node();
        // Main Menu
        scene.addChild(new MainMenuLayer());

        // attach the scene to the director
        CCDirector.sharedDirector().runWithScene(scene);


        // Clears any shown reminder before scheduling the next repeating one.
        NotificationsManager.clearNotification(this);

        // Evaluates to 28800, the number of seconds in eight hours, and is passed as both the
        // first delay and the repeat interval.
        int EIGHT_HOURS = 60 * 60 * 8 * 1;
        NotificationsManager.scheduleRepeatingNotification(this, "Play " + getString(R.string.app_name)
                + "! Collect your bonus NOW!", "VEGAS SLOTS GAME", EIGHT_HOURS, EIGHT_HOURS);
    }

    /**
     * On failure nothing is recorded. On success the inventory is stored and the branches are
     * tested in order, so one query handles at most one owned item. Owning the ad-removal item
     * saves the flag and skips every coin pack. Otherwise the lowest-numbered owned pack is
     * consumed. For example, owning both coinpack1 and coinpack3 consumes only coinpack1 in that
     * pass.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new
            IabHelper.QueryInventoryFinishedListener() {
                public void onQueryInventoryFinished(IabResult result,
                                                     Inventory inventory) {

                    // Is it a failure?
                    if (result.isFailure()) {
                        return;
                    }
                    else {
                        inventoryActivity = inventory;
                        if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads")) {
                            // Inside this branch hasPurchase has already returned true, so the
                            // stored value is true.
                            boolean isAdRemoved = inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads");
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor ed = pref.edit();
                            ed.putBoolean("isAdRemoved",isAdRemoved );
                            // commit writes synchronously, so the flag is on disk before the
                            // callback returns.
                            ed.commit();
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1")) {
                            // Consuming a leftover pack leads to mConsumeFinishedListener, which
                            // credits its coins the same way as a new purchase.
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1"), mConsumeFinishedListener);
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2")) {
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2"), mConsumeFinishedListener);
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3")) {
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3"), mConsumeFinishedListener);
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4")) {
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4"), mConsumeFinishedListener);
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5")) {
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5"), mConsumeFinishedListener);
                        } else if (inventory.hasPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6")) {
                            mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6"), mConsumeFinishedListener);
                        }
                    }
                }
            };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // On failure it logs and shows a toast with the result. On success it consumes the
        // purchase whatever its SKU, and crediting happens only in the consume listener. Any
        // exception thrown in between is caught, and its full stack trace is shown in an alert
        // dialog built on context.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            try {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);

                    Toast.makeText(getApplicationContext(), "Error purchasing" + result, Toast.LENGTH_LONG).show();
                    return;
                }

                // The ad-removal item is consumed here too; its flag is stored when consumption
                // succeeds.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
            catch (Exception e) {
                // The message is the complete printed stack trace text.
                AlertDialog alert = new AlertDialog.Builder(context).create();
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                alert.setMessage(errors.toString());
                alert.show();
            }
        }

    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Provisioning happens only after a successful consumption. Each SKU is matched with an
        // exact equals, and its coin count in the toast matches the amount update adds. An
        // unmatched SKU is only logged.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1")) {
                    // update adds this pack's coins to the stored balance and sets its Global
                    // flag.
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(), "1000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(), "3200 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(), "8000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                }else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(), "20000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                }else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5")) {
                    update(context, purchase.getSku());
                    Toast.makeText(getApplicationContext(), "80000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                }else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(), "200000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals("com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads")) {
                    // For the ad-removal item the toast is shown first and the preference is
                    // written afterwards through update.
                    Toast.makeText(getApplicationContext(), "Congratulations! Ads have been removed", Toast.LENGTH_LONG).show();
                    update(context, "com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads");
                }
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            else {
                Log.d(TAG, "Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no helper the result is dropped entirely and super is not called either.
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Launches the purchase flow for the item
     * @param SKU
     */
     public void actuallyBuyProduct(String SKU) {
        // Request code 10001 and an empty payload are passed. The purchase result comes back
        // through onActivityResult, which hands it to the helper, which then calls
        // mPurchaseFinishedListener.
        Log.d(TAG,"actuallyBuyProduct and SKU"+SKU);

        if (mHelper != null) {
            try {
                mHelper.launchPurchaseFlow(this, SKU, 10001,
                        mPurchaseFinishedListener, "");
            } catch (IllegalStateException e) {
                // Raised when the helper refuses to start the flow; the user is asked to retry and
                // nothing is bought.
                Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Static, so it needs only a Context. The SKU is compared ignoring case. Each coin pack sets
     * its Global flag and chooses an amount, and the ad-removal item commits "isAdRemoved" with
     * zero coins. Any other SKU also adds zero. The balance is then read, increased and written
     * back for every call. For example, a stored balance of 500 plus coinpack2 becomes 3700.
     */
    public static void update(Context context, String SKU) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int nCoin = 0;
        if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_1000 = true;
            nCoin = 1000;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack1", false);
        } else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_3200 = true;
            nCoin = 3200;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack2", false);
        }else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_8000 = true;
            nCoin = 8000;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack3", false);
        } else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_20000 = true;
            nCoin = 20000;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack4", false);
        } else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_80000 = true;
            nCoin = 80000;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack5", false);
        } else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6".equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_200000 = true;
            nCoin = 200000;
            settings.edit().putBoolean("com.vegas.free.casino.games.big.spin.vegas.free.slots.coinpack6", false);
        }  else if ("com.vegas.free.casino.games.big.spin.vegas.free.slots.removeads".equalsIgnoreCase(SKU)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("isAdRemoved",true);
            ed.commit();
        }
        // This read-add-write runs for every SKU, so a non-coin item rewrites the balance
        // unchanged.
        int currentCoin = SharedPref.getIntValue("coins", 0);

        currentCoin += nCoin;

        SharedPref.putValue("coins", currentCoin);
    }

    /**
     * Handler to handle IAP events and respond on them
     */
    public static class VegaSlotHandlerIAP extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /** Chartboost */
    public void initSocial(){
        // Initialize Chartboost ads
        ChartboostXBridge.install(this);

        // Created during onCreate through initSocial, so the handler belongs to the main thread.
        handlerIAP = new VegaSlotHandlerIAP();
    }

    /** Chartboost */
    @Override
    public void onStart() {
        super.onStart();
        // ChartboostXBridge is told of each lifecycle step after the Activity's own super call.
        ChartboostXBridge.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music and the director's loop are paused together, so the game does not advance while
        // the Activity is hidden.
        SoundManager.sharedSoundManager().pauseMusic();
        CCDirector.sharedDirector().onPause();

        /** Chartboost */
        ChartboostXBridge.onPause();
    }

    /** Chartboost */
    @Override
    public void onStop() {
        super.onStop();
        ChartboostXBridge.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume Chartboost
        ChartboostXBridge.onResume();
        SoundEngine.sharedEngine().resumeSound();
        // The director's loop resumes after sound, mirroring the pause order.
        CCDirector.sharedDirector().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Music is stopped when the Activity is destroyed.
        SoundManager.sharedSoundManager().stopMusic();

        /** Chartboost */
        ChartboostXBridge.onDestroy();
    }

    /**
     * The check and show are posted to the UI thread, where the ad object is used. If no ad has
     * finished loading, nothing is shown and the request is not kept for later.
     */
    public void showAdmobInterstitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * Time in seconds since the epoch of the last interstitial attempt. It is static, so the
     * two-minute spacing carries over to a recreated activity.
     */
    public static long lastTime = 0;
    @Override
    public void onBackPressed() {

        // Whole seconds, to compare against the 120-second limit.
        long timeNow = System.currentTimeMillis()/1000;
        Log.i("hackyhack", "timeNow: " + timeNow + " || lastTime - timeNow: " + (timeNow - lastTime));

        // show the interstitial at most once every two minutes
        long timeLimit = 120;
        // With lastTime 1000, a press at 1100 gives 100, which is not above 120, so no ad is
        // shown, while a press at 1121 does show one. lastTime is updated even when no ad is
        // loaded, so that press still starts a new wait.
        if ((timeNow - lastTime > timeLimit) || (lastTime == 0)) {
            lastTime = timeNow;

            runOnUiThread(new Runnable() {
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        // The quit dialog is built and shown on every press, whether or not an ad was shown.
        // super.onBackPressed is not called, so the Activity ends only through the Quit button.
        AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_WithActionBar));

        alert.setTitle(R.string.app_name);
        alert.setIcon(R.drawable.icon);

        alert.setMessage("Are You Sure You Want To Quit?");
        alert.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });

        alert.setNeutralButton("Keep Playing", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // Opens the store app with a market URI; if no activity handles it, the same page is
        // opened as a web URL.
        alert.setNegativeButton("Rate Me", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appName = getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                }
            }
        });

        alert.show();
    }

    public static void requestFacebookLogin(){
    }

    /**
     * Delegates to ChartboostXBridge to show its list of other apps.
     */
    public void moreGames() {
        ChartboostXBridge.showMoreApps();
    }


    /**
     * Google Service Integration
     */
    @Override
    public void onSignInFailed() {
        // Sign-in results are only logged, and neither one changes any state here.
        Log.i("hackyhack", getString(R.string.gamehelper_sign_in_failed));
    }

    @Override
    public void onSignInSucceeded() {
        Log.i("hackyhack", "onSignInSucceeded");
    }

    /**
     * Posts to the UI thread and begins sign-in only if the helper is not already signed in. It is
     * called from onCreate after mActivity is set. The catch covers only the posting, not failures
     * inside run.
     */
    public void signIntoGoogleGameServices() {
        try {
            Log.i("hackyhack_publish", "signIntoGoogleGameServices");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.getGameHelper().isSignedIn()) {
                        mActivity.getGameHelper().beginUserInitiatedSignIn();
                    }
                }
            });
        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }

    //Show leaderboard
    public void showLeaderBoards() {
        // If the client is not connected, it starts sign-in and shows nothing, so the caller must
        // ask again later. If connected, it checks sign-in on the UI thread and starts both the
        // leaderboard and achievements screens, with request codes 0 and 5001. Their results go
        // through onActivityResult, which hands them to the billing helper first.
        try {
            if (!mActivity.getApiClient().isConnected()) {
                mActivity.signIntoGoogleGameServices();
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("hackyhack_publish", "showLeaderBoards");
                        if (mActivity.getGameHelper().isSignedIn()) {
                            mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.leaderboard_win_payout_score)), 0);
                            mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity.getApiClient()), 5001);
                            Log.i("hackyhack_publish", "showLeaderBoards isSignedIn");

                        } else {
                            // Connected but not signed in only produces the helper's simple
                            // dialog.
                            mActivity.getGameHelper().makeSimpleDialog(mActivity.getString(R.string.gamehelper_not_loged_in));
                            Log.i("hackyhack_publish", "gamehelper_not_loged_in");

                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }

    //submit score to leaderboard
    public void submitScoreOnLeaderBoards(final long betsTotalPayout) {
        // The score is submitted on the UI thread only when signed in; otherwise it is logged and
        // dropped, not queued or retried.
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.getGameHelper().isSignedIn()) {
                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards " + betsTotalPayout);
                        Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.leaderboard_win_payout_score), betsTotalPayout);
                    } else {
                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards failed");
                    }


                }


            });
        } catch (Exception e) {
            Log.i("hackyhack_publish", "" + e);
            e.printStackTrace();
        }
    }

    public void achievementUnlocked(String acID) {
        // Checks the connection on the calling thread and does not post to the UI thread; when not
        // connected, the unlock is skipped without notice.
        if (mActivity.getApiClient().isConnected())
        {
            Log.i("hackyhack", "Achievement Unlocked: " + acID);
            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), acID);
        }
    }
}
