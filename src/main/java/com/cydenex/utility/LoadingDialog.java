/*
 * Wraps a non-cancelable progress dialog with a loading image whose look is picked by the
 * constructor's style_mode. show starts the image animators, shows the dialog and schedules an
 * automatic dismiss after DISMISS_TIME on mHandler. dismiss clears that timeout and posts the
 * closing work to the main looper. Both act only while the context is an Activity that AppUtils
 * does not report as destroyed.
 */
package com.cydenex.utility;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * <p><b>File LoadingDialog: Dialog for loading </b></p>
 *
 */
public class LoadingDialog{
    private Dialog mDialog;
    private Context mContext;
    private ImageView imageView;
    private ObjectAnimator ImageRotate;
    private ObjectAnimator ImageFadeInOut;
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Created with new Handler(), so it is bound to the constructing thread's Looper and the
     * timeout runs on that thread.
     */
    private Handler mHandler;
    /**
     * Timeout in milliseconds, 30 s by default; a change takes effect on the next show.
     */
    private int DISMISS_TIME = 30*1000;

    public LoadingDialog(Context mContext, int style_mode) {
        this.mContext = mContext;
        mHandler = new Handler();

        // Positive values double as the window gravity, such as Gravity.TOP.
        if(style_mode < 0) {
            // Create a visible, centered dialog
            createVisibleDialog();
        }else if(style_mode == 0) {
            // Create a transparent dialog
            createDialogWithTransparent();
        }else {
            // Create a dialog for loading animation
            createDialog(style_mode);
        }
    }

    private void createVisibleDialog() {
        mDialog = new CustomProgressDialog(mContext, R.style.CustomProgressDialog);
        mDialog.setContentView(R.layout.customprogressdialog);
        mDialog.findViewById(R.id.id_tv_loadingmsg).setVisibility(View.GONE);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mDialog.setCancelable(false);

        imageView = mDialog.findViewById(R.id.loadingImageView);
        ImageRotate = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        ImageRotate.setRepeatCount(ValueAnimator.INFINITE);
        ImageRotate.setRepeatMode(ValueAnimator.RESTART);
        ImageRotate.setInterpolator(new LinearInterpolator());
        ImageRotate.setDuration(1000);
        animatorSet.playTogether(ImageRotate);
    }

    private void createDialog(int style_mode) {
        mDialog = new CustomProgressDialog(mContext, R.style.CustomProgressDialog);
        mDialog.setContentView(R.layout.customprogressdialog);
        mDialog.findViewById(R.id.id_tv_loadingmsg).setVisibility(View.GONE);
        mDialog.getWindow().getAttributes().gravity = style_mode;

        if(style_mode == Gravity.TOP) {
            // Moves a top-aligned dialog down by 20% of the available height.
            mDialog.getWindow().getAttributes().verticalMargin = 0.2f;
        }
        mDialog.setCancelable(false);

        imageView = mDialog.findViewById(R.id.loadingImageView);
        // The image starts invisible and fades in only after the 500 ms start delay, so a dismiss
        // within that delay shows no image.
        imageView.setAlpha(0);
        ImageRotate = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        ImageRotate.setRepeatCount(ValueAnimator.INFINITE);
        ImageRotate.setRepeatMode(ValueAnimator.RESTART);
        ImageRotate.setInterpolator(new LinearInterpolator());
        ImageRotate.setDuration(1000);
        ImageRotate.setStartDelay(500);

        ImageFadeInOut = ObjectAnimator.ofFloat(imageView,"alpha", 0f,1f);
        ImageFadeInOut.setInterpolator(new LinearInterpolator());
        ImageFadeInOut.setDuration(1000);
        ImageFadeInOut.setStartDelay(500);

        animatorSet.playTogether(ImageRotate,ImageFadeInOut);
    }

    private void createDialogWithTransparent() {
        mDialog = new CustomProgressDialog(mContext, R.style.CustomProgressDialog);
        mDialog.setContentView(R.layout.customprogressdialog);
        mDialog.setCancelable(false);

        imageView = mDialog.findViewById(R.id.loadingImageView);
        // No animators are built here, so ImageRotate stays null, show starts nothing and
        // setAnimatorStartDelay has no effect.
        imageView.setAlpha(0);
    }

    /**
     * Affects only later starts; in the centred mode only the rotation exists, so only its delay
     * changes.
     */
    public void setAnimatorStartDelay(int delay) {
        if (ImageFadeInOut != null) {
            ImageFadeInOut.setStartDelay(delay);
        }
        if (ImageRotate != null) {
            ImageRotate.setStartDelay(delay);
        }
    }

    public synchronized void show() {
        // Dropping the pending timeout makes each repeated show restart the full DISMISS_TIME
        // countdown.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (mContext instanceof Activity && !AppUtils.isActivityDestroy((Activity)mContext)) {
                // Skipping while the rotation runs keeps a second show from restarting the
                // animation.
                if(ImageRotate != null && !ImageRotate.isRunning())  animatorSet.start();
                if (!mDialog.isShowing()) mDialog.show();
                //Add a time limit to avoid that the life rings are shown all the time.
                mHandler.postDelayed(() -> {
                    Log.d("DevTest", "LoadingDialog show: timeOut");
                    dismiss();
                },DISMISS_TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        try {
            // Posting to the main looper lets dismiss be called from any thread, the timeout
            // included; the Activity check runs when the post executes.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (mContext instanceof Activity && !AppUtils.isActivityDestroy((Activity)mContext)) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    animatorSet.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isShowing() {
        return mDialog.isShowing();
    }

    public void resetDismissTime() {
        DISMISS_TIME = 30*1000;
    }

    public void setDismissTime(int timeout) {
        DISMISS_TIME = timeout;
    }

    public LoadingDialog setMessage(String message) {
        // The centred and gravity modes set this view to GONE, so text set in those modes stays
        // hidden. Returns this so calls can be chained.
        TextView messageView = mDialog.findViewById(R.id.id_tv_loadingmsg);
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public LoadingDialog setMessage(int ResID) {
        TextView messageView = mDialog.findViewById(R.id.id_tv_loadingmsg);
        if (messageView != null) {
            messageView.setText(ResID);
        }
        return this;
    }
}
