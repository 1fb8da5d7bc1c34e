/*
 * Shows and edits one day of a thermostat schedule: a row of day buttons, a timeline bar and a
 * list of set points. The selected day index lives in the view model, and each day button updates
 * it, then redraws the highlight and the timeline and refreshes the list. Timeline taps and the
 * add button open ScheduleSelectTimePage with request 34 (edit) or 33 (add). An OK result from
 * either, or a confirmed delete, sets needShowUpdate, which becomes the SHOW_UPDATE result when
 * leaving by the back button or system back. scheduleInfo is fetched once in onCreateView, and the
 * drawing and formatting code reads it.
 */
package com.cydenex.mCamView2.ThermostatSchedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selrivio.eric.TimelineDataManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RoomScheduleDetailBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.RoomScheduleDetailViewModel;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

public class RoomScheduleDetailPage extends SVFragment {

	/**
	 * Result code set on exit only when something changed.
	 */
	private final int SHOW_UPDATE = 100;
	private RoomScheduleDetailViewModel viewModel;
	private ThermostatScheduleInfo scheduleInfo;
	private RoomScheduleDetailBinding binding;
	/**
	 * Minutes in a day, 24 × 60 = 1440, passed with SEEKBAR_MAX to every new TimelineDataManager.
	 */
	private final int totalSpan = 24 * 60;
	private final int SEEKBAR_MAX = 100;
	/**
	 * Becomes true after an OK result from the time page or a confirmed delete, and is never
	 * reset.
	 */
	private boolean needShowUpdate = false;
	
	public static RoomScheduleDetailPage newInstance(Bundle args){
		RoomScheduleDetailPage fragment = new RoomScheduleDetailPage();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// The result must be set before finish, or the caller would not see the change.
		if (needShowUpdate)
			setResult(SHOW_UPDATE);

		finish();
		super.onBackPressed();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = RoomScheduleDetailBinding.inflate(inflater);
		viewModel = new ViewModelProvider(this).get(RoomScheduleDetailViewModel.class);
		scheduleInfo = viewModel.getScheduleInfo();

		// A missing "day" argument gives 0, which highlights the Sunday button.
		viewModel.setSelectDays(getArguments().getInt("day", 0));

		initEvents();
		initClickListeners();
		initListView();

		selectDayLayout();
		drawTimelineLayout();

		// A clickable root consumes taps on empty parts of the page instead of passing them to
		// views behind it.
		binding.getRoot().setClickable(true);
		return binding.getRoot();
	}

	private void initEvents() {
		viewModel.getNotifyView().observe(this, v -> {
			drawTimelineLayout();
			notifyList();
		});

		viewModel.getOnDeleteSetPointInfoEvent().observe(this, this::createDeletePointDialog);

		// The set point passed with the event is not used here; only the edit page is opened.
		viewModel.getOnSelectSetPointInfoEvent().observe(this, setPointInfo -> {
			startFragmentForResult(R.id.rightFrameLayout, new ScheduleSelectTimePage(), 34);
		});
	}

	private void initListView() {
		binding.recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.recyclerList.setAdapter(new ScheduleTimesAdapter(viewModel));
	}

	private void notifyList() {
		// Full refresh, because delete mode and day changes can affect every row.
		binding.recyclerList.getAdapter().notifyDataSetChanged();
	}

	private void initClickListeners() {
		binding.backBt.setOnClickListener(v -> {
			if (needShowUpdate)
				setResult(SHOW_UPDATE);

			finish();
		});

		binding.addItem.setOnClickListener(v -> {
			gotoAddScheduleTime();
		});

		// Toggling delete mode changes how rows look, so the list is redrawn right away.
		binding.removeItem.setOnClickListener(v -> {
			viewModel.changeDeleteMode();
			notifyList();
		});

		// Mon to Sat map to indexes 1 to 6 and Sun to 0. Each handler returns early if its day is
		// already selected, so a repeated tap does no redraw.
		binding.imageMon.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 1) return;
			viewModel.setSelectDays(1);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageTues.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 2) return;
			viewModel.setSelectDays(2);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageWed.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 3) return;
			viewModel.setSelectDays(3);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageThur.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 4) return;
			viewModel.setSelectDays(4);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageFri.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 5) return;
			viewModel.setSelectDays(5);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageSat.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 6) return;
			viewModel.setSelectDays(6);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});

		binding.imageSun.setOnClickListener(v -> {
			if (viewModel.getSelectDays() == 0) return;
			viewModel.setSelectDays(0);
			selectDayLayout();
			drawTimelineLayout();
			notifyList();
		});
	}

	private void gotoAddScheduleTime() {
		// The day list is indexed by the selected day, so it needs an entry for each index 0 to 6.
		// A day with 8 points already gets the out-of-range dialog instead of the add page.
		if (viewModel.getScheduleInfo().getDayScheduleInfos().get(viewModel.getSelectDays()).getNumPoints() < 8) {
			// The view model is put into add mode before the page opens, and the result comes back
			// as request 33.
			viewModel.setSelectDayScheduleForAddMode();
			startFragmentForResult(R.id.rightFrameLayout, new ScheduleSelectTimePage(), 33);
		} else {
			showAddTooMuchDialog();
		}
	}

	private void selectDayLayout() {
		// Case 0 highlights Sunday. Any index outside 0 to 6 leaves every button unselected. Tue
		// and Thu share one drawable, and so do Sat and Sun.
		switch (viewModel.getSelectDays()) {
			case 0:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_select_s);
				break;
			case 1:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_select_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			case 2:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_select_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			case 3:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_select_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			case 4:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_select_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			case 5:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_select_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			case 6:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_select_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
				break;
			default:
				binding.imageMon.setBackgroundResource(R.drawable.schedule_m);
				binding.imageTues.setBackgroundResource(R.drawable.schedule_t);
				binding.imageWed.setBackgroundResource(R.drawable.schedule_w);
				binding.imageThur.setBackgroundResource(R.drawable.schedule_t);
				binding.imageFri.setBackgroundResource(R.drawable.schedule_f);
				binding.imageSat.setBackgroundResource(R.drawable.schedule_s);
				binding.imageSun.setBackgroundResource(R.drawable.schedule_s);
		}
	}

	private void drawTimelineLayout() {
		DayScheduleInfo selectDayInfo = scheduleInfo.getDayScheduleInfos().get(viewModel.getSelectDays());

		// A new manager is built on each redraw, so points from the previous day do not carry
		// over. Only the first getNumPoints entries of getSetPoints are added, in list order.
		TimelineDataManager dataManager = new TimelineDataManager(totalSpan, SEEKBAR_MAX);
		for (int i = 0; i < selectDayInfo.getNumPoints(); i ++)
			dataManager.addTimeData(selectDayInfo.getSetPoints().get(i).getHour(), selectDayInfo.getSetPoints().get(i).getMin(), parseColor(selectDayInfo.getSetPoints().get(i).getHouseMode()), parseTemperature(selectDayInfo.getSetPoints().get(i)));

		// index -1 means the empty area of the timeline was tapped
		binding.timelineBar.setItemClickListener(index -> {
			// Indexes point into getUsefulScheduleTime, not getSetPoints. With 3 useful points, 0
			// to 2 open edit mode, -1 starts an add, and anything else is ignored.
			if (index < viewModel.getUsefulScheduleTime().size() && index >= 0)
				viewModel.setSelectedSetPointInfoForEditMode(viewModel.getUsefulScheduleTime().get(index));
			else if (index == -1)
				gotoAddScheduleTime();
		});

		// Text the bar shows when the day has no points.
		binding.timelineBar.setNullDataString(getResources().getString(R.string.not_set_data));
		binding.timelineBar.inputTimelineData(dataManager);
	}

	/**
	 * Builds the label shown on a timeline segment. Example: mode code 2 with getHouseMode()[1]
	 * equal to 20 and scale 0 gives "20°C"; mode 255 with temperature 72 and scale 1 gives "72°F".
	 */
	private String parseTemperature(SetPointInfo setPoint) {
		String temp = "";

		// The byte is read unsigned, so a stored -1 becomes 255. Codes 1, 2, 4 and 8 show the
		// preset temperature at positions 0, 1, 2 and 3 of getHouseMode(). 255 shows the set
		// point's own temperature, and any other code shows "0".
		switch (setPoint.getHouseMode() & 0xFF) {
			case 1:
				temp += String.valueOf(scheduleInfo.getHouseMode()[0] & 0xFF);
				break;
			case 2:
				temp += String.valueOf(scheduleInfo.getHouseMode()[1] & 0xFF);
				break;
			case 4:
				temp += String.valueOf(scheduleInfo.getHouseMode()[2] & 0xFF);
				break;
			case 8:
				temp += String.valueOf(scheduleInfo.getHouseMode()[3] & 0xFF);
				break;
			case 255:
				temp += String.valueOf(setPoint.getTemperature() & 0xFF);
				break;
			default:
				temp += "0";
				break;
		}

		// Scale 0 means Celsius; every other value is shown as Fahrenheit.
		if (scheduleInfo.getTemperatureScale() == 0)
			temp += "°C";
		else
			temp += "°F";

		return temp;
	}

	/**
	 * Informational only; the OK button just closes the dialog.
	 */
	private void showAddTooMuchDialog() {
		new AlertCustomDialog(getActivity())
			.setTitle(R.string.schedule_data_out_of_range_title)
			.setMessage(R.string.schedule_data_out_of_range)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, (dialog, which) -> {

			})
			.create()
			.show();
	}

	/**
	 * Builds "HH:MM ~ HH:MM ?" under the prompt. The end time is the next entry in
	 * getUsefulScheduleTime, or 24:00 when the target is the last entry. Example: target 7:05
	 * followed by 9:30 gives "07:05 ~ 09:30 ?". If no entry has the target's hour and minute,
	 * nothing follows "~ ", and every matching entry appends its own end time.
	 */
	private void createDeletePointDialog(SetPointInfo targetPoint) {
		StringBuffer message = new StringBuffer();

		message.append(getResources().getString(R.string.delete_select_setpointinfo));
		message.append("\n");

		// Hours and minutes below 10 get a leading zero, so 7:5 prints as 07:05.
		if (targetPoint.getHour() < 10)
			message.append("0");

		message.append(String.valueOf(targetPoint.getHour()));
		message.append(":");

		if (targetPoint.getMin() < 10)
			message.append("0");

		message.append(String.valueOf(targetPoint.getMin()));
		message.append(" ~ ");

		for (int i = 0; i  < viewModel.getUsefulScheduleTime().size(); i ++) {
			if (viewModel.getUsefulScheduleTime().get(i).getHour() == targetPoint.getHour() && viewModel.getUsefulScheduleTime().get(i).getMin() == targetPoint.getMin()) {
				if (i + 1 < viewModel.getUsefulScheduleTime().size()){
					SetPointInfo endTime = viewModel.getUsefulScheduleTime().get(i + 1);
					if (endTime.getHour() < 10)
						message.append("0");
					message.append(String.valueOf(endTime.getHour()));
					message.append(":");
					if (endTime.getMin() < 10)
						message.append("0");
					message.append(String.valueOf(endTime.getMin()));
				} else {
					message.append("24:00");
				}
			}
		}

		message.append(" ?");

		new AlertCustomDialog(getActivity())
			.setTitle(R.string.d_delete)
			.setMessage(message.toString())
			.setCancelable(false)
			.setPositiveButton(R.string.ok, (dialog, which) -> {
				// Delete mode is left before the point is removed, and the flag is set so the exit
				// result reports the change.
				viewModel.changeDeleteMode();
				viewModel.deleteSetPointFromRealm(targetPoint);
				needShowUpdate = true;
			})
			.create()
			.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 33 is the add page and 34 the edit page. Both redraw only on RESULT_OK; any other result
		// leaves the page unchanged.
		switch (requestCode) {
			case 33:
				if (resultCode == Activity.RESULT_OK) {
					needShowUpdate = true;
					drawTimelineLayout();
					notifyList();
				}
				break;
			case 34:
				if (resultCode == Activity.RESULT_OK) {
					needShowUpdate = true;
					drawTimelineLayout();
					notifyList();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns a colour resource id, not a colour value. & 0xFF reads the byte unsigned, so a
	 * stored -1 matches 255. Codes not listed, such as 0, keep the pink default.
	 */
	private int parseColor(byte houseMode) {
		int color = R.color.timelinepink;

		switch (houseMode & 0xFF) {
			case 1:
				color = R.color.timelineblue;
				break;
			case 2:
				color = R.color.timelinegrey;
				break;
			case 4:
				color = R.color.timelinered;
				break;
			case 8:
				color = R.color.timelinegreen;
				break;
			case 255:
				color = R.color.timelinedarkyellow;
				break;
		}

		return color;
	}
}
