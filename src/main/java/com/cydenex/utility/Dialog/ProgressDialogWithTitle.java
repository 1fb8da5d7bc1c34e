package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * Progress of an upload (a recorded alarm sound going to the camera's speaker): a fixed title, a
 * bar and the percentage. createDialog builds it; the caller shows it.
 */
public class ProgressDialogWithTitle {
    private final Context context;
    private AlertCustomDialog dialog;
    private ProgressBar progressBar;
    private TextView percentText;
    private int max = 100;

    public ProgressDialogWithTitle(Context context) {
        this.context = context;
    }

    /**
     * Uses the layout of ProgressMP4Dialog (title, message, bar, percentage).
     */
    public AlertCustomDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.uploading);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(R.string.please_wait);
        progressBar = view.findViewById(R.id.progressBar);
        percentText = view.findViewById(R.id.tvPercent);
        progressBar.setMax(max);
        setProgress(0);
        dialog = new AlertCustomDialog(context).setView(view).setCancelable(false).create();
        return dialog;
    }

    public void setMax(int max) {
        this.max = max;
        if (progressBar != null) progressBar.setMax(max);
    }

    /**
     * The percentage shown is of the maximum, which need not be 100.
     */
    public void setProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setProgress(progress);
        percentText.setText(String.format("%d%%", max > 0 ? progress * 100 / max : 0));
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
