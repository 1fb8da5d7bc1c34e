/*
 * Shows a calendar of the days that hold recorded playback files for one camera, with a list of
 * that day's files below it. Tapping an item opens a child playback fragment. Edit mode lets the
 * user check several items and download or delete them through a bottom popup. File lists live in
 * the shared RemotePlaybackGetter singleton, while the view model sends item clicks, back events,
 * edit-mode changes and popup requests to the observers here. onStop closes the child player and
 * cancels timers, and onDestroyView stops background work and prunes old cached playback files on
 * a worker thread.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CalendarzNewBinding;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Registered as a network observer so that losing connectivity stops the camera's connection
 * channel.
 */
public class CalendarRemotePlaybackZFragment extends SVFragment implements INetworkAvailableObserver {

    private String TAG = "CalendarRemotePlaybackZFragment";
    private CameraData cd;
    private Bundle bundle;

    private RemotePlaybackFragment playbackFragment;
    private CalendarzNewBinding binding;
    private CalendarRemotePlaybackZViewModel viewModel;

    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;
    private int currentYear, currentMonth, currentDay;
    /**
     * Shared singleton, so the full file list, the current day's list and the play type outlive
     * this fragment and are read by the adapter path as well.
     */
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();
    /**
     * Earliest and latest record dates as getDateDataDate strings, used to lock calendar paging
     * outside the data range; they stay empty until initCalendarViewData runs.
     */
    private String pdFirstDate = "";
    private String pdLastDate = "";
    /**
     * Day whose files the list shows; the click handler compares against it by getDateDataDate
     * string, not by object identity.
     */
    private DateData selectedDate;
    private PlaybackPopupWindow mPopupWindow;
    private MultiPlaybackDownloader multiPlaybackDownloader;
    private RemotePlaybackDeleteUtility remotePlaybackDeleteUtility;

    /**
     * Keeps the current year, month and day in step with calendar paging, then re-applies the
     * no-data lock for whichever mode the static CellConfig.ifMonth flag says is showing.
     */
    private OnMonthScrollListener onMonthScrollListener = new OnMonthScrollListener() {
        @Override
        public void onMonthChange(int currentYearC, int currentMonthC, int currentDayC) {

            YearMonthTv.setText("" + String.format("%d / %d", currentYearC, currentMonthC));
            currentYear = currentYearC;
            currentMonth = currentMonthC;
            currentDay = currentDayC;
            checkLockNoDataCalendar(CellConfig.ifMonth);
        }

        @Override
        public void onMonthScroll(int positionOffsetPixels, float value, int monthDeviation) {
        }

        @Override
        public void onPageScrollState(int state) {
        }
    };
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bundle must carry a Serializable "CameraData" entry, or onCreateView finishes at once;
     * the same bundle is later handed to RemotePlaybackFragment.
     */
    public static CalendarRemotePlaybackZFragment newInstance(Bundle bundle) {
        CalendarRemotePlaybackZFragment fragment = new CalendarRemotePlaybackZFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        if (getChildFragmentManager()
                .findFragmentByTag(RemotePlaybackFragment.class
                        .getName()) != null) {
            removeFragment();
        } else {
            finish();
        }

        super.onBackPressed();
    }

    /**
     * True while the calendar shows a whole month; it starts false to match the shrink() to week
     * view done in onCreateView.
     */
    private boolean ifExpand = false;
    private boolean isAdmin = true;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        binding = CalendarzNewBinding.inflate(inflater);

        bundle = getArguments();

        // Without camera data nothing can load, so the screen closes and no view is returned.
        if (bundle == null || bundle.getSerializable("CameraData") == null) {
            finish();
            return null;
        }

        setupCustomTextFont(binding.relayout);
        // The observer is removed only in onStop when the host is finishing, so it stays
        // registered across ordinary stops.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        CheckInternet.getInstance().checkActiveNetType(getActivity());

        // Scoped to this fragment, so checked items and edit mode are lost when the fragment is
        // destroyed.
        viewModel = new ViewModelProvider(this).get(CalendarRemotePlaybackZViewModel.class);
        cd = (CameraData) bundle.getSerializable("CameraData");
        viewModel.setGatewayId(cd.camId);

        expCalendarView = binding.calendarExp;
        getContext().getResources();

        float dpi = Resources.getSystem().getDisplayMetrics().density;
        int dpLightWidth = getResources().getConfiguration().smallestScreenWidthDp;

        YearMonthTv = binding.mainYYMMTv;
        binding.titleTxt.setText(cd.name);

        binding.back.setOnClickListener(v -> {
            finish();
        });

        binding.editBtn.setOnClickListener(v ->{
            viewModel.onEditModeClick();
        });

        // Setup runs only when some recorded file exists; otherwise an error dialog whose OK
        // button closes the screen is all that appears.
        if (remotePlaybackGetter.getAllPlayFileList().size() > 0) {
            // Order matters: initCalendarViewData sets selectedDate and the date bounds used just
            // below, and initRecyclerView must set the adapter before any observer calls
            // getAdapter().notifyDataSetChanged().
            initCalendarViewData();
            initRecyclerView();
            initObservers();
            initPopUp();
            // CellConfig fields are static state shared by the calendar library, so week mode and
            // its anchor dates must be set before shrink() lays out the week.
            CellConfig.Month2WeekPos = CellConfig.middlePosition;
            CellConfig.ifMonth = false;
            binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);

            // All three anchors point at the selected day so the week view, and any later switch
            // between week and month, stays on the week holding it.
            CellConfig.weekAnchorPointDate = selectedDate;
            CellConfig.m2wPointDate = selectedDate;
            CellConfig.w2mPointDate = selectedDate;
            expCalendarView.shrink();
            checkLockNoDataCalendar(CellConfig.ifMonth);
            expCalendarView.setOnMonthScrollListener(onMonthScrollListener);
            expCalendarView.setOnDateClickListener(new OnDateClickListener() {
                @Override
                public void onDateClick(View view, DateData date) {
                    // A tap on the already selected day short-circuits before changeDataStyle; a
                    // tap on another day is ignored when changeDataStyle(date, 2) returns false,
                    // leaving the selection unchanged.
                    if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())
                            && MarkedDates.getInstance().changeDataStyle(date, 2)) {
                        selectedDate = date;
                        date.printDataToString();
                        // Checks belong to the previous day's list, so they are cleared before the
                        // getter rebuilds the current list for the new day; the list then scrolls
                        // to the top and redraws.
                        viewModel.clearCheckedItems();
                        remotePlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
                        binding.recyclerView.scrollToPosition(0);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        } else {

            DialogInterface.OnClickListener positiveOnClickListener = (dialog, which) -> {
                finish();
            };

            AlertCustomDialog dialogErrorOpenCalendar = new AlertCustomDialog(getActivity());

            dialogErrorOpenCalendar.setTitle(R.string.error)
                    .setMessage(R.string.no_data)
                    .setPositiveButton(R.string.ok, positiveOnClickListener)
                    .create()
                    .show();
        }

        // A clickable root consumes taps on empty areas so they do not reach views lying under
        // this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * Starting at once and then every 65 seconds, closes any open player and schedules a random
     * playback 5 seconds later; errors are ignored, and the timer ends when onStop clears the
     * disposables.
     */
    private void loopTest() {
        Disposable disposable = Observable.interval(0, 65, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    timer -> {
                        removeFragment();
                        scheduleRandomPlayback();
                    },
                    error -> {
                    }
            );

        disposables.add(disposable);
    }

    /**
     * Fires a single tick after 5 seconds on the main thread and routes a random file through
     * viewModel.onItemClick, the same path a real tap takes.
     */
    private void scheduleRandomPlayback() {
        Disposable disposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> {
                            // Open a randomly chosen playback item
                            Random rand = new Random();
                            // nextInt needs a positive bound; with an empty list it throws, and Rx
                            // passes the exception to the error consumer, which ignores it.
                            int num = rand.nextInt(RemotePlaybackGetter.getInstance().getAllPlayFileList().size());
                            viewModel.onItemClick(RemotePlaybackGetter.getInstance().getAllPlayFileList().get(num));
                        },
                        error -> {
                        }
                );
        disposables.add(disposable);
    }

    private void initObservers() {
        // A click opens a player only when the connectivity status is non-zero and no player is
        // already attached under its tag, which keeps taps from stacking several players.
        viewModel.onItemClick.observe(getViewLifecycleOwner(), playbackData -> {
            if (NetworkUtil.getConnectivityStatus(getActivity()) != 0) {
                if (getChildFragmentManager()
                        .findFragmentByTag(RemotePlaybackFragment.class
                                .getName()) == null) {
                    playbackFragment = RemotePlaybackFragment.newInstance(bundle);
                    getChildFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right_newpage,
                                    R.anim.slide_in_right_outpage)
                            .add(R.id.doorbellPlaybackFrame, playbackFragment, RemotePlaybackFragment.class.getName())
                            .commit();
                }
            }
        });
        // The player's back event removes it and redraws the list so row state reflects anything
        // that changed during playback.
        viewModel.onBackClickEvent.observe(getViewLifecycleOwner(), playbackData -> {
            removeFragment();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
        // Edit mode swaps the button label between cancel and edit, then redraws every row for the
        // new mode.
        viewModel.isEditMode.observe(getViewLifecycleOwner(), isEditMode -> {
            if (isEditMode) {
                binding.editBtn.setText(R.string.download_status_cancel);
                Locale systemLocale = getResources().getConfiguration().locale;
                String strLanguage = systemLocale.getLanguage();
                strLanguage.contains("ja");
            } else {
                binding.editBtn.setText(R.string.playback_edit);
                Locale systemLocale = getResources().getConfiguration().locale;
                String strLanguage = systemLocale.getLanguage();
                strLanguage.contains("ja");
            }

            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });

        // The view model decides visibility, so the popup is shown or dismissed only in response
        // to its events.
        viewModel.needShowPopUp.observe(getViewLifecycleOwner(), isNeed ->{
            if (isNeed) {
                showPopupWindow();
            } else {
                dismissPopupWindow();
            }
        });

    }
    /**
     * Looks up the player by tag, but removes it only through the stored reference and only if
     * that instance is still added; the reference is cleared either way.
     */
    private void removeFragment() {
        if (getChildFragmentManager()
                .findFragmentByTag(RemotePlaybackFragment.class
                        .getName()) != null) {
            if (playbackFragment != null && playbackFragment.isAdded()) {
                // commitAllowingStateLoss is needed because this also runs from onStop, after
                // state may be saved, where commit() would throw IllegalStateException.
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_out_right_newpage,
                                R.anim.slide_out_right_outpage)
                        .remove(playbackFragment)
                        .commitAllowingStateLoss();
            }
            playbackFragment = null;
        }
    }

    @Override
    public void onStop() {
        removeFragment();
        if (isFinishing()) {
            CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        }

        disposables.clear();
        MarkedDates.getInstance().removeAdd();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (expCalendarView != null)
            expCalendarView.removeOnMonthScrollListener(onMonthScrollListener);
        remotePlaybackGetter.stopDownloadIcons();
        remotePlaybackGetter.unRegisterLiveUpdateState();
        deleteAllFilesInDirectory();
        if (multiPlaybackDownloader != null)
            multiPlaybackDownloader.stopHandlerCallback();
        if (remotePlaybackDeleteUtility != null)
            remotePlaybackDeleteUtility.cancelAllTask();
        super.onDestroyView();
    }

    /**
     * Prunes cameraCache/<camId>/playback/ on a new thread. The path is built first, on the
     * calling thread, while getActivity() is still available.
     */
    private void deleteAllFilesInDirectory() {
        if (cd == null) return;
        String photoCachePath = getActivity().getCacheDir().getPath() + "/"+cd.camId+"/playback/";
        new Thread(() ->{
            File dir = new File(photoCachePath);

            // Creating the folder when it is missing makes listFiles return an empty array rather
            // than null for a missing directory.
            if(!dir.exists()){
                dir.mkdirs();
            }

            Date timeData = new Date(System.currentTimeMillis());

            File[] files = dir.listFiles();
            long delta = 0;

            for (File file:files) {
                try {
                    // Before API 26 only the POSIX access time is used, converted from seconds to
                    // milliseconds; from API 26 both access and creation times must be old.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        StructStat statStruct = Os.stat(file.getPath());
                        // st_atime is in seconds
                        delta = timeData.getTime() - TimeUnit.SECONDS.toMillis(statStruct.st_atime);
                        // DAYS.convert truncates, so 5.9 days gives 5 and the file is kept, while
                        // 6.0 days gives 6 and it is deleted; files live at least six whole days
                        // past last access.
                        if (java.util.concurrent.TimeUnit.DAYS.convert(delta, java.util.concurrent.TimeUnit.MILLISECONDS) > 5) {
                            file.delete();
                        }
                    } else {
                        Path fileToDeletePath = Paths.get(file.getPath());
                        BasicFileAttributes attrs = Files.readAttributes(fileToDeletePath, BasicFileAttributes.class);
                        FileTime creationTime = attrs.creationTime(); // Get Creation time
                        FileTime accessTime = attrs.lastAccessTime(); // Get Last Access Time

                        delta = timeData.getTime() - accessTime.toMillis();
                        long lastAccessDelta = java.util.concurrent.TimeUnit.DAYS.convert(delta, java.util.concurrent.TimeUnit.MILLISECONDS);

                        delta = timeData.getTime() - creationTime.toMillis();
                        long creationDelta = java.util.concurrent.TimeUnit.DAYS.convert(delta, java.util.concurrent.TimeUnit.MILLISECONDS);

                        // Both ages must exceed five whole days; a file made long ago but read
                        // yesterday has lastAccessDelta 1 and is kept.
                        if(lastAccessDelta > 5 && creationDelta > 5) {
                            file.delete();
                        }
                    }

                } catch (IOException | ErrnoException e) {
                    // When the attributes cannot be read, the file is deleted anyway rather than
                    // kept.
                    e.printStackTrace();
                    file.delete();
                }
            }

            LogUtils.e(TAG, "Delete all files in the folder done...");
        }).start();
    }

    /**
     * The adapter receives the view model, so check state and click events flow through it instead
     * of through this fragment.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(new RemotePlaybackListAdapter(viewModel));
    }

    /**
     * Derives the date bounds and default selected day from the getter's lists, marks that day on
     * the calendar, and wires the lock messages and the expand toggle.
     */
    private void initCalendarViewData() {
        if (remotePlaybackGetter.getAllPlayFileList().size() > 0) {
            DateData sortedDefaultTime;
            // For models whose playback data needs reversing, the list ends are swapped:
            // pdFirstDate comes from the last element and pdLastDate from the first, and the
            // default day from the last element of the current list; other models use the opposite
            // ends.
            if (CameraUtils.isPlaybackDataNeedReverse(cd.model_id)) {
                pdFirstDate = remotePlaybackGetter.getAllPlayFileList().get(remotePlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
                pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
                sortedDefaultTime = remotePlaybackGetter.getCurrentPlayFileListArray().get(remotePlaybackGetter.getCurrentPlayFileListArray().size() -1).recordDateData;
            } else {
                pdLastDate = remotePlaybackGetter.getAllPlayFileList().get(remotePlaybackGetter.getAllPlayFileList().size() - 1).recordDateData.getDateDataDate();
                pdFirstDate = remotePlaybackGetter.getAllPlayFileList().get(0).recordDateData.getDateDataDate();
                sortedDefaultTime = remotePlaybackGetter.getCurrentPlayFileListArray().get(0).recordDateData;
            }
            currentYear = sortedDefaultTime.getYear();
            currentMonth = sortedDefaultTime.getMonth();
            currentDay = sortedDefaultTime.getDay();
            // A fresh DateData holding only year, month and day, so selectedDate is a separate
            // object from the list entry's recordDateData.
            selectedDate = new DateData(sortedDefaultTime.getYear(), sortedDefaultTime.getMonth(), sortedDefaultTime.getDay());
            // Style 2 is the same style the date-click handler applies, so the default day appears
            // selected from the start.
            MarkedDates.getInstance().changeDataStyle(sortedDefaultTime, 2);

            // The lock messages are passed in this fixed order: next month, previous month, next
            // week, previous week.
            expCalendarView.initLockString(new String[]{
                    getResources().getString(R.string.no_more_data_in_next_month),
                    getResources().getString(R.string.no_more_data_in_previous_month),
                    getResources().getString(R.string.no_more_data_in_next_week),
                    getResources().getString(R.string.no_more_data_in_previous_week)
            });
            imageInit();
            YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());

        } else {
            AlertCustomDialog warningDialog = new AlertCustomDialog(getActivity());

            warningDialog.setTitle(R.string.warning)
                         .setMessage(getResources().getString(R.string.no_recorded_files))
                         .setPositiveButton(R.string.ok, (dialog, which) -> {
                             finish();
                         })
                         .setCancelButtonGone()
                         .create()
                         .show();
        }
    }

    /**
     * Installs the arrow toggle that switches the calendar between week and month view and
     * re-applies the no-data lock for the new mode.
     */
    private void imageInit() {
        final ImageView expandIV = binding.mainExpandIV;
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month to week: the week is anchored at the selected day and currentDay is reset
                // to it, so the week lock is evaluated for that week rather than the last paged
                // day.
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);

                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                    if (selectedDate != null) {
                        currentDay = selectedDate.getDay();
                    }
                    expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
                } else {
                    // Week to month: the month lock uses only year and month, so currentDay is
                    // left as it is.
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();

                    expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
                }
                // The flag flips after the switch, so it always describes the view just shown.
                ifExpand = !ifExpand;
            }
        });
    }

    /**
     * Applies the lock matching the mode; week mode also needs the day to find which week is
     * shown.
     */
    private void checkLockNoDataCalendar(boolean ifMonth) {
        if (ifMonth) {
            expCalendarView.doLockNoDataCalendarViewForMonth(pdFirstDate, pdLastDate, currentYear, currentMonth);
        } else {
            expCalendarView.doLockNoDataCalendarViewForWeek(pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        }
    }

    /**
     * Builds the edit-mode popup: download and delete each ask for confirmation, pause icon
     * fetching while they run, and refresh the list when done.
     */
    private void initPopUp() {
        mPopupWindow = new PlaybackPopupWindow(this.getActivity(), new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                new AlertCustomDialog(getActivity())
                        .setMessage(getResources().getString(R.string.download_ask_confirm))
                        .setPositiveButton(R.string.continues, (dialog, which) -> {
                            // Icon fetching stays paused until the downloader's callback resumes
                            // it, and the same callback clears checks and re-evaluates the popup.
                            remotePlaybackGetter.pauseGetIconProcess();
                            multiPlaybackDownloader = new MultiPlaybackDownloader(getActivity(),
                                    cd,
                                    viewModel.getCheckedItemsFileNameForDownload(remotePlaybackGetter.getCurrentPlayFileListArray()),
                                    remotePlaybackGetter.getPlayType().ordinal());
                            multiPlaybackDownloader.setCallback(() -> {
                                remotePlaybackGetter.resumeGetIconProcess();
                                viewModel.clearCheckedItems();
                                viewModel.checkNeedToShowPopup();
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            });
                            multiPlaybackDownloader.startDownload();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }

            @Override
            public void onDeleteClick() {
                // The confirm message lists the names of the checked files in the current day's
                // list.
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(viewModel.getCheckedItemsFileName(remotePlaybackGetter.getCurrentPlayFileListArray()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            remotePlaybackGetter.pauseGetIconProcess();
                            remotePlaybackDeleteUtility = new RemotePlaybackDeleteUtility(cd,
                                    viewModel.getCheckedItemsFileList(remotePlaybackGetter.getCurrentPlayFileListArray()),
                                    remotePlaybackGetter.getPlayType(), new RemotePlaybackDeleteUtility.Callback() {
                                @Override
                                public void onComplete() {
                                    Log.i("DebugTest", "RemotePlaybackDeleteUtility onComplete: call");
                                    // Callbacks are wrapped in recyclerView.post so that list and
                                    // view-model updates run on the main thread.
                                    binding.recyclerView.post(() -> {
                                        remotePlaybackGetter.resumeGetIconProcess();
                                        viewModel.checkNeedToShowPopup();
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });
                                }

                                @Override
                                public void itemDeleteSuccess(RemotePlaybackGetter.PlaybackData pbData) {
                                    // The file leaves the getter's lists at once, while unchecking
                                    // by pbData.time and redrawing wait for the posted task.
                                    remotePlaybackGetter.removePlaybackFile(pbData);
                                    binding.recyclerView.post(() -> {
                                        viewModel.removeCheckedItem(pbData.time);
                                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                                    });
                                }

                                @Override
                                public void onFail(int failItemNumber) {
                                    Log.i("DebugTest", "RemotePlaybackDeleteUtility onFail: call");
                                    binding.recyclerView.post(() -> {
                                        // On failure icon fetching resumes here and a generic
                                        // failure dialog shows; the count of failed items is not
                                        // used.
                                        remotePlaybackGetter.resumeGetIconProcess();
                                        new AlertCustomDialog(getActivity())
                                                .setTitle(R.string.error)
                                                .setMessage(R.string.multi_files_delete_failed)
                                                .setPositiveButton(R.string.yes, null)
                                                .create()
                                                .show();
                                    });
                                }
                            });
                        })
                        .setNegativeButton(R.string.no, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        // Disable delete when the camera's function bits don't allow it
        if(remotePlaybackGetter.getPlayType().ordinal() ==1) {
            // Checked only when the play type ordinal is 1: delete is disabled when bit 2 of
            // function_bits[3] is clear, and other play types keep the popup's default.
            if (!Utility.byteToBit(cd.function_bits[3]).get(2)) {
                Log.d(TAG, "setPopupWindow: enable del false");
                mPopupWindow.enableDelete(false);
            }
        }
    }

    /**
     * Anchors the popup to the root layout at the bottom edge with no offset.
     */
    private void showPopupWindow() {
        mPopupWindow.setRootLayout(binding.relayout)
                    .withGravity(Gravity.BOTTOM, 0, 0)
                    .show();
    }

    private void dismissPopupWindow() {
        // The dismiss is queued on the main looper, so it runs after the current message rather
        // than immediately.
        new Handler(Looper.getMainLooper()).post(() -> mPopupWindow.dismiss());
    }

    @Override
    public void onDetach() {
        if(mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        super.onDetach();
    }

    /**
     * Opens the default Realm, reads the first CameraInfo whose camId matches, and copies the int
     * out before closing the instance.
     */
    private int getCurrentAuthority(String camId) {
        Realm realm = Realm.getDefaultInstance();
        CameraInfo cameraInfo = realm.where(CameraInfo.class)
                .equalTo("camId", camId)
                .findFirst();
        int authority = cameraInfo.getCurrentAuthority();
        realm.close();
        return authority;

    }

    @Override
    public void onNetworkUnavailable() {
        if (cd != null) {
            new StopCameraConnecttion().setStopChannelNum(0).execute(cd);
        }

    }

    @Override
    public void onNetworkAvailable() {

    }
}
