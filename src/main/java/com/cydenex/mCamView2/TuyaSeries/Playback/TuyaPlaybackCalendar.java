/*
 * Screen that shows a camera's recordings on an expandable calendar over a list of recording
 * times. On start it reads TuyaPlaybackGetter's lists to pick the last day of
 * currentPlayFileListArray, set the date range used to lock calendar paging, and highlight that
 * day, then opens in week mode. Tapping a marked day narrows the getter's day list and refreshes
 * the list, and a tapped list item opens TuyaPlaybackFragment through the view model's
 * onItemClick. Week and month mode are held in the shared CellConfig statics, which this class
 * writes before each shrink or expand.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.TuyaPlaybackViewModel;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class TuyaPlaybackCalendar extends SVBaseActivity {
    private String TAG = TuyaPlaybackCalendar.class.getSimpleName();
    private CalendarzNewBinding binding;
    private ExpCalendarView expCalendarView;
    private TuyaPlaybackFragment playbackFragment;
    private TextView YearMonthTv;
    /**
     * Day highlighted on the calendar and shown in the list; set in initCalendarViewData and
     * changed on each accepted day tap.
     */
    private DateData selectedDate;
    private TuyaPlaybackViewModel viewModel;
    TuyaPlaybackGetter tuyaPlaybackGetter = TuyaPlaybackGetter.getInstance();
    /**
     * Date strings passed to every lock check together with currentYear, currentMonth and
     * currentDay.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";
    /**
     * False while the calendar is in week mode; flipped on each tap of the expand arrow.
     */
    private boolean ifExpand = false;
    private String camId;
    private String camName;
    /**
     * Year, month and day the calendar is on; month changes and the initial selection update them.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        // The camera id and name come from the extras, so the screen closes when none were passed.
        if (bundle == null) {
            finish();
        } else {
            viewModel = new ViewModelProvider(this).get(TuyaPlaybackViewModel.class);

            camId = bundle.getString("tuya_CamId");
            camName = bundle.getString("tuya_Name");
            binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);

            binding.editBtn.setVisibility(View.GONE);

            expCalendarView = binding.calendarExp;
            YearMonthTv = binding.mainYYMMTv;

            binding.titleTxt.setText(camName);

            binding.back.setOnClickListener(v -> finish());
            // Must run before the CellConfig lines below, which read the selectedDate it sets.
            initCalendarViewData();// 負責初始化 Calendar Gird 的樣樣式雖位置等資料
            initRecyclerView();// 負責初始化 Remote Playback 時間選項
            initObservers();
            CellConfig.Month2WeekPos = CellConfig.middlePosition; // 可以切換成第幾週
            CellConfig.ifMonth = false;
            // init default mode is week

            binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);// 日曆預設狀態為 Week Mode
            // Anchors week mode on the selected day before shrink builds the week view.
            CellConfig.weekAnchorPointDate = selectedDate; // week Highlight
            CellConfig.m2wPointDate = selectedDate;
            CellConfig.w2mPointDate = selectedDate;
            expCalendarView.shrink(); // 把 Calendar 切換成 Week Mode
            // Uses the range and current date set in initCalendarViewData to decide whether paging
            // is locked.
            checkLockNoDataCalendar(CellConfig.ifMonth); // 確認當前日曆是否要 Lock || Next Pre

            expCalendarView.setOnDateClickListener(new OnExpDateClickListener())// 當選取到日曆的某天時會呼叫
                    .setOnMonthScrollListener(new OnMonthScrollListener() {// 當日曆切到下一個月或是上一個月時會被呼叫

                        @Override public void onMonthScroll(int positionOffset, float p2, int positionOffsetPixels) {
                        }

                        @Override public void onPageScrollState(int state) {
                        }

                        @Override public void onMonthChange(int year, int month, int day) {// 當月曆滑到下一月或是上一月的時候會被呼叫
                            YearMonthTv.setText(String.format("%d / %d", year, month));
                            currentYear = year;
                            currentMonth = month;
                            currentDay = day;

                            // Rechecks the lock for the new month, in whichever mode CellConfig
                            // currently holds.
                            checkLockNoDataCalendar(CellConfig.ifMonth);
                        }
                    });

            expCalendarView.setOnDateClickListener(new OnDateClickListener() {// 當使用者點擊到了某一天時會被呼叫這函式

                @Override public void onDateClick(View view, DateData date) {
                    // A tap on the already selected day does nothing.
                    if (!(selectedDate.getDateDataDate().equals(date.getDateDataDate()))) {
                        // Acts only when MarkedDates.changeDataStyle returns true for the tapped
                        // day.
                        if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
                            selectedDate = date;
                            date.printDataToString();
                            //更新當前的播放紀錄
                            tuyaPlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                            // Scrolls to the top so the new day's list starts at its first entry.
                            binding.recyclerView.scrollToPosition(0);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private void initObservers() {
        // Each click builds a new fragment with the same camera id and name and slides it into
        // doorbellPlaybackFrame.
        viewModel.onItemClick.observe(this, recData -> {
            Bundle newBundle = new Bundle();
            newBundle.putString("tuya_CamId", camId);
            newBundle.putString("tuya_Name", camName);
            playbackFragment = TuyaPlaybackFragment.newInstance(newBundle);
            startFragmentWithoutCustomAnim(
                    R.id.doorbellPlaybackFrame,
                    playbackFragment,
                    R.anim.slide_in_right_newpage,
                    R.anim.slide_in_right_outpage);
        });
    }

    /**
     * Removes the playback fragment only when one with its class-name tag is found and the held
     * reference is still added, then drops the reference.
     */
    public void removeFragment() {
        Fragment playbackFragmentById = getSupportFragmentManager().findFragmentByTag(TuyaPlaybackFragment.class.getName());
        if (playbackFragmentById != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment)
                        .commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
    }

    @Override
    protected void onStop() {
        removeFragment();
        // isFinishing is true only when the activity is closing, not when it is just going to the
        // background.
        if (isFinishing()) {
            deleteAllFilesInDirectory();
        }
        super.onStop();
    }

    private void deleteAllFilesInDirectory() {
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this screen's view model so item clicks reach the observer set in
        // initObservers.
        recyclerView.setAdapter(new TuyaPlaybackListAdapter(viewModel));
    }

    private void initCalendarViewData() {
        // With no files a dialog is shown that closes the screen on OK, and none of the fields
        // below are set.
        if (tuyaPlaybackGetter.allFileListArray.size() == 0) {// 如果沒有發現任何檔案會顯示 "無資訊" 但Calendar Grid & RecyclerView 會是空的
            new AlertCustomDialog(TuyaPlaybackCalendar.this)
                    .setMessage(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        finish();
                    })
                    .setCancelButtonGone()
                    .create().show();
            return;
        }

        // The first entry's date goes into pdLastDate and the last entry's into pdFirstDate; both
        // only bound the lock checks.
        pdLastDate = tuyaPlaybackGetter.allFileListArray.get(0).recordDateData.getDateDataDate();
        pdFirstDate = tuyaPlaybackGetter.allFileListArray.get(tuyaPlaybackGetter.allFileListArray.size() - 1).recordDateData.getDateDataDate();

        // The day list's last entry decides which day the screen opens on.
        DateData lastDateData = tuyaPlaybackGetter.currentPlayFileListArray.get(tuyaPlaybackGetter.currentPlayFileListArray.size() - 1).recordDateData;
        currentYear = lastDateData.getYear();
        currentMonth = lastDateData.getMonth();
        currentDay = lastDateData.getDay();
        // A new DateData with the same values, so later changes to selectedDate do not touch the
        // list entry.
        selectedDate = new DateData(lastDateData.getYear(), lastDateData.getMonth(), lastDateData.getDay());
        MarkedDates.getInstance().changeDataStyle(lastDateData, 2);

        // Messages shown when paging past the data range, in the order next month, previous month,
        // next week, previous week.
        expCalendarView.initLockString(new String[] {
                getResources().getString(R.string.no_more_data_in_next_month),
                getResources().getString(R.string.no_more_data_in_previous_month),
                getResources().getString(R.string.no_more_data_in_next_week),
                getResources().getString(R.string.no_more_data_in_previous_week) });

        imageInit();
        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
    }

    private void imageInit() {
        final ImageView expandIV = (ImageView) findViewById(R.id.main_expandIV);
        expandIV.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // ifExpand starts false, so the first tap expands to month mode and the next one
                // shrinks back to the selected week.
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition; // 可以切換成第幾週
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                    if (selectedDate != null) {
                        // The day is taken from selectedDate so the week lock check is centred on
                        // the highlighted day.
                        currentDay = selectedDate.getDay();
                    }
                    // Week mode checks need the day, because the week is located by it.
                    expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);

                } else {
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    // Month mode checks need only the year and month.
                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * ifMonth chooses the month or week lock check so it matches the current view.
     */
    private void checkLockNoDataCalendar(boolean ifMonth) {
        if (ifMonth) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }
}
