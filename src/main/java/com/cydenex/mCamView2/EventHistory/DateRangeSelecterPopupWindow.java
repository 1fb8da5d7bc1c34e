/*
 * Builds a date-range picker popup from a data-bound layout with start and end tabs plus cancel
 * and OK buttons, and reports the outcome through a DataRangeCallback. The constructor inflates
 * and wires everything at once. setRootLayout and withGravity then store the anchor view, gravity
 * and offsets that show reads, so both must run before show. isStartMode records which tab is
 * active and decides which underline is highlighted.
 */
package com.cydenex.mCamView2.EventHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.PopupDatePickerBinding;

import java.util.concurrent.atomic.AtomicBoolean;

public class DateRangeSelecterPopupWindow {

    private Context    mContext;
    private int        mGravity;
    private PopupWindow        mPopupWindow;
    private View               rootView;
    private DataRangeCallback  mCallback;

    private PopupDatePickerBinding   dataBinding;

    /**
     * Changed only through compareAndSet, so tapping the tab that is already active changes
     * nothing and skips the recolouring.
     */
    private AtomicBoolean      isStartMode = new AtomicBoolean();

    private int x;
    private int y;

    /**
     * isStart must not be null because it is unboxed when stored. It picks the tab that is
     * highlighted first.
     */
    public DateRangeSelecterPopupWindow(Context context, Boolean isStart, DataRangeCallback callback){
        mContext = context;
        mCallback = callback;
        isStartMode.set(isStart);
        initLayout();
    }

    private void initLayout() {
        // Inflated with no parent because the PopupWindow, not a view group, hosts this view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.popup_date_picker, null);
        dataBinding = DataBindingUtil.bind(v);

        initStartAndEndBtn();

        initCalendar();

        initTimeSelecter();

        initPositiveAndNegativeBtn();

        // Full width, with height sized to the content. It is created after the init helpers, so
        // the bound views are already set up.
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_for_large);
        mPopupWindow.setElevation(5f);
    }

    private void initStartAndEndBtn() {
        if (isStartMode.get()) {
            changeState2Start();
        } else {
            changeState2End();
        }

        dataBinding.startBtn.setOnClickListener( v -> {
            if (isStartMode.compareAndSet(false, true)) {
                changeState2Start();
            }
        });

        dataBinding.endBtn.setOnClickListener( v -> {
            if (isStartMode.compareAndSet(true, false)) {
                changeState2End();
            }
        });
    }

    private void changeState2Start() {
        dataBinding.underlineStart.setBackgroundColor(mContext.getResources().getColor(R.color.green_zwave));
        dataBinding.underlineEnd.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
    }

    private void changeState2End() {
        dataBinding.underlineStart.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        dataBinding.underlineEnd.setBackgroundColor(mContext.getResources().getColor(R.color.green_zwave));
    }

    private void initPositiveAndNegativeBtn() {
        // Cancel closes the popup before notifying the callback. OK only notifies the callback and
        // leaves the popup showing.
        dataBinding.cancelBtn.setOnClickListener( v -> {
            this.dismiss();
            mCallback.onCancel();
        });

        dataBinding.okBtn.setOnClickListener( v -> {
            mCallback.onSelected(new DateRangeData(0L, 0L));
        });
    }

    private void initTimeSelecter() {

    }

    private void initCalendar() {

    }

    /**
     * Returns this so calls can be chained. The stored view is the parent that show passes to
     * showAtLocation.
     */
    public DateRangeSelecterPopupWindow setRootLayout(View layout) {
        rootView = layout;
        return this;
    }

    /**
     * Gravity and offsets are passed unchanged to showAtLocation. For example, Gravity.BOTTOM with
     * offsets 0 and 0 places the popup at the bottom of the window.
     */
    public DateRangeSelecterPopupWindow withGravity(int gravity, int offsetX, int offsetY) {
        mGravity = gravity;
        this.x = offsetX;
        this.y = offsetY;
        return this;
    }

    /**
     * setRootLayout must have run first, since the anchor view supplies the window to show in.
     */
    public void show() {
        mPopupWindow.showAtLocation(rootView, mGravity, x, y);
    }

    public void dismiss() {

        mPopupWindow.dismiss();
    }

    public interface DataRangeCallback {

        void onSelected(DateRangeData rangeData);

        void onCancel();
    }
}
