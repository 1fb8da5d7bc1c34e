/*
 * Runs the verification-code step of registration or password reset. When the view is built it
 * shows a loading dialog, requests a code through the activity-scoped view model, and starts a
 * 60-second resend countdown. Confirming sends the typed code and the view model's stored password
 * either to reset the password or to confirm the registration, depending on the host activity's
 * forgot mode. Results come back as view-model events, which dismiss the dialog, show toasts and
 * tell the host activity where to go next. The host must be a TuyaRegisterKeyinActivity, because
 * it is cast to that class without a check.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.TuyaRefisterComfirmBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.viewmodel.TuyaLoginRegisterViewModel;

public class TuyaRegisterConfirmFragment extends Fragment {

    private EditText mValidateCode;

    private EditText mETPassword;

    private Button mBtConfirm;

    private TextView mGetValidateCode;

    private TextView mTip;

    private CountDownTimer mCountDownTimer;

    /**
     * Length of the resend lockout in milliseconds; with the 1000 ms tick used in buildCountDown,
     * the button counts down from 59s.
     */
    private final int GET_VALIDATE_CODE_PERIOD = 60000;

    private boolean passwordOn= true;

    private ImageButton mPasswordSwitch;

    TuyaRefisterComfirmBinding binding;
    TuyaLoginRegisterViewModel viewModel;
    boolean isForgotMode;
    LoadingDialog custom_dialog;

    /**
     * Stores the given bundle as the fragment's arguments so that getFragmentBundle can read it
     * later.
     */
    public static TuyaRegisterConfirmFragment newInstance(Bundle bundle) {
        TuyaRegisterConfirmFragment fragment = new TuyaRegisterConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Returns a copy of the arguments and then empties the originals, so a second call returns an
     * empty bundle. With no arguments at all, it returns a new empty bundle.
     */
    public Bundle getFragmentBundle() {
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = (Bundle) getArguments().clone();
            getArguments().clear();
        }
        return bundle;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tuya_refister_comfirm, container, false);
        // Scoping the view model to the activity lets this page share one instance, and its stored
        // account and password, with whatever else the activity hosts.
        viewModel = new ViewModelProvider(getActivity()).get(TuyaLoginRegisterViewModel.class);
        // The mode is read once, when the view is built, and it decides which view-model calls
        // both buttons make.
        isForgotMode = ((TuyaRegisterKeyinActivity)getActivity()).isForgotMode;
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The dialog is shown before the automatic code request below. Each result event that
        // follows dismisses it.
        custom_dialog = new LoadingDialog(getActivity(), -1);
        custom_dialog.show();
        binding.back.setOnClickListener(v->{
            ((TuyaRegisterKeyinActivity)getActivity()).closeFragment();
        });
        mValidateCode = binding.validateCode;
        mETPassword = binding.etPassword;

        mGetValidateCode = binding.getValidateCode;
        mGetValidateCode.setOnClickListener(mOnClickListener);
        // Request a validation code right away when the page opens
        mGetValidateCode.performClick();
        mBtConfirm = binding.btConfirm;
        mBtConfirm.setOnClickListener(mOnClickListener);
        mTip = binding.tvValidateTip;
        mTip.setText(viewModel.getAccountTxt());
        // Each handler checks isShowing first, so a result that arrives after the dialog is
        // already gone does not dismiss it again.
        viewModel.registerCodeSuccessEvent.observe(this, success->{
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            Toast.makeText(getActivity(), "Get Validate Code Success", Toast.LENGTH_SHORT).show();
        });
        // Any failure to send a code ends the countdown, so the resend button is usable again at
        // once.
        viewModel.registerCodeErrorEvent.observe(this, error->{
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            stopCountDown();
            // Three spellings are treated as an existing account. OK sends the user to login and
            // Cancel calls the host's do-nothing path; the dialog has no separate cancel button.
            if (error.equals("Account Exist") || error.equals("Account The device already exsits") || error.equalsIgnoreCase("IS_EXISTS")) {
                Toast.makeText(getActivity(), R.string.tuya_refister_exist, Toast.LENGTH_SHORT).show();
                AlertCustomDialog alert = new AlertCustomDialog(getActivity());
                alert.setMessage(R.string.account_exists_msg).setPositiveButton(R.string.ok, (dialog, which) -> {
                    ((TuyaRegisterKeyinActivity)getActivity()).registerAlreadyExistThenGoLoginPage();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    ((TuyaRegisterKeyinActivity)getActivity()).registerAlreadyExistThenDoNothing();
                }).setCancelButtonGone().create().show();
            } else if (error.equalsIgnoreCase("USERNAME_NO_EXISTENT")) {
                // With no such account there is nothing to verify, so OK closes this page.
                AlertCustomDialog alert = new AlertCustomDialog(getActivity());
                alert.setMessage(R.string.fail_code_no_user_account).setPositiveButton(R.string.ok, (dialog, which) -> {
                    ((TuyaRegisterKeyinActivity)getActivity()).closeFragment();
                }).setCancelButtonGone().create().show();
            } else {
                // Other errors are shown as the raw message text.
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.registerForgetSuccessEvent.observe(this, success ->{
            Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        });
        viewModel.registerForgetErrorEvent.observe(this, error ->{
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        });
        viewModel.registerConfirmSuccessEvent.observe(this, success ->{
            Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        });
        viewModel.registerConfirmErrorEvent.observe(this, error ->{
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            if (custom_dialog!= null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        });
        // After the view model reports a login, the host activity moves on to the main page.
        viewModel.LoginSuccessEvent.observe(this, success ->{
            Toast.makeText(getActivity(), "Login Success", Toast.LENGTH_SHORT).show();
            ((TuyaRegisterKeyinActivity)getActivity()).registerLoginScuessThenGoMainPage();
        });
        viewModel.LoginErrorEvent.observe(this, error->{
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        });
    }
    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_confirm) {
                String code = mValidateCode.getText().toString();
                // The password is taken from the view model, not from an input field on this page.
                String password = viewModel.getPassword();
                if (isForgotMode) {
                    viewModel.resetPassword(code, password);
                } else {
                    viewModel.confirm(code, password);
                }
                // The dialog is shown only if it is not already up, so a second tap does not show
                // it twice.
                if (custom_dialog!= null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }

            } else if (v.getId() == R.id.get_validate_code) {
                // The keyboard is hidden before the countdown starts and the request goes out.
                hideIMM();
                buildCountDown();
                if (isForgotMode) {
                    viewModel.getValidateCodeByFroget();
                } else {
                    viewModel.getValidateCode();
                }
            }
        }
    };

    /**
     * Builds an HTML string: the resource text in grey, then a line break, then txt in red.
     */
    private String getTip(int tipId, String txt) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"#626262\">").append(getResources().getString(tipId)).append("</font>");
        sb.append("<br>").append("<font color=\"#ff0000\">").append(txt).append("</font>");
        return sb.toString();
    }

    /**
     * Does nothing when no view has focus, because a window token is needed to hide the keyboard.
     */
    protected void hideIMM() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Disables the button until onFinish or stopCountDown enables it again, which stops repeat
     * requests during the lockout.
     */
    private void buildCountDown() {
        mCountDownTimer = new Countdown(GET_VALIDATE_CODE_PERIOD, 1000);
        mCountDownTimer.start();
        mGetValidateCode.setEnabled(false);
    }

    /**
     * Resets the button only if a timer was ever built. Once onDestroyView has set the timer to
     * null, further calls do nothing.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();

            mGetValidateCode.setText(getResources().getString(R.string.resend));
            mGetValidateCode.setTextColor(getActivity().getResources().getColor(R.color.abus_active_blue));
            mGetValidateCode.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the timer's callbacks from touching views after they have been
        // destroyed.
        stopCountDown();
        mCountDownTimer = null;
        super.onDestroyView();
    }

    /**
     * Turns the remaining time into the resend label on each tick and restores the button when the
     * time runs out.
     */
    private class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetValidateCode.setTextColor(getActivity().getResources().getColor(R.color.abus_grey));
            // Integer division drops the fraction, so 59500 ms remaining is shown as "(59s)".
            mGetValidateCode.setText(getResources().getString(R.string.resend) + " (" + (int) (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            // Puts back the same text, colour and enabled state that stopCountDown sets.
            mGetValidateCode.setText(getResources().getString(R.string.resend));
            mGetValidateCode.setTextColor(getActivity().getResources().getColor(R.color.abus_active_blue));
            mGetValidateCode.setEnabled(true);
        }
    }
}
