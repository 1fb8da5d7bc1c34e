/*
 * Binds one user account row in a draggable list and fills its time-range label. bind hands the
 * account and the view model to the data-binding layout, wires the delete button, and calls
 * initTimeText. initTimeText chooses the label text by the account's schedule method. For the
 * three timed methods it gets start and end strings from convertEpochDate, formatted in GMT, and
 * DateRange carries that pair back.
 */
package com.cydenex.mCamView2.UserManagement;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.UserManagementItemBinding;
import com.cydenex.viewmodel.UserManagementActivityViewModel;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UserItemViewwHolder extends AbstractDraggableItemViewHolder {
    UserManagementItemBinding binding;


    public UserItemViewwHolder(UserManagementItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The adapter must call this for every row it shows. Both objects go to the binding so layout
     * expressions can read them. The click listener captures this item, so a reused row reports
     * the account it was last bound to.
     */
    public void bind(UserAccountInfo item, UserManagementActivityViewModel viewModel){
        this.binding.setItem(item);
        this.binding.setViewModel(viewModel);
        initTimeText(item);

        binding.deleteBtn.setOnClickListener((v)->{
            viewModel.doRemoveEvent(item);
        });
    }

    /**
     * The label takes two forms. Every day and every week give the label, a newline and
     * "start~end", such as "08:00~17:30". Fixed time puts start and end on separate lines under
     * the label. A schedule value other than the four constants leaves the label text as it was.
     */
    private void initTimeText(UserAccountInfo item){
        View root = binding.getRoot();
        Resources resources = root.getContext().getResources();
        if(item.getScheduleMethod() == ALWAYS ){
            binding.timeRange.setText(resources.getString(R.string.scene_when_always));
        }else if(item.getScheduleMethod() == DAY ){

            DateRange dateRange= convertEpochDate(item);
            String start = resources.getString(R.string.schedule_schedule_every_day)+"\n";
            String range = dateRange.startTime+"~";
            String end =dateRange.endTime;
            String result =  start+range+end;
            binding.timeRange.setText(result);
        }else  if(item.getScheduleMethod() == WEEK ){

            DateRange dateRange= convertEpochDate(item);
            String start = resources.getString(R.string.schedule_schedule_every_week)+"\n";
            String range = dateRange.startTime+"~";
            String end =dateRange.endTime;
            String result =  start+range+end;
            binding.timeRange.setText(result);
        }else  if(item.getScheduleMethod() == FIXED ){
            DateRange dateRange= convertEpochDate(item);
            String start =  resources.getString(R.string.schedule_schedule_fixed_time)+"\n";
            String range =  dateRange.startTime+"\n";
            String end = dateRange.endTime;
            String result =  start+range+end;
            binding.timeRange.setText(result);
        }
    }

    /**
     * Methods are compared with ==, so each branch matches exactly one value. 8, 1, 2 and 4 are
     * separate bits, but nothing here combines them.
     */
    private final static  int ALWAYS=8;
    private final static   int DAY=1;
    private final static   int WEEK=2;
    private final static   int FIXED=4;

    /**
     * Start and end are treated as seconds. A start of 3600 becomes 3,600,000 ms, which formats as
     * "01:00" for day or week; 86400 gives "1970/01/02 00:00" for fixed. The 1000L literal makes
     * the product a long, so large second counts can't overflow int. GMT keeps the device's zone
     * from shifting the stored time. For always or any other method, both strings stay null.
     */
    public DateRange convertEpochDate(UserAccountInfo item){
        long start_time_set=item.getStartTime()*1000L;
        long end_time_set=item.getEndTime()*1000L;
        SimpleDateFormat sdf = null;
        String startDate=null,endDate=null;
        Log.i("AlexDebug","convertEpochDate: start_time_set = "+start_time_set+", end_time_set = "+end_time_set);
        switch (item.getScheduleMethod()){
            case DAY:
                sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                endDate=sdf.format(new Date(end_time_set));
                startDate=sdf.format(new Date(start_time_set));
                break;
            case WEEK:
                sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                endDate=sdf.format(new Date(end_time_set));
                startDate=sdf.format(new Date(start_time_set));
                break;
            case FIXED:
                sdf= new SimpleDateFormat("yyyy/MM/dd HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                endDate=sdf.format(new Date(end_time_set));
                startDate=sdf.format(new Date(start_time_set));
                break;
        }

        return new DateRange(startDate,endDate);
    }

    private class DateRange{
        String startTime;
        String endTime;

        public DateRange(String startTime, String endTime ){
            this.startTime=startTime;
            this.endTime=endTime;

        }

    }

}
