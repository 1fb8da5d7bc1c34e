/*
 * Shows one camera's devices in a RecyclerView as a header row followed by one row per device, and
 * lets the advrecyclerview drag-drop manager reorder them through the draggable adapter contract.
 * Adapter position 0 is always the header, and position p of 1 or more maps to index p − 1 of the
 * list that the view model returns for camId. The count, bind, id and move methods each re-read
 * that list from the view model instead of caching it. Reordering is handed to the view model
 * while the drag runs, and the header can neither be dragged nor take a drop.
 */
package com.cydenex.mCamView2.EasyHomes.DeviceUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.cydenex.mCamView2.DevicePageUtils.DeviceItemViewHolder;
import com.cydenex.mCamView2.databinding.DeviceHeaderLayoutBinding;
import com.cydenex.mCamView2.databinding.ZwaveNewInfoItemUiBinding;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.util.List;

public class DeviceItemWithHeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    private NewDevicePageViewModel deviceViewModel;
    private String camId = "";

    /**
     * View types are chosen purely by position in getItemViewType: position 0 gets the header type
     * and every other position gets the device row type.
     */
    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;

    public DeviceItemWithHeaderListAdapter(NewDevicePageViewModel deviceViewModel, String camId){
        this.deviceViewModel = deviceViewModel;
        this.camId = camId;
        // Stable ids let RecyclerView match rows across the notifyDataSetChanged calls made during
        // a drag. getItemId supplies them: a fixed 256 for the header and each device's node id
        // for the rows.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == HEADER_VIEW) {
            DeviceHeaderLayoutBinding headBinding = DeviceHeaderLayoutBinding.inflate(inflater, viewGroup, false);
            return new HeaderViewHolder(headBinding);
        } else {
            ZwaveNewInfoItemUiBinding infoItemBinding = ZwaveNewInfoItemUiBinding.inflate(inflater, viewGroup, false);
            return new DeviceItemViewHolder(infoItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof checks make sure the holder type fits the position before it is cast.
        if(position == 0){
            if (viewHolder instanceof HeaderViewHolder) {
                ((HeaderViewHolder)viewHolder).bind(deviceViewModel, camId);
            }
        } else {
            if (viewHolder instanceof DeviceItemViewHolder) {
                // The list is fetched again on each bind, and the position is shifted past the
                // header, so position 3 binds device index 2.
                List<DeviceInfo> dataList=  deviceViewModel.getAllDeviceList(camId);
                ((DeviceItemViewHolder) viewHolder).bind(dataList.get(position - 1), deviceViewModel, camId);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list or a device count of zero leaves only the header, so the count is 1.
        // Otherwise it is the device count plus one, so 4 devices give 5 rows.
        if((deviceViewModel.getAllDeviceList(camId) == null) || (deviceViewModel.getAllDeviceCount(camId) == 0)){
            return 1;
        } else {
            return deviceViewModel.getAllDeviceList(camId).size() + 1;
        }
    }


    @Override
    public long getItemId(int position) {
        if(position == 0) return 256L;
        else return deviceViewModel.getAllDeviceList(camId).get(position - 1).getNode_id();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Position 0 is the header, so moves that target it are not passed on. Both positions are
        // shifted into list indices, so moving row 2 to row 4 moves device index 1 to index 3.
        if(toPosition > 0) {
            deviceViewModel.moveDeviceList(fromPosition - 1, toPosition - 1, camId);
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row when a drag starts and again when it finishes.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return HEADER_VIEW;
        else return ITEM_VIEW;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Refusing position 0 keeps every device below the header.
        if(dropPosition == 0){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int position, int x, int y) {
        // The header row cannot start a drag; any device row can.
        if(position == 0){
            return false;
        } else {
            return true;
        }
    }

}
