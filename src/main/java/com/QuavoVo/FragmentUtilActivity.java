/*
 * Sets a bare LinearLayout with the fixed view id 1 as the activity's entire content, so that
 * container can be found by that id once onCreate has run.
 */
package com.QuavoVo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class FragmentUtilActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mainView = new LinearLayout(this);
        mainView.setId(1);
        setContentView(mainView);
    }
}
