package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;

/**
 * Holds the views of dropbox_playback_fragment that have ids.
 * The fields are set once, in the constructor.
 */
public abstract class DropboxPlaybackFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout bottomControlLayout;

    @NonNull
    public final android.view.View bottomView;

    @NonNull
    public final android.widget.Button disconnect;

    @NonNull
    public final android.widget.RelativeLayout filenameLayout;

    @NonNull
    public final android.widget.TextView filenameText;

    @NonNull
    public final android.widget.Button lapDisconnect;

    @NonNull
    public final android.widget.RelativeLayout lapFilenameLayout;

    @NonNull
    public final android.widget.TextView lapFilenameText;

    @NonNull
    public final android.widget.LinearLayout lapMainControlLayout;

    @NonNull
    public final android.widget.TextView lapPlayTime;

    @NonNull
    public final android.widget.ImageButton lapPlayerNext;

    @NonNull
    public final android.widget.ImageButton lapPlayerPlay;

    @NonNull
    public final android.widget.ImageButton lapPlayerPrev;

    @NonNull
    public final android.widget.SeekBar lapPlayerProgressBar;

    @NonNull
    public final android.widget.ImageButton lapPlayerSnapshot;

    @NonNull
    public final android.widget.RelativeLayout lapPlayerTimeLayout;

    @NonNull
    public final android.widget.TextView lapRemainTime;

    @NonNull
    public final com.github.ybq.android.spinkit.SpinKitView loadingImage;

    @NonNull
    public final com.cydenex.svplayer.SVDropboxPlaybackPlayer localPlayer;

    @NonNull
    public final android.widget.LinearLayout mainControlLayout;

    @NonNull
    public final android.widget.TextView playTime;

    @NonNull
    public final android.widget.ImageButton playerNext;

    @NonNull
    public final android.widget.ImageButton playerPlay;

    @NonNull
    public final android.widget.ImageButton playerPrev;

    @NonNull
    public final android.widget.SeekBar playerProgressBar;

    @NonNull
    public final android.widget.ImageButton playerSnapshot;

    @NonNull
    public final android.widget.RelativeLayout playerTimeLayout;

    @NonNull
    public final android.widget.TextView remainTime;

    @NonNull
    public final android.widget.ImageView snapImage;

    @NonNull
    public final android.widget.RelativeLayout topFilenameLayout;

    @NonNull
    public final android.view.View topView;

    protected DropboxPlaybackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout bottomControlLayout
        , android.view.View bottomView
        , android.widget.Button disconnect
        , android.widget.RelativeLayout filenameLayout
        , android.widget.TextView filenameText
        , android.widget.Button lapDisconnect
        , android.widget.RelativeLayout lapFilenameLayout
        , android.widget.TextView lapFilenameText
        , android.widget.LinearLayout lapMainControlLayout
        , android.widget.TextView lapPlayTime
        , android.widget.ImageButton lapPlayerNext
        , android.widget.ImageButton lapPlayerPlay
        , android.widget.ImageButton lapPlayerPrev
        , android.widget.SeekBar lapPlayerProgressBar
        , android.widget.ImageButton lapPlayerSnapshot
        , android.widget.RelativeLayout lapPlayerTimeLayout
        , android.widget.TextView lapRemainTime
        , com.github.ybq.android.spinkit.SpinKitView loadingImage
        , com.cydenex.svplayer.SVDropboxPlaybackPlayer localPlayer
        , android.widget.LinearLayout mainControlLayout
        , android.widget.TextView playTime
        , android.widget.ImageButton playerNext
        , android.widget.ImageButton playerPlay
        , android.widget.ImageButton playerPrev
        , android.widget.SeekBar playerProgressBar
        , android.widget.ImageButton playerSnapshot
        , android.widget.RelativeLayout playerTimeLayout
        , android.widget.TextView remainTime
        , android.widget.ImageView snapImage
        , android.widget.RelativeLayout topFilenameLayout
        , android.view.View topView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomControlLayout = bottomControlLayout;
        this.bottomView = bottomView;
        this.disconnect = disconnect;
        this.filenameLayout = filenameLayout;
        this.filenameText = filenameText;
        this.lapDisconnect = lapDisconnect;
        this.lapFilenameLayout = lapFilenameLayout;
        this.lapFilenameText = lapFilenameText;
        this.lapMainControlLayout = lapMainControlLayout;
        this.lapPlayTime = lapPlayTime;
        this.lapPlayerNext = lapPlayerNext;
        this.lapPlayerPlay = lapPlayerPlay;
        this.lapPlayerPrev = lapPlayerPrev;
        this.lapPlayerProgressBar = lapPlayerProgressBar;
        this.lapPlayerSnapshot = lapPlayerSnapshot;
        this.lapPlayerTimeLayout = lapPlayerTimeLayout;
        this.lapRemainTime = lapRemainTime;
        this.loadingImage = loadingImage;
        this.localPlayer = localPlayer;
        this.mainControlLayout = mainControlLayout;
        this.playTime = playTime;
        this.playerNext = playerNext;
        this.playerPlay = playerPlay;
        this.playerPrev = playerPrev;
        this.playerProgressBar = playerProgressBar;
        this.playerSnapshot = playerSnapshot;
        this.playerTimeLayout = playerTimeLayout;
        this.remainTime = remainTime;
        this.snapImage = snapImage;
        this.topFilenameLayout = topFilenameLayout;
        this.topView = topView;
    }

    @NonNull
    public static DropboxPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DropboxPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DropboxPlaybackFragmentBinding>inflateInternal(inflater, R.layout.dropbox_playback_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static DropboxPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DropboxPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DropboxPlaybackFragmentBinding>inflateInternal(inflater, R.layout.dropbox_playback_fragment, null, false, component);
    }

    public static DropboxPlaybackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DropboxPlaybackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.dropbox_playback_fragment.
        return (DropboxPlaybackFragmentBinding)bind(component, view, R.layout.dropbox_playback_fragment);
    }
}
