/*
 * Renders one row of a recycled list as either a room or a scene, using one swipeable layout and
 * showing only the matching sub-layout. bindRoomInfo shows the room name and power switch and
 * sends icon, delete, power and forward taps to NewRoomPageViewModel; bindSceneInfo shows the
 * scene name, enable toggle and popup menu and sends their actions to NewScenePageViewModel. A
 * holder can switch between room and scene binds, so each bind resets visibility, the swipe menu
 * and the row click listener. boundRoomInfo and powerRefresh are shared with the delayed power
 * refresh, so that a refresh posted for one room never redraws a holder that now shows another
 * room or a scene.
 */
package com.cydenex.mCamView2.EasyHomes.RoomUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.NetworkManager;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RoomSceneItemWithSwipeUiBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.NewRoomPageViewModel;
import com.cydenex.viewmodel.NewScenePageViewModel;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;

public class RoomWithSceneItemViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = RoomWithSceneItemViewHolder.class.getSimpleName();
    private RoomSceneItemWithSwipeUiBinding binding;
    /**
     * Room this holder currently shows, or null after a scene bind; the delayed power refresh
     * compares against it before redrawing.
     */
    private RoomInfo boundRoomInfo;
    /**
     * Last refresh posted by a power tap, kept so a later room bind can remove it from the view's
     * handler.
     */
    private Runnable powerRefresh;

    public RoomWithSceneItemViewHolder(@NonNull RoomSceneItemWithSwipeUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindRoomInfo(final RoomInfo info, final NewRoomPageViewModel viewModel, String gateway_id) {
        boundRoomInfo = info;
        // The background is only changed when the drag manager flags an update: an active drag
        // gives the highlight color, otherwise 0 (fully transparent). With neither flag the
        // background is left as the previous bind set it.
        int dragState = this.getDragStateFlags();

        if (((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED) != 0)) {
            int bgColor = 0;

            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgColor = 0xFF888888;
            }

            binding.smContentView.setBackgroundColor(bgColor);
        }

        binding.sml.setVisibility(View.VISIBLE);
        binding.roomRelayout.setVisibility(View.VISIBLE);
        binding.sceneLayout.setVisibility(View.GONE);

        // Closes any swipe menu still open from the row's previous binding.
        binding.sml.smoothCloseMenu();
        binding.zwaveRoomName.setText(info.getRoom_name());
        // Selection is what lets a TextView set to marquee scroll a long name.
        binding.zwaveRoomName.setSelected(true);

        initControlDeviceUI(info,viewModel,gateway_id);
        initClickListeners(info,viewModel,gateway_id);

        // once the command is done, drop the pending delayed UI refresh of the power button
        if(viewModel.getSendStatus().getValue()==NewRoomPageViewModel.SendCmdStatus.DONE){
            // The view's handler is null while the view is detached. Only this holder's power
            // button refresh is removed from that handler.
            if (binding.roomPower.getHandler() != null && powerRefresh != null) {
                binding.roomPower.getHandler().removeCallbacks(powerRefresh);
            }
        }

        // Room id 0 cannot be swiped, so its swipe menu stays closed; every other room can swipe.
        if(info.getRoom_id() == 0){
            binding.sml.setSwipeEnable(false);
        }else{
            binding.sml.setSwipeEnable(true);
        }
    }

    /**
     * Each lambda captures this bind's room and gateway, so rebinding the holder replaces them.
     */
    private void initClickListeners(final RoomInfo info,final NewRoomPageViewModel viewModel,String gateway_id){
        binding.zwaveInfoIcon.setOnClickListener(view -> {
            viewModel.setEditRoomIconEvent(info);
        });

        binding.deleteImg.setOnClickListener(view -> {
            viewModel.setDeleteRoomEvent(info);
        });

        // A room row has no row tap; this drops the one a scene bind of the same holder set.
        binding.getRoot().setOnClickListener(null);

        // Taps are ignored unless the last command has finished. The switch is driven the opposite
        // way from checkPowerOn: a room reported as on is sent false (off), one reported off is
        // sent true.
        binding.roomPower.setOnClickListener(view -> {
            if(viewModel.getSendStatus().getValue()==NewRoomPageViewModel.SendCmdStatus.DONE){
                if(viewModel.checkPowerOn(info,gateway_id)){
                    viewModel.sendRoomDoAction(info.getRoom_id(),false);

                }else{
                    viewModel.sendRoomDoAction(info.getRoom_id(),true);
                }

                // refresh the button state after 45 seconds
                powerRefresh = ()->{

                    // The holder may have been rebound while waiting; the switch is only redrawn
                    // if it still shows a room with the same id.
                    if (boundRoomInfo != null && boundRoomInfo.getRoom_id() == info.getRoom_id()) {
                        initControlDeviceUI(info,viewModel,gateway_id);
                    }
                    // The status goes back to DONE whether or not the switch was redrawn, so power
                    // taps are accepted again.
                    viewModel.setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);

                };
                // Posting on the view's own handler runs the refresh on the main thread.
                binding.roomPower.getHandler().postDelayed(powerRefresh,45000);
            }
        });

        binding.forwareImage.setOnClickListener(view -> {
            viewModel.setGotoRoomDetailPage(info);
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the switch's space, so the row keeps its layout for rooms
     * whose devices cannot be controlled.
     */
    private void initControlDeviceUI(final RoomInfo info,final NewRoomPageViewModel viewModel,String gateway_id ){
        if(viewModel.checkCanControlDevices(info,gateway_id)){
            if(viewModel.checkPowerOn(info,gateway_id)){
                binding.roomPower.setChecked(true);
            }else{
                binding.roomPower.setChecked(false);
            }
            binding.roomPower.setVisibility(View.VISIBLE);
        }else{
            binding.roomPower.setVisibility(View.INVISIBLE);

        }
    }

    public void bindSceneInfo(final SceneInfo sceneInfo, final NewScenePageViewModel viewModel, String gateway_id) {

        int dragState = this.getDragStateFlags();
        if (((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_UPDATED) != 0)) {
            int bgColor = 0;
            if ((dragState & RecyclerViewDragDropManager.STATE_FLAG_IS_ACTIVE) != 0) {
                bgColor = 0xFF888888;
            }

            binding.smContentView.setBackgroundColor(bgColor);
        }

        // Cleared so that a room power refresh still pending on this holder no longer matches and
        // leaves the scene row alone.
        boundRoomInfo = null;
        binding.sml.smoothCloseMenu();
        // Scenes can always swipe, undoing a disable left by a bind of room id 0.
        binding.sml.setSwipeEnable(true);
        binding.roomRelayout.setVisibility(View.GONE);
        binding.sceneLayout.setVisibility(View.VISIBLE);

        // The tools icon is only shown for scenes whose disable value is not 1.
        if(sceneInfo.getDisable()!=1){
            binding.toolsImg.setVisibility(View.VISIBLE);
        }else{
            binding.toolsImg.setVisibility(View.INVISIBLE);
        }

        binding.toolsImg.setOnClickListener(view -> {
            viewModel.setSceneAction(sceneInfo.getSceneID());
        });

        binding.sceneNameText.setText(sceneInfo.getSceneName());
        binding.sceneNameText.setSelected(true);


        // The toggle shows on for any disable value other than 1.
        binding.sceneOnOffButton.setChecked(sceneInfo.getDisable()!=(1)?true:false);
        // The request passes true when the scene is disabled (disable == 1) and false otherwise,
        // so a tap asks for the opposite state.
        binding.sceneOnOffButton.setOnClickListener(view -> {
            viewModel.changeSceneEnableStatus(sceneInfo.getSceneID(),
                    sceneInfo.getDisable() == 1 ? true : false);
        });

        // The menu is rebuilt on every tap, so its inflated variant follows the current push
        // status from checkPushStatus.
        binding.pointsImg.setOnClickListener(view -> {
            MenuBuilder menu = new MenuBuilder(binding.getRoot().getContext());
            menu.setCallback(new MenuBuilder.Callback() {
                @Override
                public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.settings:
                            Log.d("SceneMenuTest", "onMenuItemSelected: settings");
                            viewModel.gotoSceneDetailPage(sceneInfo);
                            break;
                        case R.id.rename:
                            Log.d("SceneMenuTest", "onMenuItemSelected: rename");
                            viewModel.doRenameScnene(sceneInfo);
                            break;
                        case R.id.notification:
                            Log.d("SceneMenuTest", "onMenuItemSelected: notification");
                            // Notification settings are only opened after a network check; both
                            // outcomes are posted to the main looper before touching the view
                            // model or showing a dialog.
                            NetworkManager mDetectNet = new NetworkManager(isConnect -> {//is network call back interface result

                                if (isConnect) {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        viewModel.setPushStatus(sceneInfo);
                                        viewModel.callClickScenePushEvent();
                                    });
                                } else {//not connect to internet

                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        showNotConnectToInternet(binding.getRoot().getContext());
                                    });
                                }
                            });
                            mDetectNet.checkNetwork();

                            break;
                    }
                    // Returns false for every item, after the selected action has been started.
                    return false;
                }

                @Override
                public void onMenuModeChange(MenuBuilder builder) {

                }
            });
            MenuInflater menuInflater = new MenuInflater(binding.getRoot().getContext());
            if(viewModel.checkPushStatus(sceneInfo,gateway_id)){
                menuInflater.inflate(R.menu.scene_edit_menu_with_alarm_on, menu);
            }else{
                menuInflater.inflate(R.menu.scene_edit_menu_with_alarm_off, menu);
            }
            MenuPopupHelper optionsMenu = new MenuPopupHelper(binding.getRoot().getContext(), menu, view);
            // Forces the menu icons to be drawn next to the item titles in the popup.
            optionsMenu.setForceShowIcon(true);
            optionsMenu.show();
        });//pointsImg

        binding.deleteImg.setOnClickListener(view -> {
            viewModel.removeSceneEvent.setValue(sceneInfo);
        });

        // Tapping a scene row opens its detail page; a later room bind removes this listener.
        binding.getRoot().setOnClickListener(v -> {
            viewModel.gotoSceneDetailPage(sceneInfo);
        });
    }

    /**
     * Warning dialog with a single OK button; it cannot be cancelled by back or an outside tap.
     */
    private void showNotConnectToInternet(Context context) {
        new AlertCustomDialog(context)
                .setTitle(R.string.warning)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false)
                .create()
                .show();
    }
}
