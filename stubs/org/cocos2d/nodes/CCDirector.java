// Stand-in for cocos2d-android's CCDirector: keeps the running scene, the screen size, the frame interval
// and whether it is paused; renders nothing.
package org.cocos2d.nodes;

import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector director = new CCDirector();
    private View view;
    private CGSize screenSize;
    private double animationInterval;
    private boolean paused;
    private CCScene runningScene;

    public static CCDirector sharedDirector() {
        return director;
    }

    public void attachInView(View view) {
        this.view = view;
        screenSize = null;
    }

    /**
     * The orientation is ignored, while cocos2d-android rotates the view.
     */
    public void setDeviceOrientation(int orientation) {
    }

    public CGSize winSize() {
        if (screenSize != null) return screenSize;
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void setScreenSize(float width, float height) {
        screenSize = CGSize.make(width, height);
    }

    public void setAnimationInterval(double interval) {
        animationInterval = interval;
    }

    public double getAnimationInterval() {
        return animationInterval;
    }

    public void setDisplayFPS(boolean display) {
    }

    /**
     * Only keeps the scene, while cocos2d-android starts its animation loop to run and draw it.
     */
    public void runWithScene(CCScene scene) {
        runningScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
