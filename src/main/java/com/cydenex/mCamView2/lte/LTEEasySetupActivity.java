/*
 * Runs a seven-page wizard that prepares an LTE camera. The user enters APN settings, a QR code
 * holding them is generated for the camera to scan, and then the camera's own QR code is scanned
 * to build a CameraData that is returned to the caller. onCreate inflates every page up front and
 * puts them in a pager; each page's continue button and the shared back button move between pages.
 * The key-in page stores lteDataSet, and QR generation reads it later, so that page has to be
 * completed first. The scan listener on the last page parses the code, rejects IDs that are not
 * nine digits or that the view model already holds, and otherwise finishes with RESULT_OK.
 */
package com.cydenex.mCamView2.lte;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.WriterException;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CrashHandler;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ClearableTransparentEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.qrcode.QRCodeGenarater;
import com.cydenex.utility.qrcode.QRCodeLTEDataSet;
import com.cydenex.viewmodel.LTEEasySetupActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for page changes so that onPageSelected can set the header title to match the pager
 * position.
 */
public class LTEEasySetupActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

	/**
	 * The P suffixes do not match pager positions. viewList puts lteKeyInCodeP3 at index 1 and
	 * lteInsertSIMCardP2 at index 2, and the setCurrentItem calls and title switch follow that
	 * order.
	 */
	private View ltePowerOnP1,lteKeyInCodeP3,lteInsertSIMCardP2, lteScanTheQRCodeP4, lteQRCodeScanP5, lteCheckLEDP6, lteAddTheCameraP7;
	private List<View> viewList;
	private ViewPagerListen mViewPager;
	private TextView titleText;
	/**
	 * Set by the key-in page's continue button and read by genarateQrCode. It stays null until
	 * that button passes validation.
	 */
	private QRCodeLTEDataSet lteDataSet;
	private final String EMPTY_STRING = "";
	private ClearableTransparentEditText pinEdittext;
	private ClearableTransparentEditText apnEdittext;
	private ClearableTransparentEditText apnUsernameEdittext;
	private ClearableTransparentEditText apnPasswordEdittext;	

    private QRCodeReaderView qrCodeReaderView;
    private LTEEasySetupActivityViewModel viewModel;

    /**
     * Guards the scan callback so that repeated decodes of the same frame are ignored. It is
     * cleared again when an error dialog's OK is pressed or when a duplicate ID is reported, which
     * re-arms scanning.
     */
    private boolean isReaded = false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_easy_setup_custom);
		viewModel = new ViewModelProvider(this).get(LTEEasySetupActivityViewModel.class);
		// Installs the app crash handler for every thread unless the splash screen's flag turns it
		// off.
		if (!SplashScreen.disable_chash_handle){
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(LTEEasySetupActivity.this));
		}

		titleText = findViewById(R.id.keyin_title);
		titleText.setText(getResources().getString(R.string.lte_easy_setup_power_on));

		LayoutInflater mInflater = getLayoutInflater();
		LayoutInflater customeInflater = LayoutInflater.from(this);
		initP1layout(customeInflater);
		initP2layout(customeInflater);
		initP3layout(customeInflater);
		initP4layout(customeInflater);
		initP5layout(customeInflater);
		initP6layout(customeInflater);
		initP7layout(customeInflater);
		
		// The insertion order here fixes each page's index, and those indices are hard-coded in
		// the continue buttons and in onPageSelected.
		viewList = new ArrayList<View>();
		viewList.add(ltePowerOnP1);
		viewList.add(lteKeyInCodeP3);
		viewList.add(lteInsertSIMCardP2);
		viewList.add(lteScanTheQRCodeP4);
		viewList.add(lteQRCodeScanP5);
		viewList.add(lteCheckLEDP6);
		viewList.add(lteAddTheCameraP7);
		
		mViewPager = findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		mViewPager.setCurrentItem(0);
		mViewPager.setScrollble(false);
		
		Button backBtn = findViewById(R.id.Btn_back);
		// At the first page, back closes the wizard; on any other page it steps back one page. For
		// example, from index 4 it goes to index 3.
		backBtn.setOnClickListener(v-> {
			int currentItemViewPager = mViewPager.getCurrentItem();
			if (currentItemViewPager == 0) {
				finish();
			}else {
				mViewPager.setCurrentItem(currentItemViewPager-1);
			}
		});
	}

	private void initP7layout(LayoutInflater customInflater){
		lteAddTheCameraP7 = customInflater.inflate(R.layout.lte_easy_setup_p7, null);
		TextView text = lteAddTheCameraP7.findViewById(R.id.text_p6);
		text.setText(R.string.lte_easy_setup_add_the_camera_content);
		// The QR reader lives on the last page (index 6), so scanning begins with the view built
		// here.
		initQRCodeView(lteAddTheCameraP7);
		Button continueBtn = lteAddTheCameraP7.findViewById(R.id.wps_continue);
        // Closes the wizard without setting a result; a RESULT_OK comes only from a successful
        // scan.
        continueBtn.setOnClickListener(v->{
            LTEEasySetupActivity.this.finish();
		});
	}

	private void initQRCodeView(View v){
        qrCodeReaderView = v.findViewById(R.id.lteQrCode);
        qrCodeReaderView.setQRDecodingEnabled(true);
        // Refocuses the back camera every 2000 ms while it looks for a code.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setOnQRCodeReadListener((text, points) -> {
            if (isReaded) {
                return;
            }
            isReaded = true;
            // Any code of 8 characters or fewer is rejected before parsing, because the short form
            // below takes a 9-character substring.
            if (text.length()<=8){
                showQRcodeError();
                return;
            }

            int textLen = text.length();
            String scanResult = text.toString();
            String originalID = "";
            String originalPwd = "";
            // Short codes carry the camera ID in the first 9 characters; longer ones use "ID=..." and "admin=..." lines
            if (textLen < 20) {
                originalID = scanResult.substring(0,9);
                originalPwd = "";
            }else {
                // A long code is read as two lines, "ID=<id>" then "admin=<pwd>". For
                // "ID=123456789\r\nadmin=abc", the first line is "ID=123456789\r", whose \r is
                // removed, giving ID "123456789" and password "abc". A code without a newline
                // leaves the ID empty, so the check below rejects it.
                if (scanResult.contains("\n")){
                    String[] objects = scanResult.split("\n", -1);
                    String camIDStr = objects[0];
                    String pwdStr = objects[1];
                    if (!camIDStr.contains("ID") && !pwdStr.contains("admin")){
                        originalID = "";
                        originalPwd = "";
                    }else {
                        String[] camID = camIDStr.split("=");
                        // The -1 limit keeps an empty value, so "admin=" yields pwd[1] == ""
                        // instead of a one-element array.
                        String[] pwd = pwdStr.split("=", -1);
                        if (camID[0].equals("ID") && pwd[0].equals("admin")) {
                            Log.e("LTEEasySetup", "QRcode final = " + camID[1]);
                            originalID = camID[1].replaceAll("\r","");
                            originalPwd = pwd[1];
                        } else {
                            originalID = "";
                            originalPwd = "";
                        }
                    }
                }else {
                    originalID = "";
                    originalPwd = "";
                }
            }
            // matches() requires the whole ID to be exactly nine digits. The empty IDs produced by
            // the rejected layouts above fail here and bring up the error dialog.
            Pattern f = Pattern.compile("[0-9]{9}");
            Matcher m = f.matcher(originalID);
            if (!m.matches()) {
                new MsgDialog(this,
                        R.string.error,
                        R.string.qr_code_error,
                        false,
                        R.string.ok,
                        (dialog, which) -> isReaded = false)
                        .Show();
                return;
            }
        // Looks the ID up through the view model. If a camera already has it, the toast shows the
        // ID together with that camera's name, and scanning is re-armed without leaving the page.
        RealmResults<CameraInfo> results = viewModel.checkCameraIdExisted(originalID);
        if (!results.isEmpty()) {
            String errorStr = originalID + "(" + results.first()
                    .getName() + ")" + getResources().getString(R.string.already_existed);
            ToastUtil.getInstance()
                    .showToast(this, errorStr);
            isReaded = false;
            return;
        }

            // Takes everything after index 10 of the raw text, skipping the first ten characters.
            // With "123456789XABCDE" this gives "ABCDE"; a code of 10 characters or fewer gives
            // null.
            String devicePwd = 10 < scanResult.length() ? scanResult.substring(10, scanResult.length()) : null;
            isReaded = true;
            CameraData data2new = new CameraData();
            data2new.name = originalID;
            data2new.camId = originalID;

            if (10 < scanResult.length()){
                data2new.password = AESUtils.encryptDecryptString(devicePwd);
            }
            // A password from an "admin=" line takes precedence: the password built from the tail
            // is cleared, and the encrypted admin value goes into save_account instead.
            if (!originalPwd.equals("")){
                data2new.password = "";
                data2new.save_account = AESUtils.encryptDecryptString(originalPwd);
            }

            data2new.save_admin = 1;
            data2new.streamingType = 0;
            data2new.updateIcon = 1;
            data2new.camColor = 0;

            // Makes a directory named after the camera ID inside the app's private files area and
            // records its path on the new camera.
            File path = getFileStreamPath(data2new.camId);
            data2new.path = path.toString();
            path.mkdir();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The camera travels to the caller as a Serializable extra keyed by the simple name
            // "CameraData".
            bundle.putSerializable(CameraData.class.getSimpleName(),data2new);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        });
	}

    /**
     * Used for codes too short to hold an ID. Pressing OK clears isReaded so the reader accepts
     * the next code.
     */
    private void showQRcodeError(){
    	new MsgDialog(this,
				R.string.error,
				R.string.camId_must_be_9_digits_long_numeric_value,
				false,
				R.string.ok,
				(dialog, which) -> isReaded = false)
				.Show();
	}

	private void initP6layout(LayoutInflater customInflater){
		lteCheckLEDP6 = customInflater.inflate(R.layout.lte_easy_setup_p6, null);
		TextView text = (TextView) lteCheckLEDP6.findViewById(R.id.text_p6);
		text.setText(R.string.lte_easy_setup_check_the_led_conten);
		Button continueBtn = (Button) lteCheckLEDP6.findViewById(R.id.wps_continue);
        // Index 6 is the last page, which holds the QR reader.
        continueBtn.setOnClickListener(v->mViewPager.setCurrentItem(6));
	}
	
	private void initP5layout(LayoutInflater customInflater){
		lteQRCodeScanP5 = customInflater.inflate(R.layout.lte_easy_setup_p5, null);
		TextView text = (TextView) lteQRCodeScanP5.findViewById(R.id.text_p5);
		text.setText(R.string.lte_easy_setup_scan_the_qr_code_content2);
		Button continueBtn = (Button) lteQRCodeScanP5.findViewById(R.id.wps_continue);
        continueBtn.setOnClickListener(v->mViewPager.setCurrentItem(5));
	}

	private void genarateQrCode(){
		ImageView imageView = lteQRCodeScanP5.findViewById(R.id.main_img);
	    try {
	    	// Encodes the PIN and APN fields saved in lteDataSet into a bitmap shown on the page
	    	// at index 4.
	    	Bitmap mBitmap = QRCodeGenarater.createByLTE(lteDataSet);
	        imageView.setImageBitmap(mBitmap);
	    } catch (WriterException e) {
	    	String errorMessage = getResources().getText(R.string.lte_easy_setup_qrcode_error).toString();
	    	new AlertCustomDialog(this)
	    	.setMessage(errorMessage)
	    	.setPositiveButton(R.string.ok,(dialog1,which)->{
	    		finish();
			})
	    	.setCancelable(false)
	    	.setCancelButtonGone()
	    	.create()
	    	.show();
	        e.printStackTrace();
	    }       
	}
	private void initP4layout(LayoutInflater customInflater){
		lteScanTheQRCodeP4 = customInflater.inflate(R.layout.lte_easy_setup_p4, null);
		TextView text = (TextView) lteScanTheQRCodeP4.findViewById(R.id.text_p4);
		text.setText(R.string.lte_easy_setup_scan_the_qr_code_content);

		animStart((ImageView) lteScanTheQRCodeP4.findViewById(R.id.main_img), R.drawable.anim_lte_p4);
		Button continueBtn = (Button) lteScanTheQRCodeP4.findViewById(R.id.wps_continue);
		continueBtn.setText(R.string.generate_qr_code);
        continueBtn.setOnClickListener(v->{
			// The image is generated before the page switch, so the page at index 4 already shows
			// the code when it appears.
			genarateQrCode();
			mViewPager.setCurrentItem(4);
		});
	}
	
	private void initP3layout(LayoutInflater customInflater){
		lteKeyInCodeP3 = customInflater.inflate(R.layout.lte_easy_setup_p3, null);
		TextView text = (TextView) lteKeyInCodeP3.findViewById(R.id.text_p3);
		text.setText(R.string.lte_easy_setup_key_in_code_content);
		pinEdittext = (ClearableTransparentEditText) lteKeyInCodeP3.findViewById(R.id.pin_editText);
		apnEdittext = (ClearableTransparentEditText) lteKeyInCodeP3.findViewById(R.id.apn_editText);
		apnUsernameEdittext = (ClearableTransparentEditText) lteKeyInCodeP3.findViewById(R.id.apn_username_editText);
		apnPasswordEdittext = (ClearableTransparentEditText) lteKeyInCodeP3.findViewById(R.id.apn_password_editText);
		// The PIN row is hidden, yet its field is still configured and validated below; with no
		// visible input it normally stays empty.
		lteKeyInCodeP3.findViewById(R.id.pin_layout).setVisibility(View.GONE);
		pinEdittext.setFilters(8);
		pinEdittext.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);

		Button continueLTEBtn = (Button) lteKeyInCodeP3.findViewById(R.id.wps_continue);
        continueLTEBtn.setOnClickListener(v->{
        	String pinStr = pinEdittext.getText();
			// Each limit counts encoded bytes, not characters, and an empty field always passes.
			// For example, a 32-character ASCII APN is 32 bytes, which exceeds 31 and shows the
			// APN size error. The first failing field's message is shown and the page does not
			// advance.
			if(!pinEdittext.getText().isEmpty()&&pinEdittext.getText().getBytes().length>8){
				showErrorMsgDialog(getResources().getString(R.string.lte_easy_setup_pin_size_error));
			}else if (!apnEdittext.getText().isEmpty()&&apnEdittext.getText().getBytes().length>31) {
				showErrorMsgDialog(getResources().getString(R.string.lte_easy_setup_apn_size_error));
			}else if (!apnUsernameEdittext.getText().isEmpty()&&apnUsernameEdittext.getText().getBytes().length>41) {
				showErrorMsgDialog(getResources().getString(R.string.lte_easy_setup_apn_name_size_error));
			}else if (!apnPasswordEdittext.getText().isEmpty()&&apnPasswordEdittext.getText().getBytes().length>19) {
				showErrorMsgDialog(getResources().getString(R.string.lte_easy_setup_apn_pw_size_error));
			}else {
				// After every check passes, the values are saved for QR generation and the wizard
				// moves to the SIM page at index 2.
				lteDataSet = initLteDataSet();
				mViewPager.setCurrentItem(2);
			}
		});
	}
	
	private void showErrorMsgDialog(String message){
		new AlertCustomDialog(this)
				.setMessage(message)
				.setPositiveButton(R.string.ok,(dialog1,_id)->{})
				.setCancelable(false)
				.setCancelButtonGone()
				.create()
				.show();
	}
	
	private QRCodeLTEDataSet initLteDataSet() {	
		// Each field's text is passed through, and an empty field becomes EMPTY_STRING.
		String pin = pinEdittext.getText().isEmpty()? EMPTY_STRING:pinEdittext.getText();
		String apn = apnEdittext.getText().isEmpty()? EMPTY_STRING:apnEdittext.getText();
		String apnUsername = apnUsernameEdittext.getText().isEmpty()? EMPTY_STRING:apnUsernameEdittext.getText();
		String apnPassword = apnPasswordEdittext.getText().isEmpty()? EMPTY_STRING:apnPasswordEdittext.getText();	
		
		return new QRCodeLTEDataSet(pin, apn, apnUsername, apnPassword);		
}
	
	private void initP2layout(LayoutInflater customInflater){
		lteInsertSIMCardP2 = customInflater.inflate(R.layout.lte_easy_setup_p2, null);
		TextView text = (TextView) lteInsertSIMCardP2.findViewById(R.id.text_p2);
		text.setText(R.string.lte_easy_setup_insert_sim_card_content);
		ImageView imagview = (ImageView) lteInsertSIMCardP2.findViewById(R.id.main_img);
		animStart(imagview, R.drawable.anim_lte_p2);
		Button continueBtn = (Button) lteInsertSIMCardP2.findViewById(R.id.wps_continue);
        continueBtn.setOnClickListener(v->mViewPager.setCurrentItem(3));
	}
	
	private void initP1layout(LayoutInflater customInflater){
		ltePowerOnP1 = customInflater.inflate(R.layout.lte_easy_setup_p1, null);
		TextView text = (TextView) ltePowerOnP1.findViewById(R.id.text_p1);
		text.setText(R.string.lte_easy_setup_power_on_content);
		Button continueBtn = (Button) ltePowerOnP1.findViewById(R.id.wps_continue);
        continueBtn.setOnClickListener(v->mViewPager.setCurrentItem(1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions 3 and 4 share a title because both belong to the QR code step: showing the
		// generate button and displaying the generated code.
		switch (position) {
		case 0:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_power_on));
			break;
		case 1:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_key_in_code));
			break;
		case 2:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_insert_sim_card));
			break;
		case 3:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_scan_the_qr_code));
			break;
		case 4:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_scan_the_qr_code));
			break;
		case 5:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_check_the_led));
			break;
		case 6:
			titleText.setText(getResources().getString(R.string.lte_easy_setup_add_the_camera));
			break;	
		default:
			break;
		}		
	}

	/**
	 * The cast works only if resId is an animation-list drawable; any other drawable type throws
	 * ClassCastException here.
	 */
	public void animStart(ImageView view, int resId) {
		view.setImageResource(resId);
		AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
		animationDrawable.start();
	}
	
}
