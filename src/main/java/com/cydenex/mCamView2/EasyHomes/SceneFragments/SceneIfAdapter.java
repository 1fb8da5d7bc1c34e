/*
 * Lists the current scene's event entries, one SceneIfHolder per entry, each sharing the adapter's
 * view model. The list is fetched from the view model on every count and bind call, so rows
 * reflect its state at that moment.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

public class SceneIfAdapter extends RecyclerView.Adapter<SceneIfHolder> {


    ZwaveSceneThenSeleteViewModel viewModel;

    public SceneIfAdapter(ZwaveSceneThenSeleteViewModel viewModel) {
        this.viewModel = viewModel;
        setHasStableIds(false);
    }


    @NonNull
    @Override
    public SceneIfHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SceneListItemUiBinding binding = SceneListItemUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new SceneIfHolder(viewModel, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SceneIfHolder holder, int position) {

        // Only the last position is bound with true, which makes the holder show the cross button
        // that triggers gotoIfPage instead of the and/or toggle.
        if (getItemCount() - 1 == position) {
            holder.bind(viewModel.getCurrentSceneInfo().realmGet$event_cmd_Status_list().get(position), true);
        } else {
            holder.bind(viewModel.getCurrentSceneInfo().realmGet$event_cmd_Status_list().get(position), false);
        }


    }


    @Override
    public int getItemCount() {
        // An empty event list gives no rows.
        return viewModel.getCurrentSceneInfo().realmGet$event_cmd_Status_list().size();
    }


}
