/*
 * Lets the user browse one camera's locally stored recordings by day. The intent extras supply
 * CameraData, an ExpCalendarView in week or month mode picks the day, and a RecyclerView lists
 * that day's files from the LocalPlaybackGetter singleton. CellConfig static fields hold the
 * week/month mode and anchor dates, and they are shared with the calendar widget. The
 * CalendarLocalPlaybackViewModel handles the rest: item clicks add a playback fragment (doorbell
 * or regular, chosen by model id) over the list, and edit mode relabels the edit button.
 * needShowPopUp toggles a bottom popup whose delete action removes checked files, and convert
 * clicks open LocalPlaybackConvertMP4.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class CalendarLocalPlayback extends FragmentActivity {

    private String TAG = "CalendarLocalPlayback";

    private CalendarzNewBinding binding;
    /**
     * Shared holder of all recordings and of the list for the selected day. initCalendarViewData
     * indexes into both lists, so each must hold at least one entry when this activity is created.
     */
    private LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter.getInstance();
    private DoorbellLocalPlaybackFragment doorbellLocalPlaybackFragment;
    private LocalPlaybackFragment playbackFragment;
    private Bundle bundle;
    private PlaybackPopupWindow mPopupWindow;
    private CameraData cd;
    private CalendarLocalPlaybackViewModel viewModel;

    /**
     * Date strings of the first and last entries of getAllPlayFileList. They are passed, with the
     * current page's year, month and day, to the calendar's lock calls.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";

    /**
     * The day whose files are listed. It starts at the first entry of the current list and changes
     * only when a date click is accepted.
     */
    private DateData selectedDate;
    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;
    /**
     * Year, month and day of the page the calendar shows, updated by onMonthChange. currentDay is
     * used only by the week lock.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * True while the calendar is expanded to month view. The arrow click handler flips it after
     * switching modes.
     */
    private boolean ifExpand = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is no CameraData, so the activity closes and returns before
        // anything reads cd.
        bundle  = getIntent().getExtras();
        if(bundle == null)
        {
            finish();
            return;
        }

        viewModel = new ViewModelProvider(this).get(CalendarLocalPlaybackViewModel.class);

        cd = (CameraData)bundle.getSerializable("CameraData");
        viewModel.setGatewayId(cd.camId);

        if (CameraUtils.isSupportDoorBell(cd.model_id)) {
            viewModel.setIsFromDoorbell();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);
        expCalendarView = binding.calendarExp;
        YearMonthTv =binding.mainYYMMTv;

        binding.titleTxt.setText(cd.name);
        binding.back.setOnClickListener(v -> finish());

        binding.editBtn.setOnClickListener(v -> {
            viewModel.onEditModeClick();
        });

        // initCalendarViewData must run before the CellConfig setup below because it assigns
        // selectedDate. The adapter is set before the observers because several of them call
        // recyclerView.getAdapter().
        initCalendarViewData();
        initRecyclerView();

        initObservers();

        initPopUp();

        //calendar 初始化
        CellConfig.Month2WeekPos= CellConfig.middlePosition;
        // The calendar starts in week mode, matching ifExpand being false and the down arrow. All
        // three anchor dates point at selectedDate before shrink() is called.
        CellConfig.ifMonth = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);

        CellConfig.weekAnchorPointDate = selectedDate;
        CellConfig.m2wPointDate = selectedDate;
        CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();
        checkLockNoDataCalendar(CellConfig.ifMonth);

        expCalendarView.setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthScroll(int positionOffsetPix, float positionOffset,int flag) {

                    }

                    @Override
                    public void onMonthChange(int year, int month,int day) {
                        // The label is year and month without zero padding, the same form
                        // initCalendarViewData writes. The lock is then re-applied to the new page
                        // in the current mode.
                        YearMonthTv.setText(
                                String.format("%d / %d",year, month ));
                        currentYear = year;
                        currentMonth = month;
                        currentDay = day;

                        checkLockNoDataCalendar(CellConfig.ifMonth);
                    }

                    @Override
                    public void onPageScrollState(int state) {

                    }
                });

        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData data) {
                // Clicking the day that is already selected does nothing. A new day is accepted
                // only when changeDataStyle(data, 2) returns true, the same style used to mark the
                // starting day.
                if (!selectedDate.getDateDataDate().equals(data.getDateDataDate())) {
                    if (MarkedDates.getInstance().changeDataStyle(data, 2))
                    {
                        selectedDate = data;
                        data.printDataToString();

                        // Checks made on the old day's list are dropped before the getter switches
                        // its current list, so they are not applied to the new day's files.
                        viewModel.clearCheckedItems();

                        localPlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initObservers()
    {
        // The fragment is added to doorbellPlaybackFrame only when none with its tag exists, so
        // repeated item clicks do not stack fragments. It receives this activity's extras bundle.
        viewModel.onItemClick.observe(this, data -> {
            if (CameraUtils.isSupportDoorBell(cd.model_id)) {
                if (getSupportFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) == null) {
                    doorbellLocalPlaybackFragment = DoorbellLocalPlaybackFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.doorbellPlaybackFrame, doorbellLocalPlaybackFragment, DoorbellLocalPlaybackFragment.class.getName()).commit();
                }
            } else {
                if (getSupportFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) == null) {
                    playbackFragment = LocalPlaybackFragment.newInstance(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.doorbellPlaybackFrame, playbackFragment, LocalPlaybackFragment.class.getName()).commit();
                }
            }
        });

        // Closing from inside the playback fragment uses the same teardown as onStop.
        viewModel.onBackClickEvent.observe(this, aVoid -> {
            removeFragment();
        });

        viewModel.isEditMode.observe(this, it -> {
            if(it)
                binding.editBtn.setText(R.string.done);
            else
                binding.editBtn.setText(R.string.playback_edit);

            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        // Once the activity is finishing, the popup is neither shown nor dismissed.
        viewModel.needShowPopUp.observe(this, it -> {
            if (isFinishing()) {
                return;
            }
            if(it) {
                showPopupWindow();
            } else {
                dismissPopupWindow();
            }
        });

        // The converter receives the clicked item's epoch time and this camera's id and name.
        viewModel.onConvertClick.observe(this, data -> {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putLong("play_time_epoch", data.time);
            b.putString("selete_camid", cd.camId);
            b.putString("selete_camname", cd.name);
            intent.putExtras(b);
            intent.setClass(this, LocalPlaybackConvertMP4.class);
            startActivity(intent);
        });
    }

    /**
     * Each fragment type is checked on its own, so both are removed if both are present.
     * commitAllowingStateLoss is used because this also runs from onStop, which may come after the
     * state has been saved. Each field is cleared whether or not a removal was committed.
     */
    private void removeFragment(){
        if (getSupportFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;

        }
        if (getSupportFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) != null) {

            if (doorbellLocalPlaybackFragment != null && doorbellLocalPlaybackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(doorbellLocalPlaybackFragment).commitAllowingStateLoss();
            }

            doorbellLocalPlaybackFragment = null;
        }
    }

    /**
     * Each back press closes at most one layer: the regular playback fragment first, otherwise the
     * doorbell one. The activity itself closes only when neither is present.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentByTag(LocalPlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;

        } else if (getSupportFragmentManager().findFragmentByTag(DoorbellLocalPlaybackFragment.class.getName()) != null) {
            if (doorbellLocalPlaybackFragment != null && doorbellLocalPlaybackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(doorbellLocalPlaybackFragment).commitAllowingStateLoss();
            }

            doorbellLocalPlaybackFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen always tears down any open playback fragment before the activity
        // stops.
        removeFragment();
        super.onStop();
    }

    private void initRecyclerView(){

        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new LocalPlaybackListAdapter(viewModel));

    }

    /**
     * The first and last entries of the full list give the lockable date range. The first entry of
     * the current list gives the starting page and selected day.
     */
    private void initCalendarViewData()
    {
        pdLastDate = localPlaybackGetter.getAllPlayFileList().get(localPlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
        pdFirstDate = localPlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();

        DateData lastRecordData = localPlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
        currentYear = lastRecordData.getYear();
        currentMonth = lastRecordData.getMonth();
        currentDay = lastRecordData.getDay();

        // selectedDate is a new DateData built from the record's fields, so it is a separate
        // object from the record's own date.
        selectedDate = new DateData(lastRecordData.getYear(), lastRecordData.getMonth(), lastRecordData.getDay());

        // The starting day gets the same style 2 marking that an accepted date click applies.
        MarkedDates.getInstance().changeDataStyle(lastRecordData, 2);

        expCalendarView.initLockString(new String[]{
                getResources().getString(R.string.no_more_data_in_next_month),
                getResources().getString(R.string.no_more_data_in_previous_month),
                getResources().getString(R.string.no_more_data_in_next_week),
                getResources().getString(R.string.no_more_data_in_previous_week)
        });

        imageInit();
        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
    }

    /**
     * Collapsing anchors week mode at selectedDate and resets currentDay to the selected day
     * before locking the week. Expanding switches to month mode and locks by year and month only.
     */
    private void imageInit(){
        final ImageView expandIV = findViewById(R.id.main_expandIV);
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ifExpand){
                    CellConfig.Month2WeekPos= CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();

                    // currentDay keeps the last scrolled day if no date is selected.
                    if (selectedDate != null) {
                        currentDay = selectedDate.getDay();
                    }
                    expCalendarView.doLockNoDataCalendarViewForWeek(
                            pdFirstDate, pdLastDate,currentYear, currentMonth, currentDay);
                }else{
                    CellConfig.Week2MonthPos= CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    expCalendarView.doLockNoDataCalendarViewForMonth(
                            pdFirstDate, pdLastDate,currentYear, currentMonth);
                }
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Month mode needs only year and month; week mode also needs the day to find the week.
     */
    private void checkLockNoDataCalendar(boolean ifMonth) {
        if(ifMonth){
            expCalendarView.doLockNoDataCalendarViewForMonth(
                    pdFirstDate, pdLastDate,currentYear, currentMonth);
        }else{
            expCalendarView.doLockNoDataCalendarViewForWeek(
                    pdFirstDate, pdLastDate,currentYear, currentMonth, currentDay);
        }

    }

    /**
     * Delete asks for confirmation, listing the checked files' names, and removes each checked
     * file through the getter. Download is turned off and its callback does nothing.
     */
    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(CalendarLocalPlayback.this, new PlaybackPopupWindow.Callback() {
            @Override
            public void onDeleteClick() {
                new AlertCustomDialog(CalendarLocalPlayback.this)
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(localPlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            for (LocalPlaybackGetter.PlaybackData d : viewModel.getCheckedItemsFileList(localPlaybackGetter.getCurrentPlayFileListArray()))
                                localPlaybackGetter.removePlaybackFile(d);

                            // If no recordings remain at all, an OK-only alert closes the
                            // activity. Otherwise only the list is redrawn.
                            if (localPlaybackGetter.getAllPlayFileList().size() == 0) {
                                new AlertCustomDialog(CalendarLocalPlayback.this)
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

            }
        });

        mPopupWindow.enableDownload(false);
    }

    private void showPopupWindow() {
        mPopupWindow
                .setRootLayout(binding.relayout)
                .withGravity(Gravity.BOTTOM, 0, 0)
                .show();
    }

    private void dismissPopupWindow() {
        // The dismiss is posted to the main looper instead of being called directly, so it runs on
        // a later pass of the main thread.
        new Handler(getMainLooper()).post(() -> mPopupWindow.dismiss());
    }

}
