/*
 * Reveals room page 4 of the activity's Zwave_room_page array when clicked. It hides that page's
 * up and down layouts, lets the pager scroll again, shows the dot layout and discards the buttons
 * tracked in btn_waittime_map. It keeps no state itself; all changes go to the activity reached
 * through the stored RoomButtonClickListener.
 */
package com.cydenex.mCamView2;

import android.view.View;
import android.widget.Button;

class TuyaLiveVideoActivityZ$RoomButtonClickListener$ShowRoomPage4 implements View.OnClickListener {
    final TuyaLiveVideoActivityZ.RoomButtonClickListener listener;

    TuyaLiveVideoActivityZ$RoomButtonClickListener$ShowRoomPage4(TuyaLiveVideoActivityZ.RoomButtonClickListener roomButtonClickListener) {
        this.listener = roomButtonClickListener;
    }

    public void onClick(View v) {
        this.listener.activity.Zwave_room_page[4].setVisibility(View.VISIBLE);
        this.listener.activity.zwave_room_rl_up_4.setVisibility(View.GONE);
        this.listener.activity.zwave_room_rl_down_4.setVisibility(View.GONE);
        this.listener.activity.mViewPager.setScrollble(true);
        this.listener.activity.dotLayout.setVisibility(View.VISIBLE);
        for (Button key : this.listener.activity.btn_waittime_map.keySet()) {
            if ((Long) this.listener.activity.btn_waittime_map.get(key) != null) {
                if (!(this.listener.activity.scaleXDevice == null || !this.listener.activity.scaleXDevice.isRunning())) {
                    this.listener.activity.scaleXDevice.cancel();
                }
                // The button leaves zwave_x1 only when that layout is its parent at this moment; a
                // button held elsewhere stays attached.
                if (this.listener.activity.zwave_x1 == key.getParent()) {
                    this.listener.activity.zwave_x1.removeView(key);
                }
                this.listener.activity.btn_waittime_map.remove(key);
            }
        }
        // Cleared after the loop, so the flag drops even when the map had no waiting buttons.
        this.listener.activity.is_wait_progress_btn = false;
    }
}
