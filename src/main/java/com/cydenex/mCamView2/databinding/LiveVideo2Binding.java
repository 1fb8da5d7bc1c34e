/*
 * Holds typed references to the views of the live_video2 layout, one public final field per view,
 * so screen code reads views directly instead of looking them up by id. The protected constructor
 * receives every view already found and stores it, and a concrete subclass decides how the views
 * are located. The static inflate overloads build a new view tree from R.layout.live_video2, and
 * the bind overloads attach to a tree that already exists; both return this abstract type. Most
 * views come in a plain and a Landspace pair, and the video widgets repeat in four per-camera
 * groups.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.svplayer.fisheye.HalfSphereView;

public abstract class LiveVideo2Binding extends ViewDataBinding {
    @NonNull
    public final TextView CelsiusFahrenheitLandspace;

    @NonNull
    public final ImageView LiveView;

    @NonNull
    public final ImageView LiveViewLandspace;

    @NonNull
    public final TextView TemperatureSupportLiveVideoLandspace;

    @NonNull
    public final ImageView alarm;

    @NonNull
    public final ImageView alarmLandspace;

    @NonNull
    public final ImageView animPanTilt;

    /**
     * The battery, temperature and Celsius/Fahrenheit fields exist only in a Landspace form, and
     * fpsNumber, animPanTilt, dotLayout, splitView and viewpager only in plain form, so
     * orientation code cannot pair every field with a twin.
     */
    @NonNull
    public final TextView batteryLiveVideoLandspace;

    @NonNull
    public final RelativeLayout batteryLiveVideoLayoutLandspace;

    @NonNull
    public final TextView batteryLiveVideoPercentLandspace;

    @NonNull
    public final ImageView batteryStatusLandspace;

    @NonNull
    public final RealtimeBlurView blurview;

    @NonNull
    public final RealtimeBlurView blurview2;

    @NonNull
    public final RealtimeBlurView blurview3;

    @NonNull
    public final RealtimeBlurView blurview4;

    @NonNull
    public final RelativeLayout buttonlayout;

    @NonNull
    public final RelativeLayout buttonlayoutLandspace;

    /**
     * camera1 to camera4 each get the same four fields: Name, Relayout, Select and Status. Code
     * that loops over cameras has to keep all four groups in step when a field is added or
     * renamed.
     */
    @NonNull
    public final TextView camera1Name;

    @NonNull
    public final LinearLayout camera1Relayout;

    @NonNull
    public final LinearLayout camera1Select;

    @NonNull
    public final ImageView camera1Status;

    @NonNull
    public final TextView camera2Name;

    @NonNull
    public final LinearLayout camera2Relayout;

    @NonNull
    public final LinearLayout camera2Select;

    @NonNull
    public final ImageView camera2Status;

    @NonNull
    public final TextView camera3Name;

    @NonNull
    public final LinearLayout camera3Relayout;

    @NonNull
    public final LinearLayout camera3Select;

    @NonNull
    public final ImageView camera3Status;

    @NonNull
    public final TextView camera4Name;

    @NonNull
    public final LinearLayout camera4Relayout;

    @NonNull
    public final LinearLayout camera4Select;

    @NonNull
    public final ImageView camera4Status;

    @NonNull
    public final TextView camname;

    @NonNull
    public final TextView camnameLandspace;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final Button disconnect;

    @NonNull
    public final Button disconnectLandspace;

    @NonNull
    public final LinearLayout dotLayout;

    /**
     * The four-way view sets number their members differently: this one is unsuffixed, then 2, 3,
     * 4. The camera fields run 1 to 4, and the player text fields run 0 to 3.
     */
    @NonNull
    public final HalfSphereView fisheyeRenderView;

    @NonNull
    public final HalfSphereView fisheyeRenderView2;

    @NonNull
    public final HalfSphereView fisheyeRenderView3;

    @NonNull
    public final HalfSphereView fisheyeRenderView4;

    @NonNull
    public final TextView fpsNumber;

    @NonNull
    public final ImageView gotoSdPlayback;

    @NonNull
    public final ImageView gotoSdPlaybackLandspace;

    @NonNull
    public final RelativeLayout iconAndSeekbarLayout;

    @NonNull
    public final RelativeLayout iconAndSeekbarLayoutLandspace;

    @NonNull
    public final LinearLayout iconLayout;

    @NonNull
    public final LinearLayout iconLayoutLandspace;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final TextView live1disconnect;

    @NonNull
    public final TextView live2disconnect;

    @NonNull
    public final TextView live3disconnect;

    @NonNull
    public final TextView live4disconnect;

    /**
     * Each TextureView sits next to a HalfSphereView, a SpinKitView, a mask layout and a
     * RealtimeBlurView of the same suffix, so one camera's display is spread over several fields.
     */
    @NonNull
    public final TextureView liveVideoView;

    @NonNull
    public final TextureView liveVideoView2;

    @NonNull
    public final TextureView liveVideoView3;

    @NonNull
    public final TextureView liveVideoView4;

    @NonNull
    public final SpinKitView loading;

    @NonNull
    public final SpinKitView loading2;

    @NonNull
    public final SpinKitView loading3;

    @NonNull
    public final SpinKitView loading4;

    @NonNull
    public final LinearLayout mainLayoutSubLive;

    @NonNull
    public final RelativeLayout maskView;

    @NonNull
    public final RelativeLayout maskView2;

    @NonNull
    public final RelativeLayout maskView3;

    @NonNull
    public final RelativeLayout maskView4;

    @NonNull
    public final ImageView mic;

    @NonNull
    public final ImageView micLandspace;

    @NonNull
    public final ImageView mute;

    @NonNull
    public final ImageView muteLandspace;

    /**
     * These are numbered from 0 while the camera fields start at 1, so player0Text goes with
     * camera1 and player3Text with camera4.
     */
    @NonNull
    public final TextView player0Text;

    @NonNull
    public final TextView player1Text;

    @NonNull
    public final TextView player2Text;

    @NonNull
    public final TextView player3Text;

    @NonNull
    public final ImageView recordingNormal;

    @NonNull
    public final ImageView recordingNormalLandspace;

    @NonNull
    public final RelativeLayout relayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final RelativeLayout seekbarLayout;

    @NonNull
    public final RelativeLayout seekbarLayoutLandspace;

    @NonNull
    public final TextView showtimer;

    @NonNull
    public final TextView showtimer2;

    @NonNull
    public final TextView showtimer3;

    @NonNull
    public final TextView showtimer4;

    @NonNull
    public final ImageView snapshotLiveVideo;

    @NonNull
    public final ImageView snapshotLiveVideoLandspace;

    /**
     * Typed as plain View, so only the base View methods are available without a cast.
     */
    @NonNull
    public final View splitView;

    /**
     * Typed as ViewPagerListen rather than a library pager class, so its API is whatever that
     * class declares.
     */
    @NonNull
    public final ViewPagerListen viewpager;

    @NonNull
    public final RelativeLayout viewpagerLayout;

    @NonNull
    public final SeekBar volumeSeekBar;

    @NonNull
    public final SeekBar volumeSeekBarLandspace;

    /**
     * Has no plain-form twin.
     */
    @NonNull
    public final ImageView zoomInoutLandspace;

    /**
     * Views arrive by position, and their order must match the field order, because the subclass
     * passes them positionally. Swapping two arguments of the same type, such as two ImageViews,
     * still compiles but puts each view in the other's field.
     */
    protected LiveVideo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView CelsiusFahrenheitLandspace, ImageView LiveView, ImageView LiveViewLandspace,
        TextView TemperatureSupportLiveVideoLandspace, ImageView alarm, ImageView alarmLandspace,
        ImageView animPanTilt, TextView batteryLiveVideoLandspace,
        RelativeLayout batteryLiveVideoLayoutLandspace, TextView batteryLiveVideoPercentLandspace,
        ImageView batteryStatusLandspace, RealtimeBlurView blurview, RealtimeBlurView blurview2,
        RealtimeBlurView blurview3, RealtimeBlurView blurview4, RelativeLayout buttonlayout,
        RelativeLayout buttonlayoutLandspace, TextView camera1Name, LinearLayout camera1Relayout,
        LinearLayout camera1Select, ImageView camera1Status, TextView camera2Name,
        LinearLayout camera2Relayout, LinearLayout camera2Select, ImageView camera2Status,
        TextView camera3Name, LinearLayout camera3Relayout, LinearLayout camera3Select,
        ImageView camera3Status, TextView camera4Name, LinearLayout camera4Relayout,
        LinearLayout camera4Select, ImageView camera4Status, TextView camname,
        TextView camnameLandspace, RelativeLayout centerLayout, Button disconnect,
        Button disconnectLandspace, LinearLayout dotLayout, HalfSphereView fisheyeRenderView,
        HalfSphereView fisheyeRenderView2, HalfSphereView fisheyeRenderView3,
        HalfSphereView fisheyeRenderView4, TextView fpsNumber, ImageView gotoSdPlayback,
        ImageView gotoSdPlaybackLandspace, RelativeLayout iconAndSeekbarLayout,
        RelativeLayout iconAndSeekbarLayoutLandspace, LinearLayout iconLayout,
        LinearLayout iconLayoutLandspace, LinearLayout leftLayout, TextView live1disconnect,
        TextView live2disconnect, TextView live3disconnect, TextView live4disconnect,
        TextureView liveVideoView, TextureView liveVideoView2, TextureView liveVideoView3,
        TextureView liveVideoView4, SpinKitView loading, SpinKitView loading2, SpinKitView loading3,
        SpinKitView loading4, LinearLayout mainLayoutSubLive, RelativeLayout maskView,
        RelativeLayout maskView2, RelativeLayout maskView3, RelativeLayout maskView4, ImageView mic,
        ImageView micLandspace, ImageView mute, ImageView muteLandspace, TextView player0Text,
        TextView player1Text, TextView player2Text, TextView player3Text,
        ImageView recordingNormal, ImageView recordingNormalLandspace, RelativeLayout relayout,
        LinearLayout rightLayout, RelativeLayout seekbarLayout, RelativeLayout seekbarLayoutLandspace,
        TextView showtimer, TextView showtimer2, TextView showtimer3, TextView showtimer4,
        ImageView snapshotLiveVideo, ImageView snapshotLiveVideoLandspace, View splitView,
        ViewPagerListen viewpager, RelativeLayout viewpagerLayout, SeekBar volumeSeekBar,
        SeekBar volumeSeekBarLandspace, ImageView zoomInoutLandspace) {
        // The parent records the binding component, the root view and the local field count before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.CelsiusFahrenheitLandspace = CelsiusFahrenheitLandspace;
        this.LiveView = LiveView;
        this.LiveViewLandspace = LiveViewLandspace;
        this.TemperatureSupportLiveVideoLandspace = TemperatureSupportLiveVideoLandspace;
        this.alarm = alarm;
        this.alarmLandspace = alarmLandspace;
        this.animPanTilt = animPanTilt;
        this.batteryLiveVideoLandspace = batteryLiveVideoLandspace;
        this.batteryLiveVideoLayoutLandspace = batteryLiveVideoLayoutLandspace;
        this.batteryLiveVideoPercentLandspace = batteryLiveVideoPercentLandspace;
        this.batteryStatusLandspace = batteryStatusLandspace;
        this.blurview = blurview;
        this.blurview2 = blurview2;
        this.blurview3 = blurview3;
        this.blurview4 = blurview4;
        this.buttonlayout = buttonlayout;
        this.buttonlayoutLandspace = buttonlayoutLandspace;
        this.camera1Name = camera1Name;
        this.camera1Relayout = camera1Relayout;
        this.camera1Select = camera1Select;
        this.camera1Status = camera1Status;
        this.camera2Name = camera2Name;
        this.camera2Relayout = camera2Relayout;
        this.camera2Select = camera2Select;
        this.camera2Status = camera2Status;
        this.camera3Name = camera3Name;
        this.camera3Relayout = camera3Relayout;
        this.camera3Select = camera3Select;
        this.camera3Status = camera3Status;
        this.camera4Name = camera4Name;
        this.camera4Relayout = camera4Relayout;
        this.camera4Select = camera4Select;
        this.camera4Status = camera4Status;
        this.camname = camname;
        this.camnameLandspace = camnameLandspace;
        this.centerLayout = centerLayout;
        this.disconnect = disconnect;
        this.disconnectLandspace = disconnectLandspace;
        this.dotLayout = dotLayout;
        this.fisheyeRenderView = fisheyeRenderView;
        this.fisheyeRenderView2 = fisheyeRenderView2;
        this.fisheyeRenderView3 = fisheyeRenderView3;
        this.fisheyeRenderView4 = fisheyeRenderView4;
        this.fpsNumber = fpsNumber;
        this.gotoSdPlayback = gotoSdPlayback;
        this.gotoSdPlaybackLandspace = gotoSdPlaybackLandspace;
        this.iconAndSeekbarLayout = iconAndSeekbarLayout;
        this.iconAndSeekbarLayoutLandspace = iconAndSeekbarLayoutLandspace;
        this.iconLayout = iconLayout;
        this.iconLayoutLandspace = iconLayoutLandspace;
        this.leftLayout = leftLayout;
        this.live1disconnect = live1disconnect;
        this.live2disconnect = live2disconnect;
        this.live3disconnect = live3disconnect;
        this.live4disconnect = live4disconnect;
        this.liveVideoView = liveVideoView;
        this.liveVideoView2 = liveVideoView2;
        this.liveVideoView3 = liveVideoView3;
        this.liveVideoView4 = liveVideoView4;
        this.loading = loading;
        this.loading2 = loading2;
        this.loading3 = loading3;
        this.loading4 = loading4;
        this.mainLayoutSubLive = mainLayoutSubLive;
        this.maskView = maskView;
        this.maskView2 = maskView2;
        this.maskView3 = maskView3;
        this.maskView4 = maskView4;
        this.mic = mic;
        this.micLandspace = micLandspace;
        this.mute = mute;
        this.muteLandspace = muteLandspace;
        this.player0Text = player0Text;
        this.player1Text = player1Text;
        this.player2Text = player2Text;
        this.player3Text = player3Text;
        this.recordingNormal = recordingNormal;
        this.recordingNormalLandspace = recordingNormalLandspace;
        this.relayout = relayout;
        this.rightLayout = rightLayout;
        this.seekbarLayout = seekbarLayout;
        this.seekbarLayoutLandspace = seekbarLayoutLandspace;
        this.showtimer = showtimer;
        this.showtimer2 = showtimer2;
        this.showtimer3 = showtimer3;
        this.showtimer4 = showtimer4;
        this.snapshotLiveVideo = snapshotLiveVideo;
        this.snapshotLiveVideoLandspace = snapshotLiveVideoLandspace;
        this.splitView = splitView;
        this.viewpager = viewpager;
        this.viewpagerLayout = viewpagerLayout;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeSeekBarLandspace = volumeSeekBarLandspace;
        this.zoomInoutLandspace = zoomInoutLandspace;
    }

    /**
     * Uses the layout parameters of root; when attachToRoot is true the inflated tree is added to
     * root, otherwise the caller must add getRoot() itself.
     */
    @NonNull
    public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed to R.layout.live_video2, so every overload of inflate builds the
        // same tree. The result is typed as this abstract class even though a concrete subclass
        // instance comes back.
        return ViewDataBinding.<LiveVideo2Binding>inflateInternal(inflater, R.layout.live_video2, root, attachToRoot, component);
    }

    @NonNull
    public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater) {
        // Takes no parent, so it forwards through the overload that passes a null root and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LiveVideo2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root, LayoutInflater applies no parent layout params and attaches nothing,
        // so the caller must place getRoot() in a container.
        return ViewDataBinding.<LiveVideo2Binding>inflateInternal(inflater, R.layout.live_video2, null, false, component);
    }

    /**
     * For a view that was already inflated from live_video2; the default component is supplied
     * here.
     */
    public static LiveVideo2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveVideo2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which binding class to build for the view.
        // The cast assumes the view was inflated from live_video2.
        return (LiveVideo2Binding)bind(component, view, R.layout.live_video2);
    }
}
