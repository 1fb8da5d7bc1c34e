/*
 * Listens to the object size spinner of ScheduleEmailAlarmFragmentOld. It stores the 1-based
 * selection in the fragment's ossea data and shows the update button once the user picks a new
 * item.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.view.View;
import android.widget.AdapterView;

class ScheduleEmailAlarmFragmentOld$18 implements AdapterView.OnItemSelectedListener {

    final ScheduleEmailAlarmFragmentOld fragment;

    ScheduleEmailAlarmFragmentOld$18(ScheduleEmailAlarmFragmentOld old) {
        this.fragment = old;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // the first call comes from the initial selection and does not count as a change
        if (this.fragment.firstInitObject) {
            this.fragment.update_bt.setVisibility(View.VISIBLE);
        }
        // Set after the check, so only calls after the initial one reveal the button.
        this.fragment.firstInitObject = true;
        // Converts the 0-based position to the stored 1-based value; for example, i = 0 stores 1.
        this.fragment.ossea.objectSizeValue = i + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
