package com.cydenex.mCamView2.DoorbellUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.mCamView2.databinding.RemotePlaybackListLayoutBinding;
import com.cydenex.utility.playbackData;

import java.util.ArrayList;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Calendar of a doorbell's cloud clips (DoorBellInfoListFragment.pbDataArray, "cameraName" as the
 * title). Days with clips are marked; the list below shows the chosen day's clips, and a tap plays
 * one in DoorBellPlaybackFragment over the calendar.
 */
public class CalendarDoorBellFragment extends SVFragment {
    private CalendarzNewBinding binding;
    private final ArrayList<playbackData> dayClips = new ArrayList<>();
    private DateData selectedDate;
    /** First and last day with clips, "yyyy-MM-dd", bounding the pages the calendar lets through. */
    private String firstDate = "", lastDate = "";
    private int currentYear, currentMonth, currentDay;

    public static CalendarDoorBellFragment newInstance(Bundle bundle) {
        CalendarDoorBellFragment fragment = new CalendarDoorBellFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalendarzNewBinding.inflate(inflater, container, false);
        binding.getRoot().setClickable(true);
        String cameraName = getFragmentBundle().getString("cameraName", "");
        binding.titleTxt.setText(cameraName);
        binding.back.setOnClickListener(v -> finish());
        // Cloud clips are only played here; there is nothing to edit.
        binding.editBtn.setVisibility(View.GONE);

        initDates();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(new ClipAdapter());

        binding.calendarExp.initLockString(new String[]{
                getString(R.string.no_more_data_in_next_month),
                getString(R.string.no_more_data_in_previous_month),
                getString(R.string.no_more_data_in_next_week),
                getString(R.string.no_more_data_in_previous_week)});
        // The calendar opens on the week of the newest day with clips.
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        CellConfig.weekAnchorPointDate = CellConfig.m2wPointDate = CellConfig.w2mPointDate = selectedDate;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        binding.calendarExp.shrink();
        lockPagesWithoutClips();
        binding.mainExpandIV.setOnClickListener(v -> toggleMonthWeek());
        binding.calendarExp.setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthChange(int year, int month, int day) {
                binding.mainYYMMTv.setText(String.format("%d / %d", year, month));
                currentYear = year;
                currentMonth = month;
                currentDay = day;
                lockPagesWithoutClips();
            }

            @Override
            public void onMonthScroll(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollState(int state) {
            }
        });
        binding.calendarExp.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // Only a marked day (one with clips) can be chosen.
                if (!selectedDate.equals(date) && MarkedDates.getInstance().changeDataStyle(date, 2)) {
                    selectDate(date);
                }
            }
        });
        return binding.getRoot();
    }

    /** Marks every day with clips and chooses the newest. */
    private void initDates() {
        MarkedDates.getInstance().removeAdd();
        selectedDate = null;
        firstDate = "";
        lastDate = "";
        for (playbackData clip : DoorBellInfoListFragment.pbDataArray) {
            DateData day = new DateData(clip.year, clip.month, clip.day);
            MarkedDates.getInstance().add(day);
            String date = day.getDateDataDate();
            if (firstDate.isEmpty() || date.compareTo(firstDate) < 0) firstDate = date;
            if (lastDate.isEmpty() || date.compareTo(lastDate) > 0) {
                lastDate = date;
                selectedDate = day;
            }
        }
        if (selectedDate == null) {
            // No clips: the calendar shows today and the list stays empty.
            java.util.Calendar now = java.util.Calendar.getInstance();
            selectedDate = new DateData(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                    now.get(java.util.Calendar.DAY_OF_MONTH));
        }
        MarkedDates.getInstance().changeDataStyle(selectedDate, 2);
        selectDate(selectedDate);
    }

    private void selectDate(DateData date) {
        selectedDate = date;
        currentYear = date.getYear();
        currentMonth = date.getMonth();
        currentDay = date.getDay();
        binding.mainYYMMTv.setText(date.getYear() + " / " + date.getMonth());
        dayClips.clear();
        for (playbackData clip : DoorBellInfoListFragment.pbDataArray) {
            if (clip.year == date.getYear() && clip.month == date.getMonth() && clip.day == date.getDay()) {
                dayClips.add(clip);
            }
        }
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.scrollToPosition(0);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void toggleMonthWeek() {
        if (CellConfig.ifMonth) {
            CellConfig.Month2WeekPos = CellConfig.middlePosition;
            CellConfig.weekAnchorPointDate = selectedDate;
            binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
            binding.calendarExp.shrink();
            currentDay = selectedDate.getDay();
        } else {
            CellConfig.Week2MonthPos = CellConfig.middlePosition;
            binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_up);
            binding.calendarExp.expand();
        }
        lockPagesWithoutClips();
    }

    private void lockPagesWithoutClips() {
        if (CellConfig.ifMonth) {
            binding.calendarExp.doLockNoDataCalendarViewForMonth(firstDate, lastDate, currentYear, currentMonth);
        } else {
            binding.calendarExp.doLockNoDataCalendarViewForWeek(firstDate, lastDate, currentYear, currentMonth, currentDay);
        }
    }

    private void play(playbackData clip) {
        if (getChildFragmentManager().findFragmentByTag(DoorBellPlaybackFragment.class.getName()) != null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("playbackData", clip);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage)
                .add(R.id.doorbellPlaybackFrame, DoorBellPlaybackFragment.newInstance(bundle),
                        DoorBellPlaybackFragment.class.getName())
                .commit();
    }

    private class ClipAdapter extends RecyclerView.Adapter<ClipAdapter.ClipHolder> {
        @NonNull
        @Override
        public ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClipHolder(RemotePlaybackListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClipHolder holder, int position) {
            playbackData clip = dayClips.get(position);
            holder.row.time.setText(clip.file_name);
            holder.row.filePic.setImageResource(R.drawable.sd_icon);
            holder.row.checkBtn.setVisibility(View.GONE);
            holder.row.convertBtn.setVisibility(View.GONE);
            holder.row.getRoot().setOnClickListener(v -> play(clip));
        }

        @Override
        public int getItemCount() {
            return dayClips.size();
        }

        class ClipHolder extends RecyclerView.ViewHolder {
            final RemotePlaybackListLayoutBinding row;

            ClipHolder(RemotePlaybackListLayoutBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }
    }
}
