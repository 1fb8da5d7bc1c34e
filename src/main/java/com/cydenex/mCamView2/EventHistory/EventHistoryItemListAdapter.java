package com.cydenex.mCamView2.EventHistory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.databinding.EventLogItemBinding;

/**
 * The parsed event history rows, read from the middleware at bind time so a new filter or parse
 * shows after a notify.
 */
public class EventHistoryItemListAdapter extends RecyclerView.Adapter<EventItemViewHolder> {
    private final EventDataMiddleware middleware;

    public EventHistoryItemListAdapter(EventDataMiddleware middleware) {
        this.middleware = middleware;
    }

    @NonNull
    @Override
    public EventItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EventLogItemBinding binding = EventLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EventItemViewHolder holder, int position) {
        holder.bind(middleware.getEventHistoryItems().get(position));
    }

    @Override
    public int getItemCount() {
        return middleware.getEventHistoryItems().size();
    }
}
