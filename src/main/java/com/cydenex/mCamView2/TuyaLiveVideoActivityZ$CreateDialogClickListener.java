/*
 * Forwards each click to the activity's onTemperatureScaleToggle, passing the SeekArc and four
 * TextViews captured at construction along with the clicked view, so the listener itself holds no
 * logic.
 */
package com.cydenex.mCamView2;

import android.view.View;
import android.widget.TextView;

import com.triggertrap.seekarc.SeekArc;

public final class TuyaLiveVideoActivityZ$CreateDialogClickListener implements View.OnClickListener{
    public final TuyaLiveVideoActivityZ activity;
    public final SeekArc seekArc;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public TuyaLiveVideoActivityZ$CreateDialogClickListener(TuyaLiveVideoActivityZ activity, SeekArc seekArc, TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        this.activity = activity;
        this.seekArc = seekArc;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view goes last, after the captured widgets, which matches the order of the
        // activity method's parameters.
        activity.onTemperatureScaleToggle(seekArc, textView1, textView2, textView3, textView4, v);
    }
}
