/*
 * Feeds the action list of the current scene into a RecyclerView, one SceneThenHolder per action.
 * The list is read from the view model on every call rather than copied, so the fragment has to
 * call notifyDataSetChanged after it changes. Only the last row is told to show the add button.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

public class SceneThenAdapter extends RecyclerView.Adapter<SceneThenHolder> {
    ZwaveSceneThenSeleteViewModel viewModel;
    public SceneThenAdapter(ZwaveSceneThenSeleteViewModel viewModel) {
        this.viewModel = viewModel;
        // Without stable ids, a full refresh rebinds every row by position.
        this.setHasStableIds(false);
    }

    @NonNull
    @Override
    public SceneThenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneThenHolder(viewModel, SceneListItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SceneThenHolder holder, int position) {
        // Flags the final position so its holder shows the add button; with 3 actions, only
        // position 2 gets true.
        if(getItemCount() - 1 == position) {
            holder.bind(viewModel.getCurrentSceneInfo().realmGet$action_cmd_Status_list().get(position), true);
        } else {
            holder.bind(viewModel.getCurrentSceneInfo().realmGet$action_cmd_Status_list().get(position), false);
        }

    }

    @Override
    public int getItemCount() {
        return viewModel.getCurrentSceneInfo().realmGet$action_cmd_Status_list().size();
    }
}
