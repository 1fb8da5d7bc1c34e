/*
 * Shows a four-choice mosaic level setting for one camera and stores the choice only when the
 * update button is pressed. onCreateView reads the CameraData from the arguments, checks the radio
 * button matching the level AppUtils holds for cd.camId, and hides the update button. Every click
 * on a radio button or its surrounding row goes to onClick, which checks that one button, unchecks
 * the other three, records the level and reveals the update button. The update button writes that
 * level back through AppUtils, sets RESULT_OK and finishes; cancel and back finish without saving.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;

public class MosaicFragment extends SVFragment implements View.OnClickListener {
    RadioButton radioButton_strong, radioButton_middle, radioButton_weak, radioButton_none;
    RelativeLayout relative_strong, relative_middle, relative_weak, relative_none;
    Button update_bt;
    Bundle bundle;
    CameraData cd;
    /**
     * Level picked in onClick: 3 strong, 2 middle, 1 weak, 0 none. It stays -1 until a click, but
     * the update button that saves it stays hidden until then, so a save writes 0 to 3.
     */
    int save_misaic_level = -1;

    public static MosaicFragment newInstance(Bundle bundle) {
        MosaicFragment fragment = new MosaicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_mosaic, container, false);
        setSVFragmentView(view);

        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));

        bundle = getArguments();
        // The arguments must hold a CameraData under "CameraData"; its camId keys both the read
        // and the save of the level.
        cd = (CameraData) bundle.getSerializable("CameraData");

        radioButton_strong = (RadioButton) findViewById(R.id.RadioButton_strong); // 取得元件物件
        radioButton_strong.setSelected(true);

        radioButton_middle = (RadioButton) findViewById(R.id.RadioButton_middle);
        radioButton_middle.setSelected(true);

        radioButton_weak = (RadioButton) findViewById(R.id.RadioButton_weak);
        radioButton_weak.setSelected(true);

        radioButton_none = (RadioButton) findViewById(R.id.RadioButton_none);
        radioButton_none.setSelected(true);

        relative_strong = (RelativeLayout) findViewById(R.id.RelativeLayout_strong);
        relative_middle = (RelativeLayout) findViewById(R.id.RelativeLayout_middle);
        relative_weak = (RelativeLayout) findViewById(R.id.RelativeLayout_weak);
        relative_none = (RelativeLayout) findViewById(R.id.RelativeLayout_none);

        Button btnCancel = (Button) findViewById(R.id.cancel_videoSettings);
        btnCancel.setSelected(true);
        // Cancel closes the screen without saving and without setting a result.
        btnCancel.setOnClickListener(view1 -> backEvent());

        int level = AppUtils.getMosaicLevel(view.getContext(), cd.camId);
        // Stored levels map to buttons in the same 0 to 3 order onClick uses, e.g. a stored 2
        // checks middle; any other value leaves all four unchecked.
        switch (level) {
            case 0:
                radioButton_none.setChecked(true);
                break;
            case 1:
                radioButton_weak.setChecked(true);
                break;
            case 2:
                radioButton_middle.setChecked(true);
                break;
            case 3:
                radioButton_strong.setChecked(true);
                break;
        }

        radioButton_strong.setOnClickListener(this);
        radioButton_middle.setOnClickListener(this);
        radioButton_weak.setOnClickListener(this);
        radioButton_none.setOnClickListener(this);

        relative_strong.setOnClickListener(this);
        relative_middle.setOnClickListener(this);
        relative_weak.setOnClickListener(this);
        relative_none.setOnClickListener(this);

        update_bt = (Button) findViewById(R.id.update_videoSettings);
        update_bt.setSelected(true);
        // Hidden until the first choice in onClick, so an untouched screen can only be left
        // without saving.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(v -> {
            AppUtils.saveMosaicLevel(view.getContext(), cd.camId, save_misaic_level);
            setResult(Activity.RESULT_OK);
            finish();
        });

        return view;
    }

    private void backEvent() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The update button appears on any click, even one that picks the level already stored.
        // Each branch sets all four check states itself, so exactly one stays checked whether a
        // button or its row was tapped.
        update_bt.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.RadioButton_strong:
            case R.id.RelativeLayout_strong:
                radioButton_strong.setChecked(true);
                radioButton_middle.setChecked(false);
                radioButton_weak.setChecked(false);
                radioButton_none.setChecked(false);
                save_misaic_level = 3;
                break;
            case R.id.RadioButton_middle:
            case R.id.RelativeLayout_middle:
                radioButton_strong.setChecked(false);
                radioButton_middle.setChecked(true);
                radioButton_weak.setChecked(false);
                radioButton_none.setChecked(false);
                save_misaic_level = 2;
                break;
            case R.id.RadioButton_weak:
            case R.id.RelativeLayout_weak:
                radioButton_strong.setChecked(false);
                radioButton_middle.setChecked(false);
                radioButton_weak.setChecked(true);
                radioButton_none.setChecked(false);
                save_misaic_level = 1;
                break;
            case R.id.RadioButton_none:
            case R.id.RelativeLayout_none:
                radioButton_strong.setChecked(false);
                radioButton_middle.setChecked(false);
                radioButton_weak.setChecked(false);
                radioButton_none.setChecked(true);
                save_misaic_level = 0;
                break;
        }
    }
}
