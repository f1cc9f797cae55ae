// Stand-in for AdMob's AdListener: told when an ad arrives and when it is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
