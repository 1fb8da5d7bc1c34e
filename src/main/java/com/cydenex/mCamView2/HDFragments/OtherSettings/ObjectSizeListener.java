/*
 * Spinner listener that stores the chosen position plus one in the fragment's object size value
 * and marks the screen as edited.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.view.View;
import android.widget.AdapterView;

class ObjectSizeListener implements AdapterView.OnItemSelectedListener {
    final ScheduleEmailAlarmFragment fragment;

    ObjectSizeListener(ScheduleEmailAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The first callback, for the initial selection, only sets the flag, so it does not count
        // as an edit.
        if(fragment.firstInitObject) fragment.update_bt.setVisibility(View.VISIBLE);
        fragment.firstInitObject = true;
        fragment.ossea.objectSizeValue = ++i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
