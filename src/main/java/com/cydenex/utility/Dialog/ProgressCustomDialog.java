/*
 * Wraps a progress dialog whose views are rebuilt on every show. show closes any current dialog,
 * inflates a fresh layout, fills it from the stored title and message, and opens a non-cancelable
 * dialog. Title and message are kept in fields so that setters called before show still take
 * effect. The view fields stay null until the first show, and updateProgress relies on them.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

public class ProgressCustomDialog {
    /**
     * Views from the latest inflated layout, replaced on each show.
     */
    TextView titleText, messageText;
    private TextView progressText;
    private String title, message;
    private Button finishBtn;
    private AlertCustomDialog dialog;
    private Context mContext;
    private ProgressBar progressBar;

    public ProgressCustomDialog(Context context) {
        mContext = context;
    }

    public void setTitle(String str) {
        title = str;

        if(titleText != null)
            titleText.setText(str);
    }

    public void setMessage(String str) {
        message = str;

        if(messageText != null)
            messageText.setText(str);
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * -1 clears the percent text but leaves the bar where it was; any other value goes to both,
     * e.g. 42 sets the bar to 42 and shows "42%".
     */
    public void updateProgress(int i) {
        if(i == -1)     // 隱藏進度百分比
            progressText.setText("");
        else {
            progressBar.setProgress(i);
            progressText.setText(i+"%");
        }
    }

    public void setFinishButtonVisiable() {
        if(finishBtn != null)
            finishBtn.setVisibility(View.VISIBLE);
    }
    public void setFinishButtonGone() {
        if(finishBtn != null)
            finishBtn.setVisibility(View.GONE);
    }


    public void show() {
        // The old dialog is closed first because initDialog always creates a new one, which would
        // otherwise stack on top.
        dismiss();
        dialog = null;
        initDialog();
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing() {
        if(dialog == null)
            return false;

        return dialog.isShowing();
    }

    private void initDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.progress_custom_dialog, null);
        progressBar = layout.findViewById(R.id.progressBar);

        titleText = layout.findViewById(R.id.titleText);
        titleText.setText(title);
        messageText = layout.findViewById(R.id.messageText);
        messageText.setText(message);
        // The view with id cancelBtn acts as the finish button; callers reveal it with
        // setFinishButtonVisiable.
        finishBtn = layout.findViewById(R.id.cancelBtn);
        finishBtn.setOnClickListener((v)-> {
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        });

        progressText = layout.findViewById(R.id.progressText);

        // Not cancelable, and the builder's own cancel button is hidden, so the finish button is
        // the only control inside the dialog that closes it.
        dialog = new AlertCustomDialog(mContext).setView(layout)
                .setCancelable(false)
                .setCancelButtonGone()
                .create();

        dialog.show();
    }
}
