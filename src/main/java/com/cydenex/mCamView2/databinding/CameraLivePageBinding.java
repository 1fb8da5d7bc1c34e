/*
 * Declares the typed handle for the camera_live_page layout, with public final references to its
 * views, each set once by the protected constructor from views a subclass passes in. The static
 * inflate overloads inflate that layout through the data-binding library, and the bind overloads
 * wrap a root view that is already inflated; all of them return the result as this type. No
 * binding variables or observable fields are declared, so the class only gives callers direct
 * access to the views.
 */
package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.rectangleLayoutSeries.ContainerRectangleRelativeLayout;

/**
 * Abstract: executeBindings, setVariable and the other ViewDataBinding hooks are left to a
 * subclass, which looks up the views and passes them to the constructor below.
 */
public abstract class CameraLivePageBinding extends ViewDataBinding {
    /**
     * Every field is final and assigned exactly once in the constructor, so a view reference never
     * changes for the life of the binding. The non-null annotation relies on the subclass passing
     * a view for each slot.
     */
    @NonNull
    public final TextView CelsiusFahrenheit;
    @NonNull
    public final AppCompatTextView TemperatureSupportLiveVideo;
    @NonNull
    public final ImageView alarmLap;
    @NonNull
    public final AppCompatTextView batteryLiveVideo;
    @NonNull
    public final RelativeLayout batteryLiveVideoLayout;
    @NonNull
    public final TextView batteryLiveVideoPercent;
    @NonNull
    public final ImageView batteryStatus;
    /**
     * RealtimeBlurView here and SpinKitView for loading come from third-party widget libraries, so
     * those libraries must stay on the build path for this class to compile.
     */
    @NonNull
    public final RealtimeBlurView blurview;
    @NonNull
    public final FrameLayout bottomFrameLayout;
    @NonNull
    public final TextView cameraNameTextLap;
    @NonNull
    public final TextView camname;
    @NonNull
    public final ContainerRectangleRelativeLayout containerRectangleRelativeLayout;
    @NonNull
    public final RelativeLayout controlFunctionLayoutLap;
    @NonNull
    public final Button disconnect;
    @NonNull
    public final Button disconnectLap;
    @NonNull
    public final LinearLayout dotLayout;
    @NonNull
    public final ImageView fpsCountImg;
    @NonNull
    public final ImageView fpsCountImgLap;
    @NonNull
    public final TextView fpsNumber;
    @NonNull
    public final SeekBar gainSeekBarLap;
    @NonNull
    public final LinearLayout iconLayoutLap;
    /**
     * This field uses a custom player class. The subclass casts its slot to SVLivePlayer, so the
     * layout must place a view of that class at this position.
     */
    @NonNull
    public final SVLivePlayer livePlayer;
    @NonNull
    public final SpinKitView loading;
    @NonNull
    public final ImageView loadingWheel;
    @NonNull
    public final LinearLayout mainLayoutSubLive;
    @NonNull
    public final RelativeLayout maskView;
    @NonNull
    public final ImageView micLap;
    @NonNull
    public final RelativeLayout playerRelayout;
    @NonNull
    public final ImageView recordingNormalLap;
    @NonNull
    public final RelativeLayout relayout;
    @NonNull
    public final FrameLayout rightFrameLayout;
    @NonNull
    public final RelativeLayout seekbarGainLayoutLap;
    @NonNull
    public final RelativeLayout seekbarLayoutLap;
    @NonNull
    public final ImageView snapshotLiveVideoLap;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout titleLayoutLap;
    @NonNull
    public final RelativeLayout valueLayout;
    @NonNull
    public final ImageView viewFourRBtn;
    @NonNull
    public final ImageView viewGlobalBtn;
    @NonNull
    public final ImageView viewOneOBtn;
    @NonNull
    public final ImageView viewOnePBtn;
    @NonNull
    public final ImageView viewTwoPBtn;
    @NonNull
    public final ImageView viewWallBtn;
    @NonNull
    public final SeekBar volumeSeekBarLap;
    @NonNull
    public final RelativeLayout zoomFocusLapLayout;
    @NonNull
    public final ImageView zoomLap;
    @NonNull
    public final SeekBar zoomSeekBarLap;
    @NonNull
    public final TextView zoomValueLap;
    /**
     * Parameters run in the same order as the fields: names starting with an uppercase letter
     * first, then alphabetical. Callers pass views by position, so changing the order would
     * silently swap two neighbouring slots of one type, such as viewFourRBtn and viewGlobalBtn.
     */
    protected CameraLivePageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView CelsiusFahrenheit
        , AppCompatTextView TemperatureSupportLiveVideo
        , ImageView alarmLap
        , AppCompatTextView batteryLiveVideo
        , RelativeLayout batteryLiveVideoLayout
        , TextView batteryLiveVideoPercent
        , ImageView batteryStatus
        , RealtimeBlurView blurview
        , FrameLayout bottomFrameLayout
        , TextView cameraNameTextLap
        , TextView camname
        , ContainerRectangleRelativeLayout containerRectangleRelativeLayout
        , RelativeLayout controlFunctionLayoutLap
        , Button disconnect
        , Button disconnectLap
        , LinearLayout dotLayout
        , ImageView fpsCountImg
        , ImageView fpsCountImgLap
        , TextView fpsNumber
        , SeekBar gainSeekBarLap
        , LinearLayout iconLayoutLap
        , SVLivePlayer livePlayer
        , SpinKitView loading
        , ImageView loadingWheel
        , LinearLayout mainLayoutSubLive
        , RelativeLayout maskView
        , ImageView micLap
        , RelativeLayout playerRelayout
        , ImageView recordingNormalLap
        , RelativeLayout relayout
        , FrameLayout rightFrameLayout
        , RelativeLayout seekbarGainLayoutLap
        , RelativeLayout seekbarLayoutLap
        , ImageView snapshotLiveVideoLap
        , RelativeLayout titleLayout
        , RelativeLayout titleLayoutLap
        , RelativeLayout valueLayout
        , ImageView viewFourRBtn
        , ImageView viewGlobalBtn
        , ImageView viewOneOBtn
        , ImageView viewOnePBtn
        , ImageView viewTwoPBtn
        , ImageView viewWallBtn
        , SeekBar volumeSeekBarLap
        , RelativeLayout zoomFocusLapLayout
        , ImageView zoomLap
        , SeekBar zoomSeekBarLap
        , TextView zoomValueLap
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register, and it sizes the base's table of listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.CelsiusFahrenheit = CelsiusFahrenheit;
        this.TemperatureSupportLiveVideo = TemperatureSupportLiveVideo;
        this.alarmLap = alarmLap;
        this.batteryLiveVideo = batteryLiveVideo;
        this.batteryLiveVideoLayout = batteryLiveVideoLayout;
        this.batteryLiveVideoPercent = batteryLiveVideoPercent;
        this.batteryStatus = batteryStatus;
        this.blurview = blurview;
        this.bottomFrameLayout = bottomFrameLayout;
        this.cameraNameTextLap = cameraNameTextLap;
        this.camname = camname;
        this.containerRectangleRelativeLayout = containerRectangleRelativeLayout;
        this.controlFunctionLayoutLap = controlFunctionLayoutLap;
        this.disconnect = disconnect;
        this.disconnectLap = disconnectLap;
        this.dotLayout = dotLayout;
        this.fpsCountImg = fpsCountImg;
        this.fpsCountImgLap = fpsCountImgLap;
        this.fpsNumber = fpsNumber;
        this.gainSeekBarLap = gainSeekBarLap;
        this.iconLayoutLap = iconLayoutLap;
        this.livePlayer = livePlayer;
        this.loading = loading;
        this.loadingWheel = loadingWheel;
        this.mainLayoutSubLive = mainLayoutSubLive;
        this.maskView = maskView;
        this.micLap = micLap;
        this.playerRelayout = playerRelayout;
        this.recordingNormalLap = recordingNormalLap;
        this.relayout = relayout;
        this.rightFrameLayout = rightFrameLayout;
        this.seekbarGainLayoutLap = seekbarGainLayoutLap;
        this.seekbarLayoutLap = seekbarLayoutLap;
        this.snapshotLiveVideoLap = snapshotLiveVideoLap;
        this.titleLayout = titleLayout;
        this.titleLayoutLap = titleLayoutLap;
        this.valueLayout = valueLayout;
        this.viewFourRBtn = viewFourRBtn;
        this.viewGlobalBtn = viewGlobalBtn;
        this.viewOneOBtn = viewOneOBtn;
        this.viewOnePBtn = viewOnePBtn;
        this.viewTwoPBtn = viewTwoPBtn;
        this.viewWallBtn = viewWallBtn;
        this.volumeSeekBarLap = volumeSeekBarLap;
        this.zoomFocusLapLayout = zoomFocusLapLayout;
        this.zoomLap = zoomLap;
        this.zoomSeekBarLap = zoomSeekBarLap;
        this.zoomValueLap = zoomValueLap;
    }

    /**
     * Uses DataBindingUtil's default component, which may be null. With attachToRoot true the
     * inflated layout is added to root, as with LayoutInflater.
     */
    @NonNull
    public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit component, typed as Object. inflateInternal
     * inflates camera_live_page and returns the binding the library creates for it, cast to this
     * type.
     */
    @NonNull
    @Deprecated
    public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CameraLivePageBinding>inflateInternal(inflater, R.layout.camera_live_page, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
     * into layout parameters until the caller adds the view to a container.
     */
    @NonNull
    public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above but with an explicit component; the parent is fixed to null and
     * attachToRoot to false.
     */
    @NonNull
    @Deprecated
    public static CameraLivePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CameraLivePageBinding>inflateInternal(inflater, R.layout.camera_live_page, null, false, component);
    }

    /**
     * Wraps a view already inflated from camera_live_page, using the default component. The view
     * passed must be that layout's root.
     */
    public static CameraLivePageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CameraLivePageBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a ViewDataBinding for the given layout id, and this cast holds
        // only when that id maps to this class.
        return (CameraLivePageBinding)bind(component, view, R.layout.camera_live_page);
    }
}
