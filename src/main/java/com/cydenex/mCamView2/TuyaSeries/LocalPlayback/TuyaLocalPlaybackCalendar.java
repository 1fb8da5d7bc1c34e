/*
 * Shows a calendar of locally recorded playback files for one camera, above a list of the selected
 * day's files. File lists come from the TuyaLocalPlaybackGetter singleton. The dates of the first
 * and last entries of its full list bound which weeks or months can be browsed. Picking a date
 * asks the getter to rebuild its current list, and the list view is redrawn. The view model drives
 * the rest through LiveData: item clicks open the playback fragment, edit mode relabels the
 * button, and a flag shows or hides the bottom pop-up. Its delete action removes the checked files
 * and rebuilds the calendar. Calendar layout lives in static CellConfig fields, which are set
 * before each shrink or expand.
 */
package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.viewmodel.TuyaLocalPlaybackViewModel;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class TuyaLocalPlaybackCalendar extends SVBaseActivity {
  private TuyaLocalPlaybackViewModel viewModel;

  private CalendarzNewBinding binding;
  private ExpCalendarView expCalendarView;
  private PlaybackPopupWindow mPopupWindow;
  private TextView YearMonthTv;
  private String TAG = "TuyaPlaybackCalendar";

  private Bundle bundle;
  TuyaLocalPlaybackGetter tuyaLocalPlaybackGetter = TuyaLocalPlaybackGetter.getInstance();
  /**
   * Date strings of the first and last entries in allFileListArray; passed to every lock call as
   * the browsing bounds.
   */
  private String pdFirstDate = "";
  private String pdLastDate = "";

  /**
   * True while the calendar shows whole months; toggled by the arrow click and reset to false
   * after a delete.
   */
  private boolean ifExpand = false;

  private String camId;
  private String camName;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    bundle = getIntent().getExtras();
    // Without extras there is no camera id or name to pass on, so the page closes at once.
    if (bundle == null) {
      finish();
      return;
    }

    viewModel = new ViewModelProvider(this).get(TuyaLocalPlaybackViewModel.class);

    camId = bundle.getString("tuya_CamId");
    camName = bundle.getString("tuya_Name");

    binding = DataBindingUtil.setContentView(this, R.layout.calendarz_new);
    expCalendarView = binding.calendarExp;
    YearMonthTv = binding.mainYYMMTv;
    binding.titleTxt.setText(camName);
    binding.back.setOnClickListener(v -> finish());
    binding.editBtn.setOnClickListener(v -> viewModel.onEditModeClick());
    // Must run before the CellConfig setup below, because it sets selectedDate, used as the anchor
    // date, and the bounds read by checkLockNoDataCalendar.
    initCalendarViewData();
    initRecyclerView();
    initObservers();
    initPopUp();

    // Opens in week view: the anchor fields point to selectedDate before shrink is called,
    // matching ifExpand false and the down arrow.
    CellConfig.Month2WeekPos = CellConfig.middlePosition;
    CellConfig.ifMonth = false;
    binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
    CellConfig.weekAnchorPointDate = selectedDate;
    CellConfig.m2wPointDate = selectedDate;
    CellConfig.w2mPointDate = selectedDate;
    expCalendarView.shrink();
    checkLockNoDataCalendar(CellConfig.ifMonth);

    expCalendarView.setOnDateClickListener(new OnExpDateClickListener());
    expCalendarView.setOnMonthScrollListener(new OnMonthScrollListener() {
      @Override
      public void onMonthChange (int year, int month, int day) {
        YearMonthTv.setText(String.format("%d / %d", year, month));
        currentYear = year;
        currentMonth = month;
        currentDay = day;
        checkLockNoDataCalendar(CellConfig.ifMonth);
      }

      @Override
      public void onMonthScroll (int position, float positionOffset, int positionOffsetPixels) {}
      @Override
      public void onPageScrollState (int state) {}
    });

    expCalendarView.setOnDateClickListener(new OnDateClickListener() {
      @Override
      public void onDateClick (View view, DateData date) {
        // Clicking the already selected date does nothing; a new date is taken only when
        // changeDataStyle returns true for it.
        if (!selectedDate.getDateDataDate().equals(date.getDateDataDate())) {
          if (MarkedDates.getInstance().changeDataStyle(date, 2)) {
            selectedDate = date;
            date.printDataToString();
            // Rebuilds the getter's current list for the new day; the list is then scrolled to the
            // top and redrawn.
            tuyaLocalPlaybackGetter.updateCurrentPlayFileListArray(selectedDate);
            binding.recyclerView.scrollToPosition(0);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        }
      }
    });
  }

  private void initObservers() {
    viewModel.onItemClick.observe(this, dummy -> {
      // Open the playback fragment unless it is already shown
      Fragment f = getSupportFragmentManager().findFragmentByTag(TuyaLocalPlaybackFragment.class.getName());
      if (f == null) {
        // The fragment gets the same camera id and name keys this activity received.
        Bundle b = new Bundle();
        b.putString("tuya_CamId", camId);
        b.putString("tuya_Name", camName);
        startFragmentWithoutCustomAnim(R.id.doorbellPlaybackFrame, TuyaLocalPlaybackFragment.newInstance(b), R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
      }
    });

    viewModel.isEditMode.observe(this, (Boolean mode) -> {
      if (mode) {
        binding.editBtn.setText(R.string.done);
      } else {
        binding.editBtn.setText(R.string.playback_edit);
      }
      // Redraws all rows so they pick up the new mode.
      binding.recyclerView.getAdapter().notifyDataSetChanged();
    });

    viewModel.needShowPopUp.observe(this, (Boolean b) -> {
      if (b) {
        showPopupWindow();
      } else {
        dismissPopupWindow();
      }
    });
  }

  @Override
  protected void onStop () {
    // Hides the pop-up when the page stops; the dismissal is posted, so it runs after this
    // callback returns.
    dismissPopupWindow();
    super.onStop();
  }

  private void initRecyclerView() {
    final RecyclerView recyclerView = binding.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(new TuyaLocalPlaybackListAdapter(viewModel));
  }

  /**
   * Year, month and day of the visible period, fed to the lock calls; seeded from the first file
   * of the current list and updated on each month change.
   */
  private int currentYear, currentMonth, currentDay;
  /**
   * other confining variables for limiting data
   */
  private DateData selectedDate;

  private void initCalendarViewData() {
    // Requires both allFileListArray and currentPlayFileListArray to be non-empty, or get throws
    // IndexOutOfBoundsException; the delete path calls this again only while allFileListArray
    // still has entries.
    pdLastDate = tuyaLocalPlaybackGetter.allFileListArray.get(tuyaLocalPlaybackGetter.allFileListArray.size() - 1).recordDateData.getDateDataDate();
    pdFirstDate = tuyaLocalPlaybackGetter.allFileListArray.get(0).recordDateData.getDateDataDate();
    // The first entry of the current play list decides the opening day: its year, month and day
    // become the current period and the selected date.
    DateData lastDate = tuyaLocalPlaybackGetter.currentPlayFileListArray.get(0).recordDateData;
    currentYear = lastDate.getYear();
    currentMonth = lastDate.getMonth();
    currentDay = lastDate.getDay();
    selectedDate = new DateData(lastDate.getYear(), lastDate.getMonth(), lastDate.getDay());
    // Style 2 marks the opening day the same way onDateClick marks a chosen day.
    MarkedDates.getInstance().changeDataStyle(lastDate, 2);
    // Four messages in the order next month, previous month, next week, previous week, handed to
    // the calendar for its locked states.
    expCalendarView.initLockString ( new String[] { getResources().getString(R.string.no_more_data_in_next_month)
                                                  , getResources().getString(R.string.no_more_data_in_previous_month)
                                                  , getResources().getString(R.string.no_more_data_in_next_week)
                                                  , getResources().getString(R.string.no_more_data_in_previous_week) } );
    imageInit();
    YearMonthTv.setText(selectedDate.getYear() + " / " + selectedDate.getMonth());
  }

  private void imageInit () {
    ImageView doubleArrow = (ImageView) findViewById(R.id.main_expandIV);
    doubleArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        // Going to week view, currentDay is taken from selectedDate, so the locked week is the one
        // holding the chosen day, not the day last reported by a month change.
        if (ifExpand) {
          CellConfig.Month2WeekPos = CellConfig.middlePosition;
          CellConfig.ifMonth = false;
          doubleArrow.setImageResource(R.drawable.icon_arrow_down);
          CellConfig.weekAnchorPointDate = selectedDate;
          expCalendarView.shrink();
          if (selectedDate != null) {
          currentDay = selectedDate.getDay();
          }
          expCalendarView.doLockNoDataCalendarViewForWeek (pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
        } else {
          // Going to month view, the lock check needs only year and month.
          CellConfig.Week2MonthPos = CellConfig.middlePosition;
          CellConfig.ifMonth = true;
          doubleArrow.setImageResource(R.drawable.icon_arrow_up);
          expCalendarView.expand();
          expCalendarView.doLockNoDataCalendarViewForMonth (pdFirstDate, pdLastDate, currentYear, currentMonth);
        }
        // Flipped after the branch, so ifExpand names the view now showing.
        ifExpand = !ifExpand;
      }
    });
  }

  /**
   * Check for No Data and Locked Calendar
   */
  private void checkLockNoDataCalendar (boolean mode) {
    if (mode) {
      expCalendarView.doLockNoDataCalendarViewForMonth (pdFirstDate, pdLastDate, currentYear, currentMonth);
    } else {
      expCalendarView.doLockNoDataCalendarViewForWeek (pdFirstDate, pdLastDate, currentYear, currentMonth, currentDay);
    }
  }

  private void initPopUp () {
    mPopupWindow = new PlaybackPopupWindow(this, new PlaybackPopupWindow.Callback() {
      @Override
      public void onDeleteClick () {
      // The dialog message lists the checked file names from the view model; deletion runs only on
      // yes.
      new AlertCustomDialog(TuyaLocalPlaybackCalendar.this).setTitle(R.string.schedule_sd_card_delete_title).setMessage(viewModel.getCheckedItemsFileName())
          .setPositiveButton(R.string.yes, (dialog, which) -> {
        tuyaLocalPlaybackGetter.deleteFileByList(viewModel.getClickedItemList());
        // If files remain, the calendar is rebuilt from the new first and last files and returned
        // to week view. ifExpand is reset so the next arrow tap expands again.
        if (tuyaLocalPlaybackGetter.allFileListArray.size() > 0) {
        initCalendarViewData();
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        ifExpand = false;
        binding.mainExpandIV.setImageResource(R.drawable.icon_arrow_down);
        CellConfig.weekAnchorPointDate = selectedDate;
        CellConfig.m2wPointDate = selectedDate;
        CellConfig.w2mPointDate = selectedDate;
        expCalendarView.shrink();

        binding.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
        // With nothing left to play the page can only be closed; this dialog has no cancel button.
        new AlertCustomDialog(TuyaLocalPlaybackCalendar.this).setMessage(R.string.no_files_can_be_play)
          .setPositiveButton(R.string.ok, (innerDialog, innerWhich) -> {
            TuyaLocalPlaybackCalendar.this.finish();
          })
          .setCancelButtonGone()
          .create().show();
        }
      }).setNegativeButton(R.string.no, null).setCancelable(false).create().show();
      }

      @Override
      public void onDownloadClick () {
      }
    });
    // Only delete is offered; onDownloadClick has an empty body.
    mPopupWindow.enableDownload(false);
  }

  private void showPopupWindow () {
    mPopupWindow.setRootLayout(binding.relayout).withGravity(Gravity.BOTTOM, 0, 0).show();
  }

  private void dismissPopupWindow () {
    // Posted to the main thread's queue, so the dismissal runs there after the current work
    // finishes.
    new Handler(getMainLooper()).post(() -> {
      mPopupWindow.dismiss();
    });
  }
}
