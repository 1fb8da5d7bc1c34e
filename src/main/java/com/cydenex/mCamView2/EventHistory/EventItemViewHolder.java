/*
 * Binds one EventHistoryItem into a data-bound event log row, choosing which of three text views
 * shows the time, the action and the door lock text. The custom typeface is applied once per
 * holder in the constructor. bind runs again each time the row is reused, so on every call it
 * resets every text, colour and visibility it touches.
 */
package com.cydenex.mCamView2.EventHistory;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EventLogItemBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.FontUtils;

public class EventItemViewHolder extends RecyclerView.ViewHolder {

    private String                 TAG = "EventItemViewHolder";

    private EventLogItemBinding binding;

    public EventItemViewHolder(@NonNull EventLogItemBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
        // The font is read from assets through the root view's resources and applied across the
        // whole row layout.
        Typeface face = AppUtils.getTypefaceByCustom(binding.getRoot().getResources().getAssets());
        FontUtils.setTextFont(binding.relayout, face);
    }

    public void bind(EventHistoryItem item) {
        binding.eventImageView.setBackgroundResource(item.getImgResourcesId());

        binding.eventStatusTxt.setText(item.getEvent());
        binding.eventStatusTxt.setSelected(true);

        // door lock events swap the text fields and their colors
        if (item.getDoorLockEvent().length() == 0) {
            // getDoorLockEvent must not be null, since its length is read. With empty door lock
            // text, the time goes in the white top slot and the action in the trigger line.
            binding.eventTimeTxt.setText(item.getTime());
            binding.doorLockEvent.setText(item.getDoorLockEvent());

            binding.eventTriggerTxt.setText(item.getAction());

            binding.eventTimeTxt.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
            binding.doorLockEvent.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.event_log_text));
        } else {
            // Here the action moves to the top slot in the log text colour, the time moves to the
            // doorLockEvent view in white, and the door lock text becomes the trigger line.
            binding.eventTimeTxt.setText(item.getAction());
            binding.doorLockEvent.setText(item.getTime());
            binding.eventTriggerTxt.setText(item.getDoorLockEvent());

            binding.eventTimeTxt.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.event_log_text));
            binding.doorLockEvent.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
        }

        binding.eventTriggerTxt.setSelected(true);

        // Hidden when the text is empty, so the doorLockEvent view appears only in the swapped
        // layout above.
        binding.doorLockEvent.setVisibility((item.getDoorLockEvent().length()) > 0 ? View.VISIBLE : View.GONE);
        binding.doorLockEvent.setSelected(true);
    }
}
