/*
 * Feeds a RecyclerView with rows from the view model's Confio adapter list. Each holder gets one
 * inflated item binding, and each bind passes that row's detail object, the camera id and the
 * group flag to RoomSettingsConfioListHolder.bind. Count, bind and id all fetch the list from the
 * view model on each call, so the adapter keeps no copy of it.
 */
package com.cydenex.mCamView2.EasyHomes.RoomSettingUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

public class RoomSettingsConfioListAdapter extends RecyclerView.Adapter<RoomSettingsConfioListHolder>
{
    private ZwaveRoomSettingsPageViewModel viewModel;
    /**
     * Read once from the current camera in the constructor and never refreshed afterwards.
     */
    private String camId = "";

    boolean isFromGroup;


    public RoomSettingsConfioListAdapter(ZwaveRoomSettingsPageViewModel model) {
        this.viewModel = model;
        this.camId = this.viewModel.getCurrentCameraInfo().getCamId();

        setHasStableIds(false);
        isFromGroup = this.viewModel.isFromGroup();
    }

    @Override
    public RoomSettingsConfioListHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        ZwaveNewInfoItemUiBinding itemRichBinding = ZwaveNewInfoItemUiBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);


        return new RoomSettingsConfioListHolder(itemRichBinding,viewModel);
    }

    @Override
    public void onBindViewHolder(RoomSettingsConfioListHolder roomSettingsListHolder, int i) {

        DeviceDetailIFace newInfoItemUiViewpodel = viewModel.getConfioAdapterList().get(i);

        roomSettingsListHolder.bind(newInfoItemUiViewpodel, camId, isFromGroup);

    }

    @Override
    public int getItemCount() {
        return viewModel.getConfioAdapterList().size();
    }

    @Override
    public long getItemId(int position) {
        // The node id serves as the item id, but RecyclerView only consults it when stable ids are
        // on, and the constructor turns them off.
        return viewModel.getConfioAdapterList().get(position).getNodeId();
    }

}
