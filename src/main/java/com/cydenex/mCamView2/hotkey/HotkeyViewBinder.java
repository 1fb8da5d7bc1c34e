/*
 * Binds hotkey and house-mode data onto Android views: button visibility, action labels, color
 * masks and the icon button of each hotkey action. Every binder first sorts the HotkeyActionInfo
 * into one of three kinds, always in the same order: a room or group action (room id above 0 with
 * node id 0), a camera action (camera value above 0), and otherwise a device action. Names, device
 * details and filter decisions come from ZwaveHotkeyMainPageModel. For device actions, setIconView
 * rebuilds the action as a ZwaveSceneAllInfoData and hands its first status entry to the private
 * setIcon, which picks a drawable from capability flags. No state is kept between calls, so the
 * binders can be called in any order.
 */
package com.cydenex.mCamView2.hotkey;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;

/**
 * Holds only static helpers; each takes the target view plus the data it needs and writes
 * visibility, text or background onto that view.
 */
public class HotkeyViewBinder {
    /**
     * Shows the detail button only when checkSupportManagementAndCanSet() is true and edit mode is
     * off; in edit mode, or when management cannot be set, the button is GONE rather than
     * INVISIBLE, so it frees its layout space.
     */
    public static void setDetailUI(Button button, HouseModeWithHotkeyViewModel viewModel) {
        if (viewModel.checkSupportManagementAndCanSet()) {
            if(viewModel.isEditMode.get()){
                button.setVisibility(View.GONE);
            }else {
                button.setVisibility(View.VISIBLE);
            }
        }else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole row view when the model says this action should be filtered out; the
     * decision lies entirely in needFiliterDeviceView, and the view is set back to VISIBLE
     * otherwise so a reused view does not stay hidden.
     */
    public static void setFiliter(View view, HotkeyActionInfo hotkeyActionInfo, ZwaveHotkeyMainPageModel model){
        if(model.needFiliterDeviceView(hotkeyActionInfo)){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the label by the same three-way split used by the icon binder: room name for room or
     * group actions, a fixed string resource for camera actions, and the model's device name for
     * anything else.
     */
    public static void setActionName(TextView actionNameTextView, HotkeyActionInfo hotkeyActionInfo, ZwaveHotkeyMainPageModel model){
        // A null action empties the label instead of leaving old text behind.
        if(hotkeyActionInfo==null){
            actionNameTextView.setText("");
            return;
        }
        // The room test comes first, so an action with a room id and node id 0 is labelled as a
        // room even if its camera value is also set.
        if(hotkeyActionInfo.getRoom_id()>0 && hotkeyActionInfo.getNode_id()==0){
            actionNameTextView.setText(model.getRoomName(hotkeyActionInfo.getRoom_id()));
        }else if(hotkeyActionInfo.getCamera_value()>0){
            // Only the single values 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40 are matched; any
            // other positive value, for example 0x3, leaves the text as it was.
            switch (hotkeyActionInfo.getCamera_value()){
                case 0x1:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.schedule_sdCard));
                    break;
                case 0x2:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.schedule_nas_cloud));
                    break;
                case 0x4:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.email));
                    break;
                case 0x8:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.speaker));
                    break;
                case 0x10:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.zwave_push));
                    break;
                case 0x20:
                    actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.patrol));
                    break;
                case 0x40:
                    // For camera value 0x40 the cmd picks the house mode: 0x01 home, 0x04 away,
                    // 0x02 sleep; any other cmd leaves the label unchanged.
                    if(hotkeyActionInfo.getCmd()==0x01) {
                        actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.show_house_mode_home));
                    }else if(hotkeyActionInfo.getCmd()==0x04){
                        actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.show_house_mode_away));
                    }else if(hotkeyActionInfo.getCmd()==0x02){
                        actionNameTextView.setText(actionNameTextView.getResources().getString(R.string.show_house_mode_sleep));
                    }
                    break;
            }
        }else {
            // Device actions, and anything with room id 0 and no camera value, are named by node
            // id through the model.
            actionNameTextView.setText(model.getDeviceName(hotkeyActionInfo.getNode_id()));
        }
    }


    /**
     * Draws a tinted overlay for device actions whose cmd_class is 0x8f, using RGB values taken
     * from the action parameters; every other kind of action, and a null action, gets the mask
     * hidden.
     */
    public static void setColorMask(ImageView mask , HotkeyActionInfo hotkeyActionInfo){
        if(hotkeyActionInfo==null){
            mask.setVisibility(View.GONE);
            return;
        }
        // Room, group and camera actions never show the color overlay.
        if(hotkeyActionInfo.getRoom_id()>0 && hotkeyActionInfo.getNode_id()==0){
            mask.setVisibility(View.GONE);
        }else if(hotkeyActionInfo.getCamera_value()>0){
            mask.setVisibility(View.GONE);
        }else if(hotkeyActionInfo.getCmd_class() == 0x8f){
            Drawable drawabledefault = mask.getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
            mask.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
            // The multiply color has zero in all RGB channels, so each pixel's RGB becomes exactly
            // the add color; masking with 0xff reads each byte unsigned, so stored bytes -1, 0 and
            // 127 give rgb(255, 0, 127).
            LightingColorFilter lightingcolorFilterON = new LightingColorFilter(0xff000000, Color.rgb(hotkeyActionInfo.getParameters()[10]&0xff, hotkeyActionInfo.getParameters()[12]&0xff, hotkeyActionInfo.getParameters()[14]&0xff));
            // mutate() gives this drawable its own state, so the color filter does not carry over
            // to other drawables loaded from the same resource.
            drawabledefault.mutate().setColorFilter(lightingcolorFilterON);
            mask.setImageDrawable(drawabledefault);
            mask.setVisibility(View.VISIBLE);
        }else {
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the mask view shows at all: hidden for a null action and for the house-mode
     * camera value 0x40, and visible for every other case, including room, group, 0x8f color and
     * plain device actions.
     */
    public static void checkNeedToShowMask(ImageView mask , HotkeyActionInfo hotkeyActionInfo){
        if(hotkeyActionInfo==null){
            mask.setVisibility(View.GONE);
            return;
        }
        if(hotkeyActionInfo.getRoom_id()>0 && hotkeyActionInfo.getNode_id()==0){
            mask.setVisibility(View.VISIBLE);
        }else if(hotkeyActionInfo.getCamera_value()>0){
            // Only the exact value 0x40 hides the mask; other camera values such as 0x20 keep it
            // visible.
            if(hotkeyActionInfo.getCamera_value()==0x40){
                mask.setVisibility(View.GONE);
            }else {
                mask.setVisibility(View.VISIBLE);
            }
        }else if(hotkeyActionInfo.getCmd_class() == 0x8f){
            mask.setVisibility(View.VISIBLE);
        }else {
            // device icon
            mask.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the icon, and for some kinds an overlaid text, on the action button. Room or group,
     * camera and house-mode actions are resolved here from fixed drawables. Device actions go
     * through setIcon with the first decoded status entry and the model's device info for the
     * node.
     */
    public static void setIconView(Button actionIconButton, HotkeyActionInfo hotkeyActionInfo, ZwaveHotkeyMainPageModel model){
        if(hotkeyActionInfo==null){
            actionIconButton.setVisibility(View.GONE);
            return;
        }
        // The action is rebuilt as a scene action object so its status list and airStatus can be
        // read the same way scene actions are; the zero arguments and the trailing 1 are passed as
        // fixed values.
        ZwaveSceneAllInfoData zwaveAllInfoData = new ZwaveSceneAllInfoData();
        zwaveAllInfoData.create_event_action_obj(hotkeyActionInfo.getRoom_id(), hotkeyActionInfo.getNode_id(), 0, hotkeyActionInfo.getCamera_value(), hotkeyActionInfo.getRemain_sec(), 0, 0, hotkeyActionInfo.getCmdLen(), hotkeyActionInfo.getCmd_class(), hotkeyActionInfo.getCmd(), hotkeyActionInfo.getParameters(),1);

        // Text is cleared first because only a few branches (patrol, thermostat, dimmer and
        // others) set text; without this, text from an earlier binding of the same button would
        // stay on icons that set only a background.
        actionIconButton.setText("");
        if(hotkeyActionInfo.getRoom_id()>0 && hotkeyActionInfo.getNode_id()==0){
            // isFromRoom decides between room icons and group icons; both use the same on/off test
            // below.
            if(model.isFromRoom(hotkeyActionInfo)){
                if(hotkeyActionInfo.getCmd_class() == 0x8f){ // colorful room
                    // For cmd_class 0x8f the on/off state sits in parameters[18]; for all other
                    // classes it is parameters[0], and a value of 0 means off.
                    if(hotkeyActionInfo.getParameters()[18]==0){ // room off
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                    }else {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                    }
                }else {
                    if(hotkeyActionInfo.getParameters()[0]==0){ // room off
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                    }else {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                    }
                }
            }else {
                if(hotkeyActionInfo.getCmd_class() == 0x8f){ // colorful group
                    if(hotkeyActionInfo.getParameters()[18]==0){ // group off
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                    }else {
                        // group on
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                    }
                }else {
                    if(hotkeyActionInfo.getParameters()[0]==0){ // group off
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                    }else {
                        // group on
                        actionIconButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                    }
                }
            }
        }else if(hotkeyActionInfo.getCamera_value()>0){
            // Camera values map one-to-one to their enabled icons; values outside these seven
            // cases leave the background as it was.
            switch (hotkeyActionInfo.getCamera_value()){
                case 0x1:
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
                    break;
                case 0x2:
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
                    break;
                case 0x4:
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
                    break;
                case 0x8:
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
                    break;
                case 0x10:
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
                    break;
                case 0x20:
                    // The patrol label is cmdLen plus one, for example cmdLen 4 shows "5".
                    String patrolMinute = String.format("%d", hotkeyActionInfo.getCmdLen()+1);
                    SpannableString strPatrolMinuteSpanish = new SpannableString(patrolMinute);

                    String patrolStringMin = "";
                    SpannableString strPatrolMinSpanish = new SpannableString(patrolStringMin);
                    // The padding and bottom-right gravity put the patrol number in the lower
                    // right corner of the icon, in white.
                    actionIconButton.setPadding(0, 0, 5, 10);
                    actionIconButton.setTextColor(actionIconButton.getResources().getColor(R.color.white));
                    actionIconButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    strPatrolMinuteSpanish.setSpan(new RelativeSizeSpan(1f),0,strPatrolMinuteSpanish.length(),0);
                    strPatrolMinSpanish.setSpan(new RelativeSizeSpan(.5f),0,strPatrolMinSpanish.length(),0);
                    // The number gets a trailing space and is joined with the HTML-parsed second
                    // span, so the button text becomes, for example, "5 " followed by the second
                    // part.
                    actionIconButton.setText(TextUtils.concat(strPatrolMinuteSpanish + " ", Html.fromHtml("<font face=\"arial\">"+strPatrolMinSpanish)));
                    actionIconButton.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
                    break;
                case 0x40:
                    // Same cmd mapping as the label: 0x01 home, 0x04 away, 0x02 sleep; other cmd
                    // values leave the background unchanged.
                    if(hotkeyActionInfo.getCmd()==0x01) {
                        actionIconButton.setBackgroundResource(R.drawable.when_modehome_s);
                    }else if(hotkeyActionInfo.getCmd()==0x04){
                        actionIconButton.setBackgroundResource(R.drawable.when_modeaway_s);
                    }else if(hotkeyActionInfo.getCmd()==0x02) {
                        actionIconButton.setBackgroundResource(R.drawable.when_modesleep_s);
                    }
                    break;
            }
        }else {
            // With an empty decoded status list nothing is drawn, so the button keeps whatever
            // background it had.
            if(zwaveAllInfoData.action_cmd_Status_list.size()>0) {
                setIcon(actionIconButton,zwaveAllInfoData, model.getDeviceInfo(hotkeyActionInfo.getNode_id()));
            }
        }
    }

    /**
     * Picks the device icon from the first status entry by testing capability flags in a fixed
     * order; the first flag equal to 1 wins, so a device reporting both smoke and motion shows the
     * smoke icon. devices supplies node-wide data, such as the full status list, gateway type and
     * basic value, that some branches need.
     */
    private static void setIcon(Button actionIconButton, ZwaveSceneAllInfoData zwaveAllInfoData, ZwaveAllInfoData devices){
        // Only entry 0 is used; callers must make sure the list is not empty, as setIconView does.
        ZwaveSceneAllInfoData.CmdStatus device_data = zwaveAllInfoData.action_cmd_Status_list.get(0);
        String str_status = "";
        // For most binary sensors, cmd_on_off_status 1 means the active icon (smoke on, motion
        // triggered, window open, garage open) and any other value the idle one.
        if (1 == device_data.support_smoke) {
            if (1 ==device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
            } else {
                actionIconButton.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
            }
        } else if (1 == device_data.support_motion) {
            if (1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            } else {
                actionIconButton.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }
        } else if (1 == device_data.support_window_door) {
            if (1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                actionIconButton.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }
        } else if (1 == device_data.support_garage) {
            if (1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.garage_door_open_s);
            } else {
                actionIconButton.setBackgroundResource(R.drawable.garage_door_close_s);
            }
        }else if (1 == device_data.support_setpoint_thermostat) {
            // The thermostat shows the setpoint as a whole number of degrees Celsius; a live_str
            // that cannot be parsed counts as 0.
            double tem = 0.0;
            String thermostate_str = "";
            try {
                tem = Double.parseDouble(device_data.live_str);
            }catch (NumberFormatException ex){tem = 0.0;}

            double xx = 0.0;
            actionIconButton.setBackgroundResource(R.drawable.thermostat_c_s);

            // A Fahrenheit reading is converted and rounded, e.g. 77 °F gives (77-32)*5/9 = 25 and
            // shows "25"; an unparsable value gives (0-32)*5/9 ≈ -17.8 and shows "-18".
            if (device_data.scale_str.equalsIgnoreCase("°F")){
                xx = ((tem-32)*5/9);
                xx = Math.round(xx);

                int val = (int)xx;

                thermostate_str = new Integer(val).toString();
            }else{
                // Other scales are shown as given, rounded half up, so 21.5 becomes "22".
                thermostate_str = String.valueOf(Math.round(tem));
            }

            SpannableString strLiveWithUnit = new SpannableString(thermostate_str);
            actionIconButton.setPadding(0, 0, 20, 0);
            actionIconButton.setGravity(Gravity.CENTER);
            // The text is drawn at 1.6 times the button text size, centered, with right padding
            // 20.
            strLiveWithUnit.setSpan(new RelativeSizeSpan(1.6f),0,strLiveWithUnit.length(),0);
            actionIconButton.setText(strLiveWithUnit);
            actionIconButton.setTextColor(actionIconButton.getContext().getResources().getColor(android.R.color.white));
        } else if (1 == device_data.support_wall_controller)
        {
            // Wall controllers show cmd_on_off_status as a large number in deep sky blue, for
            // example status 3 shows "3" at 2.3 times size.
            actionIconButton.setBackgroundResource(R.drawable.smart_color_button_n_s);
            str_status = device_data.cmd_on_off_status+"";
            SpannableString strSceneId = new SpannableString(str_status);
            actionIconButton.setPadding(0, 0, 0, 0);
            actionIconButton.setGravity(Gravity.CENTER);
            strSceneId.setSpan(new RelativeSizeSpan(2.3f), 0, strSceneId.length(), 0);
            actionIconButton.setText(strSceneId);
            actionIconButton.setTextColor(actionIconButton.getContext().getResources().getColor(R.color.deepskyblue));
        }
        else if (1 == device_data.support_remote_control)
        {

            // Remote status 1 and 2 have their own icons; every other value, including 0, shows
            // the idle remote.
            if(device_data.cmd_on_off_status  == 1)
                actionIconButton.setBackgroundResource(R.drawable.zwave_remote_1_s);
            else if(device_data.cmd_on_off_status  == 2)
                actionIconButton.setBackgroundResource(R.drawable.zwave_remote_2_s);
            else
                actionIconButton.setBackgroundResource(R.drawable.zwave_remote_idle_s);

        }
        else if (1 == device_data.support_panic)
        {
            actionIconButton.setBackgroundResource(R.drawable.panic_on_s);
        }
        else if (1 == device_data.support_scene_control)
        {
            // Scene controllers show live_str at double size, pushed down by 30 px of top padding,
            // in white.
            actionIconButton.setBackgroundResource(R.drawable.sceneremote_s);

            String live_and_unit = device_data.live_str;
            SpannableString strLiveWithUnit = new SpannableString(live_and_unit);
            actionIconButton.setPadding(0, 30, 0, 0);
            actionIconButton.setGravity(Gravity.CENTER);
            strLiveWithUnit.setSpan(new RelativeSizeSpan(2f), 0, strLiveWithUnit.length(), 0);
            actionIconButton.setText(TextUtils.concat(strLiveWithUnit,
                    Html.fromHtml("<font face=\"arial\"><big></big>")));
            actionIconButton.setTextColor(actionIconButton.getContext().getResources().getColor(android.R.color.white));

        }else if (1 == device_data.support_ch4)
        {

            String live_and_unit = "";
            // compare -1 or 255 prefixes the value with the big_than string and 1 with small_than;
            // any other value gives no prefix.
            if(-1==device_data.compare || 255==device_data.compare)
                live_and_unit = actionIconButton.getContext().getResources().getString(R.string.big_than);
            else if(1==device_data.compare)
                live_and_unit = actionIconButton.getContext().getResources().getString(R.string.small_than);

            actionIconButton.setBackgroundResource(R.drawable.mol_s);
            live_and_unit += device_data.live_str;
            SpannableString strLiveWithUnit = new SpannableString(live_and_unit);
            SpannableString strLiveUnit = new SpannableString(device_data.scale_str);
            strLiveWithUnit.setSpan(new RelativeSizeSpan(2f), 0, strLiveWithUnit.length(), 0);
            // Default layout is 90 px right padding at double size; a three-character text gets a
            // narrower layout below.
            actionIconButton.setPadding(0, 10, 90, 0);

            // For example live_str "120" with no prefix has length 3; both size spans then apply,
            // so the text ends at 2 × 0.85 = 1.7 times the base size, with 55 px right padding.
            if(3 == strLiveWithUnit.length())
            {
                actionIconButton.setPadding(0, 0, 55, 0);
                strLiveWithUnit.setSpan(new RelativeSizeSpan(0.85f), 0, strLiveWithUnit.length(), 0);
            }
            strLiveUnit.setSpan(new RelativeSizeSpan(2.3f),0,strLiveUnit.length(),0);
            actionIconButton.setText(TextUtils.concat(strLiveWithUnit,
                    Html.fromHtml("<font face=\"arial\"><big></big>")));
            actionIconButton.setTextColor(actionIconButton.getContext().getResources().getColor(R.color.white));

        }else if(1==device_data.support_alarm && 1 == device_data.isControllble){
            // Controllable alarms show the sensor-on icon for any positive status and the buzzer
            // icon otherwise.
            if (device_data.cmd_on_off_status > 0 ){
                actionIconButton.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            }else{
                actionIconButton.setBackgroundResource(R.drawable.buzzer_d_s);
            }

        }else if (1 == device_data.support_co){

            actionIconButton.setBackgroundResource(R.drawable.co_off);

        }else if (1 == device_data.support_co2){

            actionIconButton.setBackgroundResource(R.drawable.scene_co_off);

        }else if (1 == device_data.support_heat){
            actionIconButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }else if (1 == device_data.support_water){
            if(1 == device_data.cmd_on_off_status){
                actionIconButton.setBackgroundResource(R.drawable.zwave_flooded_info_s);
            }else{
                actionIconButton.setBackgroundResource(R.drawable.housenoflooding_s);
            }
        }else if (1 == device_data.support_freeze){
            actionIconButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }else if (1 == device_data.support_tamper){
            if (1 == device_data.cmd_on_off_status){
                actionIconButton.setBackgroundResource(R.drawable.tamper_on_s);
            }else{
                actionIconButton.setBackgroundResource(R.drawable.tamper_off_s);
            }
        }else if (1 == device_data.support_aux){
            actionIconButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }else if (1 == device_data.support_tilt){
            actionIconButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }else if (1 == device_data.support_glass_break){
            actionIconButton.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }else if (1 == device_data.support_curtain)
        {
            // Curtain position thresholds: above 90 is fully open, 31 to 90 is the half icon, 0 or
            // -1 is closed, and anything else (for example 20) is the quarter icon.
            if(device_data.cmd_on_off_status > 90)
            {
                actionIconButton.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            }
            else if(device_data.cmd_on_off_status <= 90 && device_data.cmd_on_off_status > 30)
            {
                actionIconButton.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            }
            else if(device_data.cmd_on_off_status == 0x00 || device_data.cmd_on_off_status == -1)
            {
                actionIconButton.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            }
            else{
                actionIconButton.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            }
        }else if(1 == device_data.isControllble && 1==device_data.support_alarm  && 1==device_data.support_buzzer  && 1 == device_data.support_multilevel_switch)
        {
            if (device_data.cmd_on_off_status > 0 )
                actionIconButton.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            else
                actionIconButton.setBackgroundResource(R.drawable.buzzer_d_s);

        }else if(1 == device_data.isControllble && 1==device_data.support_alarm){
            if (device_data.cmd_on_off_status > 0 )
                actionIconButton.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            else
                actionIconButton.setBackgroundResource(R.drawable.buzzer_d_s);
        }else if(device_data.support_multichannal_switch > 0){
            // When parameters[3] is 0x03, only parameters[4] decides, and only 0xFF counts as on;
            // masking with 0xFF reads the value unsigned, so a stored -1 matches.
            if(device_data.parameters[3] == 0x03){
                if((device_data.parameters[4] & 0xFF)==0xFF){
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                }else {
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            }else {
                // Otherwise the switch counts as on if either status is positive or parameters[4]
                // reads 0x63 or 0xFF.
                if (device_data.cmd_on_off_status > 0 || device_data.cmd_multi_status>0 || (device_data.parameters[4] & 0xFF)==0x63 || (device_data.parameters[4] & 0xFF)==0xFF){
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                }else {
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            }
        }else if(1==device_data.support_switch){
            if(1 == device_data.support_multilevel_switch) {
                // Gateway types are compared by enum ordinal; the one type named on this line gets
                // arm/disarm icons instead of switch icons.
                if(devices.device_type.ordinal() != AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                    boolean have_ability = false;
                    // have_ability becomes true only if some status entry supports a multilevel
                    // switch and the node-wide basic value is 3; it then shows power icons instead
                    // of the dimmer icon with a level.
                    for (ZwaveAllInfoData.CmdStatus onePair : devices.cmd_Status_list) {
                        if (onePair.support_multilevel_switch > 0) {
                            boolean alarm_data = (devices.basic == 3);
                            if (alarm_data == true)
                                have_ability = true;
                        }
                    }

                    if (have_ability == true) {
                        if (device_data.cmd_on_off_status > 0)
                            actionIconButton.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                        else
                            actionIconButton.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    } else {
                        if (device_data.cmd_on_off_status > 0) {
                            actionIconButton.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            actionIconButton.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }


                        SpannableString strLiveLevel;
                        String status;
                        // Level 99 is shown as 100, since the displayed value is read as a
                        // percentage; any other level is shown as is, e.g. 50 shows "50".
                        if (device_data.cmd_on_off_status == 99) {
                            status = String.format("%d", 100);
                            strLiveLevel = new SpannableString(status);
                        } else {
                            status = String.format("%d", device_data.cmd_on_off_status);
                            strLiveLevel = new SpannableString(status);
                        }


                        SpannableString strLivePercent = new SpannableString("%");
                        actionIconButton.setPadding(0, 0, 5, 10);
                        // Gravity.BOTTOM | Gravity.RIGHT puts the level in the
                        // lower right corner of the icon.
                        actionIconButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        strLiveLevel.setSpan(new RelativeSizeSpan(1f), 0, strLiveLevel.length(), 0);
                        strLivePercent.setSpan(new RelativeSizeSpan(.5f), 0, strLivePercent.length(), 0);
                        // The level, an empty HTML span and a half-size "%" are joined, so level
                        // 50 reads "50%" in the lower right corner of the icon.
                        actionIconButton.setText(TextUtils.concat(strLiveLevel, Html.fromHtml("<font face=\"arial\">"), strLivePercent));
                        actionIconButton.setTextColor(actionIconButton.getContext().getResources().getColor(R.color.dimmer_text));
                    }
                }else{
                    // Status 0 is disarm, 1 arm and 2 part-arm; any other value falls back to the
                    // disarm icon.
                    switch (device_data.cmd_on_off_status) {
                        case 0:
                            actionIconButton.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;
                        case 1:
                            actionIconButton.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                            break;
                        case 2:
                            actionIconButton.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                            break;
                        default:
                            actionIconButton.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;
                    }
                }
            }else if(1 == device_data.support_wall_switch){
                boolean have_ability = false;
                // have_ability becomes true when the node has at least one status entry and
                // support_other_type is 0x01; it then shows wall switch icons, and otherwise water
                // valve icons.
                for (int i=0; i<devices.cmd_Status_list.size(); i++) {
                    if(devices.support_other_type==0x01) {
                        have_ability = true;
                    }
                }

                if(have_ability == true){
                    if (device_data.cmd_on_off_status > 0)
                        actionIconButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    else{
                        actionIconButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                }else {
                    if (device_data.cmd_on_off_status > 0) {
                        actionIconButton.setBackgroundResource(R.drawable.water_valve_on_s);
                    } else {
                        actionIconButton.setBackgroundResource(R.drawable.water_valve_off_s);
                    }
                }
            }else if(device_data.support_garage == 1) {
                if (device_data.cmd_on_off_status > 0)
                    actionIconButton.setBackgroundResource(R.drawable.basicset_on_s);
                else
                    actionIconButton.setBackgroundResource(R.drawable.basicset_off_s);
            }else{
                boolean part_switch = false ;

                // Power management only counts when this entry belongs to the same node as
                // devices; if any status entry of the node supports it, wall switch icons are used
                // instead of power icons.
                if(device_data.node_id == devices.node_id) {
                    for (int i=0; i<devices.cmd_Status_list.size(); i++) {
                        if(devices.cmd_Status_list.get(i).support_power_management == 1)
                            part_switch = true;
                    }
                }

                if(part_switch == true){
                    if (device_data.cmd_on_off_status > 0) {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                }else {

                    if (device_data.cmd_on_off_status > 0) {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                    } else {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                    }
                }
            }

            // This check runs after every switch sub-branch and overrides its background when any
            // status entry of the node supports color; text already set, such as the dimmer level,
            // stays.
            boolean have_colorful = false;
            for (int i=0; i<devices.cmd_Status_list.size(); i++) {
                if(1 == devices.cmd_Status_list.get(i).support_colorful)
                    have_colorful = true;
            }
            if(have_colorful == true) {

                if (device_data.cmd_on_off_status > 0) {
                    // A colorful device that is on with cmd_class 0x8F gets an empty bulb
                    // background; on with another class, or off, gets the colorful-off icon.
                    if(device_data.cmd_class == 0x8F){
                        actionIconButton.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
                    }else {
                        actionIconButton.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                    }
                } else {
                    actionIconButton.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }
        }else if(1==device_data.support_colorful){
            // Only off states (status 0 or below) set an icon here; an on state keeps the current
            // background.
            if(device_data.cmd_on_off_status <= 0)
            {
                actionIconButton.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
            }
        }else if(1 == device_data.support_colorful_switch){
            // colorful switches keep the current icon
        }else if (1 == device_data.support_switch &&device_data.support_alarm==0) {
            if (device_data.cmd_on_off_status > 0 ) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                actionIconButton.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        }else if(1 == device_data.support_wall_switch){
            // Same wall-switch rule as inside the switch branch, used here for devices whose
            // support_switch is not 1.
            boolean have_ability = false;
            for (int i=0; i<devices.cmd_Status_list.size(); i++) {
                if(devices.support_other_type==0x01) {
                    have_ability = true;
                }
            }

            if(have_ability == true){
                if (device_data.cmd_on_off_status > 0)
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                else{
                    actionIconButton.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            }else {
                if (device_data.cmd_on_off_status > 0) {
                    actionIconButton.setBackgroundResource(R.drawable.water_valve_on_s);
                } else {
                    actionIconButton.setBackgroundResource(R.drawable.water_valve_off_s);
                }
            }
        }else if (1 == device_data.support_thermostat) {

            // airStatus comes from the rebuilt scene object, not from the status entry; 0 or below
            // shows the off icon.
            if (zwaveAllInfoData.airStatus <= 0){ // no status get
                actionIconButton.setBackgroundResource(R.drawable.airconditioner_s_off);
            }else {
                actionIconButton.setBackgroundResource(R.drawable.airconditioner_s);
            }
        } else if(1 == device_data.support_door_lock)
        {
            // A door lock status of 1 shows the closed icon; every other value shows the open one.
            if(1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);

            }else {

                actionIconButton.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
            }
        }

        else if(1 == device_data.support_intrusion)
        {
            // Intrusion sensors reuse the motion icons, and binary routing sensors below reuse the
            // window icons, both with status 1 as the active state.
            if(1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);

            }else {

                actionIconButton.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }
        }
        else if(1 == device_data.routing_sensor_binary)
        {
            // A binary routing sensor with status 1 shows the window-open icon; any other status
            // shows the closed icon.
            if(1 == device_data.cmd_on_off_status) {
                actionIconButton.setBackgroundResource(R.drawable.zwave_window_open_info_s);

            }else {

                actionIconButton.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }
        }
        else{

            // index of the last wired door/window detector entry; a match at index 0 does not count
            int wired_sensor_index = 0;
            // Water sensors are skipped even if they also report a wired door or window detector.
            for (int i=0; i<devices.cmd_Status_list.size(); i++) {
                if(devices.cmd_Status_list.get(i).suppor_wired_door_window_detector==0x01 && devices.cmd_Status_list.get(i).support_water!=0x01) {
                    wired_sensor_index = i;
                }
            }

            // When no qualifying entry is found, no background is set and the button keeps its
            // previous icon.
            if(wired_sensor_index > 0) {

                if (1 == device_data.cmd_on_off_status) {
                    actionIconButton.setBackgroundResource(R.drawable.sensorc_on_s);
                } else {
                    actionIconButton.setBackgroundResource(R.drawable.sensorc_off_s);
                }
            }
        }
    }

}
