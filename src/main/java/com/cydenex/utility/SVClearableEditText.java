/*
 * Adds a clear icon to an EditText: the icon sits in the right compound-drawable slot, shows while
 * the field is focused and non-empty, and a tap on it empties the field. The view registers itself
 * as its own touch, focus and text listener, so the public setters only store the caller's
 * listeners, and onTouch and onFocusChange forward events to them.
 */
package com.cydenex.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cydenex.mCamView2.R;

//Custom EditText Component that can clear input text by click right side icon.
public class SVClearableEditText extends EditText implements View.OnTouchListener,
                              View.OnFocusChangeListener, TextWatcher {
  private Drawable        mClearTextIcon;
  private OnTouchListener mOnTouchListener;
  private OnFocusChangeListener mOnFocusChangeListener;
  private OnClearTouchListener mOnClearTouchListener;

  public interface OnClearTouchListener {
    void onClearTouch();
  }

  public SVClearableEditText(Context context) {
    super(context);
    init(context);
  }

  public SVClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SVClearableEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l) {
    mOnFocusChangeListener = l;
  }

  @Override
  public void setOnTouchListener(OnTouchListener l) {
    mOnTouchListener = l;
  }

  public void setOnClearTouchListener(OnClearTouchListener l) {
    mOnClearTouchListener = l;
  }

  private void init(Context context) {
    //Extract clear icon resource.
    mClearTextIcon = ContextCompat.getDrawable(context,  R.drawable.edit_clear_gray);
    mClearTextIcon = DrawableCompat.wrap(mClearTextIcon);
    // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a square
    // of the intrinsic height.
    mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicHeight(), mClearTextIcon
        .getIntrinsicHeight());
    setClearIconVisible(false);
    //Setup listener.
    super.setOnTouchListener(this);
    // super is used for both listeners because the overrides would store this view as its own
    // delegate, and onTouch would then call itself endlessly.
    super.setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  @Override //OnFocusChangeListener
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      setClearIconVisible(getText().length() > 0);
    } else {
      setClearIconVisible(false);
    }
    if (mOnFocusChangeListener != null) {
      mOnFocusChangeListener.onFocusChange(view, hasFocus);
    }
  }

  @Override //OnTouchListener
  public boolean onTouch(View view, MotionEvent motionEvent) {
    int x = (int) motionEvent.getX();
    // Example: width 400, right padding 16 and a 48-pixel icon make any x above 336 the clear
    // zone; a hidden icon fails isVisible and takes no taps.
    if (mClearTextIcon.isVisible() &&
         x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
      // Every event in the zone is consumed, but only the lift clears the field; setText then
      // fires onTextChanged, which hides the icon.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        setError(null);
        setText("");
        if (mOnClearTouchListener != null) {
          mOnClearTouchListener.onClearTouch();
        }
      }
      return true;
    }
    // With no caller listener this returns false, so EditText handles the touch itself.
    return mOnTouchListener != null && mOnTouchListener.onTouch(view, motionEvent);
  }

  @Override //TextWatcher
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Text changes made while unfocused leave the icon as onFocusChange last set it.
    if (isFocused()) {
      setClearIconVisible(s.length() > 0);
    }
  }

  @Override //TextWatcher
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    //no-op
  }

  @Override //TextWatcher
  public void afterTextChanged(Editable s) {
    //no-op
  }

  private void setClearIconVisible(boolean isVisible) {
    mClearTextIcon.setVisible(isVisible, false);
    final Drawable[] compoundDrawables = getCompoundDrawables();
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                         isVisible ? mClearTextIcon : null, compoundDrawables[3]);
  }
}
