package com.cydenex.mCamView2.LocalPlayback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * The calendar of the recordings kept on the phone, as a page: the days with recordings are
 * marked, the selected day's files are listed, and a tap plays one in a child player
 * (DoorbellLocalPlaybackFragment for doorbells, else LocalPlaybackFragment; both read this
 * page's view model). The page is opened after LocalPlaybackGetter has loaded the camera's
 * recordings (arguments: "CameraData"); edit mode deletes checked files, "convert" opens the MP4
 * export of a file.
 */
public class CalendarLocalPlaybackFragment extends SVFragment {

    private CalendarzNewBinding binding;
    private final LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter.getInstance();
    private CalendarLocalPlaybackViewModel viewModel;
    private Bundle bundle;
    private CameraData cd;
    private PlaybackPopupWindow mPopupWindow;

    private ExpCalendarView expCalendarView;
    private DateData selectedDate;
    private String pdFirstDate = "";
    private String pdLastDate = "";
    private int currentYear, currentMonth, currentDay;
    private boolean ifExpand = false;

    private final OnMonthScrollListener onMonthScrollListener = new OnMonthScrollListener() {
        @Override
        public void onMonthChange(int year, int month, int day) {
            binding.mainYYMMTv.setText(String.format("%d / %d", year, month));
            currentYear = year;
            currentMonth = month;
            currentDay = day;
            checkLockNoDataCalendar(CellConfig.ifMonth);
        }

        @Override
        public void onMonthScroll(int positionOffsetPixels, float value, int monthDeviation) {
        }

        @Override
        public void onPageScrollState(int state) {
        }
    };

    public static CalendarLocalPlaybackFragment newInstance(Bundle bundle) {
        CalendarLocalPlaybackFragment fragment = new CalendarLocalPlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // an open player closes first; the page itself only when none is open
        if (!removePlayer()) finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalendarzNewBinding.inflate(inflater);
        bundle = getArguments();
        if (bundle == null || bundle.getSerializable("CameraData") == null) {
            finish();
            return null;
        }
        cd = (CameraData) bundle.getSerializable("CameraData");
        setupCustomTextFont(binding.relayout);

        viewModel = new ViewModelProvider(this).get(CalendarLocalPlaybackViewModel.class);
        viewModel.setGatewayId(cd.camId);
        if (CameraUtils.isSupportDoorBell(cd.model_id)) viewModel.setIsFromDoorbell();

        expCalendarView = binding.calendarExp;
        binding.titleTxt.setText(cd.name);
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());

        if (localPlaybackGetter.getAllPlayFileList().isEmpty() || localPlaybackGetter.getCurrentPlayFileListArray().isEmpty()) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.no_files_can_be_play)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setCancelButtonGone()
                    .create().show();
            binding.getRoot().setClickable(true);
            return binding.getRoot();
        }

        initCalendarViewData();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(new LocalPlaybackListAdapter(viewModel));
        initObservers();
        initPopUp();

        // week mode around the newest recording day (CellConfig is shared by every calendar)
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        CellConfig.weekAnchorPointDate = selectedDate;
        CellConfig.m2wPointDate = selectedDate;
        CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();
        checkLockNoDataCalendar(CellConfig.ifMonth);
        expCalendarView.setOnMonthScrollListener(onMonthScrollListener);
        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())
                        && MarkedDates.getInstance().changeDataStyle(date, 2)) {
                    selectedDate = date;
                    // checked items belong to the previous day's list
                    viewModel.clearCheckedItems();
                    localPlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                    binding.recyclerView.scrollToPosition(0);
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initCalendarViewData() {
        // the getter's list is oldest first and its current day is the newest one
        pdFirstDate = localPlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
        pdLastDate = localPlaybackGetter.getAllPlayFileList().get(localPlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
        DateData last = localPlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
        currentYear = last.getYear();
        currentMonth = last.getMonth();
        currentDay = last.getDay();
        selectedDate = new DateData(last.getYear(), last.getMonth(), last.getDay());
        MarkedDates.getInstance().changeDataStyle(last, 2);

        expCalendarView.initLockString(new String[]{
                getResources().getString(R.string.no_more_data_in_next_month),
                getResources().getString(R.string.no_more_data_in_previous_month),
                getResources().getString(R.string.no_more_data_in_next_week),
                getResources().getString(R.string.no_more_data_in_previous_week)
        });
        binding.mainYYMMTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());

        binding.mainExpandIV.setOnClickListener(v -> {
            if (ifExpand) {
                CellConfig.Month2WeekPos = CellConfig.middlePosition;
                CellConfig.ifMonth = false;
                binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
                CellConfig.weekAnchorPointDate = selectedDate;
                expCalendarView.shrink();
                currentDay = selectedDate.getDay();
            } else {
                CellConfig.Week2MonthPos = CellConfig.middlePosition;
                CellConfig.ifMonth = true;
                binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_up);
                expCalendarView.expand();
            }
            ifExpand = !ifExpand;
            checkLockNoDataCalendar(CellConfig.ifMonth);
        });
    }

    private void checkLockNoDataCalendar(boolean ifMonth) {
        if (ifMonth) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    private void initObservers() {
        viewModel.onItemClick.observe(getViewLifecycleOwner(), data -> {
            // one player at a time, in the page's own frame
            if (findPlayer() != null) return;
            Fragment player = CameraUtils.isSupportDoorBell(cd.model_id)
                    ? DoorbellLocalPlaybackFragment.newInstance(bundle)
                    : LocalPlaybackFragment.newInstance(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.doorbellPlaybackFrame, player, player.getClass().getName())
                    .commit();
        });
        viewModel.onBackClickEvent.observe(getViewLifecycleOwner(), aVoid -> {
            removePlayer();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
        viewModel.isEditMode.observe(getViewLifecycleOwner(), isEditMode -> {
            binding.editBtn.setText(isEditMode ? R.string.done : R.string.playback_edit);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
        viewModel.needShowPopUp.observe(getViewLifecycleOwner(), isNeed -> {
            if (isNeed) {
                mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0).show();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> mPopupWindow.dismiss());
            }
        });
        viewModel.onConvertClick.observe(getViewLifecycleOwner(), data -> {
            Bundle b = new Bundle();
            b.putLong("play_time_epoch", data.time);
            b.putString("selete_camid", cd.camId);
            b.putString("selete_name", cd.name);
            startFragment(R.id.rightFrameLayout, LocalPlaybackConvertMP4Fragment.newInstance(b));
        });
    }

    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(getActivity(), new PlaybackPopupWindow.Callback() {
            @Override
            public void onDeleteClick() {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(localPlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            for (LocalPlaybackGetter.PlaybackData d : viewModel.getCheckedItemsFileList(localPlaybackGetter.getCurrentPlayFileListArray()))
                                localPlaybackGetter.removePlaybackFile(d);
                            viewModel.clearCheckedItems();
                            viewModel.checkNeedToShowPopup();
                            // nothing left to play: the page closes after the message
                            if (localPlaybackGetter.getAllPlayFileList().isEmpty()) {
                                new AlertCustomDialog(getActivity())
                                        .setMessage(R.string.no_files_can_be_play)
                                        .setPositiveButton(R.string.ok, (dialog1, which1) -> finish())
                                        .setCancelButtonGone()
                                        .create().show();
                                return;
                            }
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        })
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create().show();
            }

            @Override
            public void onDownloadClick() {
                // the files are already on the phone
            }
        });
        mPopupWindow.enableDownload(false);
    }

    private Fragment findPlayer() {
        Fragment f = getChildFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName());
        if (f == null) f = getChildFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName());
        return f;
    }

    /** Removes the open player; false when there was none. */
    private boolean removePlayer() {
        Fragment player = findPlayer();
        if (player == null) return false;
        // this also runs from onStop, after the state may have been saved
        getChildFragmentManager().beginTransaction().remove(player).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onStop() {
        removePlayer();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (expCalendarView != null) expCalendarView.removeOnMonthScrollListener(onMonthScrollListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
        MarkedDates.getInstance().removeAdd();
        super.onDetach();
    }
}
