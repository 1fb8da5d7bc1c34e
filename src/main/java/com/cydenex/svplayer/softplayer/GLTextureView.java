package com.cydenex.svplayer.softplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live player's video surface (svplayer_layout's svTextureView). It is the app's
 * com.cydenex.mCamView2.GLTextureView under the player's own package, so TextureViewScaler's
 * "instanceof GLTextureView" pan handling applies to the live player too.
 */
public class GLTextureView extends com.cydenex.mCamView2.GLTextureView {

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
