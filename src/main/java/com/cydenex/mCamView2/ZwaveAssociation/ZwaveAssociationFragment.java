package com.cydenex.mCamView2.ZwaveAssociation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZwaveAssociationItemLayoutBinding;
import com.cydenex.mCamView2.databinding.ZwaveAssociationLayoutBinding;
import com.cydenex.viewmodel.ZwaveEventListViewModel;

import java.util.List;

/**
 * Read-only page listing a Z-Wave node's association groups: per group its id and name, the nodes
 * in it out of the most it holds, and the commands it sends. ZwaveEventListFragment opens it as a
 * child once its view model has read the groups, and is its target fragment.
 */
public class ZwaveAssociationFragment extends SVFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZwaveAssociationLayoutBinding binding = ZwaveAssociationLayoutBinding.inflate(inflater, container, false);
        setSVFragmentView(binding.getRoot());

        // The groups are in the opener's view model, reached through the target fragment.
        ZwaveEventListViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) getTargetFragment())
                .get(ZwaveEventListViewModel.class);

        binding.backBtn.setOnClickListener(v -> finish());
        binding.associationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.associationList.setAdapter(new GroupAdapter(viewModel.getAssociations()));
        return binding.getRoot();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupHolder> {
        private final List<GroupAssociation> groups;

        GroupAdapter(List<GroupAssociation> groups) {
            this.groups = groups;
        }

        @NonNull
        @Override
        public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupHolder(ZwaveAssociationItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
            holder.bind(groups.get(position));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        private final ZwaveAssociationItemLayoutBinding binding;

        GroupHolder(ZwaveAssociationItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** e.g. "Group 1 Lifeline" over "1, 5 (2/5)" and one command name per line. */
        void bind(GroupAssociation group) {
            binding.groupName.setText(getString(R.string.group) + " " + group.getGroupId() + " " + group.getGroupName());
            StringBuilder nodes = new StringBuilder(TextUtils.join(", ", group.getNodeIds()))
                    .append(" (").append(group.getNodeCounts()).append('/').append(group.getMaxNodes()).append(')');
            for (GroupAssociation.CommandsData command : group.getCommands()) {
                nodes.append('\n').append(command.getSpecialString());
            }
            binding.nodeList.setText(nodes.toString().trim());
        }
    }
}
