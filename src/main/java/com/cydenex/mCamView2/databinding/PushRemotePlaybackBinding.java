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
 * Views of the push playback page push_remote_playback that have ids: the player, the portrait
 * controls and the landscape (lap) controls. The layout declares no variables.
 */
public abstract class PushRemotePlaybackBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout bottomControlLayout;

    @NonNull
    public final android.view.View bottomView;

    @NonNull
    public final android.widget.LinearLayout controlsLayout;

    @NonNull
    public final android.widget.Button disconnect;

    @NonNull
    public final android.widget.RelativeLayout fastForwardLayout;

    @NonNull
    public final android.widget.TextView fastModeText;

    @NonNull
    public final android.widget.RelativeLayout filenameLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView filenameText;

    @NonNull
    public final android.widget.LinearLayout ic360ModeLapLayout;

    @NonNull
    public final android.widget.LinearLayout ic360ModeLayout;

    @NonNull
    public final android.widget.LinearLayout ic360ModeVerticalLayout;

    @NonNull
    public final android.widget.LinearLayout lapControlsLayout;

    @NonNull
    public final android.widget.Button lapDisconnect;

    @NonNull
    public final android.widget.RelativeLayout lapFastForwardLayout;

    @NonNull
    public final android.widget.TextView lapFastModeText;

    @NonNull
    public final android.widget.RelativeLayout lapFilenameLayout;

    @NonNull
    public final android.widget.TextView lapFilenameText;

    @NonNull
    public final android.widget.LinearLayout lapMainControlLayout;

    @NonNull
    public final android.widget.TextView lapPlayTime;

    @NonNull
    public final android.widget.ImageButton lapPlayerFast;

    @NonNull
    public final android.widget.ImageButton lapPlayerLiveVideo;

    @NonNull
    public final android.widget.TextView lapPlayerLiveVideoText;

    @NonNull
    public final android.widget.ImageButton lapPlayerNext;

    @NonNull
    public final android.widget.ImageButton lapPlayerPlay;

    @NonNull
    public final android.widget.ImageButton lapPlayerPrev;

    @NonNull
    public final android.widget.SeekBar lapPlayerProgressBar;

    @NonNull
    public final android.widget.ImageButton lapPlayerRewind;

    @NonNull
    public final android.widget.ImageButton lapPlayerSnapshot;

    @NonNull
    public final android.widget.RelativeLayout lapPlayerTimeLayout;

    @NonNull
    public final android.widget.TextView lapRemainTime;

    @NonNull
    public final android.widget.ProgressBar loadingImage;

    @NonNull
    public final com.cydenex.svplayer.SVRemotePlaybackPlayer localPlayer;

    @NonNull
    public final android.widget.LinearLayout mainControlLayout;

    @NonNull
    public final android.widget.LinearLayout mainlayout;

    @NonNull
    public final android.widget.TextView playTime;

    @NonNull
    public final android.widget.ImageButton playerFast;

    @NonNull
    public final android.widget.ImageButton playerLiveVideo;

    @NonNull
    public final android.widget.TextView playerLiveVideoText;

    @NonNull
    public final android.widget.ImageButton playerNext;

    @NonNull
    public final android.widget.ImageButton playerPlay;

    @NonNull
    public final android.widget.ImageButton playerPrev;

    @NonNull
    public final android.widget.SeekBar playerProgressBar;

    @NonNull
    public final android.widget.ImageButton playerRewind;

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

    @NonNull
    public final android.widget.ImageView viewFourRBtn;

    @NonNull
    public final android.widget.ImageView viewFourRLapBtn;

    @NonNull
    public final android.widget.ImageView viewFourRVertBtn;

    @NonNull
    public final android.widget.ImageView viewGlobalBtn;

    @NonNull
    public final android.widget.ImageView viewGlobalLapBtn;

    @NonNull
    public final android.widget.ImageView viewGlobalVertBtn;

    @NonNull
    public final android.widget.ImageView viewOneOBtn;

    @NonNull
    public final android.widget.ImageView viewOneOLapBtn;

    @NonNull
    public final android.widget.ImageView viewOneOVertBtn;

    @NonNull
    public final android.widget.ImageView viewOnePBtn;

    @NonNull
    public final android.widget.ImageView viewOnePLapBtn;

    @NonNull
    public final android.widget.ImageView viewOnePVertBtn;

    @NonNull
    public final android.widget.ImageView viewTwoPBtn;

    @NonNull
    public final android.widget.ImageView viewTwoPLapBtn;

    @NonNull
    public final android.widget.ImageView viewTwoPVertBtn;

    @NonNull
    public final android.widget.ImageView viewWallBtn;

    @NonNull
    public final android.widget.ImageView viewWallLapBtn;

    @NonNull
    public final android.widget.ImageView viewWallVertBtn;

    protected PushRemotePlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout bottomControlLayout
        , android.view.View bottomView
        , android.widget.LinearLayout controlsLayout
        , android.widget.Button disconnect
        , android.widget.RelativeLayout fastForwardLayout
        , android.widget.TextView fastModeText
        , android.widget.RelativeLayout filenameLayout
        , androidx.appcompat.widget.AppCompatTextView filenameText
        , android.widget.LinearLayout ic360ModeLapLayout
        , android.widget.LinearLayout ic360ModeLayout
        , android.widget.LinearLayout ic360ModeVerticalLayout
        , android.widget.LinearLayout lapControlsLayout
        , android.widget.Button lapDisconnect
        , android.widget.RelativeLayout lapFastForwardLayout
        , android.widget.TextView lapFastModeText
        , android.widget.RelativeLayout lapFilenameLayout
        , android.widget.TextView lapFilenameText
        , android.widget.LinearLayout lapMainControlLayout
        , android.widget.TextView lapPlayTime
        , android.widget.ImageButton lapPlayerFast
        , android.widget.ImageButton lapPlayerLiveVideo
        , android.widget.TextView lapPlayerLiveVideoText
        , android.widget.ImageButton lapPlayerNext
        , android.widget.ImageButton lapPlayerPlay
        , android.widget.ImageButton lapPlayerPrev
        , android.widget.SeekBar lapPlayerProgressBar
        , android.widget.ImageButton lapPlayerRewind
        , android.widget.ImageButton lapPlayerSnapshot
        , android.widget.RelativeLayout lapPlayerTimeLayout
        , android.widget.TextView lapRemainTime
        , android.widget.ProgressBar loadingImage
        , com.cydenex.svplayer.SVRemotePlaybackPlayer localPlayer
        , android.widget.LinearLayout mainControlLayout
        , android.widget.LinearLayout mainlayout
        , android.widget.TextView playTime
        , android.widget.ImageButton playerFast
        , android.widget.ImageButton playerLiveVideo
        , android.widget.TextView playerLiveVideoText
        , android.widget.ImageButton playerNext
        , android.widget.ImageButton playerPlay
        , android.widget.ImageButton playerPrev
        , android.widget.SeekBar playerProgressBar
        , android.widget.ImageButton playerRewind
        , android.widget.ImageButton playerSnapshot
        , android.widget.RelativeLayout playerTimeLayout
        , android.widget.TextView remainTime
        , android.widget.ImageView snapImage
        , android.widget.RelativeLayout topFilenameLayout
        , android.view.View topView
        , android.widget.ImageView viewFourRBtn
        , android.widget.ImageView viewFourRLapBtn
        , android.widget.ImageView viewFourRVertBtn
        , android.widget.ImageView viewGlobalBtn
        , android.widget.ImageView viewGlobalLapBtn
        , android.widget.ImageView viewGlobalVertBtn
        , android.widget.ImageView viewOneOBtn
        , android.widget.ImageView viewOneOLapBtn
        , android.widget.ImageView viewOneOVertBtn
        , android.widget.ImageView viewOnePBtn
        , android.widget.ImageView viewOnePLapBtn
        , android.widget.ImageView viewOnePVertBtn
        , android.widget.ImageView viewTwoPBtn
        , android.widget.ImageView viewTwoPLapBtn
        , android.widget.ImageView viewTwoPVertBtn
        , android.widget.ImageView viewWallBtn
        , android.widget.ImageView viewWallLapBtn
        , android.widget.ImageView viewWallVertBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomControlLayout = bottomControlLayout;
        this.bottomView = bottomView;
        this.controlsLayout = controlsLayout;
        this.disconnect = disconnect;
        this.fastForwardLayout = fastForwardLayout;
        this.fastModeText = fastModeText;
        this.filenameLayout = filenameLayout;
        this.filenameText = filenameText;
        this.ic360ModeLapLayout = ic360ModeLapLayout;
        this.ic360ModeLayout = ic360ModeLayout;
        this.ic360ModeVerticalLayout = ic360ModeVerticalLayout;
        this.lapControlsLayout = lapControlsLayout;
        this.lapDisconnect = lapDisconnect;
        this.lapFastForwardLayout = lapFastForwardLayout;
        this.lapFastModeText = lapFastModeText;
        this.lapFilenameLayout = lapFilenameLayout;
        this.lapFilenameText = lapFilenameText;
        this.lapMainControlLayout = lapMainControlLayout;
        this.lapPlayTime = lapPlayTime;
        this.lapPlayerFast = lapPlayerFast;
        this.lapPlayerLiveVideo = lapPlayerLiveVideo;
        this.lapPlayerLiveVideoText = lapPlayerLiveVideoText;
        this.lapPlayerNext = lapPlayerNext;
        this.lapPlayerPlay = lapPlayerPlay;
        this.lapPlayerPrev = lapPlayerPrev;
        this.lapPlayerProgressBar = lapPlayerProgressBar;
        this.lapPlayerRewind = lapPlayerRewind;
        this.lapPlayerSnapshot = lapPlayerSnapshot;
        this.lapPlayerTimeLayout = lapPlayerTimeLayout;
        this.lapRemainTime = lapRemainTime;
        this.loadingImage = loadingImage;
        this.localPlayer = localPlayer;
        this.mainControlLayout = mainControlLayout;
        this.mainlayout = mainlayout;
        this.playTime = playTime;
        this.playerFast = playerFast;
        this.playerLiveVideo = playerLiveVideo;
        this.playerLiveVideoText = playerLiveVideoText;
        this.playerNext = playerNext;
        this.playerPlay = playerPlay;
        this.playerPrev = playerPrev;
        this.playerProgressBar = playerProgressBar;
        this.playerRewind = playerRewind;
        this.playerSnapshot = playerSnapshot;
        this.playerTimeLayout = playerTimeLayout;
        this.remainTime = remainTime;
        this.snapImage = snapImage;
        this.topFilenameLayout = topFilenameLayout;
        this.topView = topView;
        this.viewFourRBtn = viewFourRBtn;
        this.viewFourRLapBtn = viewFourRLapBtn;
        this.viewFourRVertBtn = viewFourRVertBtn;
        this.viewGlobalBtn = viewGlobalBtn;
        this.viewGlobalLapBtn = viewGlobalLapBtn;
        this.viewGlobalVertBtn = viewGlobalVertBtn;
        this.viewOneOBtn = viewOneOBtn;
        this.viewOneOLapBtn = viewOneOLapBtn;
        this.viewOneOVertBtn = viewOneOVertBtn;
        this.viewOnePBtn = viewOnePBtn;
        this.viewOnePLapBtn = viewOnePLapBtn;
        this.viewOnePVertBtn = viewOnePVertBtn;
        this.viewTwoPBtn = viewTwoPBtn;
        this.viewTwoPLapBtn = viewTwoPLapBtn;
        this.viewTwoPVertBtn = viewTwoPVertBtn;
        this.viewWallBtn = viewWallBtn;
        this.viewWallLapBtn = viewWallLapBtn;
        this.viewWallVertBtn = viewWallVertBtn;
    }

    @NonNull
    public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PushRemotePlaybackBinding>inflateInternal(inflater, R.layout.push_remote_playback, root, attachToRoot, component);
    }

    @NonNull
    public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushRemotePlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PushRemotePlaybackBinding>inflateInternal(inflater, R.layout.push_remote_playback, null, false, component);
    }

    @NonNull
    public static PushRemotePlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PushRemotePlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated R.layout.push_remote_playback.
        return (PushRemotePlaybackBinding)bind(component, view, R.layout.push_remote_playback);
    }
}
