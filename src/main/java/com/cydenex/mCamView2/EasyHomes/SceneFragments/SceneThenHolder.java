/*
 * Shows one scene action as a row: an icon button, a name and an add button. The constructor
 * records the button's layout defaults, and bind restores them before it chooses the icon and
 * label for the action kind. Taps and long presses do not act directly; they post the action to
 * view-model events (doEditSceneThenItem, doDeleteSceneThenItem, gotoThenPage), and the hosting
 * fragment observes these.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

public class SceneThenHolder extends RecyclerView.ViewHolder {
    private SceneListItemUiBinding binding;
    ZwaveSceneThenSeleteViewModel viewModel;
    Context context;
    /**
     * Read from the freshly inflated layout in the constructor, before any bind can change them;
     * the patrol case overwrites text, padding, colour and gravity.
     */
    private final CharSequence defaultText;
    private final int[] defaultPadding;
    private final ColorStateList defaultTextColors;
    private final int defaultGravity;
    public SceneThenHolder(ZwaveSceneThenSeleteViewModel viewModel, SceneListItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = viewModel;
        this.context = binding.getRoot().getContext();
        this.defaultText = binding.sceneThenButton.getText();
        // Stored in left, top, right, bottom order to match the setPadding call in bind.
        this.defaultPadding = new int[]{binding.sceneThenButton.getPaddingLeft(), binding.sceneThenButton.getPaddingTop(),
                binding.sceneThenButton.getPaddingRight(), binding.sceneThenButton.getPaddingBottom()};
        this.defaultTextColors = binding.sceneThenButton.getTextColors();
        this.defaultGravity = binding.sceneThenButton.getGravity();
    }

    public void bind(SceneCmdClass sceneCmdClass, boolean isShowLastAdd) {
        // Rows are recycled, so the scale, text and text layout are reset before each bind.
        binding.sceneThenButton.setScaleX(1);
        binding.sceneThenButton.setScaleY(1);
        binding.sceneThenButton.setText(defaultText);
        binding.sceneThenButton.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        binding.sceneThenButton.setTextColor(defaultTextColors);
        binding.sceneThenButton.setGravity(defaultGravity);
        // The action is wrapped by SceneIfDialogFactory.generateSceneData, and its first event
        // entry is what the rest of bind reads.
        ZwaveSceneAllInfoData allInfoData = SceneIfDialogFactory.generateSceneData(sceneCmdClass);
        ZwaveSceneAllInfoData.CmdStatus eventStatus = allInfoData.event_cmd_Status_list.get(0);
        // Same order of kinds as the fragment's edit handler: room or group, camera, sequencer,
        // then device. The icon therefore matches the dialog that a tap opens.
        if(eventStatus.room_id > 0 && eventStatus.node_id == 0) {
            // isFromRoom separates a room from a group that uses the same room id, which decides
            // both the icon set and which lookup gives the name.
            if(viewModel.isFromRoom(eventStatus)) {
                // For command class 0x8F the on/off state is read from parameters[18]; for all
                // others it is read from parameters[0]. Zero selects the closed icon.
                if(eventStatus.cmd_class == 0x8F) {
                    if((eventStatus.parameters[18] == 0)) {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                    } else {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                    }
                } else if(eventStatus.parameters[0] == 0){
                    binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_room_close_s);
                } else {
                    binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_room_open_s);
                }
                binding.sceneThenNodeName.setText(viewModel.getRoomInfoDataByRoomId(eventStatus.room_id).room_name);
            } else {
                if(eventStatus.cmd_class == 0x8F){
                    if((eventStatus.parameters[18] == 0)) {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                    } else {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                    }
                } else if(eventStatus.parameters[0] == 0){
                     binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_group_close_s);
                } else {
                    binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_group_open_s);
                }
                binding.sceneThenNodeName.setText(viewModel.getGroupInfoByRoomIdThenConvertToRoom(eventStatus.room_id).room_name);
            }
        } else if(eventStatus.camera_value > 0) {
            // Each camera value from 1 to 64 is a single bit with its own icon and label; a value
            // that matches none of them sets neither.
            if(1 == eventStatus.camera_value) {
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_sd_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.schedule_sdCard));
            } else if(2 == eventStatus.camera_value) {
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_nas_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.schedule_nas_cloud));
            } else if(4 == eventStatus.camera_value) {
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_email_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.email));
            } else if(8 == eventStatus.camera_value) {
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_alarm_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.speaker));
            } else if(16 == eventStatus.camera_value) {
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_push_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.zwave_push));
            } else if(32 == eventStatus.camera_value) {
                // Patrol shows the number cmdLen + 1 on the button, drawn white in the
                // bottom-right corner; for example, cmdLen 2 shows "3".
                String presenNumber= String.format("%d", eventStatus.cmdLen +1);
                SpannableString superscriptedP = new SpannableString(presenNumber);
                SpannableString superscriptedOfPresen = new SpannableString("");
                binding.sceneThenButton.setPadding(0, 0, 5, 10);
                binding.sceneThenButton.setTextColor(context.getResources().getColor(R.color.white));
                binding.sceneThenButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                superscriptedP.setSpan(new RelativeSizeSpan(1f), 0, superscriptedP.length(), 0);
                superscriptedOfPresen.setSpan(new RelativeSizeSpan(0.5f), 0, superscriptedOfPresen.length(), 0);
                CharSequence conbinePresenText = TextUtils.concat(superscriptedP + " ",Html.fromHtml("<font face=\"arial\">" +superscriptedOfPresen));
                binding.sceneThenButton.setText(conbinePresenText);
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_camera_patrol_enable_scene_list);
                binding.sceneThenNodeName.setText(context.getResources().getString(R.string.patrol));
            } else if(64 == eventStatus.camera_value) {
                // House mode: cmd 1 selects home, 4 away and 2 sleep; any other cmd sets no icon
                // or label.
                if (eventStatus.cmd == 1) {
                    binding.sceneThenButton.setBackgroundResource(R.drawable.when_modehome_s);
                    binding.sceneThenNodeName.setText(context.getResources().getString(R.string.show_house_mode_history_home));
                } else if (eventStatus.cmd == 4) {
                    binding.sceneThenButton.setBackgroundResource(R.drawable.when_modeaway_s);
                    binding.sceneThenNodeName.setText(context.getResources().getString(R.string.show_house_mode_history_away));
                } else if (eventStatus.cmd == 2) {
                    binding.sceneThenButton.setBackgroundResource(R.drawable.when_modesleep_s);
                    binding.sceneThenNodeName.setText(context.getResources().getString(R.string.show_house_mode_history_sleep));
                }
            }
        } else if(eventStatus.room_id == 255 && eventStatus.node_id == 1) {
            binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_sequencer_s);
            binding.sceneThenNodeName.setText(context.getResources().getString(R.string.sequencer));
        } else {
            // Anything else is a single device; its icon and value text come from
            // DirectSceneIconAndValue, which also uses the camera's temperature scale setting.
            DirectSceneIconAndValue.setFiliter(binding.relayout, sceneCmdClass, viewModel);
            DirectSceneIconAndValue.showDeviceIconAndValue(viewModel.getDeviceInfoById(sceneCmdClass.getNode_id()), eventStatus, binding.sceneThenButton, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
            binding.sceneThenNodeName.setText(eventStatus.node_name);
        }
        binding.addBtn.setBackgroundResource(R.drawable.zwave_scene_cross);
        // The add button appears only on the last row and is hidden once the scene holds 12
        // actions.
        if(isShowLastAdd) {
            if(viewModel.getCurrentSceneInfo().realmGet$action_cmd_Status_list().size() == 12) {
                binding.addBtn.setVisibility(View.GONE);
            } else {
                binding.addBtn.setVisibility(View.VISIBLE);
            }
            binding.addBtn.setOnClickListener(view -> {
                viewModel.gotoThenPage.call();
            });
        } else {
            // INVISIBLE rather than GONE keeps the space, so rows without the button stay aligned
            // with the last row.
            binding.addBtn.setVisibility(View.INVISIBLE);
        }
        // Returning true consumes the long press, so the click listener below does not also fire;
        // the fragment then asks for confirmation before deleting.
        binding.sceneThenButton.setOnLongClickListener(view -> {
            viewModel.doDeleteSceneThenItem.setValue(sceneCmdClass);
            return true;
        });
        // The fragment observes this event and opens the editor that matches the action kind.
        binding.sceneThenButton.setOnClickListener(view -> {
             viewModel.doEditSceneThenItem.setValue(sceneCmdClass);
        });
    }
}
