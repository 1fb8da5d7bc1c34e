package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements
        ViewPager.OnPageChangeListener,View.OnClickListener ,
        NetworkStateReceiver.NetworkStateReceiverListener ,
        ZwaveDeviceUpdateListener.LiveUpdateListener ,
        TuyaLiveFunctionManager.SimpleOnGestureListener ,
        TextureViewScaler.OnDoubleTapPosition{
    private int position=0;



    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        // Parses a Z-Wave reply packet: header (magic, length, type, version), then TLV entries from offset 6
        int Parse_zwave_single_data(byte[] pkt) {
            // At least 7 bytes are needed because the version check reads pkt[6].
            if(pkt == null || pkt.length < 7) {
                Log.e("TuyaLiveVideoActivityZ", "packet too short");
                return -1;
            }
            if( (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD)) {
                Log.e("TuyaLiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[0], pkt[1]));
                return -1;
            }
            if(1 != pkt[6]) {
                Log.e("TuyaLiveVideoActivityZ", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }
            if(254 != Utility.toUnsigned(pkt[5])) {
                Log.e("TuyaLiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            // The big-endian length in bytes 2 and 3 is capped at the received size. For example,
            // 0x00 0x0C gives 12, but a 10-byte array caps it at 10.
            int data_length = Math.min((Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]), pkt.length);
            if(NewHomeListPage.Debug_only) {
                for (int i = 0; i < data_length; ++i) {
                    Log.i("TuyaLiveVideoActivityZ", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }

            int i;
            // Both codes default to 1, so a reply without tags 9 and 10 is treated as a failure
            // with reason 1.
            byte responseCode = 1;
            int next_value_len = 0;
            byte failedReason = 1;

            // Each entry is a tag byte, a length byte and that many value bytes, so the next entry
            // starts at i + 2 + length. For example, an entry at 6 with length 1 is followed by
            // one at 9. The loop stops once no length byte fits inside data_length.
            for (i = 6; i + 1 < data_length; i = i + 2 + Utility.toUnsigned(pkt[i + 1])) {
                switch (pkt[i]) {
                    case 9:
                        // Value reads are bounded by the array length, not by data_length.
                        if (i + 2 >= pkt.length) break;
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        if (i + 2 >= pkt.length) break;
                        failedReason = pkt[i + 2];
                        break;
                    case 102:
                        if (i + 3 >= pkt.length) break;
                        next_value_len = (Utility.toUnsigned(pkt[i + 2])<<8) +Utility.toUnsigned(pkt[i + 3]);
                        Log.i("TuyaLiveVideoActivityZ", "next_value_len" + next_value_len);
                        break;
                }
            }
            // Any nonzero tag-102 value turns the reply into a success, whatever tags 9 and 10
            // said.
            if(next_value_len!=0)
            {
                responseCode = 0;
                failedReason = 0;
            }
            Log.d("TuyaLiveVideoActivityZ", "Parse done!");

            if(responseCode == 0) {
                Log.i("TuyaLiveVideoActivityZ", String.format("Play success! modelID = %d", (byte) 0));
                return 0;
            }
            else
            {
                Log.e("TuyaLiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode,failedReason));

                // On failure the reply's own reason code is returned, not a negative error.
                return failedReason;
            }
        }


    }

    class RoomButtonClickListener implements View.OnClickListener {
        int position;
        int button_type;
        String roomName;

        private RoomButtonClickListener(int position,int iButtonType, String room_name){
            this.position = position;
            this.button_type = iButtonType;
            this.roomName = room_name;
        }


    }



}
