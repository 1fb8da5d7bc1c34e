/*
 * A compound view that pairs an EditText with a clear button loaded from a transparent-style
 * layout, without ClearableEditText's enabled state and callbacks. Each constructor calls
 * initView, which inflates the layout, hides the button, wires the clear click and adds a watcher.
 * The watcher shows the button whenever the text is non-empty. The remaining methods forward
 * straight to the inner EditText on the calling thread.
 */
package com.cydenex.utility;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.mCamView2.R;

public class ClearableTransparentEditText extends RelativeLayout {

    LayoutInflater inflater;
    public EditText editText;

    ImageView btn_clear;

    Handler mHandler;

    public ClearableTransparentEditText(Context context) {
        super(context);
        initView();

    }

    public ClearableTransparentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableTransparentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public  void  initView(){

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clearable_transparent_edit_text, this, true);
        editText = (EditText) findViewById(R.id.clearable_edit);
        btn_clear = (ImageView) findViewById(R.id.tv_clear);
        // The button stays hidden until the watcher sees non-empty text.
        btn_clear.setVisibility(INVISIBLE);

        clearText();
        showHideClearbutton();
    }

    void clearText(){
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher, which hides the button again.
                editText.setText("");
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

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Visibility depends only on text length, so the button shows even if the field is
                // disabled.
                if(editable.length() > 0 ){
                    btn_clear.setVisibility(VISIBLE);
                }else
                    btn_clear.setVisibility(INVISIBLE);
            }
        });
    }
    public String getText(){

        return  editText.getText().toString();
    }

    public void setText(String txt){
        editText.setText(txt);
    }

    /**
     * Replaces the field's entire input type.
     */
    public void setInputType(int InputType){ editText.setInputType(InputType); }

    public int getSelectionEnd(){ return editText.getSelectionEnd(); }

    public void addTextChangedListener(TextWatcher textWatcher){
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Always switches the field to password masking.
     */
    public void setTransformationMethod(TextWatcher textWatcher){
        editText.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Replaces all existing filters with one length filter. For example, 8 allows at most 8
     * characters.
     */
    public void setFilters(int LengthSize){

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LengthSize)});
    }

    /**
     * Sets signed decimal number input, replacing the previous input type.
     */
    public void setInputType(){

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Applied directly rather than posted, so call it on the thread that owns the view.
     */
    public void setHint(String txt){

        editText.setHint(txt);
    }

}
