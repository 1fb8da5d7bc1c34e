/*
 * Builds the rows of a scene's trigger ("when") list from the view model's current scene info. The
 * schedule method and house-mode mask decide how many rows there are. Each row goes to
 * SceneWhenHolder together with its position, and the holder uses that position to choose which
 * mode the row shows.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

public class SceneWhenAdapter extends RecyclerView.Adapter<SceneWhenHolder> {

    ZwaveSceneThenSeleteViewModel viewModel;

    public SceneWhenAdapter(ZwaveSceneThenSeleteViewModel viewModel) {
        this.viewModel = viewModel;
        setHasStableIds(false);

    }

    @Override
    public SceneWhenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SceneListItemUiBinding itemBinding =
                SceneListItemUiBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false);


        return new SceneWhenHolder(viewModel,itemBinding);


    }

    @Override
    public void onBindViewHolder(SceneWhenHolder holder, int position) {

        // Every row reads the same current scene, so rows differ only by position. The holder uses
        // position 1 to drop the lowest mode bit and show the next mode.
        holder.bind(viewModel.getCurrentSceneInfo().getSchedule_method(),viewModel.getCurrentSceneInfo().getHouseMode(),position,viewModel.getCurrentSceneInfo());

    }

    @Override
    public int getItemCount() {

        // There are two rows only for method 16 with at least two mode bits set. For example, mask
        // 0x05 gives 2 rows, and mask 0x07 also gives 2, so the third mode gets no row of its own.
        if (viewModel.getCurrentSceneInfo().getSchedule_method() == 16 &&
                checkHouseModeOverTwo(viewModel.getCurrentSceneInfo().getHouseMode())) {
            return 2 ;
        } else {
            return 1 ;
        }

    }

    /**
     * Counts how many of the bits 0x01, 0x02 and 0x04 are set in value and returns true when that
     * count is two or more. Higher bits are ignored, so 0x09 counts as one bit and returns false.
     */
    public boolean checkHouseModeOverTwo (int value) {

        int houseModeCount = 0 ;

        if ( (value & 0x01) == 0x01) {
            houseModeCount++;
        }

        if ( (value & 0x02) == 0x02) {
            houseModeCount++;
        }

        if ( (value & 0x04) == 0x04) {
            houseModeCount++;
        }

        if (houseModeCount >= 2) {
            return true;
        } else  {
            return false;
        }
    }


}
