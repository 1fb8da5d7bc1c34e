/*
 * Listens to the shadow sensitivity spinner of ScheduleEmailAlarmFragmentOld. It writes the
 * 1-based selection into the fragment's ossea data and reveals the update button for every
 * selection after the first one.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.view.View;
import android.widget.AdapterView;

class ScheduleEmailAlarmFragmentOld$17 implements AdapterView.OnItemSelectedListener {

    final ScheduleEmailAlarmFragmentOld fragment;

    ScheduleEmailAlarmFragmentOld$17(ScheduleEmailAlarmFragmentOld old) {
        this.fragment = old;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // the first call comes from the initial selection and does not count as a change
        if (this.fragment.firstInitShadow) {
            this.fragment.update_bt.setVisibility(View.VISIBLE);
        }
        // Set after the check, so the button stays hidden on the first call and shows on every
        // later one.
        this.fragment.firstInitShadow = true;
        // Spinner positions start at 0 and stored values start at 1, so the third item (i = 2)
        // stores 3.
        this.fragment.ossea.shadowSensitivityValue = i + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
