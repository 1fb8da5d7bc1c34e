/*
 * Binds the list header that switches between the room and scene tabs for one camera. The tab
 * picked by viewType is drawn green with its underline shown, and the other is drawn gray with its
 * underline hidden. The add button shows only when the chosen list has entries, the user's
 * authority allows changes and the camera's function bits support user management. An empty list
 * shows the add-name subtitle instead and hides the button. Tapping a tab only restyles the header
 * and reports index 0 for rooms or 1 for scenes to the callback; this holder never changes
 * viewType itself.
 */
package com.cydenex.mCamView2.EasyHomes.RoomUtils;

import android.util.Log;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RoomHeaderLayoutBinding;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;

public class HeaderViewHolder extends AbstractDraggableItemViewHolder {

    private RoomHeaderLayoutBinding binding;
    private String TAG = "HeaderViewHolder";

    public HeaderViewHolder(RoomHeaderLayoutBinding b) {
        super(b.getRoot());
        this.binding = b;
    }

    /**
     * viewType sets both the initial styling and which add event the button fires; it is captured
     * per bind, so after a tab tap the button keeps its old target until the header is bound
     * again.
     */
    public void bind(NewRoomPageViewModel roomViewModel, NewScenePageViewModel sceneViewModel, String camId, RoomSceneItemWithHeaderListAdapter.ViewType viewType, RoomSceneItemWithHeaderListAdapter.ItemClickCallback clickCallback){
        if(viewType == RoomSceneItemWithHeaderListAdapter.ViewType.ROOM){
            binding.roomText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_green));
            binding.sceneText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_gray));
            binding.roomLine.setVisibility(View.VISIBLE);
            binding.sceneLine.setVisibility(View.GONE);
            if(roomViewModel.getRoomInfo(camId).size() > 0){
                if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                    binding.addDeviceBtn.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the button's space, so the header layout
                    // does not shift between the two states.
                    binding.addDeviceBtn.setVisibility(View.INVISIBLE);
                }
                binding.subTitleText.setText(R.string.easyhomes_add_room);
            }else{
                binding.subTitleText.setText(R.string.easyhomes_add_room_name);
                binding.addDeviceBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.roomText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_gray));
            binding.sceneText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_green));
            binding.roomLine.setVisibility(View.GONE);
            binding.sceneLine.setVisibility(View.VISIBLE);
            if(sceneViewModel.getSceneInfo(camId).size() > 0){
                // The scene tab checks permission through roomViewModel too, using the same
                // authority and camera lookup as the room tab.
                if(AuthorityUtils.isUserCanModify(roomViewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(roomViewModel.getSelectedCameraInfo(camId).getFunction_bits())) {
                    binding.addDeviceBtn.setVisibility(View.VISIBLE);
                }else{
                    binding.addDeviceBtn.setVisibility(View.INVISIBLE);
                }
                binding.subTitleText.setText(R.string.easyhomes_add_scene);
            }else{
                binding.subTitleText.setText(R.string.easyhomes_add_scene_name);
                binding.addDeviceBtn.setVisibility(View.INVISIBLE);
            }
        }

        // Dispatches on the viewType captured by this bind; the logging branch is reached only
        // when viewType is null, since the enum has just ROOM and SCENE.
        binding.addDeviceBtn.setOnClickListener(view -> {
            if(viewType == RoomSceneItemWithHeaderListAdapter.ViewType.ROOM) {
                roomViewModel.addRoomEvent.call();
            }else if(viewType == RoomSceneItemWithHeaderListAdapter.ViewType.SCENE){
                sceneViewModel.addSceneEvent.call();
            }else{
                Log.d("DanaTest", "add button click but type is not in case...");
            }
        });
        // Restyles at once without waiting for a rebind; with a null callback the tap only changes
        // the colours.
        binding.roomText.setOnClickListener(v -> {
            binding.roomText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_green));
            binding.sceneText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_gray));
            binding.roomLine.setVisibility(View.VISIBLE);
            binding.sceneLine.setVisibility(View.GONE);
            if(clickCallback != null){
                clickCallback.clickType(0);
            }
        });
        // Same as the room tab with the colours swapped, reporting index 1.
        binding.sceneText.setOnClickListener(v -> {
            binding.roomText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_gray));
            binding.sceneText.setTextColor(binding.roomText.getResources().getColor(R.color.confio_green));
            binding.roomLine.setVisibility(View.GONE);
            binding.sceneLine.setVisibility(View.VISIBLE);
            if(clickCallback != null){
                clickCallback.clickType(1);
            }
        });

    }
}
