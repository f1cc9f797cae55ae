/*
 * startSetup binds the store's service and marks the helper ready only when in-app billing is
 * supported. Every later operation claims the single mAsyncOperation slot through flagStartAsync
 * and frees it through flagEndAsync before its listener runs. Query and consume do their service
 * call inside a Runnable posted to the main looper. A purchase keeps the slot until
 * handleActivityResult receives the store screen's answer, or frees it at once if the screen could
 * not start. Service failures become an IabResult with a response code instead of an exception.
 */
package com.evnerex.slots.vegas.game.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

/**
 * Talks to the store's in-app billing service (version 3). One operation at a time: another one
 * while it runs, or any before setup succeeded, throws IllegalStateException. Query and consume
 * answer on the main thread after the call has returned.
 */
public class IabHelper {
    /**
     * Response codes used here: only OK counts as success in IabResult. BILLING_UNAVAILABLE is
     * reported for a null binder, and ERROR for any caught exception.
     */
    static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ERROR = 6;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so posted work and its listener calls run on the main thread
     * whatever thread called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    /**
     * mSetupDone gates every operation and is set only when isBillingSupported answered OK.
     */
    private boolean mSetupDone, mDebugLog;
    /**
     * Name of the running operation, or null when none is running.
     */
    private String mAsyncOperation;
    /**
     * Request code of the open purchase screen; handleActivityResult accepts only results with
     * this code.
     */
    private int mRequestCode;
    /**
     * Non-null only while a purchase screen is open; handleActivityResult clears it before calling
     * it, so each answer is delivered once.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /** The key would check purchase signatures; none is checked. */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context outlives any activity, so the service binding is not tied to the
        // caller's activity.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** A null binder means that the device has no store. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // The explicit package keeps the bind on the store app's billing service.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        mContext.bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = (IInAppBillingService) service;
                // Starts as unavailable, so a null binder skips the query and reports
                // BILLING_UNAVAILABLE.
                int response = BILLING_UNAVAILABLE;
                try {
                    // Asks about API version 3 and the "inapp" type; any answer other than OK
                    // leaves setup undone.
                    if (mService != null) response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
                } catch (Exception e) {
                    // A throwing call counts as ERROR, which also leaves mSetupDone false.
                    response = ERROR;
                }
                mSetupDone = response == OK;
                // The message only says whether a service was found; the response code says
                // whether setup succeeded.
                listener.onIabSetupFinished(new IabResult(response, mService == null ? "No billing service on this device" : "Setup"));
            }

            public void onServiceDisconnected(ComponentName name) {
                // Later operations then call a null service inside their try blocks, and the
                // exception is reported as ERROR.
                mService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // Throws at once, before anything is posted, if setup is not done or another operation
        // runs.
        flagStartAsync("refresh inventory");
        mHandler.post(new Runnable() {
            public void run() {
                Inventory inv = new Inventory();
                int response;
                try {
                    // With a null continuation token only the first page of owned items is read.
                    Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
                    response = owned.getInt("RESPONSE_CODE");
                    // Each JSON entry becomes a Purchase keyed by its SKU. A malformed entry
                    // throws, which makes the result ERROR, while the inventory keeps the entries
                    // parsed before it.
                    if (response == OK) for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) inv.addPurchase(new Purchase(data));
                } catch (Exception e) {
                    response = ERROR;
                }
                // Freed before the listener runs, so the listener can start the next operation,
                // such as a consume, from inside its callback.
                flagEndAsync();
                listener.onQueryInventoryFinished(new IabResult(response, "Inventory refresh"), inv);
            }
        });
    }

    /** Starts the store's purchase screen; its answer comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        flagStartAsync("launchPurchaseFlow");
        int response;
        try {
            Bundle buyIntent = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
            response = buyIntent.getInt("RESPONSE_CODE");
            // Only on OK is the screen started; the slot stays claimed and the listener is held
            // until handleActivityResult.
            if (response == OK) {
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                // The answer arrives in the activity's onActivityResult under requestCode; the
                // activity has to pass it to handleActivityResult for the slot to be freed.
                act.startIntentSenderForResult(((PendingIntent) buyIntent.getParcelable("BUY_INTENT")).getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
        } catch (Exception e) {
            response = ERROR;
        }
        // Any failure, including a throwing startIntentSenderForResult, frees the slot and reports
        // at once with a null purchase.
        mPurchaseListener = null;
        flagEndAsync();
        listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
    }

    /** Whether the result is the answer of this helper's purchase screen, which it then handles. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes or when no purchase is pending, leaving those
        // results to the caller.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // Freed before the answer is parsed, so even a bad answer ends the operation.
        flagEndAsync();
        // A null intent counts as ERROR, and a missing RESPONSE_CODE extra counts as OK.
        int response = data == null ? ERROR : data.getIntExtra("RESPONSE_CODE", OK);
        Purchase purchase = null;
        try {
            // Both RESULT_OK and response OK are needed; a JSON parse failure turns the response
            // into ERROR.
            if (resultCode == Activity.RESULT_OK && response == OK) purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
        } catch (Exception e) {
            response = ERROR;
        }
        // Example: the player backs out, so resultCode is RESULT_CANCELED with no code extra. The
        // response is OK but purchase is null, and it becomes USER_CANCELED.
        if (purchase == null && response == OK) response = USER_CANCELED;
        listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        flagStartAsync("consume");
        mHandler.post(new Runnable() {
            public void run() {
                int response;
                try {
                    // The service's int reply is used directly as the response code.
                    response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                } catch (Exception e) {
                    response = ERROR;
                }
                flagEndAsync();
                // The purchase passed in is handed back to the listener along with the result.
                listener.onConsumeFinished(purchase, new IabResult(response, "Consume " + purchase.getSku()));
            }
        });
    }

    private void flagStartAsync(String operation) {
        // Checked before the busy check, so before setup every operation fails with "not set up".
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up: " + operation);
        if (mAsyncOperation != null) throw new IllegalStateException(mAsyncOperation + " is in progress: " + operation);
        // The slot is claimed only after both checks pass.
        mAsyncOperation = operation;
        if (mDebugLog) Log.d("IabHelper", "Starting " + operation);
    }

    private void flagEndAsync() {
        mAsyncOperation = null;
    }
}
