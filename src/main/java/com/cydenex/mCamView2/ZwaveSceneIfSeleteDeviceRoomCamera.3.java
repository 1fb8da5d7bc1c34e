package com.cydenex.mCamView2;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

    /**
     * Uses the same 0..3 order as the icon methods. Other values leave the text unchanged.
     */
    public TextView camera_bt_name_setting(TextView _selectedName, int x) {
        switch (x) {
            case 3:
                _selectedName.setText(getResources().getString(R.string.temperature));
                return _selectedName;

            case 2:
                _selectedName.setText(getResources().getString(R.string.pir));
                return _selectedName;

            case 1:
                _selectedName.setText(getResources().getString(R.string.sound_sensor));
                return _selectedName;

            case 0:
                _selectedName.setText(getResources().getString(R.string.motion));
                return _selectedName;

            default:
                return _selectedName;

        }
    }

    /**
     * Selected look. Index x 0..3 (motion, sound, PIR, temperature) maps to listener code x+1. Any
     * other x returns the button unchanged, with no listener set.
     */
    public Button seleted_camera_bt_icon(Button btid, int x) {
        switch (x) {
            case 3:
                btid.setBackgroundResource(R.drawable.temp_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(4, btid, null, 0, null, null, 0));
                return btid;

            case 2:
                btid.setBackgroundResource(R.drawable.pir_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(3, btid, null, 0, null, null, 0));
                return btid;

            case 1:
                btid.setBackgroundResource(R.drawable.sound_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(2, btid, null, 0, null, null, 0));
                return btid;

            case 0:
                btid.setBackgroundResource(R.drawable.motion_scene_bt);
                btid.setOnClickListener(new SceneButtonOnclickListener(1, btid, null, 0, null, null, 0));
                return btid;

            default:
                return btid;
        }
    }

    /**
     * Unselected counterpart of seleted_camera_bt_icon, so both must keep the same x-to-code
     * mapping.
     */
    public Button camera_bt_icon_setting(Button btid, int x) {
        switch (x) {
            case 3:
                btid.setBackgroundResource(R.drawable.temp_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(4, btid, null, 0, null, null, 0));
                return btid;

            case 2:
                btid.setBackgroundResource(R.drawable.pir_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(3, btid, null, 0, null, null, 0));
                return btid;

            case 1:
                btid.setBackgroundResource(R.drawable.sound_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(2, btid, null, 0, null, null, 0));
                return btid;

            case 0:
                btid.setBackgroundResource(R.drawable.motion_scene_bt_unselete);
                btid.setOnClickListener(new SceneButtonOnclickListener(1, btid, null, 0, null, null, 0));
                return btid;

            default:
                return btid;
        }
    }

    /**
     * The selected flag picks the "_s" background and mask pair. The button gets an empty icon
     * while the image view carries the colour.
     */
    private void showColorOnBulb(Button colorbt, ImageView colorImageview, int channel_r, boolean selected) {
        colorImageview.setVisibility(View.VISIBLE);
        final Drawable layer_bg;
        if (selected) {
            colorImageview.setBackground(getResources().getDrawable(R.drawable.zwave_colorful_info_off_s));
            layer_bg = getResources().getDrawable(R.drawable.zwave_colorful_info_s_mask);
        } else {
            colorImageview.setBackground(getResources().getDrawable(R.drawable.zwave_colorful_info_off));
            layer_bg = getResources().getDrawable(R.drawable.zwave_colorful_info_mask);
        }
        colorbt.setBackgroundResource(R.drawable.device_icon_empty_for_colorbulb);
        // Multiplying RGB by zero and then adding channel_r replaces each pixel's colour with
        // channel_r while the mask's alpha is kept, so the mask's shape shows in one flat colour.
        // For example, 0x00FF8000 paints it orange.
        LightingColorFilter lighting = new LightingColorFilter(0xFF000000, channel_r);
        // Mutating before setting the filter keeps the tint on this drawable instead of on every
        // other user of the same mask resource.
        layer_bg.mutate();
        layer_bg.setColorFilter(lighting);
        colorImageview.setImageDrawable(layer_bg);

    }

}
