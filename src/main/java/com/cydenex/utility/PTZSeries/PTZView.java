/*
 * Binds a five-slot PTZ preset panel to an IPTZMode controller. The constructor looks up the go,
 * set, X, Y and optional name widgets and routes every tap, edit and focus change to the
 * controller with the slot index 0–4. Results come back through onUpdateUI and
 * onUpdateMotorOption, which refill the widgets or report failures. The motor-option toggle and
 * onUpdateMotorOption both set whether the go and set buttons can be clicked, so whichever runs
 * last decides.
 */
package com.cydenex.utility.PTZSeries;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.util.ArrayList;

/*
* This is PTZView class (MVC, View)
* Connects to the controller and updates the PTZ preset views
* */
public class PTZView implements IPTZView {

    /**
     * Tapping this image toggles the motor option, and its background shows the on or off state.
     */
    ImageView motor_option;

    TextView patrol_x1,patrol_x2,patrol_x3,patrol_x4,patrol_x5;
    TextView patrol_y1,patrol_y2,patrol_y3,patrol_y4,patrol_y5;
    ClearableEditText partol_keyin1,partol_keyin2,partol_keyin3,partol_keyin4,partol_keyin5;
    Button go1,go2,go3,go4,go5;
    Button set1,set2,set3,set4,set5;

    /**
     * The slots start as null, copied from the still-unset fields, and only the constructor's
     * lookups fill them; the single fields such as go1 stay unassigned, so code must go through
     * the arrays.
     */
    Button[] btnGo  = { go1,go2,go3,go4,go5 };
    Button[] btnSet  = { set1,set2,set3,set4,set5 };


    /**
     * Filled only when _isSupportName is true; otherwise every slot stays null, so name handling
     * must check that flag first.
     */
    ClearableEditText[] partol_keyin    = {partol_keyin1,partol_keyin2,partol_keyin3,partol_keyin4,partol_keyin5};

    /**
     * Slot i holds the X and Y of preset i, and the coordinate tap listeners read these texts back
     * as ints.
     */
    TextView patrol_x[] = { patrol_x1,patrol_x2,patrol_x3,patrol_x4,patrol_x5  };
    TextView patrol_y[] = { patrol_y1,patrol_y2,patrol_y3,patrol_y4,patrol_y5  };

    /*
     * Because we do not have the capability that we can know whether this PTZ with name or not.
     * So we use add one variable for it.
     * */
    boolean _isSupportName;

    /**
     * Root of the inflated panel; its context is used for toasts, dialogs and the input method
     * service, and its window token is used to hide the keyboard.
     */
    View              currentView;
    Context           currentContext;

    /**
     * Receives every request this view makes and supplies the data and motor state it shows.
     */
    private IPTZMode        _ptzMode;
    /**
     * Optional; while it is null, taps on the X/Y values do nothing.
     */
    private OnFixedPresetClickListener listener;

    private motorOptionClickListener mo_listener;

    /**
     * key is the slot index 0–4, and x and y are the values parsed from that slot's displayed
     * text.
     */
    public interface OnFixedPresetClickListener{
        void onClick(int key,int x,int y);
    }

    /**
     * When moptb is true the background switches to the "on" drawable and all ten go/set buttons
     * stop responding to taps; false restores the "off" drawable and clickability.
     */
    @Override
    public void onUpdateMotorOption(boolean moptb) {
        int ii;
        if(moptb){
            Log.e("PTZView", "setClickable(false)");
            motor_option.setBackgroundResource(R.drawable.new_home_btn_on_motor);
            for(ii=0;ii<btnGo.length;ii++){
                btnGo[ii].setClickable(false);
            }
            for(ii=0;ii<btnSet.length;ii++){
                btnSet[ii].setClickable(false);
            }
        }else{
            Log.e("PTZView", "setClickable(true)");
            motor_option.setBackgroundResource(R.drawable.new_home_btn_off_motor);
            for(ii=0;ii<btnGo.length;ii++){
                btnGo[ii].setClickable(true);
            }
            for(ii=0;ii<btnSet.length;ii++){
                btnSet[ii].setClickable(true);
            }
        }
    }

    /**
     * Notified on each motor-option tap, before the controller is asked to toggle.
     */
    public interface motorOptionClickListener{
        void onClick();
    }

    public void setMotorOptionClickListener(motorOptionClickListener listener){
        mo_listener = listener;
    }
    /*
     * We must send object IPTZMode as parameter, so, we can call interface function in IPTZMode
     * */
    public PTZView(View currentView,IPTZMode cPTZMode, boolean isSupportName){
        // The controller is stored first because every listener registered below calls it.
        _ptzMode = cPTZMode;
        _isSupportName = isSupportName;

        currentContext              =  currentView.getContext();
        this.currentView            =  currentView;

        // In dark mode the panel's text is recolored white before the widgets are set up.
        if (AppUtils.checkIsInDarkMode(currentContext)) {
            AppUtils.adjustTextViewColor(this.currentView, R.color.white);
        }


        motor_option = (ImageView) currentView.findViewById(R.id.motor_option);



        // The handler reads btnGo and btnSet only when it runs, so registering it before those
        // arrays are filled below is fine.
        motor_option.setOnClickListener(view -> {

            if(mo_listener != null){
                mo_listener.onClick();
            }
            // Requests the opposite of the controller's current option, e.g. current false asks
            // for true.
            _ptzMode.CallSetMotorOption(!_ptzMode.getCurrentMotorOption());

            // Clickability is taken from the value the controller reports right after the request,
            // not from the value that was requested.
            if(_ptzMode.getCurrentMotorOption()){
                for(int i=0;i<btnGo.length;i++){
                    btnGo[i].setClickable(true);
                }
                for(int i=0;i<btnSet.length;i++){
                    btnSet[i].setClickable(true);
                }
            }else{
                for(int i=0;i<btnGo.length;i++){
                    btnGo[i].setClickable(false);
                }
                for(int i=0;i<btnSet.length;i++){
                    btnSet[i].setClickable(false);
                }
            }

        });


        btnGo[0]= (Button)currentView.findViewById(R.id.patrol_goto1);
        btnGo[1]= (Button)currentView.findViewById(R.id.patrol_goto2);
        btnGo[2]= (Button)currentView.findViewById(R.id.patrol_goto3);
        btnGo[3]= (Button)currentView.findViewById(R.id.patrol_goto4);
        btnGo[4]= (Button)currentView.findViewById(R.id.patrol_goto5);

        btnSet[0]= (Button)currentView.findViewById(R.id.patrol_set1);
        btnSet[1]= (Button)currentView.findViewById(R.id.patrol_set2);
        btnSet[2]= (Button)currentView.findViewById(R.id.patrol_set3);
        btnSet[3]= (Button)currentView.findViewById(R.id.patrol_set4);
        btnSet[4]= (Button)currentView.findViewById(R.id.patrol_set5);

        // Name fields are looked up and wired only for PTZ units that support names, so every
        // later name access is guarded by the same flag.
        if (_isSupportName) {
            partol_keyin[0]= (ClearableEditText) currentView.findViewById(R.id.partol_keyin1);
            partol_keyin[1]= (ClearableEditText) currentView.findViewById(R.id.partol_keyin2);
            partol_keyin[2]= (ClearableEditText) currentView.findViewById(R.id.partol_keyin3);
            partol_keyin[3]= (ClearableEditText) currentView.findViewById(R.id.partol_keyin4);
            partol_keyin[4]= (ClearableEditText) currentView.findViewById(R.id.partol_keyin5);

            for (int ii = 0; ii < partol_keyin.length; ii++) {
                // On phones the name text is forced to black; tablets keep the widget's own color.
                if (!SplashScreen.isTablet) {
                    partol_keyin[ii].setTextColorBlack();
                }
                partol_keyin[ii].setTextLeft();
                partol_keyin[ii].setTextKeyBordsActionDone();
                partol_keyin[ii].editText.setOnFocusChangeListener(mOnSetNameListener);
                partol_keyin[ii].editText.setOnEditorActionListener(mOnNameDoneListener);
                // The lambda needs an effectively final copy of ii; with temp = 2, pressing the
                // clear button sends slot 2's name, now empty, to the controller.
                final int temp = ii;
                partol_keyin[ii].setCleanTextBtnListener(()->_ptzMode.CallSetPTZName(temp,getPartolName(temp)));
            }
        }

        patrol_x[0] = (TextView) currentView.findViewById(R.id.patrol_x1);
        patrol_x[1] = (TextView) currentView.findViewById(R.id.patrol_x2);
        patrol_x[2] = (TextView) currentView.findViewById(R.id.patrol_x3);
        patrol_x[3] = (TextView) currentView.findViewById(R.id.patrol_x4);
        patrol_x[4] = (TextView) currentView.findViewById(R.id.patrol_x5);


        // Tapping either the X or the Y value of a slot fires the same slot listener, so both
        // report the same index.
        patrol_x[0].setOnClickListener(clickListener1);
        patrol_x[1].setOnClickListener(clickListener2);
        patrol_x[2].setOnClickListener(clickListener3);
        patrol_x[3].setOnClickListener(clickListener4);
        patrol_x[4].setOnClickListener(clickListener5);

        patrol_y[0] = (TextView) currentView.findViewById(R.id.patrol_y1);
        patrol_y[1] = (TextView) currentView.findViewById(R.id.patrol_y2);
        patrol_y[2] = (TextView) currentView.findViewById(R.id.patrol_y3);
        patrol_y[3] = (TextView) currentView.findViewById(R.id.patrol_y4);
        patrol_y[4] = (TextView) currentView.findViewById(R.id.patrol_y5);


        patrol_y[0].setOnClickListener(clickListener1);
        patrol_y[1].setOnClickListener(clickListener2);
        patrol_y[2].setOnClickListener(clickListener3);
        patrol_y[3].setOnClickListener(clickListener4);
        patrol_y[4].setOnClickListener(clickListener5);

        // One shared listener serves all five go buttons and one serves all five set buttons; each
        // finds its slot by comparing the clicked view against the array entries.
        for (int ii = 0; ii < btnGo.length; ii++) {
            btnGo[ii].setOnClickListener(mOnGoListener);
        }

        for (int ii = 0; ii < btnSet.length; ii++) {
            btnSet[ii].setOnClickListener(mOnSetXYListener);
        }
    }

    /**
     * number must be 0–4 or the array access throws; after both texts are written, the controller
     * is asked to fetch the coordinates again.
     */
    public void setPresetInfoDisplayValue(int number,int _distanceX,int _distanceY){
        patrol_x[number].setText(""+_distanceX);
        patrol_y[number].setText(""+_distanceY);
        _ptzMode.CallGetPTZXY();
    }

    public void setOnFixedPresetClickListener(OnFixedPresetClickListener clickListener)
    {
        listener = clickListener;
    }

    /*
     *
     * Listener for every patrol
     * */

    private View.OnClickListener clickListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // Both texts must parse as ints, or Integer.valueOf throws NumberFormatException; for
            // example "120" and "-35" give onClick(0, 120, -35).
            if (listener != null)
                listener.onClick(0, Integer.valueOf(patrol_x[0].getText().toString()), Integer.valueOf(patrol_y[0].getText().toString()));
        }
    };

    private View.OnClickListener clickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (listener != null)
                listener.onClick(1, Integer.valueOf(patrol_x[1].getText().toString()), Integer.valueOf(patrol_y[1].getText().toString()));
        }
    };

    private View.OnClickListener clickListener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (listener != null)
                listener.onClick(2, Integer.valueOf(patrol_x[2].getText().toString()), Integer.valueOf(patrol_y[2].getText().toString()));
        }
    };

    private View.OnClickListener clickListener4 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (listener != null)
                listener.onClick(3, Integer.valueOf(patrol_x[3].getText().toString()), Integer.valueOf(patrol_y[3].getText().toString()));
        }
    };

    private View.OnClickListener clickListener5 = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (listener != null)
                listener.onClick(4, Integer.valueOf(patrol_x[4].getText().toString()), Integer.valueOf(patrol_y[4].getText().toString()));
        }
    };

    /**
     * viewID indexes partol_keyin, so this works only after the name fields have been looked up.
     */
    private String getPartolName(int viewID) {
        return partol_keyin[viewID].getText().toString();
    }

    /*
     * Set X Y value to every interface
     * */
    private View.OnClickListener mOnSetXYListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            // Saving a position needs confirmation; nothing is sent until the positive button is
            // pressed.
            AlertCustomDialog dialog = new AlertCustomDialog(currentView.getContext());
            dialog.setMessage(R.string.set_this_to_current_position);
            dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                // The clicked button v is captured from the outer listener and matched by identity
                // to pick the slot whose current position is saved.
                if (v == btnSet[0]) {
                    _ptzMode.CallSetPTZXY(0);
                } else if (v == btnSet[1]) {
                    _ptzMode.CallSetPTZXY(1);
                } else if (v == btnSet[2]) {
                    _ptzMode.CallSetPTZXY(2);
                }else if (v == btnSet[3]) {
                    _ptzMode.CallSetPTZXY(3);
                }else if (v == btnSet[4]) {
                    _ptzMode.CallSetPTZXY(4);
                }
            });

            // A null listener means Cancel only closes the dialog.
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.create().show();
        }
    };
    /*
     * Set Name value to ptz recorder
     * */
    private View.OnFocusChangeListener mOnSetNameListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Names are saved when a field loses focus, not on every keystroke; the Done action
            // below clears focus to trigger this path.
            if (!hasFocus){
                if (v == partol_keyin[0].editText) {
                    _ptzMode.CallSetPTZName(0, getPartolName(0));
                } else if (v == partol_keyin[1].editText) {
                    _ptzMode.CallSetPTZName(1, getPartolName(1));
                } else if (v == partol_keyin[2].editText) {
                    _ptzMode.CallSetPTZName(2, getPartolName(2));
                } else if (v == partol_keyin[3].editText) {
                    _ptzMode.CallSetPTZName(3, getPartolName(3));
                } else if (v == partol_keyin[4].editText) {
                    _ptzMode.CallSetPTZName(4, getPartolName(4));
                }
            }
        }
    };

    private TextView.OnEditorActionListener mOnNameDoneListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled and consumed; every other action returns false so
            // the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // The keyboard is hidden before focus is cleared, so the soft keyboard closes as
                // the name is saved.
                InputMethodManager imm = (InputMethodManager) currentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                // Clearing focus makes mOnSetNameListener fire with hasFocus false, and that
                // listener sends the name to the controller.
                if (v == partol_keyin[0].editText) {
                    partol_keyin[0].editText.clearFocus();
                } else if (v == partol_keyin[1].editText) {
                    partol_keyin[1].editText.clearFocus();
                } else if (v == partol_keyin[2].editText) {
                    partol_keyin[2].editText.clearFocus();
                } else if (v == partol_keyin[3].editText) {
                    partol_keyin[3].editText.clearFocus();
                } else if (v == partol_keyin[4].editText) {
                    partol_keyin[4].editText.clearFocus();
                }
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener mOnGoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The go button's slot index is passed to the controller to move the camera to that
            // stored preset; a view matching no slot is ignored.
            if(v==btnGo[0]) {

                _ptzMode.CallGotoPTZ(0);

            }else if(v==btnGo[1]) {

                _ptzMode.CallGotoPTZ(1);

            }else if(v==btnGo[2]) {

                _ptzMode.CallGotoPTZ(2);

            }else if(v==btnGo[3]) {

                _ptzMode.CallGotoPTZ(3);

            }else if(v==btnGo[4]) {

                _ptzMode.CallGotoPTZ(4);

            }
        }
    };

    /*
     * When update UI, please call the function with interface
     * */
    @Override
    public void onUpdateUI(PTZType type){
        // Each PTZType from the controller maps to one UI reaction: refill the slots, show a
        // failure toast, or ask for admin credentials and retry.
        switch (type) {
            /*
             * Here it means that we have gotten all PTZ messages,
             * The loop it for every patrol
             * */
            case TYPE_NORMAL : {
                // The list must hold at least five items, because get(ii) throws for a missing
                // index.
                ArrayList<PTZItem> arrayList = _ptzMode.getArrayList();
                // Items 0–4 map directly to slots 0–4; items past the fifth are not shown.
                for (int ii = 0;ii < 5;ii++) {
                    PTZItem temp = arrayList.get(ii);
                    patrol_x[ii].setText(""+temp.X);
                    patrol_y[ii].setText(""+temp.Y);
                    if (_isSupportName) {
                        // The string concatenation turns a null name into the text "null".
                        partol_keyin[ii].setText(""+temp.name);
                    }
                }
                break;
            }

            case TYPE_GET_FAIL:
                Toast.makeText(currentContext,R.string.getsettings_get_video_settings_failed,Toast.LENGTH_SHORT).show();
                break;

            case TYPE_SET_FAIL:
                Toast.makeText(currentContext,R.string.setsettings_set_video_settings_failed,Toast.LENGTH_SHORT).show();
                break;

            // After the too-long-name toast, the names are fetched again so the field shows what
            // the model stored instead of the rejected text.
            case TYPE_SET_FAIL_NAME_ERROR:
                Toast.makeText(currentContext,R.string.name_exceeds_max_length,Toast.LENGTH_SHORT).show();
                /*
                 * We have to recall to retrieve name from model
                 * */
                _ptzMode.CallGetPTZName();
                break;

            case TYPE_GET_FAIL_ADMIN_ERROR:
            // A get or a set failing for lack of admin rights leads to the same credential prompt.
            case TYPE_SET_FAIL_ADMIN_ERROR:
                AccountDialog accountDialog = new AccountDialog(currentContext, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String username, String password) {


                        // Username and password bytes, in the platform default charset, pass
                        // through AESUtils.encryptDecryptString before the controller stores them.
                        _ptzMode.CallSetAdminInfo(AESUtils.encryptDecryptString(username.getBytes()), AESUtils.encryptDecryptString(password.getBytes()));


                        // After the credentials are stored, the name setting is sent again,
                        // whichever of the two admin errors opened the dialog.
                        _ptzMode.reCallSetPTZName();
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                });
                accountDialog.createDialog().show();
                break;

            case TYPE_SET_FAIL_NAME_ERROR_MOTOR:
                AccountDialog accountDialog2 = new AccountDialog(currentContext, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String username, String password) {

                        _ptzMode.CallSetAdminInfo(AESUtils.encryptDecryptString(username.getBytes()), AESUtils.encryptDecryptString(password.getBytes()));
                        // Same credential flow as the admin case, but it sends the motor-option
                        // request again instead of the name.
                        _ptzMode.reCallSetMotorOption();
                    }

                    @Override
                    public void onNegativeButton() {
                    }
                });
                accountDialog2.createDialog().show();



                break;

            // Any other PTZType leaves the UI unchanged.
            default:
                break;
        }
    }
}
