/*
 * Wraps one GoogleApiClient for the activity. beginUserInitiatedSignIn connects and marks that
 * later starts should reconnect. onStart and onStop follow the activity's lifecycle, and a
 * successful connection is passed on as onSignInSucceeded. makeSimpleDialog shows an OK-only
 * message over the activity.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Google Play Games and tells the listener how it went.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity mActivity;
    private final GameHelperListener mListener;
    private final GoogleApiClient mGoogleApiClient;
    /** Set once the player has asked to sign in: later starts sign in again without asking. */
    private boolean mConnectOnStart;

    public GameHelper(Activity activity, GameHelperListener listener) {
        mActivity = activity;
        mListener = listener;
        // The client reports back through this helper's ConnectionCallbacks, so onConnected runs
        // when a connect() succeeds.
        mGoogleApiClient = new GoogleApiClient(this);
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mConnectOnStart = true;
        mGoogleApiClient.connect();
    }

    void onStart() {
        // Before any user-initiated sign-in the flag is false, so a start alone does not connect.
        if (mConnectOnStart) mGoogleApiClient.connect();
    }

    void onStop() {
        // Disconnects on every stop; the next onStart reconnects only if the flag was set.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    public void makeSimpleDialog(String text) {
        // The neutral button has no listener, so OK only dismisses the dialog.
        new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
