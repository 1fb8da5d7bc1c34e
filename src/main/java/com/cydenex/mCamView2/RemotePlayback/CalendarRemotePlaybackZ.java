/*
 * Shows one camera's remote recordings on an expandable calendar, with a list of the selected
 * day's files below it. The camera comes from the intent extras, and the activity finishes at once
 * if there are none. The shared RemotePlaybackGetter supplies the first and last recording dates
 * and the first file's date; the calendar locks pages outside that range. Picking a date makes the
 * getter rebuild its current file list and refreshes the RecyclerView. View-model events open or
 * remove a playback fragment, switch edit mode and show a popup for downloading or deleting
 * checked files. When the activity is finishing, onStop stops the getter's work, pending downloads
 * and deletes, and prunes old cached playback files on a background thread.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class CalendarRemotePlaybackZ extends SVBaseActivity {

    private String TAG = "CalendarRemotePlaybackZ";
    private CalendarzNewBinding binding;
    private RemotePlaybackFragment playbackFragment;
    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;
    private CalendarRemotePlaybackZViewModel viewModel;

    // Data
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();

    /**
     * Date strings of the entries at the first and last index of the getter's full list, passed to
     * every calendar lock call as the range that has data.
     */
    private String pdFirstDate = "", pdLastDate = "";
    /**
     * The day whose files are listed; it starts at the first file of the current list and changes
     * only when the calendar accepts a new date.
     */
    private DateData selectedDate;

    /**
     * True while the calendar shows month view; flipped by the expand arrow.
     */
    private boolean ifExpand = false;
    private CameraData cameraData;
    private PlaybackPopupWindow mPopupWindow;
    private MultiPlaybackDownloader multiPlaybackDownloader;
    private RemotePlaybackDeleteUtility remotePlaybackDeleteUtility;
    /**
     * Kept so the playback fragment is created with the same extras as this activity.
     */
    private Bundle bundle;
    private boolean isAdmin = true;
    /**
     * The calendar page that the lock calls check against, updated on month scroll and from
     * selectedDate when shrinking to week view.
     */
    private int currentYear, currentMonth, currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        // Without extras there is no camera to show, so the activity ends before the view model or
        // layout are set up.
        if (bundle == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(CalendarRemotePlaybackZViewModel.class);
        this.cameraData = (CameraData) bundle.getSerializable("CameraData");
        viewModel.setGatewayId(this.cameraData.camId);
        binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);
        expCalendarView = binding.calendarExp;
        YearMonthTv = binding.mainYYMMTv;

        binding.titleTxt.setText(cameraData.name);
        binding.back.setOnClickListener(v -> finish());
        binding.editBtn.setOnClickListener(v -> {
            viewModel.onEditModeClick();
        });
        // Order matters: initCalendarViewData sets selectedDate and the date range used just
        // below, and the adapter must exist before the observers call notifyDataSetChanged on it.
        initCalendarViewData();
        initRecyclerView();
        initObservers();
        initPopUp();

        // CellConfig fields are static and shared by every calendar view, so the week-mode start
        // state is set here before shrink, anchored on the selected date.
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;

        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        CellConfig.weekAnchorPointDate = CellConfig.m2wPointDate = CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();

        // CellConfig.ifMonth was just set false, so this locks the week pages using the starting
        // day.
        checkLockNoDataCalendar(CellConfig.ifMonth);

        expCalendarView.setOnDateClickListener(new OnExpDateClickListener())
                .setOnMonthScrollListener(new OnMonthScrollListener() {
                    @Override
                    public void onMonthChange(int year, int month, int curMonthNum) {
                        YearMonthTv.setText(String.format("%d / %d", year, month));
                        currentYear = year;
                        currentMonth = month;
                        currentDay = curMonthNum;
                        checkLockNoDataCalendar(CellConfig.ifMonth);
                    }

                    @Override
                    public void onPageScrollState(int state) {

                    }

                    @Override
                    public void onMonthScroll(int positionOffsetPixels, float positionOffset, int position) {
                    }
                });

        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // Tapping the already-selected date does nothing; dates are compared by their date
                // strings.
                if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())) {
                    //select selectedDate
                    if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
                        selectedDate = date;
                        date.printDataToString();
                        // Checked items belong to the previous day's list, so they are cleared
                        // before the list is replaced.
                        viewModel.clearCheckedItems();
                        remotePlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                        // The whole list is replaced, so it scrolls to the top and does a full
                        // refresh rather than per-item updates.
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initObservers() {
        viewModel.onItemClick.observe(this, item -> {
            // A fragment is added only when none with this tag exists, so repeated item clicks do
            // not stack playback fragments.
            if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) == null) {
                playbackFragment = RemotePlaybackFragment.newInstance(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.doorbellPlaybackFrame, playbackFragment, RemotePlaybackFragment.class.getName()).commit();
            }
        });

        viewModel.onBackClickEvent.observe(this, callback -> {
            removeFragment();
        });

        viewModel.isEditMode.observe(this, editMode -> {
            if (editMode) {
                binding.editBtn.setText(R.string.done);
            } else {
                binding.editBtn.setText(R.string.playback_edit);
            }
            // The adapter is redrawn on every mode change so the rows can follow the new mode.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        viewModel.needShowPopUp.observe(this, show -> {
            if (show) {
                showPopupWindow();
            } else {
                dismissPopupWindow();
            }
        });

    }


    /**
     * commitAllowingStateLoss lets this run from onStop after state has been saved. The reference
     * is cleared even when the fragment was no longer added.
     */
    private void removeFragment() {
        if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open playback fragment; only when none is open does the activity
        // handle back itself.
        if (getSupportFragmentManager().findFragmentByTag(RemotePlaybackFragment.class.getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(playbackFragment).commitAllowingStateLoss();
            }
            playbackFragment = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // The fragment is removed on every stop, but the shared getter and transfers are stopped
        // only when the activity is finishing, so a temporary stop keeps them running.
        removeFragment();
        if (isFinishing()) {
            remotePlaybackGetter.stopDownloadIcons();
            remotePlaybackGetter.unRegisterLiveUpdateState();
            deleteAllFilesInDirectory();
            if (multiPlaybackDownloader != null) {
                multiPlaybackDownloader.stopHandlerCallback();
            }
            if (remotePlaybackDeleteUtility != null) {
                remotePlaybackDeleteUtility.cancelAllTask();
            }
        }
        super.onStop();
    }


    /**
     * Deletes files in cache/<camId>/playback/ that are more than five days old; the loop runs on
     * a new thread so it stays off the UI thread.
     */
    private void deleteAllFilesInDirectory() {
        String path = this.getCacheDir().getPath() + "/" + cameraData.camId + "/playback/";
        new Thread(() -> {
            File camera_playback_folder = new File(path);
            // The folder is created if missing, so listFiles is called on a directory that exists.
            if (!camera_playback_folder.exists()) {
                camera_playback_folder.mkdirs();
            }
            long nowMill = new Date(System.currentTimeMillis()).getTime();
            for (File playbackFile : camera_playback_folder.listFiles()) {
                try {
                    // java.nio.file is unavailable before API 26, so stat's last access time in
                    // seconds is used instead. TimeUnit.convert truncates: 6 days old gives 6 and
                    // is deleted, while 5 days 23 hours gives 5 and is kept.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        StructStat st = Os.stat(playbackFile.getPath());
                        long diffDay = TimeUnit.DAYS.convert((nowMill - TimeUnit.SECONDS.toMillis(st.st_atime)), TimeUnit.MILLISECONDS);
                        if (diffDay > 5) {
                            playbackFile.delete();
                        }
                    } else {
                        Path pathFF = Paths.get(playbackFile.getPath());
                        BasicFileAttributes attr = Files.readAttributes(pathFF, BasicFileAttributes.class);
                        FileTime fileTimeCreate = attr.creationTime();
                        FileTime fileTimeAccess = attr.lastAccessTime();
                        long diffDayAcc = TimeUnit.DAYS.convert((nowMill - fileTimeAccess.toMillis()), TimeUnit.MILLISECONDS);
                        long diffDayCreate = TimeUnit.DAYS.convert((nowMill - fileTimeCreate.toMillis()), TimeUnit.MILLISECONDS);
                        // On newer versions a file is deleted only when both its last access and
                        // its creation are more than five days ago.
                        if (diffDayAcc > 5 && diffDayCreate > 5) {
                            playbackFile.delete();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    playbackFile.delete();
                } catch (ErrnoException e) {
                    e.printStackTrace();
                    playbackFile.delete();
                }

            }
            LogUtils.e(TAG, "Delete all files in the folder done...");
        }).start();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the view model, and its rows are redrawn through
        // notifyDataSetChanged calls made elsewhere in this activity.
        RemotePlaybackListAdapter remotePlaybackListAdapter = new RemotePlaybackListAdapter(viewModel);
        recyclerView.setAdapter(remotePlaybackListAdapter);
    }

    /**
     * Requires both of the getter's lists to be non-empty, since index 0 and size - 1 are read
     * without a check.
     */
    private void initCalendarViewData() {
        int size = remotePlaybackGetter.getAllPlayFileList().size();
        pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(size - 1).recordDateData.getDateDataDate();
        pdFirstDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
        DateData firstDate = remotePlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;

        currentYear = firstDate.getYear();
        currentMonth = firstDate.getMonth();
        currentDay = firstDate.getDay();
        // selectedDate is a new DateData built from firstDate's fields, while firstDate itself is
        // the one marked with style 2 below.
        selectedDate = new DateData(firstDate.getYear(), firstDate.getMonth(), firstDate.getDay());

        MarkedDates.getInstance().changeDataStyle(firstDate, 2);

        // Four lock messages, in the order next month, previous month, next week, previous week.
        expCalendarView.initLockString(new String[]{
                getResources().getString(R.string.no_more_data_in_next_month),
                getResources().getString(R.string.no_more_data_in_previous_month),
                getResources().getString(R.string.no_more_data_in_next_week),
                getResources().getString(R.string.no_more_data_in_previous_week)
        });

        imageInit();

        YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
    }

    private void imageInit() {
        ImageView expandIV = findViewById(R.id.main_expandIV);

        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing anchors the week on the selected date and takes currentDay from it,
                // so the week lock checks the selected day rather than the last scrolled page.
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
                    // Expanding uses the month lock, which needs only the year and month.
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                // Flipped after the change, so ifExpand always describes the mode just shown.
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Picks the month or week lock from the flag passed in, always with the same data range.
     */
    private void checkLockNoDataCalendar(boolean isMonthMode) {
        if (isMonthMode) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(this, new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                        .setMessage(CalendarRemotePlaybackZ.this.getResources().getString(R.string.download_ask_confirm))
                        .setPositiveButton(R.string.continues, (dialog, which) -> {
                            // The downloader gets the checked files' names from the current list
                            // and the play type's ordinal. When it finishes, checks are cleared,
                            // the popup is re-evaluated and the list refreshed.
                            multiPlaybackDownloader = new MultiPlaybackDownloader(CalendarRemotePlaybackZ.this, cameraData, viewModel.getCheckedItemsFileNameForDownload(remotePlaybackGetter.getCurrentPlayFileListArray()), remotePlaybackGetter.getPlayType().ordinal());
                            multiPlaybackDownloader.setCallback(() -> {
                                viewModel.clearCheckedItems();
                                viewModel.checkNeedToShowPopup();
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            });
                            multiPlaybackDownloader.startDownload();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .create().show();

            }

            @Override
            public void onDeleteClick() {
                new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(remotePlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // Every UI change in these callbacks goes through recyclerView.post,
                            // so it runs on the main thread.
                            remotePlaybackDeleteUtility = new RemotePlaybackDeleteUtility(cameraData, viewModel.getCheckedItemsFileList(remotePlaybackGetter.getCurrentPlayFileListArray()), remotePlaybackGetter.getPlayType(), new RemotePlaybackDeleteUtility.Callback() {
                                @Override
                                public void onComplete() {
                                    Log.i("DebugTest", "RemotePlaybackDeleteUtility onComplete: call");
                                    binding.recyclerView.post(() -> {
                                        viewModel.checkNeedToShowPopup();
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });
                                }

                                @Override
                                public void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData item) {
                                    // The getter's list is updated right away, and the matching
                                    // check is then removed by the item's time on the main thread.
                                    remotePlaybackGetter.removePlaybackFile(item);
                                    binding.recyclerView.post(() -> {
                                        viewModel.removeCheckedItem(item.time);
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });
                                }

                                @Override
                                public void onFail(int err) {
                                    Log.i("DebugTest", "RemotePlaybackDeleteUtility onFail: call");
                                    binding.recyclerView.post(() -> {
                                        // The failure dialog shows a fixed message for any error
                                        // code.
                                        new AlertCustomDialog(CalendarRemotePlaybackZ.this)
                                                .setTitle(R.string.error)
                                                .setMessage(R.string.multi_files_delete_failed)
                                                .setPositiveButton(R.string.yes, null)
                                                .create().show();
                                    });
                                }
                            });
                        })
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create().show();
            }
        });

        // For the play type with ordinal 1, delete is disabled when bit 2 of function_bits[3] is
        // not set.
        if (remotePlaybackGetter.getPlayType().ordinal() == 1) {
            if (!Utility.byteToBit(cameraData.function_bits[3]).get(2)) {
                Log.d(TAG, "setPopupWindow: enable del false");
                mPopupWindow.enableDelete(false);
            }
        }
    }

    private void showPopupWindow() {
        mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0).show();
    }

    private void dismissPopupWindow() {
        // Dismissal is posted, so it runs after the current main-thread work.
        Handler handler = new Handler(getMainLooper());
        handler.post(() -> {
            mPopupWindow.dismiss();
        });
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
    }

    private int getCurrentAuthority(String camId) {
        // The authority int is read before realm.close, so nothing touches the Realm object after
        // it is closed.
        Realm realm = Realm.getDefaultInstance();
        CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        int currentAuthority = cameraInfo.getCurrentAuthority();
        realm.close();
        return currentAuthority;
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        if (cameraData != null) {
            // When the network drops, channel 0 of this camera is stopped through
            // StopCameraConnecttion.
            new StopCameraConnecttion().setStopChannelNum(0).execute(cameraData);
        }
    }
}
