/*
 * Wraps an AndroidX AlertDialog.Builder behind one chainable API that either fills the builder
 * (standard mode) or fills the views of a DialogCustomLayoutBinding (custom mode), chosen by the
 * isCustom flag that every setter checks. Callers configure it with setters, then call create(),
 * then show(); show() only logs an error if create() has not built the dialog. create() installs
 * wrapper listeners that read the stored dismiss and show listeners when the event fires. In
 * custom mode show() swaps the window's content for the binding root after the dialog is shown.
 * The window width is also set from a fraction of the screen width.
 */
package com.cydenex.utility.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.DialogCustomLayoutBinding;

public class AlertCustomDialog {
    /**
     * Log tag for the error entries written by show().
     */
    private final String TAG = "AlertCustomDialog";
    /**
     * Created in the constructor and never null afterwards. Builder settings only reach the dialog
     * that create() builds from them.
     */
    private AlertDialog.Builder builder;
    /**
     * Null until create(). isShowing(), show(), dismiss() and getWindow() all check for that null
     * before use.
     */
    private AlertDialog dialog;

    /**
     * Picks the branch in every setter. Custom-mode branches write to binding instead of builder.
     */
    private boolean isCustom = false;

    private Context mContext;
    private DialogCustomLayoutBinding binding;

    /**
     * Stored rather than set on the dialog directly. The wrappers installed in create() read these
     * fields at event time, so they may be set before or after create().
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener onShowListener;

    // The click types are DialogInterface listeners and the button setters take any
    // DialogInterface.OnClickListener, so callers may pass either kind.
    public interface positiveClick extends DialogInterface.OnClickListener {
        void onClick(DialogInterface dialogInterface, int which);
    }

    public interface negativeClick extends DialogInterface.OnClickListener {
        void onClick(DialogInterface dialogInterface, int which);
    }

    public interface neutralClick extends DialogInterface.OnClickListener {
        void onClick(DialogInterface dialogInterface, int which);
    }

    /**
     * Receives the AlertDialog that the dialog field holds when the click happens. That value is
     * null if create() has not run yet.
     */
    public interface customCancelClick {
        void customCancelClick(AlertDialog dialog);
    }

    /**
     * Goes through dismiss(), so the soft keyboard is hidden before the dialog closes. Its
     * signature matches View.OnClickListener for use as a method reference.
     */
    private void onDismissClick(View v) {
        this.dismiss();
    }

    /**
     * Tablets get the app's tablet dialog theme and other devices get the AppCompat light alert
     * theme. The choice is fixed at construction.
     */
    public AlertCustomDialog(Context context) {
        mContext = context;
        if (SplashScreen.isTablet)
            builder = new AlertDialog.Builder(context, R.style.TabletAlertDialogTheme);
        else
            builder = new AlertDialog.Builder(context, com.warkiz.widget.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Back press and outside touches do not close the dialog by default. setCancelable(true)
        // before create() changes this.
        builder.setCancelable(false);
    }

    /**
     * In standard mode the text goes to the builder, so it must be set before create(). In custom
     * mode the message view starts hidden until this makes it visible.
     */
    public AlertCustomDialog setMessage(int resId) {
        if (!isCustom) {
            builder.setMessage(resId);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(resId);
        }

        return this;
    }

    public AlertCustomDialog setMessage(CharSequence message) {
        if (!isCustom) {
            builder.setMessage(message);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message);
        }

        return this;
    }

    /**
     * Works like setMessage but targets the title view or the builder's title.
     */
    public AlertCustomDialog setTitle(int resId) {
        if (!isCustom) {
            builder.setTitle(resId);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(resId);
        }

        return this;
    }

    public AlertCustomDialog setTitle(CharSequence message) {
        if (!isCustom) {
            builder.setTitle(message);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(message);
        }

        return this;
    }

    /**
     * A null view is ignored in both modes. Standard mode centres nested EditTexts and hands the
     * view to the builder. Custom mode replaces the view's layout params with full-width and
     * wrap-content, restyles it and appends it to customViewLayout, so repeated calls stack
     * several views.
     */
    public AlertCustomDialog setView(View view) {
        if (!isCustom) {
            if (view != null) {
                adjustViewStyle(view);
                builder.setView(view);
            }
        } else {
            if (view != null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                changeUIToAbusCustomStyle(view);
                binding.customViewLayout.addView(view);
            }
        }
        return this;
    }

    /**
     * Walks the view tree depth-first and centres the text of every EditText it meets. Children
     * that are Buttons or TextViews are not descended into, and EditText, as a TextView, is
     * centred by the separate check instead. For example, a LinearLayout holding a FrameLayout
     * holding an EditText leads to a recursion into the FrameLayout, where the EditText is
     * centred. All three branches run the same loop; a root that is not a ViewGroup is left
     * unchanged.
     */
    private void adjustViewStyle(View view) {
        if (view instanceof RelativeLayout) {
            RelativeLayout v = (RelativeLayout) view;
            int count = v.getChildCount();
            Log.i("DevTest", "RelativeLayout setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button) && !(curV instanceof TextView)) {
                    if (curV instanceof ViewGroup) {
                        adjustViewStyle(curV);
                    }
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                }
            }
        } else if (view instanceof LinearLayout) {
            LinearLayout v = (LinearLayout) view;
            int count = v.getChildCount();
            Log.i("DevTest", "LinearLayout setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button) && !(curV instanceof TextView)) {
                    if (curV instanceof ViewGroup) {
                        adjustViewStyle(curV);
                    }
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            int count = v.getChildCount();
            Log.i("DevTest", "ViewGroup setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button) && !(curV instanceof TextView)) {
                    if (curV instanceof ViewGroup) {
                        adjustViewStyle(curV);
                    }
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                }
            }
        }
    }

    /**
     * Walks the tree like adjustViewStyle but also restyles. TextViews get the abus_blue text
     * colour, and this includes EditTexts but not RadioButtons, which are Buttons through
     * CompoundButton. RadioButtons get the abus selector drawable. EditTexts are centred and
     * tinted, and the OR keeps their existing input type bits: TYPE_CLASS_TEXT (0x1) becomes
     * 0x80001 with TYPE_TEXT_FLAG_NO_SUGGESTIONS. Repeating the call leaves the type unchanged.
     */
    private void changeUIToAbusCustomStyle(View view) {
        if (view instanceof RelativeLayout) {
            RelativeLayout v = (RelativeLayout) view;
            int count = v.getChildCount();
            Log.i("DevTest", "RelativeLayout setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button)) {
                    if (curV instanceof TextView) {
                        ((TextView) curV).setTextColor(curV.getContext().getResources().getColor(R.color.abus_blue));
                    } else if (curV instanceof ViewGroup) {
                        changeUIToAbusCustomStyle(curV);
                    }
                }
                if (curV instanceof RadioButton) {
                    ((RadioButton) curV).setButtonDrawable(R.drawable.abus_radiobutton_selector);
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                    curV.setBackgroundTintList(ColorStateList.valueOf(curV.getContext().getResources().getColor(R.color.abus_blue)));
                    ((EditText) curV).setInputType(((EditText) curV).getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        } else if (view instanceof LinearLayout) {
            LinearLayout v = (LinearLayout) view;
            int count = v.getChildCount();
            Log.i("DevTest", "LinearLayout setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button)) {
                    if (curV instanceof TextView) {
                        ((TextView) curV).setTextColor(curV.getContext().getResources().getColor(R.color.abus_blue));
                    } else if (curV instanceof ViewGroup) {
                        changeUIToAbusCustomStyle(curV);
                    }
                }
                if (curV instanceof RadioButton) {
                    ((RadioButton) curV).setButtonDrawable(R.drawable.abus_radiobutton_selector);
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                    curV.setBackgroundTintList(ColorStateList.valueOf(curV.getContext().getResources().getColor(R.color.abus_blue)));
                    ((EditText) curV).setInputType(((EditText) curV).getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            int count = v.getChildCount();
            Log.i("DevTest", "ViewGroup setView: " + v.getChildCount());
            for (int i = 0; i < count; i++) {
                View curV = v.getChildAt(i);
                if (!(curV instanceof Button)) {
                    if (curV instanceof TextView) {
                        ((TextView) curV).setTextColor(curV.getContext().getResources().getColor(R.color.abus_blue));
                    } else if (curV instanceof ViewGroup) {
                        changeUIToAbusCustomStyle(curV);
                    }
                }
                if (curV instanceof RadioButton) {
                    ((RadioButton) curV).setButtonDrawable(R.drawable.abus_radiobutton_selector);
                }
                if (curV instanceof EditText) {
                    ((EditText) curV).setGravity(Gravity.CENTER);
                    curV.setBackgroundTintList(ColorStateList.valueOf(curV.getContext().getResources().getColor(R.color.abus_blue)));
                    ((EditText) curV).setInputType(((EditText) curV).getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
            }
        }
    }

    /**
     * Does nothing unless in custom mode with a binding. The click only forwards to the listener
     * and does not dismiss, so closing is left to the listener through the AlertDialog it
     * receives.
     */
    public AlertCustomDialog overrideCustomCancelListener(customCancelClick listener) {
        if (isCustom && binding != null) {
            binding.customCancelBtn.setOnClickListener((v) -> {
                if (listener != null) listener.customCancelClick(dialog);
            });
        }

        return this;
    }

    /**
     * INVISIBLE hides the cancel button but keeps its layout space, so neighbouring views do not
     * shift.
     */
    public AlertCustomDialog setCancelButtonGone() {
        if (isCustom && binding != null) {
            binding.customCancelBtn.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    /**
     * Standard mode wraps the listener so a null listener is tolerated, and the AlertDialog closes
     * itself after the click. Custom mode reveals applyBtn and passes a DialogInterface whose
     * cancel() and dismiss() do nothing, with BUTTON_POSITIVE (-1). The wrapper's dismiss() then
     * closes the dialog after the listener returns, even if the listener is null.
     */
    public AlertCustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setPositiveButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.applyBtn.setVisibility(View.VISIBLE);
            binding.applyBtn.setText(text);
            binding.applyBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_POSITIVE);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Overload taking a string resource id instead of text. Its behaviour in both modes matches
     * the String version.
     */
    public AlertCustomDialog setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setPositiveButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.applyBtn.setVisibility(View.VISIBLE);
            binding.applyBtn.setText(text);
            binding.applyBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_POSITIVE);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Same pattern as setPositiveButton, using cancelBtn and BUTTON_NEGATIVE (-2) in custom mode.
     * Calling dismiss() on the passed interface has no effect; the wrapper closes the dialog
     * afterwards.
     */
    public AlertCustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setNegativeButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.cancelBtn.setVisibility(View.VISIBLE);
            binding.cancelBtn.setText(text);
            binding.cancelBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_NEGATIVE);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Overload taking a string resource id instead of text; otherwise the same as the String
     * setNegativeButton.
     */
    public AlertCustomDialog setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setNegativeButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.cancelBtn.setVisibility(View.VISIBLE);
            binding.cancelBtn.setText(text);
            binding.cancelBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_NEGATIVE);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Same pattern using neutralBtn and BUTTON_NEUTRAL (-3) in custom mode. The dialog is closed
     * after the listener runs.
     */
    public AlertCustomDialog setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setNeutralButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.neutralBtn.setVisibility(View.VISIBLE);
            binding.neutralBtn.setText(text);
            binding.neutralBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_NEUTRAL);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Overload taking a string resource id instead of text; otherwise the same as the String
     * setNeutralButton.
     */
    public AlertCustomDialog setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        if (!isCustom) {
            builder.setNeutralButton(text, (dialogInterface, which) -> {
                if (listener != null) listener.onClick(dialogInterface, which);
            });
        } else {
            binding.neutralBtn.setVisibility(View.VISIBLE);
            binding.neutralBtn.setText(text);
            binding.neutralBtn.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, Dialog.BUTTON_NEUTRAL);

                dismiss();
            });
        }

        return this;
    }

    /**
     * Only changes the builder, so it takes effect only if called before create(). It applies in
     * both modes because the dialog is always built from the builder.
     */
    public AlertCustomDialog setCancelable(boolean cancelable) {
        if (builder != null) builder.setCancelable(cancelable);

        return this;
    }

    /**
     * Standard mode reads from the dialog field, so create() must have run first. Custom mode maps
     * -1, -2 and -3 to the apply, cancel and neutral buttons and returns null for any other value.
     */
    public Button getButton(int which) {
        if (!isCustom) {
            return dialog.getButton(which);
        } else {
            if (which == Dialog.BUTTON_POSITIVE)
                return binding.applyBtn;
            else if (which == Dialog.BUTTON_NEGATIVE)
                return binding.cancelBtn;
            else if (which == Dialog.BUTTON_NEUTRAL)
                return binding.neutralBtn;
            else
                return null;
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Builds a new AlertDialog from the builder's current settings and replaces the dialog field.
     * The lambda parameter shadows the field and is the framework's DialogInterface, which is what
     * the stored listeners receive.
     */
    public AlertCustomDialog create() {
        dialog = builder.create();
        dialog.setOnDismissListener((dialog) -> {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dialog);
            }
        });

        dialog.setOnShowListener((dialog) -> {
            if (this.onShowListener != null) {
                this.onShowListener.onShow(dialog);
            }
        });

        return this;
    }

    /**
     * Returns false before create() as well as after the dialog has closed.
     */
    public boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }

    /**
     * Showing is skipped with a log entry when the context is an Activity that is finishing, since
     * its window is going away. Other contexts skip that check.
     */
    public void show() {
        if (dialog != null) {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                Log.e(TAG, "AlertCustomDialog show() error, because the activity isFinishing");
                return;
            }

            dialog.show();

            if (isCustom && binding != null) {
                // Runs after show(), so the AlertDialog's own content, set up during the first
                // show, is replaced by the binding root instead of overwriting it.
                dialog.getWindow().setContentView(binding.getRoot());
                // Custom dialogs take 94% of the screen width; on a 1080 px wide screen, (int)
                // 1015.2 gives 1015 px.
                dialog.getWindow().setLayout((int) (getScreenWidth(mContext) * 0.94), WindowManager.LayoutParams.WRAP_CONTENT);
                // let the custom layout take focus and show the soft keyboard
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            } else {
                if (SplashScreen.isTablet) {
                    // Standard dialogs on tablets take 35% of the width, for example 896 px on a
                    // 2560 px screen. On phones the standard width is left unchanged.
                    dialog.getWindow().setLayout((int) (getScreenWidth(mContext) * 0.35), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        } else {
            Log.e(TAG, "dialog is null, you need to call create first!!!");
        }

    }

    /**
     * Does nothing before create() or when the dialog is already closed. The soft keyboard is
     * hidden first, while the focused view still has a valid window token. The dismiss listener
     * from create() then fires.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            }

            dialog.dismiss();
        }
    }

    /**
     * Returns null before create(). The window's content and size are replaced by show(), so
     * changes made before show() may be overwritten.
     */
    public Window getWindow() {
        if (dialog != null) {
            return dialog.getWindow();
        } else {
            return null;
        }
    }

    /**
     * Returns the default display's width in pixels. show() multiplies it by the custom or tablet
     * fraction.
     */
    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
