/*
 * Adds a gateway device. A two-page pager first offers adding a gateway or running the setup
 * screen, then takes a name, ID, user and password, which a QR scan can also fill in. On login the
 * input is validated and stored in cd, and an online-status request is sent. Replies arrive
 * through isReceived from the shared SVCameraOnlineStatusListener, which fills cd and decides
 * whether the device is a gateway. That decision goes to mHandler as message codes 0 to 3: code 0
 * runs GetNodeidInfoTask to check the account, and code 3 saves cd and finishes with result 99.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraTestActivity;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.EasyhomesAddGatewayBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SVPasswordTransformationMethod;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.IdPasswordSettingsCustomViewModel;

import java.util.ArrayList;

/**
 * Implements UpdateListener, so isReceived gets every online-status reply while registered, not
 * only those for the gateway being added.
 */
public class AddGatewayActivity extends SVBaseActivity implements SVCameraOnlineStatusListener.UpdateListener {
    private final static String _TAG = "AddGatewayActivity";

    private EasyhomesAddGatewayBinding binding;

    /**
     * Pager views in order: index 0 is the choose-setup page and index 1 the input form.
     * ViewPagerAdapter serves them directly.
     */
    private ArrayList<View> pages = new ArrayList<>();

    private EditText userPWEditText;

    private EditText nameEditText;
    private EditText idEditText;
    private EditText userEditText;

    private Handler mHandler;

    private IdPasswordSettingsCustomViewModel viewModel;

    /**
     * The gateway being checked. It is cleared at each login click and set only once validation
     * passes. Replies are matched against it by camId and fill its fields before it is saved.
     */
    private CameraData cd;

    /**
     * Online-status retries left. isReceived tests it with a post-decrement, so from 5 a device
     * that keeps replying without function bits is polled five more times, and the sixth such
     * reply reports it offline.
     */
    private int checkCameraCount = 5;

    /**
     * Account-check attempts left for handler message 0. Starting from 5, the task runs at most
     * five times, with counts 5, 4, 3, 2 and 1.
     */
    private int checkCameraAdminCount = 5;
    /**
     * Password from a scanned QR code, copied into the new CameraData at login. It stays null if
     * no code was scanned.
     */
    private String videoPassword = null;

    /**
     * Set once a matching reply has started the account check or reported not-a-gateway, so
     * duplicate replies don't repeat it. The account-check result saves the gateway only while
     * this is set.
     */
    private boolean stop6039 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.easyhomes_add_gateway);

        viewModel = ViewModelProviders.of(this).get(IdPasswordSettingsCustomViewModel.class);

        binding.easyhomesVersionText.setText("Version " + "5.2.0");

        // Registration happens before checkGatewayInfoAndSaved sends any status request, so those
        // replies can reach isReceived.
        SVCameraOnlineStatusListener.instance().registerReceiveState(this);
        SVCameraOnlineStatusListener.instance().startListener();

        initHandler();

        initViewPages();

        binding.backBtn.setOnClickListener( v -> finish() );
    }

    private void initHandler() {
        if (this.mHandler == null) {
            // Created on the main thread in onCreate, so the no-argument constructor binds it to
            // the main looper and every case below runs there.
            this.mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (cd != null) {
                                // Asks the device for its node info using the account in cd. The
                                // callback parses the raw reply into a response code and an
                                // optional fail reason.
                                new GetNodeidInfoTask(cd, 0, new GetNodeidInfoTask.Callback() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onPostExecute(byte[] result) {
                                        CameraFailReasonParseData parseData = new CameraFailReasonParseData(result);
                                        // A zero response means the account was accepted. The
                                        // gateway is saved only if stop6039 is set, and the screen
                                        // closes 800 ms later through message 3.
                                        if (parseData.responseCode == 0) {
                                            if (stop6039) {
                                                viewModel.addCameraInfo(cd);
                                                mHandler.sendEmptyMessageDelayed(3, 800);
                                            }
                                        } else {

                                            // A reported fail reason ends the attempt with no
                                            // retry. Reasons 13 to 17 show the username error, and
                                            // any other reason is turned into text by
                                            // FailCodeConverter.
                                            if (parseData.hasFailCode) {
                                                dismissLoadingDialog();
                                                switch (parseData.failReason) {
                                                    case 13:
                                                    case 14:
                                                    case 15:
                                                    case 16:
                                                    case 17:
                                                        MsgDialog msgDialog = new MsgDialog(AddGatewayActivity.this, R.string.usernameerror);
                                                        msgDialog.Show();
                                                        break;
                                                    default:
                                                        new AlertCustomDialog(AddGatewayActivity.this)
                                                                .setTitle(R.string.error).setMessage(FailCodeConverter.toString(getResources(),parseData.failReason))
                                                                .setPositiveButton(R.string.ok, null)
                                                                .setCancelButtonGone().create().show();
                                                        break;
                                                }
                                                return;
                                            }
                                            // On the last allowed attempt the user is told the
                                            // result before the count reaches zero. Reason 26
                                            // shows the username error; any other reason shows the
                                            // gateway as offline.
                                            if (checkCameraAdminCount == 1){
                                                dismissLoadingDialog();
                                                if (parseData.failReason != 26) {
                                                    MsgDialog msgDialog = new MsgDialog(AddGatewayActivity.this, R.string.gatewayoffline);
                                                    msgDialog.Show();
                                                }
                                                else {
                                                    MsgDialog msgDialog = new MsgDialog(AddGatewayActivity.this, R.string.usernameerror);
                                                    msgDialog.Show();
                                                }
                                            }
                                            // Retries by posting message 0 while attempts remain.
                                            // A count of 3 becomes 2 and the task runs again; a
                                            // count of 1 becomes 0 and only the loading dialog is
                                            // closed.
                                            checkCameraAdminCount--;
                                            if(checkCameraAdminCount > 0){
                                                mHandler.sendEmptyMessage(0);
                                            }else{
                                                dismissLoadingDialog();
                                            }
                                        }
                                    }
                                }).execute();
                            }
                            break;
                        // Sent when the device has function bits but lacks the gateway bit.
                        case 1:
                            dismissAllLoadingDialog();
                            showErrorDialog(R.string.notgateway);
                            break;

                        // Sent when status polling has used up checkCameraCount.
                        case 2:
                            dismissAllLoadingDialog();
                            showErrorDialog(R.string.gatewayoffline);
                            break;
                        case 3:
                            dismissAllLoadingDialog();
                            // Opens the gateway list only when the view model reports exactly one
                            // gateway after the save.
                            if(viewModel.getGatewaySize() == 1) {
                                Intent it = new Intent(AddGatewayActivity.this, GatewayListActivity.class);
                                startActivity(it);
                            }
                            // Zeroing the counter and clearing queued messages keeps any pending
                            // retry from running after the screen finishes. Result code 99 is
                            // returned only on this path, after addCameraInfo.
                            checkCameraAdminCount = 0;
                            mHandler.removeCallbacksAndMessages(null);
                            setResult(99);
                            finish();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    /**
     * Builds both pager pages by hand and wires their buttons. Page 0 moves to page 1 either
     * directly or once the setup screen returns OK for request 256.
     */
    private void initViewPages() {
        View addGatewayView = LayoutInflater.from( this ).inflate( R.layout.confio_setup_gateway_layout, null );
        addGatewayView.findViewById(R.id.addGatewayBtn).setOnClickListener( v -> binding.viewPage.setCurrentItem(1) );
        addGatewayView.findViewById(R.id.setupGatewayBtn).setOnClickListener( v -> startActivityForResult( new Intent( AddGatewayActivity.this , SetupGatewayActivity.class ) , 256 ) );

        View inputGatewayView = LayoutInflater.from( this ).inflate( R.layout.confio_input_gateway_info_layout, null );
        userPWEditText = inputGatewayView.findViewById( R.id.userPWEditText );
        userPWEditText.setInputType( InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        userPWEditText.setTransformationMethod(new SVPasswordTransformationMethod());
        userPWEditText.setFilters(new InputFilter[]{new EncryptStringInputFilter(18)});

        nameEditText = inputGatewayView.findViewById( R.id.nameEditText );
        idEditText = inputGatewayView.findViewById( R.id.idEditText );
        userEditText = inputGatewayView.findViewById( R.id.userEditText );
        inputGatewayView.findViewById(R.id.qrCodeImg).setOnClickListener( v -> {
            doQrScan();
        });
        inputGatewayView.findViewById(R.id.loginBtn).setOnClickListener( v -> {
            // Clearing cd first means that while the new input fails validation, status replies
            // are not matched to a previous gateway.
            cd = null;
            CameraData cameraData = new CameraData();
            // The same entered ID is used as both homeId and camId.
            cameraData.homeId = idEditText.getText().toString();
            cameraData.camId = idEditText.getText().toString();
            cameraData.name = nameEditText.getText().toString();

            // The account text goes through AESUtils.encryptDecryptString before storage.
            // onActivityResult uses the same call to turn scanned values back into text.
            cameraData.save_account = AESUtils.encryptDecryptString(userEditText.getText().toString());
            cameraData.save_password = userPWEditText.getText().toString();
            cameraData.password = videoPassword;
            cameraData.streamingType = 0;
            cameraData.updateIcon = 1;
            cameraData.is_use_gallery = 0;
            // Seven zero bytes until a status reply replaces them in isReceived.
            cameraData.function_bits = new byte[7];
            cameraData.registerId = SplashScreen.registrationId;

            checkGatewayInfoAndSaved( cameraData );

            Log.d("DevTest", "Click event camId:" + cameraData.camId);
        });

        pages.add( addGatewayView );
        pages.add( inputGatewayView );
        // Swiping is off, so pages change only through the buttons and activity results.
        binding.viewPage.setScrollble( false );
        binding.viewPage.setAdapter( new ViewPagerAdapter() );
        binding.viewPage.setCurrentItem( 0 );
    }

    /**
     * Hides the keyboard, then opens the scanner with request 995 if camera permission is held.
     * Otherwise it asks with request code 1, and onRequestPermissionsResult opens the scanner once
     * permission is granted.
     */
    public void doQrScan() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userPWEditText.getWindowToken(), 0);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("Home", 1);
            intent.putExtras(bundle);
            intent.setClass(AddGatewayActivity.this, CameraTestActivity.class);
            startActivityForResult(intent, 995);
        }
    }

    /**
     * Checks run in order and only the first failure is shown: empty name, ID shorter than nine
     * characters, ID rejected by CameraUtils, ID already added (with the existing name appended),
     * duplicate name, empty account. Only when all pass is cd set and polling started.
     */
    private void checkGatewayInfoAndSaved( CameraData cameraData ) {
        if( cameraData.name.length() == 0){
            showErrorDialog( R.string.setting_sensor_value_not_null_for_zwave_name );
        }else if( cameraData.camId.length() < 9 ) {
            showErrorDialog( R.string.camId_must_be_9_digits_long_numeric_value );
        }else if ( !CameraUtils.checkCameraIdIsVaild(cameraData.camId) ) {
            showErrorDialog( R.string.this_gatewayid_does_not_exist );
        }else if ( viewModel.checkCamIdIsExited(cameraData.camId) ) {
            showErrorDialog( getResources().getString(R.string.thisidhasalreadybeenadded) + "\n ("+viewModel.getExistedCameraName(cameraData.camId)+")" );
        }else if ( viewModel.checkNameIsExited(cameraData.name) ) {
            showErrorDialog( R.string.gateway_name_can_not_be_the_same );
        }else if( cameraData.save_account.length() == 0){
            showErrorDialog( R.string.authnotnull );
        }else {
            this.cd = cameraData;
            showLoadingDialog();
            // Resetting the guard and both counters gives each login attempt full retries,
            // whatever an earlier attempt left behind.
            stop6039 = false;
            checkCameraCount = 5;
            checkCameraAdminCount = 5;
            NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cameraData.camId);
        }
    }

    /**
     * Both overloads show the same one-button warning dialog, one from a string resource and one
     * from ready text.
     */
    private void showErrorDialog( int res ) {
        new AlertCustomDialog(this)
                .setTitle( R.string.warning).setMessage( res)
                .setPositiveButton( R.string.ok, null)
                .setCancelButtonGone().create().show();
    }

    private void showErrorDialog( String msg ) {
        new AlertCustomDialog(this)
                .setTitle(R.string.warning).setMessage( msg )
                .setPositiveButton( R.string.ok, null)
                .setCancelButtonGone().create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request from doQrScan is handled here. A denial leaves the screen
        // unchanged.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("Home", 1);
                intent.putExtras(bundle);
                intent.setClass(AddGatewayActivity.this, CameraTestActivity.class);
                startActivityForResult(intent, 995);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the setup screen finishes OK, the pager jumps straight to the input page.
        if ( resultCode == RESULT_OK && requestCode == 256 ) {
            binding.viewPage.setCurrentItem( 1 );
        } else if ( resultCode == RESULT_OK && requestCode == 995 && data != null ) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Fills the form from the scanned device, passing the stored password and account
                // through AESUtils.encryptDecryptString before display. The account is written
                // only when present, so otherwise the typed text remains.
                CameraData qrcameraData = (CameraData) bundle.getSerializable("CameraData");
                idEditText.setText(qrcameraData.camId);
                // Kept in a field rather than shown, and used at the next login.
                videoPassword = qrcameraData.password;
                nameEditText.setText(qrcameraData.name);
                userPWEditText.setText(AESUtils.encryptDecryptString(qrcameraData.save_password));
                if (qrcameraData.save_account != null && !qrcameraData.save_account.equals("")) {
                    userEditText.setText(AESUtils.encryptDecryptString(qrcameraData.save_account));
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is released here only when the activity is finishing, so it stays
        // registered while the scanner or setup screen is on top; onDestroy releases it too.
        if (isFinishing()) {
            SVCameraOnlineStatusListener.instance().unRegisterReceiveState(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when the activity goes without finishing, as on a turn of the screen; the new one
        // registers itself in onCreate.
        SVCameraOnlineStatusListener.instance().unRegisterReceiveState(this);
    }

    /**
     * Called for each online-status reply while registered. Byte 5 holds the message type, and
     * only types 0x14 and 0x17 are parsed. Any exception, such as a reply shorter than six bytes
     * or a failed parse, is printed and the reply dropped.
     */
    @Override
    public void isReceived(byte[] data) {
        CamIDOnlineStatusData camonlineData = new CamIDOnlineStatusData();
        try {
            int msgType = Utility.toUnsigned(data[5]);
            switch (msgType) {
                case 0x14:
                case 0x17:
                    long rv2 = camonlineData.Parse(data);
                    if (rv2 >= 0 ) {
                        // Only replies for the ID being added update cd. The model ID is kept when
                        // the reply's is zero or negative; the other fields are always
                        // overwritten.
                        if ( cd != null && camonlineData.camID.equalsIgnoreCase(cd.camId)) {
                            int Online_modelID = camonlineData.Online_modelID;
                            byte[] tmpFunctionBits = camonlineData.function_bits;
                            int function_version = camonlineData.function_version;
                            int function_usage = camonlineData.function_usage;
                            byte cam_Color = camonlineData.cam_color;
                            int firmware_version = camonlineData.firmware_version;
                            int config_version = camonlineData.config_version;
                            String clientModelID = camonlineData.clientModelID;
                            if ( Online_modelID > 0 ) {
                                cd.model_id = Online_modelID;
                            }
                            cd.function_bits = tmpFunctionBits;
                            cd.function_version = function_version;
                            cd.function_usage = function_usage;
                            cd.camColor = cam_Color;
                            cd.firmware_version = firmware_version;
                            cd.config_version = config_version;
                            cd.clientModelID = clientModelID;
                            // bit 0x08 of function_bits[1] marks the device as a gateway
                            if(8 == (cd.function_bits[1] & 8)){
                                Message msg = new Message();
                                msg.what = 0;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable( "CameraData", cd );
                                msg.setData(bundle);
                                // Only the first gateway reply posts message 0 and sets the guard,
                                // so repeated replies cannot start parallel account checks.
                                if(!stop6039){
                                    mHandler.sendMessage(msg);
                                    stop6039 = true;
                                }
                            }else{
                                // Non-zero bits without the gateway bit mean another kind of
                                // device. For example, function_bits[1] = 0x01 gives 0x01 & 8 = 0
                                // and a positive value, so message 1 is sent once. Because byte is
                                // signed, a value with the top bit set, such as 0x80, is not
                                // positive and goes to the retry branch.
                                if ( cd.function_bits[1] > 0 ) {
                                    if(!stop6039) {
                                        mHandler.sendEmptyMessage( 1 );
                                        stop6039 = true;
                                    }
                                    return;
                                }else{
                                    // Zero bits mean the device has not reported yet. The code
                                    // waits a second and asks again until checkCameraCount runs
                                    // out, then reports the gateway offline.
                                    if ( checkCameraCount-- <= 0 ) {
                                        mHandler.sendEmptyMessage( 2 );
                                        return;
                                    } else {
                                        Thread.sleep(1000L);
                                        NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                                    }
                                }
                            }
                        } else if ( camonlineData.camID.equalsIgnoreCase("001001001") ) {
                            if ( checkCameraCount-- <= 0 ) {
                                mHandler.sendEmptyMessage( 2 );
                                return;
                            } else {
                                Thread.sleep(1000L);
                                NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(cd.camId);
                            }
                        }
                        if (rv2 < 0) {
                            Log.e(_TAG, "updateCameraData failed, rv = " + rv2);
                        } else {
                            Log.d(_TAG, "updateCamera success, CamID=" + camonlineData.camID + ", online=" + camonlineData.cam_color);
                        }
                    }
                    break;
                default:
                    Log.d(_TAG, String.format("not handling msg_type = 0x%x", msgType));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the prebuilt views in pages. Each view is added to the container as is and matched by
     * identity, so the same view must not appear in two pages.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView( pages.get(position) );

            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView( (View)object );
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
