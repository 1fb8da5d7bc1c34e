/*
 * A compound view that pairs an EditText with a clear button, both inflated from a layout. The
 * button shows only while the field holds text and the view is enabled. Each constructor calls
 * initView, which wires the clear click, adds a TextWatcher and turns off input suggestions. Most
 * public methods forward to the inner EditText. setHint and setMaxLength post their change to the
 * main thread, so the change takes effect later, not during the call. setEnabled and the watcher
 * share enabledBoolean so that the clear button stays hidden while the view is disabled.
 */
package com.cydenex.utility;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.mCamView2.R;

public class ClearableEditText extends RelativeLayout{

    LayoutInflater inflater;
    /**
     * Public, so callers can also change the inner field directly and bypass this class's methods.
     */
    public EditText editText;

    public ImageView btn_clear;

    Handler mHandler;

    /**
     * Holds the last value passed to setEnabled. The text watcher reads it when deciding whether
     * to show the clear button.
     */
    boolean enabledBoolean = true;
    /**
     * This listener is invoked from onTextChanged on every edit, despite its method name.
     */
    private OnTextChangeListener textChangeListener;
    public void setOnTextChangeListener(OnTextChangeListener textChangeListener){
        this.textChangeListener = textChangeListener;
    }
    public interface OnTextChangeListener{
        void afterTextChanged(CharSequence s);
    }

    Callback callBack;

    public void setCleanTextBtnListener(ClearableEditText.Callback callBack2) {

        callBack = callBack2;

    }

    public interface Callback {

        void onTextClean();

    }

    public ClearableEditText(Context context) {
        super(context);
        initView();

    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public  void  initView(){
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clearable_edit_text, this, true);
        editText = (EditText) findViewById(R.id.clearable_edit);
        btn_clear = (ImageView) findViewById(R.id.tv_clear);
        // The button starts hidden. The watcher only reacts to later text changes.
        btn_clear.setVisibility(INVISIBLE);

        clearText();
        showHideClearbutton();

        // OR-ing keeps the input type bits already set by the layout and adds the no-suggestions
        // flag. A later setInputType call replaces all of them.
        editText.setInputType(editText.getInputType()|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    void clearText(){

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher first, which hides the button, and only then
                // notifies the callback.
                editText.setText("");
                if(callBack != null )
                    callBack.onTextClean();

            }
        });
    }

    void showHideClearbutton(){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" while enabled shows the button, and typing it while disabled
                // keeps the button hidden. Deleting back to an empty field always hides it.
                if(editable.length() > 0 ){
                    if(enabledBoolean){
                        btn_clear.setVisibility(VISIBLE);
                    }else
                        btn_clear.setVisibility(INVISIBLE);
                }else
                    btn_clear.setVisibility(INVISIBLE);

            }
        });
    }

    public void setTextColorBlack(){
        editText.setTextColor(Color.BLACK);
    }

    public void setTextLeft(){
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setTextKeyBordsActionDone() {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public String getText(){
        return  editText.getText().toString();
    }
    public void setText(String txt){
        editText.setText(txt);
    }
    /**
     * Replaces the whole input type, including the no-suggestions flag added in initView.
     */
    public void setInputType(int InputType){ editText.setInputType(InputType); }
    public int getSelectionEnd(){ return editText.getSelectionEnd(); }

    public void addTextChangedListener(TextWatcher textWatcher){
        editText.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher){
        editText.removeTextChangedListener(textWatcher);
    }

    /**
     * Always applies password masking to the inner field.
     */
    public void setTransformationMethod(TextWatcher textWatcher){
        editText.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Replaces every existing filter with a single length filter, including one set by
     * setMaxLength.
     */
    public void setFilters(int LengthSize){
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LengthSize)});
    }

    /**
     * Switches the field to signed decimal number input, replacing the previous input type.
     */
    public void setInputType(TextWatcher textWatcher){
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    @Override
    public void setEnabled(boolean enable){
        this.enabledBoolean = enable;
        editText.setEnabled(enable);
        if(!enable)
            btn_clear.setVisibility(INVISIBLE);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Runs for every key event before the IME sees it, including both down and up. The field
        // loses focus on the back key, then the event is passed on normally.
        Log.e("devuser", "dispatchKeyEventPreIme");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            editText.clearFocus();
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * The hint is set later on the main thread, so this can be called from any thread.
     */
    public void setHint(final String hint) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                editText.setHint(hint);
            }
        });
    }

    /**
     * The filter array is posted to the main thread and replaces all filters when it runs. For
     * example, 8 limits input to 8 characters.
     */
    public void setMaxLength(final int maxSize) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(maxSize);
                editText.setFilters(filterArray);
            }
        });
    }
}
