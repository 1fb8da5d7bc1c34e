package com.cydenex.mCamView2;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.DevicePageUtils.DeviceCreater;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfSeleteViewModel;

/**
 * Activity that builds the bottom popup for picking the "if" condition of a scene. Depending on
 * the status passed in, the popup lists Z-Wave device entries, rooms, or the four camera trigger
 * buttons.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {
    PopupWindow popWindow;
    LinearLayout pop_linear;
    Typeface font;
    int height;
    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();
    Button zwave_device_button;
    Button zwave_camera_button;
    private ZwaveSceneIfSeleteViewModel viewModel;
    CameraData cd;
    ZwaveSceneAllInfoData scene_single_data;
    private int first_text_y;

    /**
     * status 1 lists devices, 2 lists rooms and 3 lists camera buttons. Any other value opens the
     * popup with nothing added to pop_linear. An empty device or room list also leaves it empty.
     */
    public void popup_window_scene(int status) {
        final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window_scene, null);
        pop_linear = view.findViewById(R.id.pop_linear);
        final BitmapDrawable bg = (BitmapDrawable) zwave_device_button.getBackground();

        if (status != 1) {
            // this.height is reduced in place, so a later call starts from the already reduced
            // value, not from the original height. Example: height 1000 and first_text_y 200 give
            // 1000 - 200 - 10 = 790.
            this.height = (this.height - this.first_text_y) - 10;
            // Rooms and camera buttons get a further 15 dp taken off, converted to pixels for the
            // current display.
            this.height -= AppUtils.convertDpToPixel(15.0f, this);
        } else {
            this.height = (this.height - this.first_text_y) - 10;
        }
        // A width of -1 is MATCH_PARENT, so the popup spans the full width and only its height is
        // computed.
        this.popWindow = new PopupWindow(view, -1, this.height);
        this.popWindow.setContentView(view);
        this.popWindow.setAnimationStyle(R.style.popwindow);
        this.popWindow.update();
        this.popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Gravity 85 is BOTTOM | RIGHT (80 | 5). The anchor view only supplies the window to
        // attach to; the offsets are 0.
        this.popWindow.showAtLocation(findViewById(R.id.zwave_device_button), 85, 0, 0);

        if (status != 1) {
            if (status != 2) {
                if (status == 3) {
                    this.popWindow.showAtLocation(this.zwave_camera_button, 85, 0, 0);

                    HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                    HorizontalScrollView horizontalScrollView_h2 = new HorizontalScrollView(this);

                    FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

                    horizontalScrollView_h.setLayoutParams(h_params_h);
                    horizontalScrollView_h2.setLayoutParams(h_params_h);

                    // 管理以上合起來的Layout
                    LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // This is a raw pixel margin, not dp. The same params object is shared by both
                    // camera rows.
                    linerLayout_h_params_h.topMargin = 60;

                    // For 上面 row zwave device
                    LinearLayout toplinerLayout_h = new LinearLayout(this);
                    toplinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                    toplinerLayout_h.setGravity(Gravity.CENTER);
                    toplinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                    // For 下面 row zwave device
                    LinearLayout bottomlinerLayout_h = new LinearLayout(this);
                    bottomlinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                    bottomlinerLayout_h.setGravity(Gravity.CENTER);
                    bottomlinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                    // Exactly four camera buttons are built, with index i selecting both the
                    // icon/name and the bit value below.
                    for (int i = 0; i < 4; i++) {
                        LinearLayout layout_h = new LinearLayout(this);
                        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1);
                        h_params.leftMargin = 40;

                        layout_h.setOrientation(LinearLayout.VERTICAL);
                        layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout_h.setLayoutParams(h_params);

                        LayoutInflater li = LayoutInflater.from(this);
                        View contain = li.inflate(R.layout.scene_if_select_layout, null);
                        Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                        TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                        ImageView color_image = (ImageView) contain.findViewById(R.id.zwave_color_image);
                        ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);

                        ZwaveSceneAllInfoData.CmdStatus cmdStatus;
                        cmdStatus = scene_single_data.createCmdStatusObj();

                        // Each button stands for one bit value: i = 0..3 maps to 1, 4, 8, 16. For
                        // example, the third button (i = 2) writes camera_value 8.
                        int temp_ButtonType[] = {1, 4, 8, 16};
                        cmdStatus.camera_value = temp_ButtonType[i];
                        // When this check returns false, the overlay is shown with the selected
                        // icon. When it returns true, the overlay is hidden and the normal icon is
                        // used.
                        boolean isSelected = checkSceneItemSelectedState(2, null, cmdStatus, false);
                        if (!isSelected) {
                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);
                            seleted_camera_bt_icon(checkButton, i);
                        } else {
                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.GONE);
                            camera_bt_icon_setting(checkButton, i);
                        }

                        DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);
                        camera_bt_name_setting(name_text, i);

                        // 0x11 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
                        name_text.setGravity(0x11);
                        name_text.setBackgroundResource(R.drawable.test_empty);
                        name_text.setFocusable(true);
                        name_text.setSingleLine();
                        name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        name_text.setMarqueeRepeatLimit(-1);
                        // The marquee set above only scrolls while the view is selected, so this
                        // starts it without needing focus.
                        name_text.setSelected(true);
                        name_text.setFocusableInTouchMode(true);
                        name_text.setHorizontalScrollBarEnabled(true);
                        name_text.setTextColor(getResources().getColor(R.color.white));
                        name_text.setTypeface(font);
                        layout_h.addView(contain);

                        // Buttons 1, 4 and 8 go on the top row. Only button 16 (i = 3) goes on the
                        // bottom row.
                        if (i < 3) {
                            toplinerLayout_h.addView(layout_h);
                        } else {
                            bottomlinerLayout_h.addView(layout_h);
                        }

                        // 隱藏8及16系列鈕
                        if((cd.model_id == 151 || cd.model_id == 152 || cd.model_id == 201)&& (i > 1)){
                            layout_h.setVisibility(View.GONE);
                            // The bottom row holds only the 16 button, so on these models the
                            // whole row collapses as well.
                            bottomlinerLayout_h.setVisibility(View.GONE);
                            Log.i("Bastian", "block is GONE");
                        }
                    }

                    horizontalScrollView_h.addView(toplinerLayout_h);
                    horizontalScrollView_h2.addView(bottomlinerLayout_h);

                    // 將滑動的 device 加入
                    pop_linear.addView(horizontalScrollView_h);
                    pop_linear.addView(horizontalScrollView_h2);
                }
            } else {
                PopupWindow popupWindow2 = this.popWindow;
                popupWindow2.showAtLocation(findViewById(R.id.zwave_device_button), 85, 0, 0);
                // Rooms are added only when the room list is non-empty. Otherwise the popup is
                // left empty.
                if (this.zRoomData_get.ZwaveRoomAllInfoDataArray.size() > 0) {
                    int count_temp = this.zRoomData_get.ZwaveRoomAllInfoDataArray.size();

                    int k = 0;
                    HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                    FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    horizontalScrollView_h.setLayoutParams(h_params_h);
                    // 管理以上合起來的Layout
                    LinearLayout linerLayout_h = new LinearLayout(this);

                    // 將上述物件裝進里
                    while (k < count_temp) {
                        LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        linerLayout_h_params_h.topMargin = 50;
                        linerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        linerLayout_h.setGravity(Gravity.CENTER);
                        linerLayout_h.setLayoutParams(linerLayout_h_params_h);
                        for (int i = k; i < k + 3 && i < count_temp; i++) {
                            // 一欄3個 roomn
                            ZwaveRoomInfoData zwaveRoomInfoData = this.zRoomData_get.ZwaveRoomAllInfoDataArray.get(i);
                            // Rooms with room_id 0, or with no temperature, humidity or lux node
                            // assigned, get no button.
                            if (zwaveRoomInfoData.room_id != 0 && (zwaveRoomInfoData.temp_node_id != 0 || zwaveRoomInfoData.humi_node_id != 0 || zwaveRoomInfoData.lux_node_id != 0)) {
                                LinearLayout layout_h = new LinearLayout(this);
                                LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1);
                                h_params.leftMargin = 40;

                                layout_h.setOrientation(LinearLayout.VERTICAL);
                                layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                                layout_h.setLayoutParams(h_params);

                                LayoutInflater li = LayoutInflater.from(this);
                                View contain = li.inflate(R.layout.scene_if_select_layout, null);

                                Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                                TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                                ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);
                                DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);

                                checkButton.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                                checkButton.setOnClickListener(new SceneButtonOnclickListener(0, checkButton, zwaveRoomInfoData, 0, null, null, 0));

                                name_text.setText(zwaveRoomInfoData.room_name);
                                name_text.setGravity(0x11);
                                name_text.setBackgroundResource(R.drawable.test_empty);
                                name_text.setFocusable(true);
                                name_text.setSingleLine();
                                name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                name_text.setMarqueeRepeatLimit(-1);
                                name_text.setSelected(true);
                                name_text.setFocusableInTouchMode(true);
                                name_text.setHorizontalScrollBarEnabled(true);
                                name_text.setTextColor(getResources().getColor(R.color.white));
                                name_text.setTypeface(font);

                                layout_h.addView(contain);
                                linerLayout_h.addView(layout_h);
                            }
                        }
                        // Advances to the next group of three. The inner loop's i < count_temp
                        // bound stops a last group that is shorter than three.
                        k += 3;
                    }
                    horizontalScrollView_h.addView(linerLayout_h);
                    pop_linear.addView(horizontalScrollView_h);
                    return;
                }
                return;
            }
        } else {
            int k2 = 0;
            // Device buttons are built only when the node list is non-empty.
            if (this.zData_get.ZwaveAllInfoDataArray.size() > 0) {
                // 儲存一般設備的水平捲軸
                HorizontalScrollView horizontalScrollView_h = new HorizontalScrollView(this);
                HorizontalScrollView horizontalScrollView_h2 = new HorizontalScrollView(this);

                FrameLayout.LayoutParams h_params_h = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                horizontalScrollView_h.setLayoutParams(h_params_h);
                horizontalScrollView_h2.setLayoutParams(h_params_h);

                // For 上面 row zwave device
                LinearLayout toplinerLayout_h = new LinearLayout(this);
                // For 下面 row zwave device
                LinearLayout bottomlinerLayout_h = new LinearLayout(this);

                while (true) {
                    // The size is read again on every pass, so the loop stops at whatever size the
                    // list has at that moment.
                    int sizeOfSensor = this.zData_get.ZwaveAllInfoDataArray.size();
                    if (k2 < sizeOfSensor) {
                        LinearLayout.LayoutParams linerLayout_h_params_h = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A fresh params object replaces the rows' params on every node. Later
                        // nodes therefore reset topMargin to 0, and the 20 px margin only remains
                        // when there is exactly one node.
                        if (k2 == 0) {
                            linerLayout_h_params_h.topMargin = 20;
                        }

                        // For 上面 row zwave device
                        toplinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        toplinerLayout_h.setGravity(Gravity.CENTER);
                        toplinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                        // For 下面 row zwave device
                        bottomlinerLayout_h.setOrientation(LinearLayout.HORIZONTAL);
                        bottomlinerLayout_h.setGravity(Gravity.CENTER);
                        bottomlinerLayout_h.setLayoutParams(linerLayout_h_params_h);

                        ZwaveAllInfoData zwaveAllInfoData = this.zData_get.ZwaveAllInfoDataArray.get(k2);
                        Log.e("harold", "===========================");
                        Log.e("harold", "zData.name = " + zwaveAllInfoData.node_name);
                        for(int i = 0; i < zwaveAllInfoData.cmd_Status_list.size(); i++){
                            Log.e("harold", "zData.cmd_Status_list.get(i).cmdClass =" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                            // Only command classes in this list can produce a button. Every other
                            // class is logged and skipped for this node.
                            if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x20
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x25
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x26
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x30
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x31
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x71
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x62
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x32
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x5B
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x66
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x9C
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x2B
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x94
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0xFE) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;
                            } else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x25) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;
                            }
                            else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.CONFIO_ZMOTE.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;

                            }else if (zwaveAllInfoData.device_type.ordinal() == AnotherGatewayType.WIFI_DEVICE.ordinal()
                                    && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                Log.e("SceneIfThanWhen", "^ filted name:" + zwaveAllInfoData.node_name + ", commandClass:" + zwaveAllInfoData.cmd_Status_list.get(i).cmd_class);
                                continue;

                            }
                            else {
                                // multi-channel nodes (other than sensor channels) skip channel 0
                                boolean hasMultiChannalNode = true;
                                // The signed byte in parameters[2] is compared directly. That
                                // works because 0x71 and 0x31 are both below 0x80. Entries with
                                // those two values keep channel 0.
                                if ((zwaveAllInfoData.isMulti > 0 || zwaveAllInfoData.isMultiLevel > 0) && (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] != 0x71 && zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] != 0x31)) {
                                    hasMultiChannalNode = false;
                                }
                                boolean is1Btn = DeviceUtil.isMasterBtn(zwaveAllInfoData, i);

                                // One button per channel plus channel 0. Example: isMulti 2 and
                                // isMultiLevel 0 give 3, so j runs 0..2, or 1..2 when channel 0 is
                                // skipped.
                                int channel_total = zwaveAllInfoData.isMulti+zwaveAllInfoData.isMultiLevel + 1;
                                // Entries reported as the master button produce no button at all,
                                // because the whole per-channel loop sits inside this branch.
                                if (!is1Btn) {
                                    if ((zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (!DeviceUtil.is4ChannelContactDevice(zwaveAllInfoData.manufacturerId))) {
                                        int channel = (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] & 0xFF);
                                        if (channel == 0x31 || channel == 0x71) {
                                            // A 0x31 or 0x71 channel entry collapses to one
                                            // button, unless the manufacturer is a 4-channel
                                            // contact device.
                                            channel_total = 1;
                                        }
                                    }
                                    if(zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60){
                                        // Every class other than 0x60 always yields exactly one
                                        // button, whatever the channel counts are.
                                        channel_total = 1;
                                    }
                                    for (int j = hasMultiChannalNode ? 0 : 1; j < channel_total ; j++) {
                                        LinearLayout layout_h = new LinearLayout(this);
                                        LinearLayout.LayoutParams h_params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                1);
                                        layout_h.setOrientation(LinearLayout.VERTICAL);
                                        layout_h.setGravity(Gravity.CENTER_HORIZONTAL);
                                        h_params.leftMargin = 40;
                                        layout_h.setLayoutParams(h_params);

                                        LayoutInflater li = LayoutInflater.from(this);
                                        View contain = li.inflate(R.layout.scene_if_select_layout, null);
                                        Button checkButton = (Button) contain.findViewById(R.id.scene_node_button);
                                        TextView name_text = (TextView) contain.findViewById(R.id.scene_node_name_text);
                                        ImageView color_image = (ImageView) contain.findViewById(R.id.zwave_color_image);
                                        ImageView mask_image = (ImageView) contain.findViewById(R.id.zwave_icon_mask);

                                        if ((zwaveAllInfoData.isMulti > 0) || zwaveAllInfoData.isMultiLevel > 0) {
                                            // Multi-channel buttons carry their channel index as
                                            // the tag. Single-channel buttons carry no tag.
                                            checkButton.setTag(j);
                                        }

                                        // 4通道多功能開關比較特殊須分開
                                        if ((zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) && (DeviceUtil.isABUSZuno(zwaveAllInfoData.manufacturerId))) {
                                            if (zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x25) {
                                                // j can only reach 4 or more when isMulti +
                                                // isMultiLevel is at least 4. With fewer channels,
                                                // non-0x25 entries on this device therefore show no
                                                // button.
                                                if (j > 3) {   // 4通道多功能開關只顯示前四個按鈕
                                                    continue;
                                                }
                                            } else {
                                                if (j < 4) {   // 4通道多功能開關只顯示第5個按鈕
                                                    continue;
                                                }
                                            }
                                        }

                                        ZwaveSceneAllInfoData.CmdStatus cmdStatus;
                                        // A failed copy skips only this channel's button. The
                                        // remaining channels and nodes are still built.
                                        try {
                                            cmdStatus = cmdDataCopy(null, zwaveAllInfoData.cmd_Status_list.get(i), zwaveAllInfoData.support_other_type);
                                            cmdStatus.node_id = zwaveAllInfoData.node_id;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        if ((zwaveAllInfoData.isMulti > 0 || zwaveAllInfoData.isMultiLevel > 0) && cmdStatus.support_multichannal_switch ==1) {
                                            // The copy's channel byte is rewritten to j, and the
                                            // view model must accept this node/channel/type
                                            // combination. Rejected channels get no button.
                                            cmdStatus.parameters[0] = (byte) j;
                                            if (!viewModel.checkMultiChannelDataIsVaild(zwaveAllInfoData.node_id,j,cmdStatus.parameters[2]&0xFF)){
                                                continue;
                                            }
                                        }

                                        // As with the camera buttons, a false result here means
                                        // the entry is drawn as already selected.
                                        if (!checkSceneItemSelectedState(1, null, cmdStatus, false)) {
                                            device_icon_be_seleted(i, checkButton, color_image, zwaveAllInfoData, cmdStatus);
                                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.VISIBLE);

                                        } else {
                                            device_icon_select(i, checkButton, color_image, zwaveAllInfoData, cmdStatus);
                                            contain.findViewById(R.id.zwave_select_view).setVisibility(View.GONE);
                                        }

                                        // 解析CH#
                                        if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60) {
                                            if (j > 0) {
                                                // This holds j only when the multi-channel-switch
                                                // branch above rewrote parameters[0]. Otherwise it
                                                // is the channel byte copied from the source entry.
                                                int channel_text = cmdStatus.parameters[0] & 0xFF;
                                                // The first flag returned by byteToBit for
                                                // function_bits[3] decides whether stored channel
                                                // names are appended to the label.
                                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

                                                    if (is1Btn) {
                                                        name_text.setText(zwaveAllInfoData.node_name);
                                                    } else {

                                                        if (zwaveAllInfoData.multi_channel_name.get(channel_text) != null && !zwaveAllInfoData.multi_channel_name.get(channel_text).equals(String.valueOf(channel_text))) {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text + "(" + zwaveAllInfoData.multi_channel_name.get(channel_text) + ")");
                                                        } else {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                        }
                                                    }
                                                } else {

                                                    name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                }
                                            } else {
                                                // For j == 0 the channel number is read from the
                                                // original entry, not from the copy.
                                                int channel_text = zwaveAllInfoData.cmd_Status_list.get(i).parameters[0] & 0xFF;  // <-- 解析 channel
                                                if (Utility.byteToBit(cd.function_bits[3]).get(0)) {

                                                    if (zwaveAllInfoData.multi_channel_name.get(channel_text) != null) {
                                                        if (!zwaveAllInfoData.multi_channel_name.get(channel_text).equals(String.valueOf(channel_text))) {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text + "(" + zwaveAllInfoData.multi_channel_name.get(channel_text) + ")");
                                                        } else {
                                                            name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                        }
                                                    } else {
                                                        name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                    }
                                                } else {

                                                    name_text.setText(zwaveAllInfoData.node_name + "#" + channel_text);
                                                }
                                            }
                                        } else {

                                            name_text.setText(zwaveAllInfoData.node_name);
                                        }

                                        name_text.setGravity(0x11);
                                        name_text.setBackgroundResource(R.drawable.test_empty);
                                        name_text.setFocusable(true);
                                        name_text.setSingleLine();
                                        name_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                        name_text.setMarqueeRepeatLimit(-1);
                                        name_text.setSelected(true);
                                        name_text.setFocusableInTouchMode(true);
                                        name_text.setHorizontalScrollBarEnabled(true);
                                        name_text.setTextColor(getResources().getColor(R.color.white));
                                        name_text.setTypeface(font);

                                        layout_h.addView(contain);

                                        // Placement: controllable entries go to the top row with
                                        // the square selection frame. 0x71 channel entries,
                                        // entries whose channel byte equals j, or non-0x60 entries
                                        // go to the bottom row with the circle frame.
                                        if (this.zData_get.ZwaveAllInfoDataArray.get(k2).cmd_Status_list.get(i).isControllble == 1) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SWITCH);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.rectangle_select_scene);
                                            toplinerLayout_h.addView(layout_h); // <-- 加至串接上層
                                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60
                                                && zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x71) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層
                                        } else if (zwaveAllInfoData.cmd_Status_list.get(i).parameters[0] == j
                                                || zwaveAllInfoData.cmd_Status_list.get(i).cmd_class != 0x60) {
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層
                                        }else if( channel_total==1 && zwaveAllInfoData.cmd_Status_list.get(i).cmd_class == 0x60 &&
                                                zwaveAllInfoData.cmd_Status_list.get(i).parameters[2] == 0x31){
                                            DeviceCreater.setMaskType(mask_image, DeviceCreater.DeviceType.SENSOR);
                                            contain.findViewById(R.id.zwave_select_view).setBackgroundResource(R.drawable.circle_select_scene);
                                            bottomlinerLayout_h.addView(layout_h); // <-- 加至串接下層

                                        }else{

                                            // A button that reaches here is built but never added
                                            // to either row, so it does not appear.
                                            Log.d("OscarTest", "popup_window_scene: else...");
                                        }
                                    }

                                }
                            }
                        }
                        k2++;
                    } else {
                        // Rows are attached only after every node has been processed. Each row
                        // scrolls horizontally on its own.
                        horizontalScrollView_h.addView(toplinerLayout_h);
                        horizontalScrollView_h2.addView(bottomlinerLayout_h);

                        // 將滑動的 device 加入
                        pop_linear.addView(horizontalScrollView_h);
                        pop_linear.addView(horizontalScrollView_h2);

                        // The reset is posted rather than called directly, so it runs after this
                        // method returns and the rows have been attached, leaving the bottom row
                        // scrolled to its start.
                        new Handler().postDelayed(() -> horizontalScrollView_h2.scrollTo(0, 0), 100);
                        break;
                    }
                }
            }
        }
    }
}
