package com.cydenex.mCamView2.hotkey;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.HotkeyListItemUiBinding;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;

/**
 * One row of a hotkey's action list: the action's icon (with its colour swatch for colour bulbs)
 * and name, drawn by HotkeyActionViewCreater; a tap edits the action, the delete button removes it.
 * The extra last row is the "add action" button.
 */
public class HotkeyItemViewHolder extends RecyclerView.ViewHolder {
    private final HotkeyListItemUiBinding binding;

    public HotkeyItemViewHolder(HotkeyListItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** camId is the gateway the hotkey belongs to; the model already reads its devices. */
    public void bind(HotkeyActionInfo action, ZwaveHotkeyMainPageModel model, String camId) {
        binding.addBtn.setVisibility(View.GONE);
        binding.actionLayout.setVisibility(View.VISIBLE);
        binding.actionStatus.setVisibility(View.GONE);
        // rows of actions the model filters out collapse to nothing
        HotkeyActionViewCreater.setFiliter(binding.getRoot(), action, model);
        HotkeyActionViewCreater.setActionName(binding.deviceName, action, model);
        binding.deviceIcon.setVisibility(View.VISIBLE);
        HotkeyActionViewCreater.setIconView(binding.deviceIcon, action, model);
        HotkeyActionViewCreater.setColorMask(binding.colorMask, action);

        binding.actionLayout.setOnClickListener(v -> model.setClickHotkeyEdit(action));
        binding.deleteBtn.setOnClickListener(v -> model.setDeleteHotkeyEvent(action));
    }

    public void bindAddAction(ZwaveHotkeyMainPageModel model) {
        // the add row is never filtered, but a recycled row may have been collapsed
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        binding.getRoot().setLayoutParams(params);
        binding.getRoot().setVisibility(View.VISIBLE);

        binding.actionLayout.setVisibility(View.GONE);
        binding.addBtn.setVisibility(View.VISIBLE);
        binding.addBtn.setOnClickListener(v -> model.callAddActionEvent());
    }
}
