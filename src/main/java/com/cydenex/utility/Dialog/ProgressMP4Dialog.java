/*
 * Progress dialog built once in the constructor and then reused: show and dismiss only toggle it,
 * so its views keep their text between shows. Percent text is a whole number unless showDecimal
 * was true, which affects only the float overload of setProgress.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

public class ProgressMP4Dialog {
    private AlertCustomDialog dialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private ProgressBar progressBar;
    private TextView tvPercent;
    private boolean showDecimal;


    public ProgressMP4Dialog(Context context, boolean showDecimal) {
        this.showDecimal = showDecimal;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_custom_progress, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);
        progressBar = view.findViewById(R.id.progressBar);
        tvPercent = view.findViewById(R.id.tvPercent);
        // A fixed maximum of 100 lets a progress value map straight to a percentage.
        progressBar.setMax(100);

        dialog = new AlertCustomDialog(context)
                .setView(view)
                .setCancelable(false)
                .create();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int id) {
        tvTitle.setText(id);
    }

    public void setMessage(int id) {
        tvMessage.setText(id);
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    /**
     * Guarded so repeated show calls open the dialog only once.
     */
    public void show() {
        if(!dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if(dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);

        // e.g. 37 gives "37%"; the doubled percent sign prints one literal sign.
        String content = String.format("%d%%", progress);

        tvPercent.setText(content);
    }

    public void setProgress(float progress) {
        // The cast truncates, so 99.9 fills the bar to 99; with showDecimal the text reads
        // "99.90%", otherwise "99%".
        progressBar.setProgress((int)progress);
        String content;
        if(showDecimal)
            content = String.format("%.2f%%", progress);
        else
            content = String.format("%d%%", (int)progress);

        tvPercent.setText(content);
    }
}
