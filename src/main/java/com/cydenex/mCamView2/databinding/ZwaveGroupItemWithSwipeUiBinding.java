package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydenex.mCamView2.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

/**
 * Holds the views of one swipeable row from zwave_group_item_with_swipe_ui. sml is the row's root,
 * and smContentView and smMenuViewRight sit inside it.
 */
public abstract class ZwaveGroupItemWithSwipeUiBinding extends ViewDataBinding {
    @NonNull
    public final Button deleteImg;

    @NonNull
    public final ImageView forwareImage;

    @NonNull
    public final ToggleButton roomPower;

    @NonNull
    public final RelativeLayout smContentView;

    @NonNull
    public final RelativeLayout smMenuViewRight;

    /**
     * Root of the row; the other seven views are its descendants.
     */
    @NonNull
    public final SwipeHorizontalMenuLayout sml;

    @NonNull
    public final ImageView zwaveInfoIcon;

    @NonNull
    public final TextView zwaveRoomName;

    /**
     * Parameters follow field name order. The two RelativeLayout and two ImageView arguments can
     * be swapped without a compile error, binding the wrong view.
     */
    protected ZwaveGroupItemWithSwipeUiBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button deleteImg, ImageView forwareImage, ToggleButton roomPower,
            RelativeLayout smContentView, RelativeLayout smMenuViewRight,
            SwipeHorizontalMenuLayout sml, ImageView zwaveInfoIcon, TextView zwaveRoomName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteImg = deleteImg;
        this.forwareImage = forwareImage;
        this.roomPower = roomPower;
        this.smContentView = smContentView;
        this.smMenuViewRight = smMenuViewRight;
        this.sml = sml;
        this.zwaveInfoIcon = zwaveInfoIcon;
        this.zwaveRoomName = zwaveRoomName;
    }

    @NonNull
    public static ZwaveGroupItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A list adapter passing its parent with attachToRoot false keeps the row's layout params
        // without adding the row to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zwave_group_item_with_swipe_ui, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ZwaveGroupItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so this only yields a binding for
        // zwave_group_item_with_swipe_ui.
        return ViewDataBinding.<ZwaveGroupItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.zwave_group_item_with_swipe_ui, root, attachToRoot, component);
    }

    @NonNull
    public static ZwaveGroupItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes have no container to apply to.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zwave_group_item_with_swipe_ui, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ZwaveGroupItemWithSwipeUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ZwaveGroupItemWithSwipeUiBinding>inflateInternal(inflater, R.layout.zwave_group_item_with_swipe_ui, null, false, component);
    }

    /**
     * The view must be the sml root of an inflated row, since the lookup is keyed by this layout
     * id.
     */
    public static ZwaveGroupItemWithSwipeUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object is used to avoid the
     * dependency to the support library. It can be null. When it is null, the default component
     * will be used.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ZwaveGroupItemWithSwipeUiBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the layout id resolves to this binding type.
        return (ZwaveGroupItemWithSwipeUiBinding)bind(component, view, R.layout.zwave_group_item_with_swipe_ui);
    }
}
