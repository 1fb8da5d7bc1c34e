package com.cydenex.mCamView2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;

import sun.bob.mcalendarview.views.ExpCalendarView;

/**
 * Holds the playback calendar views: the title bar, the month line, the calendar, the list of
 * the chosen day and the frame the player opens in.
 */
public abstract class CalendarzNewBinding extends ViewDataBinding {
    @NonNull
    public final Button back;

    @NonNull
    public final ExpCalendarView calendarExp;

    @NonNull
    public final FrameLayout doorbellPlaybackFrame;

    @NonNull
    public final Button editBtn;

    @NonNull
    public final ImageView mainExpandIV;

    @NonNull
    public final TextView mainYYMMTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relayout;

    @NonNull
    public final TextView titleTxt;

    protected CalendarzNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button back,
            ExpCalendarView calendarExp,
            FrameLayout doorbellPlaybackFrame,
            Button editBtn,
            ImageView mainExpandIV,
            TextView mainYYMMTv,
            RecyclerView recyclerView,
            RelativeLayout relayout,
            TextView titleTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.calendarExp = calendarExp;
        this.doorbellPlaybackFrame = doorbellPlaybackFrame;
        this.editBtn = editBtn;
        this.mainExpandIV = mainExpandIV;
        this.mainYYMMTv = mainYYMMTv;
        this.recyclerView = recyclerView;
        this.relayout = relayout;
        this.titleTxt = titleTxt;
    }

    @NonNull
    public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarzNewBinding>inflateInternal(inflater, R.layout.calendarz_new, root, attachToRoot, component);
    }

    @NonNull
    public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarzNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CalendarzNewBinding>inflateInternal(inflater, R.layout.calendarz_new, null, false, component);
    }

    @NonNull
    public static CalendarzNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarzNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated R.layout.calendarz_new for this cast to hold.
        return (CalendarzNewBinding)bind(component, view, R.layout.calendarz_new);
    }
}
