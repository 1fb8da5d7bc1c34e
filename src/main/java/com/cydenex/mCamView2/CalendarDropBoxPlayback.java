package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackCalendar;
import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackGetter;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;

import java.util.Arrays;

/**
 * Opened from a camera folder of the selected Dropbox account (DropBoxFolderList). Extras:
 * "position" of the folder, "G_text" the folder names, "drop_box_file_data" each folder's date
 * folders and "roid" how many of them each folder has. It has the playback index load the files
 * of that folder's dates from Dropbox, then shows them in the Dropbox playback calendar.
 */
public class CalendarDropBoxPlayback extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        DropBoxData account = selectedAccount();
        if (extras == null || account == null) {
            finish();
            return;
        }
        int position = extras.getInt("position", 0);
        String[] folders = extras.getStringArray("G_text");
        String[][] dates = (String[][]) extras.getSerializable("drop_box_file_data");
        int[] counts = extras.getIntArray("roid");
        if (folders == null || dates == null || counts == null || position >= folders.length) {
            finish();
            return;
        }
        String[] dateFolders = Arrays.copyOf(dates[position], counts[position]);

        Handler main = new Handler(Looper.getMainLooper());
        DropboxPlaybackGetter.getInstance().getDropboxPlaybackFiles(account, folders[position], dateFolders,
                new DropboxPlaybackGetter.Callback() {
                    @Override
                    public void loadSuccess() {
                        main.post(() -> {
                            startActivity(new Intent(CalendarDropBoxPlayback.this, DropboxPlaybackCalendar.class));
                            finish();
                        });
                    }

                    @Override
                    public void noFile() {
                        main.post(() -> {
                            Toast.makeText(CalendarDropBoxPlayback.this, R.string.no_recorded_files, Toast.LENGTH_SHORT).show();
                            finish();
                        });
                    }
                });
    }

    /** The account DropBoxStart selected, as DropBoxData. */
    private DropBoxData selectedAccount() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SelectDropBoxInfo select = realm.where(SelectDropBoxInfo.class).findFirst();
            DropBoxInfo info = select == null ? null : select.getDropBoxInfo();
            if (info == null) return null;
            return DropBoxData.fromInfo(info);
        } finally {
            realm.close();
        }
    }
}
