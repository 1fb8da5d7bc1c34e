/*
 * Builds loading dialogs through static factories that each create a new instance, store it in the
 * shared customProgressDialog field and return it unshown. Five factories inflate
 * customprogressdialog and start a delayed fade-in plus an endless one-second spin on its icon.
 * One animates the icon through an AnimationDrawable background, and two start no animation at
 * all. The instance methods then rewrite the message view, hide or swap the icon, or lay the
 * dialog out again, while the lifecycle overrides keep the two static fields in step with which
 * dialog is started.
 */
package com.cydenex.utility;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;

/**
 * 自定义的有进度的dialog
 * 1.createDialog 初始化创建
 * 2.setMessage提示内容
 */

public class CustomProgressDialog extends Dialog {

    /**
     * Each factory below overwrites this static. forchar acts on it rather than on this, so it
     * only reaches the dialog created last. A dialog clears it on stop while it still refers to
     * that dialog, and sets it back on start if it is still empty.
     */
    public static CustomProgressDialog customProgressDialog = null;
    /**
     * Shared by all instances. createDialog(Context), createDialog(Context, boolean),
     * createLiveDialog, showImageView and hideImageView assign it. forchar does nothing while it
     * is null. A dialog clears it on stop while it holds that dialog's icon.
     */
    static ImageView imageView;
    /**
     * Set when onStop cleared the static dialog field because it held this dialog; onStart reads
     * it and then resets it.
     */
    private boolean mClearedDialog = false;
    /**
     * Icon that onStop took out of the static imageView field, kept for onStart to restore; null
     * otherwise.
     */
    private ImageView mClearedImageView = null;
    /**
     * Set only by the one-argument constructor, so it stays null for every dialog the factories
     * build.
     */
    private Context mContext = null;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The icon starts fully transparent. After a 500 ms delay the set fades it to opaque over 1000
     * ms while spinning it 0 to 360 degrees each second without end, so it is fully visible 1.5 s
     * after this call. The delays count from start(), not from show().
     */
    public static CustomProgressDialog createDialog(Context context) {
        AnimatorSet animatorSet = new AnimatorSet();
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // This is the only factory that makes the dialog non-cancelable; the rest keep the Dialog
        // default.
        customProgressDialog.setCancelable(false);
        customProgressDialog.findViewById(R.id.id_tv_loadingmsg).setSelected(true);

        imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0F, 360.0F});
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setStartDelay(500);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(500);


        animatorSet.playTogether(anim, objectAnimator);
        animatorSet.start();
        return customProgressDialog;
    }

    /**
     * Same icon timing as the one-argument factory, but the animators are started one by one
     * instead of as a set, and cancelability keeps the default.
     */
    public static CustomProgressDialog createDialog(Context context, boolean showAnimation) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0F, 360.0F});
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setStartDelay(500);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(500);

        objectAnimator.start();
        anim.start();
        return customProgressDialog;
    }

    /**
     * The icon is held in a local variable, so the static imageView keeps the value an earlier
     * call stored, and forchar and onStop act on that value.
     */
    public static CustomProgressDialog createDialog(Context context, String title) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0F, 360.0F});
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setStartDelay(500);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(500);

        objectAnimator.start();
        anim.start();
        return customProgressDialog;
    }

    /**
     * Uses another style and layout. The icon animates through its background, which must be an
     * AnimationDrawable or the cast throws ClassCastException. The message is set here in black
     * and centred, and the static imageView is untouched.
     */
    public static CustomProgressDialog createDialog(Context context, String title, String msg) {
        customProgressDialog = new CustomProgressDialog(context, R.style.AddDeviceDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog2);

        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable startGifAnimation = (AnimationDrawable) imageView.getBackground();
        TextView msgTextView = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        msgTextView.setTextColor(Color.BLACK);
        msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        msgTextView.setText(msg);
        if (!startGifAnimation.isRunning()) {
            startGifAnimation.start();
        }
        return customProgressDialog;
    }

    //显示在最上方的通知
    public static CustomProgressDialog createDialog(Context context, int i) {
        // Top gravity with verticalMargin 0.2, a fraction of the container height, and dimAmount 0
        // so the screen behind is not darkened. The fade waits 1000 ms and the spin 500 ms, so the
        // icon turns unseen for half a second and is fully visible 2 s after this call. The static
        // imageView is not updated.
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.TOP;
        customProgressDialog.getWindow().getAttributes().verticalMargin = (float) 0.2;
        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0F, 360.0F});
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setStartDelay(500);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(1000);
        objectAnimator.start();
        anim.start();

        customProgressDialog.getWindow().getAttributes().dimAmount = 0f;
        return customProgressDialog;
    }

    /**
     * Centred and storing the icon in the static field like the one-argument factory. It uses the
     * 1000 ms fade delay, so the icon is fully visible after 2 s, and keeps default cancelability.
     */
    public static CustomProgressDialog createLiveDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        imageView.setAlpha(0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0F, 360.0F});
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        anim.setStartDelay(500);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setStartDelay(1000);
        objectAnimator.start();

        anim.start();

        return customProgressDialog;
    }

    /**
     * [Summary]
     * createLoadingDialog:建立載入中的dialog
     *
     * @param mContext
     * @return CustomProgressDialog
     */
    public static CustomProgressDialog createLoadingDialog(Context mContext) {
        // Only layout, style and centring are set, with no icon lookup or animation, so the static
        // imageView keeps its earlier value.
        customProgressDialog = new CustomProgressDialog(mContext, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.customprogressloadingdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    /**
     * [Summary]
     * transparentBlackDialog:設定全透明, 黑色半透明的progress dialog
     *
     * @param mContext
     * @return CustomProgressDialog
     */
    public static CustomProgressDialog transparentBlackDialog(Context mContext) {
        // Differs from createLoadingDialog only in its style.
        customProgressDialog = new CustomProgressDialog(mContext, R.style.CustomProgressDialog_abus);
        customProgressDialog.setContentView(R.layout.customprogressloadingdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    /**
     * The empty body drops focus changes instead of passing them to Dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    protected void onStart() {
        super.onStart();
        // Reclaims the slot only if this dialog released it and nothing has filled it since. If
        // dialog A is hidden and then shown again it gets the slot back, but if a factory made
        // dialog B in between, B keeps it.
        if (mClearedDialog && customProgressDialog == null) {
            customProgressDialog = this;
        }
        mClearedDialog = false;
        if (mClearedImageView != null && imageView == null) {
            imageView = mClearedImageView;
        }
        mClearedImageView = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (customProgressDialog == this) {
            customProgressDialog = null;
            mClearedDialog = true;
        }
        // Only this dialog's current icon view is released. An icon from another dialog, or one
        // left behind by forchar's new layout, stays.
        if (imageView != null && imageView == findViewById(R.id.loadingImageView)) {
            mClearedImageView = imageView;
            imageView = null;
        }
    }

    /**
     * [Summary]
     * setTitile:不做任何設定, 直接回傳dialog
     *
     * @param strTitle
     * @return CustomProgressDialog
     */
    public CustomProgressDialog setTitile(String strTitle) {
        return this;
    }

    /**
     * [Summary]
     * setMessage:設定dialog字串
     *
     * @param strMessage
     * @return CustomProgressDialog
     */
    public CustomProgressDialog setMessage(String strMessage) {
        // A missing message view makes this a no-op; returning this allows
        // createDialog(ctx).setMessage(text).show().
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

    /**
     * [Summary]
     * getMessage:取得dialog字串
     */
    public String getMessage() {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            return tvMsg.getText().toString();
        }

        // Returned instead of null when the message view is missing.
        return "ERROR";
    }

    /**
     * [Summary]
     * setProgress
     *
     * @param proNum
     * @return CustomProgressDialog
     */
    public CustomProgressDialog setProgress(int proNum) {
        // Replaces the whole message with the number as decimal text: 42 becomes "42", with no
        // percent sign.
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText("" + proNum);
        }

        return this;
    }

    /**
     * [Summary]
     * showImageView:顯示圖片
     */
    public void showImageView() {
        // Pointing the static field at this dialog's icon lets forchar pass its null check.
        ImageView view = (ImageView) findViewById(R.id.loadingImageView);
        if (view != null) {
            imageView = view;
            imageView.setBackgroundResource(R.drawable.dialog_loading_anim);
        }
    }

    /**
     * [Summary]
     * hideImageView:隱藏圖片以及字串
     *@param  customProgressDialog
     */
    public void hideImageView(CustomProgressDialog customProgressDialog) {
        // The guard reads the static dialog field, while the lookups below use the parameter that
        // shadows its name, so the two can be different dialogs.
        if (this.customProgressDialog != null) {
            try {
                // The static imageView is overwritten with the parameter's icon. A missing icon
                // sets it to null, a null parameter leaves it as it was, and in either case the
                // NullPointerException is only printed.
                imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
                imageView.setVisibility(android.view.View.INVISIBLE);
                TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

                if (tvMsg != null) {
                    tvMsg.setText("");
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * [Summary]
     * forchar: 重新載入佈局並置於底部置中
     */
    public void forchar() {
        // setContentView inflates fresh views, so the previous message text and icon animation are
        // lost, and the static imageView still points at the discarded icon.
        if (imageView != null) {
            customProgressDialog.setContentView(R.layout.customprogressdialog);
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }
}
