// Stand-in for cocos2d-android's GL view: a plain view that draws nothing.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

/**
 * This is a plain View, while cocos2d-android's is a GLSurfaceView.
 */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }
}
