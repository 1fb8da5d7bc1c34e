/*
 * Shows the view model's action list followed by one extra row for adding an action. Each row is
 * inflated from the hotkey list item binding and filled by its holder.
 */
package com.cydenex.mCamView2.hotkey;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.HotkeyListItemUiBinding;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;

public class HotkeyListAdapter extends RecyclerView.Adapter<HotkeyItemViewHolder> {
    private ZwaveHotkeyMainPageModel  viewModel;
    private String  camId;
    public HotkeyListAdapter(ZwaveHotkeyMainPageModel  viewModel,String  camId) {
        this.viewModel = viewModel;
        this.camId=camId;
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public HotkeyItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater  layoutInflater=LayoutInflater.from(parent.getContext());
        final HotkeyListItemUiBinding binding = HotkeyListItemUiBinding.inflate(layoutInflater,parent,false);
        return new HotkeyItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final HotkeyItemViewHolder holder, final int position) {
        // Positions past the last action get the add row: with 3 actions, positions 0 to 2 show
        // actions and position 3 shows the add entry.
        if(viewModel.getAllAction().size() ==0||viewModel.getAllAction().size()<=position){
            Log.d("EricTest","hotkeyViewHolder onBindViewHolder size:"+viewModel.getAllAction().size()+", pos:"+position);
            holder.bindAddAction(viewModel);
        }else{
            holder.bind(viewModel.getAllAction().get(position), viewModel,camId);
        }
    }



    @Override
    public int getItemCount() {
        Log.d("EricTest","hotkeyViewHolder getItemCount size:"+viewModel.getAllAction().size());
        // Always one more than the action count, so an empty list still shows the add row; the
        // size-0 branch returns the same 1 that size+1 would.
        if(viewModel.getAllAction().size() ==0) return 1;
        return viewModel.getAllAction().size()+1;
    }
}
