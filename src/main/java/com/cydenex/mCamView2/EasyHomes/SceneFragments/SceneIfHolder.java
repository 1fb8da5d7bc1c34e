/*
 * Renders one IF entry of a scene. It converts the SceneCmdClass to a status through
 * SceneIfDialogFactory, shows a room or device icon with a name, and sets up the small side
 * button. Clicks are not acted on here; they are posted to the view model as changeAndOr,
 * gotoIfPage, doEditSceneIfItem or doDeleteSceneIfItem for its observers.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

public class SceneIfHolder extends RecyclerView.ViewHolder {

    private SceneListItemUiBinding binding;
    ZwaveSceneThenSeleteViewModel viewModel;

    Context context;

    public SceneIfHolder(ZwaveSceneThenSeleteViewModel viewModel, SceneListItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = viewModel;
        context = binding.getRoot().getContext();

    }

    public void bind(SceneCmdClass data, boolean isCamera) {

        // Only the first event status of the generated data is displayed.
        ZwaveSceneAllInfoData.CmdStatus status = SceneIfDialogFactory.generateSceneData(data).event_cmd_Status_list.get(0);

        //room
        if(status.room_id > 0 && status.node_id == 0){

            // Room entries are those with a positive room id and node id 0; their name comes from
            // the room looked up by that id.
            DirectSceneIconAndValue.showRoomIconAndValue(status, binding.sceneThenButton, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
            ZwaveRoomInfoData roomData = viewModel.getRoomInfoDataByRoomId(status.room_id);
            binding.sceneThenNodeName.setText(roomData.room_name);
        }else{
            //device
            DirectSceneIconAndValue.showDeviceIconAndValue(viewModel.getDeviceInfoById(data.getNode_id()), status, binding.sceneThenButton, viewModel.getCurrentCameraDataFromRealm().temperature_scale_is_Celsius);
            binding.sceneThenNodeName.setText(status.node_name);
        }


        //and or icon
        binding.addBtn.setVisibility(View.VISIBLE);

        // Rows other than the last show the and/or state, with 0 drawn as or. The last row shows a
        // cross, which is hidden once the event list holds six entries.
        if (!isCamera) {
            if (data.getAnd_or() == 0) {
                binding.addBtn.setBackgroundResource(R.drawable.zwave_scene_or);
            } else {
                binding.addBtn.setBackgroundResource(R.drawable.zwave_scene_and);
            }
        } else {
            binding.addBtn.setBackgroundResource(R.drawable.zwave_scene_cross);
            if (viewModel.getCurrentSceneInfo().realmGet$event_cmd_Status_list().size() == 6) {
                binding.addBtn.setVisibility(View.GONE);
            }
        }



        binding.addBtn.setOnClickListener(v -> {

            if (!isCamera) {
                // Posts the opposite and_or value: 0 becomes 1, and any non-zero value becomes 0.
                viewModel.changeAndOr.setValue(data.getAnd_or() == 0 ? 1 : 0);
            } else {
                viewModel.gotoIfPage.call();
            }

        });


        // Returning true consumes the long press, so the plain click listener does not fire for it
        // as well.
        binding.sceneThenButton.setOnLongClickListener(v -> {
            viewModel.doDeleteSceneIfItem.setValue(data);
            return true;
        });

        binding.sceneThenButton.setOnClickListener(v -> {
            viewModel.doEditSceneIfItem.setValue(data);
        });

    }


}
