/*
 * Builds and runs a dialog that reads and writes one configuration parameter of a Z-Wave node,
 * given as a parameter number, a value and a byte size. createConfigurationDialog creates every
 * view and listener, so it must run before anything else here. Set checks the inputs, splits the
 * value into bytes, sends them with OldSetZwaveCnfigurationTask, and on success reads the
 * parameter back through getButton. Get sends OldGetZwaveCnfigurationTask; on success the handler
 * fetches node info two seconds later. parseReply checks each reply and stores any configuration
 * report in the parameters fields, which fill the size spinner and value field. The fields
 * useTypeInt and valueSize, shared by all paths, set how text is parsed and how many bytes are
 * sent.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.primitives.Ints;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.OldSetZwaveCnfigurationTask;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationPanel {

    /**
     * Codes for the what field of messages sent to handler, so that dialog and text updates from
     * task callbacks all go through handleMessage.
     */
    private static final int DISMISS_DIALOG = 0;
    private static final int GET_NODEINFO = 1;
    private static final int GET_FAIL = 2;
    private static final int SET_FAIL = 3;
    private static final int TASK_SUCESS = 4;
    private static final int CLEAR_MSG = 5;
    Context context;

    /**
     * Radix values used only as case labels in changeEditTextTo.
     */
    private final int DECIMAL = 10;
    private final int HEXADECIMAL = 16;
    TextView errorMsg;
    TextView successMsg;
    EditText parameterKeyin;
    EditText valueKeyin;
    /**
     * Number of value bytes to send, and the size the value checks use: 0, 1, 2 or 4. It is set by
     * the spinner and by a node info reply.
     */
    int valueSize = 1;
    Spinner selectSizeSpinner;
    int useTypeInt = 0; // 0:Decimal, 1:Hexadecimal
    public AlertCustomDialog configurationPanelDialog = null;
    ImageView dismissBtn;
    Button getButton;
    Button setButton;
    /**
     * Filled by parseReply when a reply carries a configuration report, and read in the
     * GET_NODEINFO path to show the device's value.
     */
    int parametersNum;
    int parametersSize;
    byte[] parametersValue;
    String tag = "ConfigurationPanel";
    ZwaveAllInfoData zwaveData;
    LoadingDialog loadingDialog;

    /**
     * Stores only the context and node data. All views, the loading dialog and the listeners are
     * created later, in createConfigurationDialog.
     */
    public ConfigurationPanel(Context context, int TYPE, ZwaveAllInfoData zwaveData) {
        this.context = context;
        this.zwaveData = zwaveData;
    }

    public void createConfigurationDialog()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.configuration_dialog, null);
        // Shared by the onPreExecute of every task; only handler's DISMISS_DIALOG hides it again.
        loadingDialog = new LoadingDialog(context, Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
        parameterKeyin = (EditText)layout.findViewById(R.id.parameter_keyin);
        valueKeyin = (EditText)layout.findViewById(R.id.value_keyin);
        errorMsg = (TextView)layout.findViewById(R.id.errir_msg);
        successMsg = (TextView)layout.findViewById(R.id.success_msg);

        selectSizeSpinner = (Spinner)layout.findViewById(R.id.spinner_size);
        // The configuration_size array gives four spinner entries, positions 0 to 3, which the
        // listener below turns into byte sizes.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.configuration_size, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(R.layout.spinner_layout);

        selectSizeSpinner.setAdapter(adapter);
        selectSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spinner positions map to sizes 0, 1, 2 and 4 bytes
                valueSize = position == 3 ? position + 1 : position;
                Log.e(tag, "ValueSize = " + valueSize);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                valueSize = 1;
            }
        });
        // Position 1 means a size of 1 byte, the same as the starting value of valueSize.
        selectSizeSpinner.setSelection(1);

        RadioGroup group = layout.findViewById(R.id.useType);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode rewrites both fields in the new base. The useTypeInt guard skips
                // the rewrite when the mode is already the one chosen, so text is never converted
                // twice.
                switch(checkedId){
                    case R.id.decimal:
                        if (useTypeInt == 1)
                        {
                            // Decimal mode keeps digits only. Hex mode below needs a text keyboard
                            // for a-f and the 0x prefix.
                            setTextViewInputType(InputType.TYPE_CLASS_NUMBER);
                            changeEditTextTo(DECIMAL);
                            useTypeInt = 0;
                        }
                        break;
                    case R.id.hexadecimal:
                        if(useTypeInt==0)
                        {
                            setTextViewInputType(InputType.TYPE_CLASS_TEXT);
                            changeEditTextTo(HEXADECIMAL);
                            useTypeInt = 1;
                        }
                        break;
                }
            }
        });

        // The button listeners given here are empty; the real handlers are attached to the buttons
        // after show().
        configurationPanelDialog = new AlertCustomDialog(context).setView(layout).setTitle(R.string.configuration).setPositiveButton(R.string.set, (dialog, which) -> {
        }).setNegativeButton(R.string.get, (dialog, which) -> {

        }).setNeutralButton(R.string.cancel, (dialog, which) -> {
        }).setCancelable(false).create();
        configurationPanelDialog.show();

        // Set path. Checks run in the order size, value, parameter, and only the first failure is
        // shown.
        configurationPanelDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            Log.i(tag, "createConfigurationDialog: BUTTON_POSITIVE");
            errorMsg.setVisibility(View.INVISIBLE);
            int parameter = getParameterEdit();
            int value = getValueEditText();

            // Size 0 is spinner position 0, which would send no bytes.
            if(valueSize == 0){
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.configuration_Size_is_out_of_range);
                return;
            }
            else if(value < 0){
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.configuration_value_is_out_of_range);
                return;
            }
            else if(parameter < 0){
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.configuration_parameter_is_out_of_range);
                return;
            }
            // Splits the value into valueSize bytes, least significant first, and then reverses
            // them. Example: value 300 with size 2 gives i=0: 300 & 0xFF = 44, and i=1: 300 >> 8 =
            // 1, so nums is [44, 1] and becomes [1, 44]. Ints.asList is a list backed by the
            // array, so Collections.reverse reorders nums itself.
            int arrayLength = valueSize;
            int[] nums = new int[arrayLength];

            for (int i = 0; i < arrayLength; i++) {
                nums[i] = (value >> i*8) & 0xFF;
            }

            // most significant byte first
            Collections.reverse(Ints.asList(nums));

            errorMsg.setVisibility(View.INVISIBLE);
            // A successful set leaves the loading dialog showing; the read-back below reuses it
            // until the node info reply dismisses it.
            new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, zwaveData.node_id, parameter, nums, new OldSetZwaveCnfigurationTask.Callback()
            {
                @Override
                public void onPreExecute()
                {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }

                @Override
                public void onPostExecute(byte[] response)
                {
                    int failedReason = parseReply(response);
                    Log.e(tag, "OldSetZwaveCnfigurationTask failedReason = " + failedReason);
                    if (failedReason == 0)
                    {
                        // After 200 ms the get button is clicked in code, so the field shows the
                        // value the device now reports and not the text the user typed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                getButton.performClick();
                            }
                        }, 200);
                    }
                    else
                    {
                        // On failure the loading dialog is dismissed first, then SET_FAIL shows
                        // the error and clears the value field.
                        handler.sendEmptyMessage(DISMISS_DIALOG);
                        handler.sendEmptyMessage(SET_FAIL);
                    }
                }
            }).execute();
        });

        // Get path. It clears the value field first, so an old value is not left in place if the
        // read fails.
        configurationPanelDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            Log.i(tag, "createConfigurationDialog: BUTTON_NEGATIVE");
            errorMsg.setVisibility(View.INVISIBLE);
            valueKeyin.setText("");

            int parameter = getParameterEdit();
            if (parameter < 0)
            {
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.configuration_parameter_is_out_of_range);
                return;
            }
            // A successful reply only starts GET_NODEINFO; the value shown comes from the node
            // info reply that follows it.
            new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, zwaveData.node_id, parameter, new OldGetZwaveCnfigurationTask.Callback()
            {

                @Override
                public void onPreExecute()
                {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }

                @Override
                public void onPostExecute(byte[] response)
                {
                    int failedReason = parseReply(response);
                    Log.e(tag, "OldGetZwaveCnfigurationTask failedReason = " + failedReason);
                    if (failedReason == 0)
                    {
                        handler.sendEmptyMessage(GET_NODEINFO);
                    }
                    else
                    {
                        handler.sendEmptyMessage(DISMISS_DIALOG);
                        handler.sendEmptyMessage(GET_FAIL);
                    }
                }
            }).execute();
        });

        // Hides the soft keyboard, using the button's window token, before closing the dialog.
        configurationPanelDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view -> {
            Log.i(tag, "createConfigurationDialog: BUTTON_NEUTRAL");
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            configurationPanelDialog.dismiss();
        });

        // The back image closes the dialog without hiding the keyboard.
        dismissBtn = (ImageView)layout.findViewById(R.id.back);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configurationPanelDialog.dismiss();
            }
        });

        // Does the same as the dialog's Get button but keeps the current value text. Set success
        // clicks this button to read the value back.
        getButton = (Button)layout.findViewById(R.id.bt_get);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorMsg.setVisibility(View.INVISIBLE);
                int parameter = getParameterEdit();
                if(parameter < 0){
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.configuration_parameter_is_out_of_range);
                    return;
                }
                new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, zwaveData.node_id, parameter, new OldGetZwaveCnfigurationTask.Callback() {

                    @Override
                    public void onPreExecute() {
                        if(!loadingDialog.isShowing())
                            loadingDialog.show();
                    }

                    @Override
                    public void onPostExecute(byte[] response) {
                        int failedReason = parseReply(response);
                        Log.e(tag, "OldGetZwaveCnfigurationTask failedReason = " + failedReason);

                        if(failedReason == 0)
                        {
                            handler.sendEmptyMessage(GET_NODEINFO);
                        }
                        else
                        {
                            handler.sendEmptyMessage(DISMISS_DIALOG);
                            handler.sendEmptyMessage(GET_FAIL);
                        }
                    }
                }).execute();
            }
        });

        // Same as the dialog's Set button but with no separate size check. With valueSize 0 both
        // value parsers return -1, so size 0 is reported as a value out of range.
        setButton = (Button)layout.findViewById(R.id.bt_set);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    errorMsg.setVisibility(View.INVISIBLE);
                    int parameter = getParameterEdit();
                    int value = getValueEditText();

                    if(value < 0){
                        errorMsg.setVisibility(View.VISIBLE);
                        errorMsg.setText(R.string.configuration_value_is_out_of_range);
                        return;
                    }
                    else if(parameter < 0){
                        errorMsg.setVisibility(View.VISIBLE);
                        errorMsg.setText(R.string.configuration_parameter_is_out_of_range);
                        return;
                    }
                    int arrayLength = valueSize;
                    int[] nums = new int[arrayLength];

                    for (int i = 0; i < arrayLength; i++) {
                        nums[i] = (value >> i*8) & 0xFF;
                    }
                    Collections.reverse(Ints.asList(nums));

                    errorMsg.setVisibility(View.INVISIBLE);
                    new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, zwaveData.node_id, parameter, nums, new OldSetZwaveCnfigurationTask.Callback() {


                        @Override
                        public void onPreExecute() {
                            if(!loadingDialog.isShowing())
                                loadingDialog.show();
                        }

                        @Override
                        public void onPostExecute(byte[] response) {
                            int failedReason = parseReply(response);
                            Log.e(tag, "OldSetZwaveCnfigurationTask failedReason = " + failedReason);

                            if(failedReason == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getButton.performClick();
                                    }
                                }, 200);
                            }else{
                                handler.sendEmptyMessage(DISMISS_DIALOG);
                                handler.sendEmptyMessage(SET_FAIL);
                            }
                        }
                    }).execute();
            }
        });

        // Focus starts on the parameter field, the only input that both get and set need.
        parameterKeyin.requestFocus();
    }

    /**
     * Rewrites both fields in the target base with StringUtils. It is called before useTypeInt
     * changes, so for that moment the text and the mode don't agree.
     */
    private void changeEditTextTo(int type){
        String parameterIn = parameterKeyin.getText().toString();
        String valueIn = valueKeyin.getText().toString();

        switch (type){
            case DECIMAL:
                parameterKeyin.setText(StringUtils.convertHex2Int(parameterIn));
                valueKeyin.setText(StringUtils.convertHex2Int(valueIn));
                break;
            case HEXADECIMAL:
                parameterKeyin.setText(StringUtils.convertInt2Hex(parameterIn));
                valueKeyin.setText(StringUtils.convertInt2Hex(valueIn));
                break;
        }
    }

    private void setTextViewInputType(int type){
        parameterKeyin.setInputType(type);
        valueKeyin.setInputType(type);
    }

    /**
     * Returns the value as a non-negative int, or -1 when the text is blank or fails the check for
     * the current mode and valueSize. In decimal mode the text is parsed only when
     * StringUtils.hasText returns false; otherwise it returns -1.
     */
    private int getValueEditText(){
        String valueIn = valueKeyin.getText().toString();
        int value;
        if(valueIn.length() == 0 || valueIn.trim().isEmpty()){
            return -1;
        }else{
            if(useTypeInt == 0 && StringUtils.hasText(valueIn) == false){
                value = getValueOnDecimal(valueIn);
            }else if (useTypeInt == 1){

                value = getValueOnHex(valueIn);
            }else{
                return -1;
            }
        }
        return value;
    }

    /**
     * Upper limits are the signed maxima for 1, 2 and 4 bytes, so the top bit of the value stays
     * clear. Example: size 1 with "100" gives 100, and "200" gives -1. Negative text parses, but
     * the caller rejects it. Any other valueSize, such as 0, returns -1.
     */
    private int getValueOnDecimal(String valueIn){
        int valueInt;
        try {
            valueInt = Integer.parseInt(valueIn);
        } catch (NumberFormatException e) {
            return -1;
        }

        return (valueSize == 1 && valueInt <= 127
                || valueSize == 2 && valueInt <= 32767
                || valueSize == 4 && valueInt <= 2147483647)
                ? valueInt : -1;
    }

    /**
     * Strips any hex prefix with StringUtils, then checks the digits for the current size. Any
     * size other than 1, 2 or 4 returns -1.
     */
    private int getValueOnHex(String valueIn){
        String validKeyin = StringUtils.removeHexPrefix(valueIn);

        switch (valueSize){
            case 1:
                return checkValue8Bit(validKeyin);
            case 2:
                return checkValue16Bit(validKeyin);
            case 4:
                return checkValue32Bit(validKeyin);
        }
        return -1;
    }

    /**
     * Accepts at most two hex digits. After padding to two characters, the first digit must be 0
     * to 7, so the result is at most 0x7F = 127, the same as the decimal limit. Example: "7f"
     * gives 127, and "80" gives -1.
     */
    private int checkValue8Bit(String value8bit){
        int valueInt = -1;

        if(value8bit.length() > 2){
            return valueInt;
        }
        Pattern pattern = Pattern.compile("^[0-7][a-fA-F0-9]{1,2}$");
        String valueWithZero = StringUtils.formatStringWithZero(value8bit, 2);

        if (pattern.matcher(valueWithZero).matches()){
            // The added 0x prefix makes Integer.decode read the text as hex.
            valueInt = Integer.decode("0x" + valueWithZero);
        }
        return valueInt;
    }

    /**
     * Same rule for four digits, so the largest value is 0x7FFF = 32767.
     */
    private int checkValue16Bit(String value16bit){
        int valueInt = -1;

        if(value16bit.length() > 4){
            return valueInt;
        }
        Pattern pattern = Pattern.compile("^[0-7][a-fA-F0-9]{1,3}$");
        String valueWithZero = StringUtils.formatStringWithZero(value16bit, 4);

        if (pattern.matcher(valueWithZero).matches()){
            valueInt = Integer.decode("0x" + valueWithZero);
        }
        return valueInt;
    }

    /**
     * Same rule for eight digits, so the largest value is 0x7FFFFFFF, which fits in an int without
     * overflow.
     */
    private int checkValue32Bit(String value32bit){
        int valueInt = -1;

        if(value32bit.length() > 8){
            return valueInt;
        }
        Pattern pattern = Pattern.compile("^[0-7][a-fA-F0-9]{1,7}$");
        String valueWithZero = StringUtils.formatStringWithZero(value32bit, 8);

        if (pattern.matcher(valueWithZero).matches()){
            valueInt = Integer.decode("0x" + valueWithZero);
        }
        return valueInt;
    }

    /**
     * Checks a reply and walks its entries. Returns 0 for success and -1 for a null, short or
     * bad-magic packet. Returns -2 for a wrong format version and -3 for a message type other than
     * 254. Otherwise it returns the failed-reason byte, read as signed, or without one the response
     * code (1 when the reply carries none). As a side effect, a
     * configuration report sets parametersNum, parametersSize and parametersValue.
     */
    int parseReply(byte[] pkt) {
        // page is only logged, and stays 0.
        byte page = 0;
        byte responseCode = 1;
        byte failedReason = 0;
        int errorCode = 0;
        boolean getZwaveInfo = false;

        // Seven bytes is the least needed for the header reads below, which go up to pkt[6].
        if (pkt == null || pkt.length < 7) {
            Log.e(tag, "packet too short");
            return -1;
        }

        // The packet must start with the two magic bytes 0xAB 0xCD.
        if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
            Log.e(tag, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[6])
        {
            Log.e(tag, String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        if (254 != Utility.toUnsigned(pkt[5]))
        {
            Log.e(tag, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // The declared size is big-endian in bytes 2 and 3; for example 0x00 0x20 gives 32. end
        // caps the walk at the real array length.
        int pktSize = (Utility.toUnsigned(pkt[2]) << 8) + (Utility.toUnsigned(pkt[3]));
        int end = Math.min(pktSize, pkt.length);
        // walk the tag/length/value entries of the packet
        for (int i = 6; i + 1 < end; i += Utility.toUnsigned(pkt[i + 1]) + 2)
        {
            // pkt[i] is the tag and pkt[i+1] the value length, and the value starts at i+2. The
            // loop steps by length plus 2, so i=6 with pkt[7]=3 goes next to i=11. The first entry
            // begins at the version byte checked above. Each case checks its value bounds against
            // pkt.length, not end.
            switch (pkt[i])
            {
                // A two-byte big-endian error code. When it is non-zero it is handled after the
                // walk.
                case 0x66:
                    if (i + 3 < pkt.length)
                        errorCode = (Utility.toUnsigned(pkt[i + 2]) << 8) + (Utility.toUnsigned(pkt[i + 3]));

                    break;
                case 0x09:
                    if (i + 2 < pkt.length)
                        responseCode = pkt[i + 2];

                    break;
                case 0x0A:
                    if (i + 2 < pkt.length)
                        failedReason = pkt[i + 2];

                    break;
                // A typed Z-Wave entry whose big-endian type is in the first two value bytes; only
                // type 211 is read further.
                case (byte)0xF9:
                    if (i + 3 >= pkt.length)
                        break;
                    int zwave_type = (Utility.toUnsigned(pkt[i + 2]) << 8) + (Utility.toUnsigned(pkt[i + 3]));
                    Log.e(tag, "zwave_type = " + zwave_type);
                    switch (zwave_type)
                    {
                        case 211:
                            // The command count is at offset 37 of the entry, and the entry is
                            // skipped if the packet is too short to hold it.
                            if (i + 37 >= pkt.length)
                                break;
                            int cmdsCount = Utility.toUnsigned(pkt[i + 37]);
                            if (cmdsCount > 0)
                            {
                                // Command records start 6 bytes into the entry and are 28 bytes
                                // apart. Each one holds version, class, command and Len at offsets
                                // 32 to 35. The loop stops early once offset 35 would fall past
                                // the packet.
                                int start_index = i + 6;
                                for (int j = 0; j < cmdsCount && start_index + 35 < pkt.length; j++)
                                {
                                    int version = Utility.toUnsigned(pkt[start_index + 32]);
                                    int cls = Utility.toUnsigned(pkt[start_index + 33]);
                                    int cmd = Utility.toUnsigned(pkt[start_index + 34]);
                                    int Len = Utility.toUnsigned(pkt[start_index + 35]);
                                    // cmdData starts at the same byte read as Len and is 25 bytes
                                    // long; Arrays.copyOfRange pads with zeros past the end of
                                    // pkt.
                                    byte[] cmdData = Arrays.copyOfRange(pkt, start_index + 35, start_index + 60);
                                    // configuration report
                                    if (cls == 0x70 && cmd == 0x06)
                                    {
                                        getZwaveInfo = true;
                                        // In cmdData the first byte becomes parametersNum, the
                                        // next parametersSize, and the following parametersSize
                                        // bytes the value. Example: size 2 copies cmdData[2] and
                                        // cmdData[3].
                                        parametersNum = Utility.toUnsigned(cmdData[0]);
                                        parametersSize = Utility.toUnsigned(cmdData[1]);
                                        parametersValue = Arrays.copyOfRange(cmdData, 2, 2 + parametersSize);
                                        Log.i(tag, "parseReply: parametersNum = " + parametersNum);
                                        Log.i(tag, "parseReply: parametersSize = " + parametersSize);
                                        Log.i(tag, "parseReply: parametersValue = " + parametersValue);
                                    }
                                    // Next command record, 28 bytes further on.
                                    start_index += 28;
                                }
                                // If the entry lists commands but none is a configuration report,
                                // failure reason 0x09 is set, so the reply counts as failed.
                                if (getZwaveInfo == false) {
                                    failedReason = 0x09;
                                }
                            }
                            break;
                    }
            }
        }

        if (0 != errorCode)
        {
            responseCode = 0;
            failedReason = 0;
        }

        Log.d(tag, "Parse done!");

        if (0 != responseCode || 0 != failedReason)
        {
            Log.e(tag, String.format("responseCode = %d, failedReason = %d",
                    responseCode, failedReason));
            // A non-zero failure reason wins over the response code. Example: a failure byte 0x09
            // returns 9.
            return failedReason != 0 ? failedReason : responseCode;
        }
        else
        {
            Log.i(tag, String.format("Play success! modelID = %d", page));
            return 0;
        }
    }

    /**
     * Two uppercase hex digits for one byte. Example: (byte)0xAB is -85, and -85 >> 4 = -6, which
     * masked with 0xf gives 10, 'A'; -85 & 0xf gives 11, 'B'; so the result is "AB".
     */
    public String toHex(byte arg) {
        return "" + "0123456789ABCDEF".charAt(0xf & arg >> 4) + "0123456789ABCDEF".charAt(arg & 0xf);
    }

    /**
     * Created when the object is constructed, on that thread's looper, so all UI changes from task
     * callbacks run on that thread in posting order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_DIALOG:
                    loadingDialog.dismiss();
                    break;
                case GET_NODEINFO:
                    // Waits 2000 ms after a successful get reply before asking for node info.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is shown here because the loading dialog is already up from
                            // the get or set task.
                            new GetNodeidInfoTask(NewHomeMainPage.cd, zwaveData.node_id, new GetNodeidInfoTask.Callback() {
                                @Override
                                public void onPreExecute() {

                                }

                                @Override
                                public void onPostExecute(byte[] response) {
                                    int failedReason = parseReply(response);
                                    Log.e(tag, "GetNodeidInfoTask failedReason = " + failedReason);
                                    if(failedReason == 0)
                                    {
                                        // valueSize takes the reported size directly. A size of 3
                                        // or above 4 has no spinner position, so the spinner keeps
                                        // its old entry while valueSize changes.
                                        valueSize = parametersSize;
                                        switch (parametersSize)
                                        {
                                            case 0:
                                                selectSizeSpinner.setSelection(0);
                                                break;
                                            case 1:
                                                selectSizeSpinner.setSelection(1);
                                                break;
                                            case 2:
                                                selectSizeSpinner.setSelection(2);
                                                break;
                                            case 4:
                                                selectSizeSpinner.setSelection(3);
                                                break;
                                        }
                                        if (parametersValue != null && parametersValue.length > 0)
                                        {
                                            String value = "";
                                            // The bytes are joined as hex, with the first byte
                                            // most significant. Example: [0x01, 0x2C] gives
                                            // "012C", shown as 300 in decimal mode or "0x012c" in
                                            // hex mode. The int cast keeps only the low 32 bits of
                                            // the parsed long.
                                            for (int i = 0; i < parametersValue.length; i++)
                                                value += toHex(parametersValue[i]);
                                            if(useTypeInt == 0) { valueKeyin.setText("" + (int) Long.parseLong(value.toLowerCase(), 16)); }
                                            else { valueKeyin.setText("0x" + value.toLowerCase()); }
                                        }
                                        else
                                        {
                                            valueKeyin.setText("0");
                                        }

                                        handler.sendEmptyMessage(TASK_SUCESS);
                                    }
                                    else
                                    {
                                        handler.sendEmptyMessage(GET_FAIL);
                                    }
                                    // The loading dialog is dismissed after both success and
                                    // failure.
                                    handler.sendEmptyMessage(DISMISS_DIALOG);
                                }
                            }).execute();
                        }
                    }, 2000);
                    break;
                // Failures also show a wake-up hint for devices that DeviceUtil reports as battery
                // powered.
                case GET_FAIL:
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.getsettings_get_video_settings_failed);
                    checkBattryCmd();
                    break;
                case SET_FAIL:
                    errorMsg.setVisibility(View.VISIBLE);
                    errorMsg.setText(R.string.setsettings_set_video_settings_failed);
                    valueKeyin.setText("");
                    checkBattryCmd();
                    break;
                // The success text is hidden again by CLEAR_MSG 2000 ms later.
                case TASK_SUCESS:
                    successMsg.setVisibility(View.VISIBLE);
                    successMsg.setText(R.string.success);
                    handler.sendEmptyMessageDelayed(CLEAR_MSG, 2000);
                    break;
                case CLEAR_MSG:
                    errorMsg.setVisibility(View.INVISIBLE);
                    successMsg.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Shows the wake-up toast only when DeviceUtil.hasBatteryCmd is true for this node.
     */
    private void checkBattryCmd(){
        if (DeviceUtil.hasBatteryCmd(zwaveData) == true){
            Toast.makeText(context,
                    context.getString(R.string.please_press_the_wakeup_button_on_the_device_when_doing_the_configuration),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a parameter number from 0 to 255, or -1. In decimal mode it takes one to three
     * digits no greater than 255; in hex mode it takes 0x plus one or two digits, or one or two
     * bare digits. Examples: decimal "300" gives -1, and hex "0x1F" or "1f" gives 31.
     */
    private int getParameterEdit(){
        Log.e(tag, "useTypeInt = " + useTypeInt);
        String parameterIn = parameterKeyin.getText().toString();

        if(parameterIn.length() == 0 || parameterIn.trim().isEmpty()){
            return -1;
        } else {
            if (useTypeInt == 0) {
                Pattern p = Pattern.compile("[0-9]{1,3}");
                Matcher m = p.matcher(parameterIn);

                if(m.matches()){

                    int value = Integer.valueOf(parameterIn);

                    // The regex allows only digits, so value is never negative here; the check
                    // caps three digits at 255, the largest one-byte parameter.
                    if (Math.abs(value) > 255) {
                        return -1;
                    }
                    return value;
                }
                return -1;
            }
            else if (checkParameterHexFormatWithPrefix(parameterIn)) {
                // Decodes to a decimal string and then decodes that again, which gives the same
                // number as the first decode.
                parameterIn = Integer.decode(parameterIn) + "";
                return Integer.decode(parameterIn);
            }
            else if (checkParameterHexFormat(parameterIn)) {
                parameterIn = Integer.decode("0x" + parameterIn) + "";
                return Integer.decode(parameterIn);
            }
        }
        return -1;
    }

    private boolean checkParameterHexFormatWithPrefix(String parameterIn){
        if(parameterIn.length() > 4){
            return false;
        }
        // Matches 0x or 0X followed by one or two hex digits, at most 4 characters in all.
        Pattern pattern = Pattern.compile("[0]{1}[xX]{1}[a-fA-F0-9][a-fA-F0-9]?");

        return pattern.matcher(parameterIn).matches();
    }

    private boolean checkParameterHexFormat(String parameterIn){

        if(parameterIn.length() > 2){
            return false;
        }
        // Matches one or two bare hex digits, so the parameter stays at or below 0xFF.
        Pattern pattern = Pattern.compile("^[a-fA-F0-9]{1,2}$");

        return pattern.matcher(parameterIn).matches();
    }
}
