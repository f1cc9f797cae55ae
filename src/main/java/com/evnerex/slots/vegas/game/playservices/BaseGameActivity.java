/*
 * Ties a GameHelper to the activity's lifecycle. The helper is made in onCreate, connects in
 * onStart once sign-in has been asked for, and disconnects in onStop. The activity passes itself
 * as the helper's listener, so subclasses receive the sign-in callbacks.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of an activity that uses Google Play Games through a GameHelper.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
    private GameHelper mGameHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before onStart, which calls into the helper; getGameHelper and getApiClient
        // also rely on it.
        mGameHelper = new GameHelper(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameHelper.onStop();
    }

    public GameHelper getGameHelper() {
        return mGameHelper;
    }

    public GoogleApiClient getApiClient() {
        return mGameHelper.getApiClient();
    }
}
