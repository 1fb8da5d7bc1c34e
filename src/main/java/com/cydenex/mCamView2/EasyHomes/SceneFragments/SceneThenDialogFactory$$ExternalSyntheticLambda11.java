/*
 * Click listener that keeps a view model, a SeekArc and four TextViews and passes each click,
 * together with the clicked view, to SceneThenDialogFactory.onTemperatureScaleToggle. All of these
 * are fixed when the listener is built, so the toggle always works on the widgets of the dialog
 * that created it.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.view.View;
import android.widget.TextView;

import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.triggertrap.seekarc.SeekArc;

public final /* synthetic */ class SceneThenDialogFactory$$ExternalSyntheticLambda11 implements View.OnClickListener {
    public final  ZwaveSceneThenSeleteViewModel viewModel;
    public final  SeekArc seekArc;
    public final  TextView textView;
    public final  TextView textView1;
    public final  TextView textView2;
    public final  TextView textView3;

    public  SceneThenDialogFactory$$ExternalSyntheticLambda11(ZwaveSceneThenSeleteViewModel viewModel, SeekArc seekArc, TextView textView, TextView textView1, TextView textView2, TextView textView3) {
        this.viewModel = viewModel;
        this.seekArc = seekArc;
        this.textView = textView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    public final void onClick(View view) {
        // All state changes happen in onTemperatureScaleToggle; this class only supplies the
        // stored references.
        SceneThenDialogFactory.onTemperatureScaleToggle(viewModel, seekArc, textView, textView1, textView2, textView3, view);
    }
}
