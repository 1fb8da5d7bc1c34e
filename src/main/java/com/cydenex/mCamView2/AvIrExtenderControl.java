/*
 * Remote-control panel for one AV IR extender, fed by the "z_Data" device data and an optional
 * "channel" from the fragment arguments. Each key is routed through one shared click listener to
 * AvViewModelControl.actionControl with a matching controlType. With no fixed channel (-1), a
 * spinner picks the channel and an editable field names it, and the view model is asked for the
 * current channel at startup. With a fixed channel the title shows that channel and the picker is
 * hidden. The view model's status LiveData drives the loading dialog, a failure toast, and syncing
 * the spinner and name once data arrives.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.AvirExtenderPanelBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.avirextenderseries.AvViewModelControl;

import java.util.ArrayList;

public class AvIrExtenderControl extends SVFragment {
    /**
     * Expects a bundle with a serializable "z_Data" and, optionally, an int "channel";
     * onCreateView reads both.
     */
    public static AvIrExtenderControl newInstance(Bundle bundle) {
        AvIrExtenderControl fragment = new AvIrExtenderControl();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    ImageView button_channelUp, button_channelDown, button_volUp, button_volDown, button_power, button_mute, button_av;
    Button button_rewind, button_stop, button_pause, button_play, button_fastforward, button_normalUp, button_normalDown,
            button_normalLeft, button_normalRight, button_menu, button_exit, button_record, button_ok,button_back;
    /**
     * Holds the digit keys in order, so index n is digit n; the click listener relies on this to
     * choose KEYIN_n.
     */
    ArrayList<Button> keyinButtonArray=new ArrayList<>();

    Spinner channelSpinner;
    AvirExtenderPanelBinding databinding;
    AvViewModelControl mMode;
    ZwaveAllInfoData z_Data;
    String TAG="AvIrExtenderControl";
    AvViewModelControl.AvType mType;
    Bundle bundle;
    /**
     * -1 means no fixed channel: the user picks one from the spinner and the current channel is
     * fetched from the device.
     */
    private int channel=-1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the fragment rather than its view.
        mMode = new ViewModelProvider(this).get(AvViewModelControl.class);
        databinding=AvirExtenderPanelBinding.inflate(inflater);

        bundle=this.getArguments();
        if(bundle!=null) {
            z_Data = (ZwaveAllInfoData) bundle.getSerializable("z_Data");
            // getInt gives -1 when the key is missing, which selects the spinner mode below.
            channel=bundle.getInt("channel",-1);
            mMode.setChannel(channel);
            mMode.setZdata(z_Data);

        }
        else {
            finish();
        }

        // The list belongs to the fragment, not the view, so a recreated view would otherwise
        // append a second set of buttons and break the index-to-digit mapping.
        keyinButtonArray.clear();
        keyinButtonArray.add(databinding.btKey0);
        keyinButtonArray.add(databinding.btKey1);
        keyinButtonArray.add(databinding.btKey2);
        keyinButtonArray.add(databinding.btKey3);
        keyinButtonArray.add(databinding.btKey4);
        keyinButtonArray.add(databinding.btKey5);
        keyinButtonArray.add(databinding.btKey6);
        keyinButtonArray.add(databinding.btKey7);
        keyinButtonArray.add(databinding.btKey8);
        keyinButtonArray.add(databinding.btKey9);




        button_channelUp=databinding.btChannelUp;
        button_channelDown=databinding.btChannelDown;
        button_volUp=databinding.btVolUp;
        button_volDown=databinding.btVolDown;
        button_power=databinding.btPower;
        button_mute=databinding.btMute;
        button_back=databinding.backBtn;
        button_rewind=databinding.btRewind;
        button_stop=databinding.btStop;
        button_pause=databinding.btPause;
        button_play=databinding.btPlay;
        button_fastforward=databinding.btFastforward;
        button_normalUp=databinding.btNormalUp;
        button_normalDown=databinding.btNormalDown;
        button_normalLeft=databinding.btNormalLeft;
        button_normalRight=databinding.btNormalRight;
        button_av=databinding.btAv;
        button_menu=databinding.btMenu;
        button_exit=databinding.btExit;
        button_record=databinding.btRocord;
        button_ok=databinding.btOk;
        channelSpinner=databinding.spinnerChannel;
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Compares the clicked view by reference against each control and sends the first matching
        // controlType; a view matching none sends nothing.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v==button_channelUp){
                    mMode.actionControl(AvViewModelControl.controlType.CHANNEL_UP);
                }
                else if (v==button_channelDown){
                    mMode.actionControl(AvViewModelControl.controlType.CHANNEL_DOWN);
                }
                else if (v==button_volUp){
                    mMode.actionControl(AvViewModelControl.controlType.VOL_UP);
                }
                else if (v==button_volDown){
                    mMode.actionControl(AvViewModelControl.controlType.VOL_DOWN);
                }
                else if (v==button_power){
                    mMode.actionControl(AvViewModelControl.controlType.POWER);
                }
                else if (v==button_mute){
                    mMode.actionControl(AvViewModelControl.controlType.MUTE);
                }
                else if (v==button_rewind){
                    mMode.actionControl(AvViewModelControl.controlType.REWIND);
                }
                else if (v==button_stop){
                    mMode.actionControl(AvViewModelControl.controlType.STOP);
                }
                else if (v==button_pause){
                    mMode.actionControl(AvViewModelControl.controlType.PAUSE);
                }
                else if (v==button_play){
                    mMode.actionControl(AvViewModelControl.controlType.PLAY);
                }
                else if (v==button_fastforward){
                    mMode.actionControl(AvViewModelControl.controlType.FASTFORWARD);
                }
                else if (v==keyinButtonArray.get(0)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_0);
                }
                else if (v==keyinButtonArray.get(1)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_1);
                }
                else if (v==keyinButtonArray.get(2)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_2);
                }
                else if (v==keyinButtonArray.get(3)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_3);
                }
                else if (v==keyinButtonArray.get(4)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_4);
                }
                else if (v==keyinButtonArray.get(5)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_5);
                }
                else if (v==keyinButtonArray.get(6)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_6);
                }
                else if (v==keyinButtonArray.get(7)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_7);
                }
                else if (v==keyinButtonArray.get(8)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_8);
                }
                else if (v==keyinButtonArray.get(9)){
                    mMode.actionControl(AvViewModelControl.controlType.KEYIN_9);
                }
                else if (v==button_normalUp){
                    mMode.actionControl(AvViewModelControl.controlType.NORMAL_UP);
                }
                else if (v==button_normalDown){
                    mMode.actionControl(AvViewModelControl.controlType.NORMAL_DOWN);
                }
                else if (v==button_normalLeft){
                    mMode.actionControl(AvViewModelControl.controlType.NORMAL_LEFT);
                }
                else if (v==button_normalRight){
                    mMode.actionControl(AvViewModelControl.controlType.NORMAL_RIGHT);
                }
                else if (v==button_av){
                    mMode.actionControl(AvViewModelControl.controlType.AV);
                }
                else if (v==button_menu){
                    mMode.actionControl(AvViewModelControl.controlType.MENU);
                }
                else if (v==button_exit) {
                    mMode.actionControl(AvViewModelControl.controlType.EXIT);
                }
                else if (v==button_record) {
                    mMode.actionControl(AvViewModelControl.controlType.RECORD);
                }
                else if (v==button_ok){
                    mMode.actionControl(AvViewModelControl.controlType.OK);
                }

            }
        };
        // Spinner position i is later turned into chType.values()[i], so R.array.avir_channel must
        // list channels in the enum's order and have no more entries than it has constants.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.avir_channel,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        channelSpinner.setAdapter(adapter);



        if(channel==-1) {
            channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Selecting a spinner item sends the new channel to the view model; this
                    // listener exists only in spinner mode.
                    mMode.actionSetChannel(AvViewModelControl.chType.values()[i]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            databinding.channelName.setVisibility(View.VISIBLE);
        }
        else {
            String str;
            // Uses the stored channel name when the map has one, as "AV IR(name)"; otherwise, for
            // example, channel 3 shows "AV IR#3".
            if(z_Data.multi_channel_name.get(channel)!=null)
                str="AV IR("+ z_Data.multi_channel_name.get(channel)+")";
            else
                str="AV IR#"+channel;
            databinding.textView1.setText(str);
            // In fixed-channel mode both the channel picker and the name editor are hidden, so the
            // channel can't be changed here.
            databinding.selectChannelLayout.setVisibility(View.GONE);
            databinding.channelName.setVisibility(View.GONE);
        }
        button_channelUp.setOnClickListener(listener);
        button_channelDown.setOnClickListener(listener);
        button_volUp.setOnClickListener(listener);
        button_volDown.setOnClickListener(listener);
        button_power.setOnClickListener(listener);
        button_mute.setOnClickListener(listener);
        button_rewind.setOnClickListener(listener);
        button_stop.setOnClickListener(listener);
        button_pause.setOnClickListener(listener);
        button_play.setOnClickListener(listener);
        button_fastforward.setOnClickListener(listener);
        button_normalUp.setOnClickListener(listener);
        button_normalDown.setOnClickListener(listener);
        button_normalLeft.setOnClickListener(listener);
        button_normalRight.setOnClickListener(listener);
        button_av.setOnClickListener(listener);
        button_menu.setOnClickListener(listener);
        button_exit.setOnClickListener(listener);
        button_record.setOnClickListener(listener);
        button_ok.setOnClickListener(listener);

        // Commits the channel name when the keyboard's Done action is pressed.
        databinding.channelName.setOnEditorActionListener(mOnSetNameListener);

        for(Button b:keyinButtonArray){
            b.setOnClickListener(listener);
        }

        // Bound to this fragment's view lifecycle, so updates stop once the view is destroyed.
        mMode.getCurrentStatus().observe(getViewLifecycleOwner(), type -> {
            // Keeps the latest status for the rest of the fragment.
            mType=type;


            switch (type){
                case TYPE_NORMAL:
                    Log.e("devuser","TYPE_NORMAL");
                    dismissLoadingDialog();
                    // Channels 1 to 6 map to spinner positions 0 to 5 (channel 3 selects position
                    // 2); a higher value resets the spinner and shows a dialog that closes the
                    // panel.
                    if(mMode.getCurrentChannel() <= 6) {
                        channelSpinner.setSelection(mMode.getCurrentChannel() - 1);
                        databinding.channelName.setText(z_Data.multi_channel_name.get(mMode.getCurrentChannel()));
                        // Makes the keyboard offer Done, which is the action mOnSetNameListener
                        // waits for.
                        databinding.channelName.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                    else {
                        channelSpinner.setSelection(0);
                        showChannelDataErrorDialog();
                    }
                    break;
                case TYPE_FAIL:
                    Log.e("devuser","TYPE_FAIL");

                    Toast.makeText(getActivity(), R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                    // After the toast, sets the view model back to TYPE_NORMAL so the panel leaves
                    // the failed state.
                    mMode.setStatus(AvViewModelControl.AvType.TYPE_NORMAL);
                    break;
                case TYPE_LOADING:
                    Log.e("devuser","TYPE_LOADING");

                    // Shown while the view model reports loading; the TYPE_NORMAL branch dismisses
                    // it.
                    showLoadingDialog();
                    break;
            }

        });


        // Only spinner mode asks the device for its current channel; in fixed mode the channel is
        // already known from the arguments.
        if(channel==-1){
            mMode.actionGetChannel();
        }
        // Makes the root take touches on empty areas so they don't reach views beneath this
        // fragment.
        databinding.getRoot().setClickable(true);
        return databinding.getRoot();
    }

    /**
     * On Done: hides the keyboard, clears focus, sends the name to the view model and caches it in
     * z_Data.multi_channel_name under the current channel, so the field and title can show it
     * later. It returns true to consume the action; any other action returns false and gets
     * default handling.
     */
    TextView.OnEditorActionListener mOnSetNameListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(databinding.channelName.getWindowToken(), 0);
                databinding.channelName.clearFocus();

                mMode.actionSetChannelName(databinding.channelName.getText().toString());
                z_Data.multi_channel_name.put(mMode.getCurrentChannel(), databinding.channelName.getText().toString());

                return true;
            }
            return false;
        }
    };

    /**
     * A non-cancelable error dialog that can only be closed by its OK button, which also closes
     * the panel.
     */
    private void showChannelDataErrorDialog(){
        new AlertCustomDialog(getActivity())
                .setCancelable(false)
                .setTitle(R.string.error)
                .setMessage(R.string.avirextender_channel_error)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .create().show();
    }
}
