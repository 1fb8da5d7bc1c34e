/*
 * Collects the account and password for a Tuya sign-up or, when the launching intent sets
 * isForgotMode, for a password reset. Each edit of the account field is re-checked through the
 * TextWatcher callbacks. The next button is enabled only for an email or a whole number, and the
 * check records which of the two it was. Pressing next checks the password, stores account type,
 * account and password in the view model, then adds TuyaRegisterConfirmFragment. The public
 * register methods remove that fragment and then either finish with a result or leave the page
 * open.
 */
package com.cydenex.mCamView2.TuyaSeries.Increase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.TuyaLoginRegisterViewModel;
import com.tuya.smart.android.common.utils.ValidatorUtil;

import java.util.regex.Pattern;

import org.apache.commons.text.WordUtils;

/**
 * Only the account field uses this watcher; the password field is checked on click instead.
 */
public class TuyaRegisterKeyinActivity extends FragmentActivity implements TextWatcher{
  @Override
  public void beforeTextChanged (CharSequence s,int start,int count,int after){}
  @Override
  public void onTextChanged (CharSequence s,int start,int before,int count){}

  TuyaLoginRegisterViewModel viewModel;

  boolean isForgotMode = false;
  /**
   * 0 for an email account, 1 for a numeric account; set in afterTextChanged and copied into the
   * view model when next is pressed.
   */
  int mAccountType = 0;
  private EditText mEtAccount;
  private EditText mETPassword;
  private TextView mCountryNameTxt;
  private Button mNextStepBtn;
  private Button back;

  /**
   * Extra keys read from the country picker's result in onActivityResult.
   */
  public final String PHONE_CODE = "PHONE_CODE";
  public final String COUNTRY_NAME = "COUNTRY_NAME";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tuya_registert_keyin);
    // The provider is scoped to this activity, so anything that asks it with this activity gets
    // the same instance holding country, account and password.
    viewModel = new ViewModelProvider(this).get(TuyaLoginRegisterViewModel.class);
    isForgotMode = getIntent().getBooleanExtra("isForgotMode", false);
    initView();
  }

  TuyaRegisterConfirmFragment tuyaRegisterConfirmFragment;

  /**
   * Page init
   */
  private void initView() {
    mCountryNameTxt = findViewById(R.id.country_name);
    mCountryNameTxt.setOnClickListener(mOnClickListener);
    mCountryNameTxt.setText(viewModel.getCountryName());

    mNextStepBtn = findViewById(R.id.bt_next);
    mNextStepBtn.setOnClickListener(mOnClickListener);
    // Starts disabled; only afterTextChanged enables it once the account text is valid.
    mNextStepBtn.setEnabled(false);
    mEtAccount = findViewById(R.id.et_account);
    mEtAccount.addTextChangedListener(this);
    mETPassword = findViewById(R.id.et_password);
    TextView title = findViewById(R.id.title_txt);
    title.setText(WordUtils.capitalize(title.getText().toString()));
    back = findViewById(R.id.back);
    back.setOnClickListener(view -> {
        finish();
    });
    // Reset mode hides the country row, so the country already in the view model is kept as
    // loaded.
    if (isForgotMode) {
      findViewById(R.id.rl_country).setVisibility(View.GONE);
      title.setText(R.string.forgot_password);
      mETPassword.setHint(R.string.tuya_forget_password_input_password_hint);
      ((TextView)findViewById(R.id.registerMsg)).setText(R.string.tuya_forgot_title);
    }
  }

  public void closeFragment () {
    Fragment f = getSupportFragmentManager().findFragmentByTag(TuyaRegisterConfirmFragment.class.getName());
    if (f != null) {
      if (f.isAdded()) {
        // commitAllowingStateLoss lets the removal go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
      }
      // Cleared only when a fragment with the tag was found.
      tuyaRegisterConfirmFragment = null;
    }
  }
  public void registerLoginScuessThenGoMainPage () {
    closeFragment();
    // Result code -2 differs from RESULT_OK, which registerAlreadyExistThenGoLoginPage returns
    // with the typed account, so the caller can tell the two exits apart.
    setResult(-2);
    finish();
  }
  public void registerAlreadyExistThenGoLoginPage () {
    closeFragment();
    Intent intent = new Intent();
    intent.putExtra("TuyaAccount", mEtAccount.getText().toString());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
  public void registerAlreadyExistThenDoNothing () {
    closeFragment();
  }

  @Override public void onDestroy () {
    super.onDestroy();
  }

  @Override
  public void afterTextChanged (Editable s) {
    String account = mEtAccount.getText().toString();
    if (TextUtils.isEmpty(account)) {
      mNextStepBtn.setEnabled(false);
    } else if (ValidatorUtil.isEmail(account)) {
      mAccountType = 0;
      mNextStepBtn.setEnabled(true);
    } else {
      try {
        Long.valueOf(account);
        mAccountType = 1;
        mNextStepBtn.setEnabled(true);
      } catch (Exception e) {
        mNextStepBtn.setEnabled(false);
      }
    }
  }
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v == mNextStepBtn) {
        String pwd = mETPassword.getText().toString();
        // Length is checked first so the user gets the plain length message; the pattern below
        // repeats the 6–20 bound and adds the allowed characters.
        if (pwd.length() < 6 || pwd.length() > 20) {
          Toast.makeText ( TuyaRegisterKeyinActivity.this
                         , getResources().getString(R.string.password_length_6_20)
                         , Toast.LENGTH_SHORT ).show();
          return;
        }
        else {
          // Accepts only ASCII letters, digits and the listed symbols; a space or any other
          // character fails with the second message.
          Pattern pattern = Pattern.compile("^[A-Za-z\\d!@#$%*&_\\-.,:;+=\\[\\]{}~()^]{6,20}$");
          if (pattern.matcher(pwd).matches() == false) {
          Toast.makeText ( TuyaRegisterKeyinActivity.this
                         , getResources().getString(R.string.password_length_6_20_another)
                         , Toast.LENGTH_SHORT ).show();
          return;
          }
        }
        viewModel.setAccountType(mAccountType);
        viewModel.setAccount(mEtAccount.getText().toString());
        viewModel.setPassword(mETPassword.getText().toString());

        Bundle bundle = new Bundle();
        // An empty bundle is passed; everything entered here was stored in the view model just
        // above.
        tuyaRegisterConfirmFragment = TuyaRegisterConfirmFragment.newInstance(bundle);
        // Tagged with the class name so closeFragment can find and remove it.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, tuyaRegisterConfirmFragment, TuyaRegisterConfirmFragment.class.getName()).commit();
      } else if (v == mCountryNameTxt) {
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(new Intent(TuyaRegisterKeyinActivity.this, TuyaCountryListActivity.class), 1);
      }
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1) {
      if (Activity.RESULT_OK == resultCode) {
        // Reads the PHONE_CODE and COUNTRY_NAME extras; the label is refreshed from the view model
        // after both are stored.
        Bundle bd = data.getExtras();
        viewModel.setmCountryCode (bd.getString(PHONE_CODE));
        viewModel.setmCountryName (bd.getString(COUNTRY_NAME));
        mCountryNameTxt.setText(viewModel.getCountryName());
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
