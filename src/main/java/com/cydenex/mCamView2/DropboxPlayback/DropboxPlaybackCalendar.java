/*
 * Shows recorded Dropbox files as a collapsible week or month calendar above a list of the
 * selected day's files, reading its data from the DropboxPlaybackGetter singleton and sharing UI
 * state with a DropBoxFileListViewModel. onCreate must run initCalendarViewData before the
 * calendar anchors are set. That step takes the first selected date from the first current file
 * and the data range from the first and last of all files, so both lists must be non-empty.
 * Picking a date rebuilds the getter's current list and redraws the adapter; tapping a list item
 * adds a DropboxPlaybackFragment, which back, onStop or the view model's back event removes. In
 * edit mode a bottom popup downloads or deletes the checked files using the account's access
 * token, and a successful delete also drops them from both getter lists.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.dropbox.DelectFileTask;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.viewmodel.DropBoxFileListViewModel;

import java.util.ArrayList;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class DropboxPlaybackCalendar extends FragmentActivity {
    /**
     * Shared source of all file lists and of the account token used for downloads and deletes.
     */
    DropboxPlaybackGetter dropboxDataGetter = DropboxPlaybackGetter.getInstance();


    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;

    private DateData selectedDate;
    private int currentYear, currentMonth, currentDay;
    /**
     * Dates of the first and last entries in the full file list; the calendar's lock checks
     * receive them as the range that holds data.
     */
    private String pdFirstDate = "", pdLastDate = "";
    /**
     * True while the calendar shows a whole month; toggled by the expand arrow in imageInit.
     */
    private boolean ifExpand = false;
    private boolean isShowPopupWindow = false;

    private DropboxPlaybackFragment playbackFragment;
    private DropBoxFileListViewModel viewModel;
    private MultiPlaybackDownloader multiPlaybackDownloader;
    private PlaybackPopupWindow mPopupWindow;
    private CalendarzNewBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(DropboxPlaybackCalendar.this, R.layout.calendarz_new);
        viewModel = new ViewModelProvider(this).get(DropBoxFileListViewModel.class);
        expCalendarView = binding.calendarExp;
        YearMonthTv = binding.mainYYMMTv;

        binding.titleTxt.setText("dropbox");
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());

        //initial calendarView
        initCalendarViewData();
        //initial recyclerView
        initRecyclerView();
        // Observers are registered after initRecyclerView because several of them refresh its
        // adapter.
        initObservers();
        initPopUp();

        //set every cell to current when first start
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        CellConfig.weekAnchorPointDate = CellConfig.m2wPointDate = CellConfig.w2mPointDate = selectedDate;
        // Starts collapsed in week view, anchored on selectedDate to match ifExpand being false,
        // then applies the week lock for that date.
        expCalendarView.shrink();
        checkLockNoDataCalendar(CellConfig.ifMonth);
        expCalendarView.setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthChange(int year, int month, int localePos) {
                        // localePos is stored as currentDay and later feeds the week lock check.
                        YearMonthTv.setText(String.format("%d / %d", year, month));
                        currentYear = year;
                        currentMonth = month;
                        currentDay = localePos;
                        //change some states
                        checkLockNoDataCalendar(CellConfig.ifMonth);
                    }

                    @Override
                    public void onMonthScroll(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollState(int state) {

                    }
                });

        expCalendarView.setOnDateClickListener(new OnDateClickListener() {  //按日期後要做下面幾件事......
            @Override
            public void onDateClick(View v, DateData date) {
                // Ignores taps on the day already selected and on days for which changeDataStyle
                // returns false.
                if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())) {
                    if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
                        selectedDate = date;
                        selectedDate.printDataToString();
                        //需要重新刷新畫面上的資料項
                        viewModel.clearCheckedItems();
                        dropboxDataGetter.updateCurrentPlayFileListArray(selectedDate);
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private void initObservers() {
        //When recyclerview item been click, open playback fragment
        viewModel.onItemClick.observe(this, clickedItem -> {
            // The tag lookup keeps repeated taps from stacking a second playback fragment.
            if(getSupportFragmentManager().findFragmentByTag(DropboxPlaybackFragment.class.getName()) == null) {
                playbackFragment = DropboxPlaybackFragment.newInstance(new Bundle());
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_right_newpage,
                                R.anim.slide_in_right_outpage
                        )
                        .add(R.id.doorbellPlaybackFrame,
                                playbackFragment,
                                DropboxPlaybackFragment.class.getName()
                        ).commit();
            }
        });

        //Playback plugin back button click, fragment remove
        viewModel.onBackClickEvent.observe(this, enable -> removeFragment());

        //Checked button click, entering to the edit mode
        viewModel.isEditMode.observe(this, mode -> {
            if (mode) binding.editBtn.setText(R.string.done);
            else binding.editBtn.setText(R.string.playback_edit);
            // Rebinds every row so the items reflect the new mode.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.needShowPopUp.observe(this, showPopUp -> {
            if (showPopUp) showPopupWindow();
            else dismissPopupWindow();
        });
    }

    private void removeFragment() {
        // Acts only when the tagged fragment exists; commitAllowingStateLoss lets this run from
        // onStop, which can follow state saving, where a plain commit would throw.
        if (getSupportFragmentManager().findFragmentByTag(DropboxPlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_out_right_newpage,
                                R.anim.slide_out_right_outpage
                        ).remove(playbackFragment).commitAllowingStateLoss();
            }
            // The reference is dropped once the tagged fragment is being removed, so no stale
            // fragment is kept.
            playbackFragment = null;
        }
    }

    private void initCalendarViewData() {
        // The full list's last and first entries bound the dates with data; an empty list throws
        // here.
        pdLastDate = dropboxDataGetter.getAllFileListArray().get(dropboxDataGetter.getAllFileListArray().size() - 1).recordDateData.getDateDataDate();
        pdFirstDate = dropboxDataGetter.getAllFileListArray().get(0).recordDateData.getDateDataDate();
        DateData firstVisibleDate = dropboxDataGetter.getCurrentPlayFileListArray().get(0).recordDateData;
        currentYear = firstVisibleDate.getYear();
        currentMonth = firstVisibleDate.getMonth();
        currentDay = firstVisibleDate.getDay();
        // A new DateData is built, so selectedDate, which clicks later replace, is a separate
        // object from the file entry's own date.
        selectedDate = new DateData(firstVisibleDate.getYear(), firstVisibleDate.getMonth(), firstVisibleDate.getDay());
        // Marks the first visible file's date with style 2, the same style applied to clicked
        // dates.
        MarkedDates.getInstance().changeDataStyle(firstVisibleDate, 2);

        // Messages are passed in the order next month, previous month, next week, previous week.
        expCalendarView.initLockString(
                new String[]{
                        getResources().getString(R.string.no_more_data_in_next_month),
                        getResources().getString(R.string.no_more_data_in_previous_month),
                        getResources().getString(R.string.no_more_data_in_next_week),
                        getResources().getString(R.string.no_more_data_in_previous_week)
                }
        );
        imageInit();
        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());

    }

    private void initRecyclerView() {
        RecyclerView listView = binding.recyclerView;
        listView.setLayoutManager(new LinearLayoutManager(this));
        DropboxPlaybackListAdapter adapter = new DropboxPlaybackListAdapter(viewModel);
        listView.setAdapter(adapter);
    }

    /**
     * lock month or week
     * eg1 no data in this month, month calendar will be locked
     * eg2 no data in this week, week calendar will be locked
     * eg3 no data in next month but data exist in this month, when user scroll to last week
     * of this month, next month button will be locked
     */
    private void checkLockNoDataCalendar(boolean ifMonth) {
        if (ifMonth) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    private void imageInit() {
        final ImageView expandIV = (ImageView) findViewById(R.id.main_expandIV);
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing re-anchors the week on selectedDate and resets currentDay to its day,
                // so the week lock checks the selected week rather than the scrolled position.
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                    if (selectedDate != null)
                        currentDay = selectedDate.getDay();
                    expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
                } else {
                    // Expanding shows the whole month and applies the month lock for the current
                    // year and month.
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                ifExpand = !ifExpand;
            }
        });
    }

    @Override
    protected void onStop() {
        // Removes the playback fragment whenever the activity stops, so it is not still showing on
        // return.
        removeFragment();
        super.onStop();
    }

    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(this, new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                // Downloads only when something is checked; the downloader gets each checked
                // file's Dropbox path, the view model's camera info and the account token.
                ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> checkedItemsFileList = viewModel.getCheckedItemsFileList();
                if (checkedItemsFileList.size() > 0) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < checkedItemsFileList.size(); i++) {
                        pathList.add(checkedItemsFileList.get(i).filePath);
                    }
                    multiPlaybackDownloader = new MultiPlaybackDownloader(DropboxPlaybackCalendar.this,
                            viewModel.getCurrentCameraInfo(),
                            pathList,
                            dropboxDataGetter.db.access_token);
                    // After the downloads, this clears the selection, lets the view model decide
                    // whether the popup stays, and redraws the list.
                    multiPlaybackDownloader.setCallback(() -> {
                        viewModel.clearCheckedItems();
                        viewModel.checkNeedToShowPopup();
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    });
                    multiPlaybackDownloader.startDownload();
                }
            }

            @Override
            public void onDeleteClick() {
                // The JSON is built before the confirmation dialog, from the items checked at this
                // moment.
                String delectJson = createDelectJson(viewModel.getCheckedItemsFileList());
                Log.e("tester", "delectJson = " + delectJson);
                AlertCustomDialog alertCustomDialog = new AlertCustomDialog(DropboxPlaybackCalendar.this);
                alertCustomDialog.setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(R.string.schedule_sd_card_delete_msg)
                        .setPositiveButton(R.string.yes, (dialogInterface, i) ->
                                new DelectFileTask(dropboxDataGetter.db.access_token, delectJson, new DelectFileTask.Callback() {
                                    @Override
                                    public void onComplete(String result) {
                                        // On success, removes the checked entries from both getter
                                        // lists so neither the calendar data nor the list still
                                        // holds them, then clears the selection and refreshes.
                                        for (DropboxPlaybackGetter.DropboxPlaybackData data : viewModel.getCheckedItemsFileList()) {
                                            dropboxDataGetter.getAllFileListArray().remove(data);
                                            dropboxDataGetter.getCurrentPlayFileListArray().remove(data);
                                        }
                                        viewModel.clearCheckedItems();
                                        viewModel.checkNeedToShowPopup();
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // On failure only the popup is closed; the lists and the
                                        // checked items stay unchanged.
                                        dismissPopupWindow();
                                    }
                                }).excute())
                        .setNegativeButton(R.string.no, ((dialogInterface, i) -> {

                        }))
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });
    }

    private void showPopupWindow() {
        mPopupWindow.setRootLayout(binding.relayout)
                .withGravity(Gravity.BOTTOM, 0, 0)
                .show();
    }

    private void dismissPopupWindow() {
        // Posted to the main looper so it can be called from task callbacks on other threads.
        new Handler(getMainLooper()).post(() -> mPopupWindow.dismiss());
    }

    /**
     * Builds a comma-separated run of {"path": ...} objects with no enclosing brackets. For each
     * item it adds the .crf path, the same path ending in .jpg, and the last rfdListArray entry
     * containing the path without ".crf". Example: "/c/a.crf" with rfd entry "/c/a.rfd" yields
     * {"path": "/c/a.crf"},{"path": "/c/a.jpg"},{"path": "/c/a.rfd"}.
     */
    public String createDelectJson(ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> delectArray) {
        StringBuilder cf = new StringBuilder();
        String commandJson = "";
        for(int i = 0; i < delectArray.size(); i++) {
            String cf_path = "{\"path\": \"" + delectArray.get(i).filePath + "\"}";
            String jpg_path =  "{\"path\": \"" + delectArray.get(i).filePath.replace(".crf", ".jpg") + "\"}";

            String rf_path = "";
            for (int j = 0; j < dropboxDataGetter.rfdListArray.size(); j++) {
                if(dropboxDataGetter.rfdListArray.get(j).contains(delectArray.get(i).filePath.replace(".crf", ""))) {
                    // Each object carries its own trailing comma, and an item with no matching
                    // entry adds nothing here.
                    rf_path = "{\"path\": \"" + dropboxDataGetter.rfdListArray.get(j) + "\"},";
                }
            }
            cf.append(cf_path + ",").append(jpg_path + ",");
            cf.append(rf_path);
            commandJson = cf.toString();
        }
        // Drops the last trailing comma; callers must pass at least one item, since an empty
        // result would give substring an end index of -1.
        return commandJson.substring(0, commandJson.length() - 1);
    }


    @Override
    protected void onDestroy() {
        if (multiPlaybackDownloader != null) {
            multiPlaybackDownloader.stopHandlerCallback();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open playback fragment, without the slide animation removeFragment
        // uses, and finishes the activity only when no fragment is shown.
        if (getSupportFragmentManager().findFragmentByTag(DropboxPlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
            return;
        }
        super.onBackPressed();
    }
}
