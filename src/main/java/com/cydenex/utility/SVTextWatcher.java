package com.cydenex.utility;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells a settings page that one of its fields was edited, so it can show its update button.
 */
public class SVTextWatcher implements TextWatcher {
    private final watchEvent event;

    public interface watchEvent {
        void onShowUpdate(boolean isShow);
    }

    public SVTextWatcher(watchEvent event) {
        this.event = event;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (event != null) {
            event.onShowUpdate(true);
        }
    }
}
