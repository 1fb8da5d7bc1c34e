/*
 * Binds one hotkey row in the draggable list. It tints the row while the row is dragged, picks the
 * icon from the hotkey's stored number, shows the name and wires the row's buttons to the view
 * model. Swiping the row open is allowed only for admin, setting or operation authority, and this
 * is checked again on every bind.
 */
package com.cydenex.mCamView2.EasyHomes.HotkeyUtils;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.HotkeyItemWithSwipeUiBinding;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

public class HotkeyItemViewHolder extends AbstractDraggableItemViewHolder {
    private String TAG = "HotkeyItemViewHolder";
    private HotkeyItemWithSwipeUiBinding binding;

    public HotkeyItemViewHolder(HotkeyItemWithSwipeUiBinding b) {
        super(b.getRoot());
        this.binding = b;
    }

    /**
     * Called by the adapter for each position. Every piece of view state is set again here because
     * a recycled holder still carries the previous row's state. The cd argument is not read.
     */
    public void bind(final HotkeyInfo info, final HouseModeWithHotkeyViewModel model, CameraData cd) {
        // set background color of the content view by drag state
        final int dragState = getDragStateFlags();
        // The background changes only when the drag library flags the state as updated. A rebind
        // without a drag change keeps the current background.
        if (((dragState & 0x80000000) != 0)) { // state updated
            int bgResId;
            if ((dragState & 2) != 0) { // item is being dragged
                // This is an ARGB colour for setBackgroundColor, and its ff alpha byte makes it
                // opaque.
                bgResId = 0xff888888; // gray
            } else {
                // Zero is a fully transparent colour, which clears the drag tint.
                bgResId = 0; // transparent
            }
            binding.smContentView.setBackgroundColor(bgResId);
        }

        // The stored number is matched against IconType ordinals. For example, 5 equals
        // icon_05.ordinal(), so easyhomes_hotkey_icon_05 is shown.
        if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_01.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_01);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_02.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_02);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_03.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_03);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_04.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_04);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_05.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_05);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_06.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_06);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_07.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_07);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_08.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_08);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_09.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_09);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_10.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_10);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_11.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_11);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_12.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_12);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_13.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_13);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_14.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_14);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_15.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_15);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_16.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_16);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_17.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_17);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_18.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_18);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_19.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_19);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_20.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_20);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_21.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_21);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_22.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_22);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_23.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_23);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_24.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_24);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_25.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_25);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_26.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_26);
        } else if (info.getBackgroundColor() == HokeyIconGridItem.IconType.icon_27.ordinal()) {
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_27);
        } else {
            // A number with no match falls back to icon 12. That covers 0, which is the space
            // ordinal, anything above 27, and negative numbers.
            binding.hotkeyImg.setBackgroundResource(R.drawable.easyhomes_hotkey_icon_12);
        }
        // Closes a swipe menu left open on this recycled view before it shows the new hotkey.
        binding.sml.smoothCloseMenu();
        binding.hotkeyName.setText(info.getHotkeyName());
        // Listeners are replaced on each bind so they act on this row's hotkey, not on a hotkey
        // bound earlier.
        initClickListeners(info, model);
        int authority = model.getCurrentAuthority();
        if (AuthorityUtils.hasAdminAuthority(authority)
                || AuthorityUtils.hasSettingAuthority(authority)
                || AuthorityUtils.hasOperationAuthority(authority))
            binding.sml.setSwipeEnable(true);
        else
            binding.sml.setSwipeEnable(false);
    }

    private void initClickListeners(final HotkeyInfo info, final HouseModeWithHotkeyViewModel model) {
        binding.deleteImg.setOnClickListener(v -> model.deleteHotkey(info));
        binding.forwareImage.setOnClickListener(v -> handleForwardClick(model, info, v));
        // A tap on the row body always runs the hotkey. Renaming has its own edit button.
        binding.smContentView.setOnClickListener(v -> model.doActionHotkeyEvent(info));
        binding.editImg.setOnClickListener(v -> model.doRenameHotkey(info));
    }

    private static void handleContentClick(HouseModeWithHotkeyViewModel model, HotkeyInfo info, View view) {
        if (!model.isEditMode.get()) {
            model.doActionHotkeyEvent(info);
        } else {
            model.doRenameHotkey(info);
        }
    }

    private static void handleForwardClick(HouseModeWithHotkeyViewModel model, HotkeyInfo info, View view) {
        // When the view model reports management-only control, the forward button does nothing.
        // Otherwise it opens the hotkey's detail editor.
        if (model.checkSupportManagementOnlyControl()) {
            return;
        }
        model.editHotkeyDetail(info);
    }
}
