// Stand-in for Google Play services' client: connecting always succeeds and tells the callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    private final ConnectionCallbacks callbacks;
    private boolean connected;

    public GoogleApiClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Calls onConnected synchronously and never fails, while Play services connects asynchronously
     * and can report a failure.
     */
    public void connect() {
        if (connected) return;
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
