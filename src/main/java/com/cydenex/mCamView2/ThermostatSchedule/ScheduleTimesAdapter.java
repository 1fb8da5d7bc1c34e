package com.cydenex.mCamView2.ThermostatSchedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ScheduleTimeItemBinding;
import com.cydenex.viewmodel.RoomScheduleDetailViewModel;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import java.util.List;
import java.util.Locale;

/**
 * The selected day's set points of the thermostat schedule, one row per period: its start and
 * end (the next point's start, or 24:00 for the last), the mode and its temperature. A tap edits
 * the period; in delete mode the row's delete button asks to remove it.
 */
public class ScheduleTimesAdapter extends RecyclerView.Adapter<ScheduleTimesAdapter.TimeHolder> {
    private final RoomScheduleDetailViewModel viewModel;

    public ScheduleTimesAdapter(RoomScheduleDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeHolder(ScheduleTimeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
        List<SetPointInfo> points = viewModel.getUsefulScheduleTime();
        SetPointInfo point = points.get(position);
        String end = position + 1 < points.size() ? time(points.get(position + 1)) : "24:00";
        holder.binding.timeText.setText(time(point) + " - " + end);
        holder.binding.modeText.setText(modeText(holder.itemView, point));

        holder.binding.deleteBtn.setVisibility(viewModel.isDeleteMode() ? View.VISIBLE : View.GONE);
        holder.binding.deleteBtn.setOnClickListener(v -> viewModel.deleteSelectTime(holder.getAdapterPosition()));
        holder.binding.itemLayout.setOnClickListener(v -> {
            if (!viewModel.isDeleteMode()) viewModel.setSelectedSetPointInfoForEditMode(point);
        });
    }

    @Override
    public int getItemCount() {
        return viewModel.getUsefulScheduleTime().size();
    }

    private static String time(SetPointInfo point) {
        return String.format(Locale.US, "%02d:%02d", point.getHour() & 0xff, point.getMin() & 0xff);
    }

    /**
     * Modes 1 home, 2 sleep and 4 away use the schedule's shared temperatures (index 0, 1, 2);
     * 255 is a custom temperature kept in the point. Scale 0 is Celsius.
     */
    private String modeText(View view, SetPointInfo point) {
        ThermostatScheduleInfo info = viewModel.getScheduleInfo();
        int temperature;
        int name;
        switch (point.getHouseMode() & 0xff) {
            case 1:
                name = R.string.show_house_mode_home;
                temperature = info.getHouseMode()[0] & 0xff;
                break;
            case 2:
                name = R.string.show_house_mode_sleep;
                temperature = info.getHouseMode()[1] & 0xff;
                break;
            case 4:
                name = R.string.show_house_mode_away;
                temperature = info.getHouseMode()[2] & 0xff;
                break;
            default:
                name = R.string.custom;
                temperature = point.getTemperature() & 0xff;
                break;
        }
        return view.getContext().getString(name) + "  " + temperature + (info.getTemperatureScale() == 0 ? "°C" : "°F");
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        final ScheduleTimeItemBinding binding;

        TimeHolder(ScheduleTimeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
