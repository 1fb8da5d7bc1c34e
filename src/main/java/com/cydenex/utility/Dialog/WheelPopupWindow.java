/*
 * Shows a full-width popup with a scrolling wheel of values 1 to 10 and returns the chosen value
 * through a callback. The value is kept 1-based in position while the wheel works with 0-based
 * indexes, so the two are converted in both directions. Scrolling updates the value once the wheel
 * settles, and Save passes it to the callback and closes the popup. setRootLayout must be called
 * before show, because the popup is placed relative to that view.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cydenex.mCamView2.R;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelPopupWindow {

	private int mGravity = Gravity.BOTTOM;
	private int x = 0;
	private int y = 0;
	private Callback mCallback;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private View rootView;
	private WheelView wheelView;
	private Button saveBtn,cancelBtn;
	private int position;

	public WheelPopupWindow(Context mContext, Callback callback,int position) {
		this.mContext = mContext;
		this.mCallback = callback;
		this.position = position;
		setupLayout();
	}

	private void setupLayout() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_popupwindow, null);
		setInit(view);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(R.style.popwindow);
		mPopupWindow.setElevation(5.0f);
	}

	private void setInit(View view) {
		wheelView = view.findViewById(R.id.wheelView);
		// Wheel index i stands for value i + 1, so "4(Default)" at index 3 is value 4.
		String[] numbers = new String[] { "1", "2", "3", "4(Default)", "5", "6", "7", "8", "9", "10" };
		wheelView.setCyclic(true);
		wheelView.changeCenterDrawable(mContext.getDrawable(R.drawable.confio_wheel_val));
		ArrayWheelAdapter<String> numberAdapter = new ArrayWheelAdapter<>(mContext,numbers);
		numberAdapter.setTextSize(18);
		numberAdapter.setItemResource(R.layout.wheel_text_center);
		numberAdapter.setItemTextResource(androidx.media.R.id.text);
		wheelView.setViewAdapter(numberAdapter);
		// This later call leaves the wheel non-cyclic.
		wheelView.setCyclic(false);
		// For example, a position of 4 selects index 3.
		wheelView.setCurrentItem(position-1);
		wheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The value only changes when scrolling stops, so Save keeps the last settled
				// value.
				position = wheelView.getCurrentItem()+1;
			}
		});
		saveBtn = view.findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onSaveClick(position);
				dismiss();
			}
		});
	}

	public WheelPopupWindow setRootLayout(View rootView) {//根布局
		this.rootView = rootView;
		return this;
	}

	public WheelPopupWindow withGravity(int gravity, int x, int y) {
		this.mGravity = gravity;
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * The gravity defaults to the bottom with zero offsets unless withGravity has been called.
	 */
	public void show() {
		mPopupWindow.showAtLocation(rootView, mGravity, x, y);
	}

	public void dismiss(){
		if(mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}

	public interface Callback {
		void onSaveClick(int position);
		void onCancelClick();
	}

	public boolean isShowing(){
		return mPopupWindow.isShowing();
	}

}
