/*
 * Plays back a camera recording stored locally as a SQLite file of frame rows, drawing the video
 * on a TextureView through SVideoPlayer2. onCreate reads the intent extras, picks the doorbell or
 * standard layout and works out the recording path. If that file is absent, it shows a dialog and
 * stops early. Playback starts only once the TextureView surface is ready:
 * onSurfaceTextureAvailable checks the file for a video key frame, setPlayer wires up the path,
 * duration label and progress listener, and playLocalPlayback detects the codec and sets up the
 * decoder. The seek bar, the play/pause icon and the shared playerPaused and isFling flags work
 * together to pause, seek and resume.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.decorator.DatabaseLoader;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LocalPlayVideoActivity extends FragmentActivity
        implements TextureView.SurfaceTextureListener, SVideoPlayer2.SimpleOnGestureListener {
    final static String _TAG = "LocalPlayVideoActivity";
    /**
     * Counter shared by all instances and increased in each onCreate; current_sessionID keeps the
     * value this instance received, so a later activity gets a larger number.
     */
    static int sessionID = 0;
    int current_sessionID = 0;
    Intent intent;
    Bundle bundle;
    String selete_camid;
    String selete_name;
    long play_time_epoch;
    String time;
    String title;
    String date_time;
    long total_time_epoch;
    RelativeLayout buttonlayout;
    int titleBarHeight = 0;
    boolean playerPaused = false;
    Button disconnect;
    SVideoPlayer2 localPlaybackPlayer;
    ViewPagerListen mViewPager;
    ImageView play_pause;
    TextureView mGLView = null;
    int isFromConvert = 0;
    int startId = -1, endId = -1;
    String isFromConvertPath = null;
    /**
     * Static, so the path is shared across instances and rewritten by each onCreate; it is built
     * from the app data directory, camera id and recording start time, or replaced by the
     * converted-file path.
     */
    static String PlayBack_FILE_NAME;
    SeekBar ProgressBar;
    TextView date_txt = null, start_time_txt = null, end_time_txt = null;
    int is_pause = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    RelativeLayout seekbarlayout;
    boolean isDoorbellCamera = false;
    private static short[] table8to16 = new short[256];
    long start_ptsms = 0;
    long end_ptsms = 0;
    /**
     * True only while the user drags the seek bar, from onStartTrackingTouch to
     * onStopTrackingTouch; onProgressChanged seeks only then, so setProgress calls made by the
     * progress listener do not cause seeks.
     */
    boolean isFling = false;

    public void onBackPressed() {
        super.onBackPressed();
        Log.i(_TAG, "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarHeight = CameraListActivity.statusBarHeight;
        sessionID++;
        current_sessionID = sessionID;

        intent = getIntent();
        bundle = intent.getExtras();
        if (bundle != null) {
            selete_camid = bundle.getString("selete_camid");
            selete_name = bundle.getString("selete_name");
            play_time_epoch = bundle.getLong("play_time_epoch");
            total_time_epoch = bundle.getLong("total_time_epoch") + 1;
            // A value of 1 together with a non-empty file_path makes playback use that path
            // instead of the default recording file.
            isFromConvert = bundle.getInt("is_convert", 0);
            isFromConvertPath = bundle.getString("file_path", "");
            startId = bundle.getInt("startId", -1);
            endId = bundle.getInt("endId", -1);
        }

        // Decided before setContentView because it selects both the layout and, for doorbell
        // cameras, a fixed portrait orientation.
        isDoorbellCamera = isSupportDoorBell(selete_camid);

        if (isDoorbellCamera) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.local_playback_live_video_doorbell);
        } else {
            setContentView(R.layout.local_playback_live_video);
        }

        mViewPager = findViewById(R.id.viewpager);
        // When starting in landscape, the button bar and view pager are hidden, the same as
        // onConfigurationChanged does on later rotations.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
        seekbarlayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

        Typeface typeface_helvetica_neuetr = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout_root = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(layout_root, AppUtils.getTypefaceByCustom(getAssets()));

        // A CrashHandler replaces the default uncaught-exception handler unless the splash screen
        // flag turns that off.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        // setup player controller
        ProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
        ProgressBar.setProgress(0);
        date_txt = (TextView) findViewById(R.id.play_date);
        start_time_txt = (TextView) findViewById(R.id.star_time);
        end_time_txt = (TextView) findViewById(R.id.end_time);

        setTitle(title);

        super.onCreate(savedInstanceState);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getDefault());
        // The epoch value is in seconds, so it is multiplied by 1000 for Date; an epoch of 60
        // becomes 60000 ms, shown in the device's default time zone.
        date_time = formatter.format(new Date(1000 * play_time_epoch));
        TextView textview = findViewById(R.id.camname);
        textview.setTextSize(14);
        textview.setText(date_time);
        // With play_time_epoch 60 the file is "60_Recording.db" inside a folder named by the
        // camera id under the app's files directory.
        PlayBack_FILE_NAME = "/data/data/" + getApplicationContext().getPackageName()
                + "/files/" + selete_camid + "/" + String.valueOf(play_time_epoch) + "_Recording.db";

        Log.i("PlaybackDebug", "onCreate: PlayBack_FILE_NAME = " + PlayBack_FILE_NAME);

        if (isFromConvert == 1) {
            if (isFromConvertPath != null && !isFromConvertPath.equals("")) {
                PlayBack_FILE_NAME = isFromConvertPath;
            }
        }

        // The dialog has a single button, which removes the recording's database entry and closes
        // the activity; returning here means the player is never created and the surface listener
        // never set, so no playback callback runs.
        if (!new File(PlayBack_FILE_NAME).exists()) {
            new AlertDialogiOSLike(this)
                    .setMessage(R.string.local_file_not_exist)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAllFromDB(selete_camid, play_time_epoch);
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return;
        }

        // The player is created before the surface listener is attached at the end, so
        // onSurfaceTextureAvailable finds localPlaybackPlayer already set.
        mGLView = findViewById(R.id.myCustomSurface);
        localPlaybackPlayer = new SVideoPlayer2(this, mGLView, false);
        localPlaybackPlayer.setSimpleOnGestureListener(this);


        setDisconnectBtn();
        setPlayPauseBtn();
        setupLayoutBackground();
        mGLView.setSurfaceTextureListener(this);

    }


    /**
     * Only in dark mode: the button bar and view pager get a black background and the camera-name
     * text turns white; otherwise the layout's own colors stay.
     */
    private void setupLayoutBackground() {
        if (AppUtils.checkIsInDarkMode(this)) {
            int colorBlack = getResources().getColor(R.color.black);
            int colorWhite = getResources().getColor(R.color.white);

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            relativeLayout.setBackgroundColor(colorBlack);

            ViewPagerListen viewpager = (ViewPagerListen) findViewById(R.id.viewpager);
            viewpager.setBackgroundColor(colorBlack);

            TextView textview = (TextView) findViewById(R.id.camname);
            textview.setTextColor(colorWhite);
        }
    }

    /**
     * Deletes the playback index row matching camera id and start time. It first tries with the
     * seven characters at positions 2 to 8 of the camera id, and if that deletes nothing it
     * retries with the full id. Returns true once an attempt removes at least one row, false if
     * the first delete throws an SQLException or neither attempt matches.
     */
    private boolean deleteAllFromDB(String selete_camid, long time_epoch) {
        String firstarg = selete_camid.substring(2, 9);
        String secondarg = String.valueOf(time_epoch);
        String[] whereArgs;
        String[] whereClause;
        // The two pieces are joined into "CamId = ? AND StartTime = ?", whose placeholders are
        // bound in order from whereArgs.
        whereClause = new String[]{"CamId = ?", " AND StartTime = ?"};
        whereArgs = new String[]{firstarg, secondarg};

        int deleted = -1;
        try {
            deleted = SeleteForePlaybackFunction.PdbHelper.delete(
                    SeleteForePlaybackFunction.Ptables[0],
                    whereClause[0] + whereClause[1],
                    whereArgs);
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        }

        // Exactly zero deleted rows falls through to the second try; -1 is left only when the
        // first delete threw.
        if (1 <= deleted) {
            return true;
        } else if (deleted < 0) {
            return false;
        }

        whereClause = new String[]{"CamId = ?", " AND StartTime = ?"};
        whereArgs = new String[]{selete_camid, secondarg};

        try {
            deleted = SeleteForePlaybackFunction.PdbHelper.delete(
                    SeleteForePlaybackFunction.Ptables[0],
                    whereClause[0] + whereClause[1],
                    whereArgs);
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        }

        if (1 <= deleted) {
            return true;
        }
        Log.e(_TAG, "What? No row has been deleted!");
        return false;
    }



    /**
     * Gives the player the file and the startId/endId frame range first, so the duration read next
     * and the progress callbacks refer to that file. The seek bar works in percent, 0 to 100.
     */
    private void setPlayer() {
        localPlaybackPlayer.setLocalPlaybackPath(PlayBack_FILE_NAME, startId, endId);
        setSeekBarEndTimeString(localPlaybackPlayer.getDuration());
        ProgressBar.setMax(100);
        localPlaybackPlayer.setOnSeekBarProgressUpdateListener(new DatabaseLoader.OnSeekBarProgressUpdateListener() {
            @Override
            public void onPlayTime(long playTimeMsec, long totalTimeMsec) {
                // Percent played: 30000 ms of 120000 ms gives 3000000 / 120000 = 25. The 100L
                // keeps the product in long arithmetic so it cannot overflow int.
                int progress = (int) ((100L * playTimeMsec) / totalTimeMsec);
                // View changes are posted to the UI thread, where Android requires them to happen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar.setProgress(progress);
                        long totalSeconds = playTimeMsec / 1000;
                        long minutes = (totalSeconds / 60);
                        long seconds = totalSeconds % 60;
                        // 125000 ms becomes 125 s and then "02:05"; minutes are not folded into
                        // hours, so 3725 s shows as "62:05".
                        start_time_txt.setText(String.format("%02d:%02d", minutes, seconds));
                        // The end is detected by comparing the mm:ss labels; when they match, the
                        // bar is pinned at 100 and the player paused, and the play/pause handler
                        // then refuses to resume while they still match.
                        if (start_time_txt.getText().toString().equals(end_time_txt.getText().toString())) {
                            ProgressBar.setProgress(100);
                            localPlaybackPlayer.pause();
                        }
                    }
                });
            }
        });

        setSeekBar();
    }

    /**
     * Opens the recording with PlaybackFileSQLiteOpenHelper and scans the Recording table for the
     * first row with IsVideo and isKeyFrame both 1 (columns 1 and 4), then inspects its Data blob
     * (column 3). Returns null when the file is missing or no such row exists; the cursor and
     * helper are closed on each path that opened them.
     */
    private String getVideoFormatType(String path) {
        String[][] sql_columns = {{"ID", "IsVideo", "PtsTimeMs", "Data", "isKeyFrame", "DataLen", "FrameNo"}};
        String[][] sql_types = {{"INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER"}};
        String[] sql_tables = {"Recording", "ESFrame"};

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        PlaybackFileSQLiteOpenHelper psoh = new PlaybackFileSQLiteOpenHelper(
                this, path, null, 1, sql_tables, sql_columns, sql_types);

        Cursor aCur = psoh.select(sql_tables[0], new String[]{"*"},
                null, null, null, null, null);

        while (aCur.moveToNext()) {
            byte[] declen = aCur.getBlob(3);
            int is_video = aCur.getInt(1);
            int keyframe = aCur.getInt(4);
            if (is_video == 1 && keyframe == 1) {
                // An Annex-B start code on the first key frame means H.264, otherwise MPEG-4
                if (declen[0] == (byte) 0x00 && declen[1] == (byte) 0x00 &&
                        declen[2] == (byte) 0x00 && declen[3] == (byte) 0x01) {
                    aCur.close();
                    psoh.close();
                    return MediaFormat.MIMETYPE_VIDEO_AVC;
                } else {
                    aCur.close();
                    psoh.close();
                    return MediaFormat.MIMETYPE_VIDEO_MPEG4;
                }
            }
        }
        aCur.close();
        psoh.close();
        return null;
    }

    /**
     * onSurfaceTextureAvailable has already confirmed a video key frame, so getVideoFormatType
     * returns AVC or MPEG-4 here rather than null. The format is 1280x800, or 1080x1920 for
     * doorbell cameras, with flexible YUV 420 output. An IOException during setup shows the
     * damaged-file dialog, whose OK finishes the activity.
     */
    private void playLocalPlayback() {

        String fullpath = PlayBack_FILE_NAME;
        String formatType = getVideoFormatType(fullpath);

        MediaFormat g_mediaFormat = MediaFormat.createVideoFormat(
                formatType, 1280, 800);

        if (isDoorbellCamera) {
            g_mediaFormat = MediaFormat.createVideoFormat(
                    formatType, 1080, 1920);
        }

        g_mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        try {
            // Video setup runs before the audio PCM setup, so an exception in the first skips the
            // second.
            localPlaybackPlayer.setup(formatType, g_mediaFormat);
            localPlaybackPlayer.setupPCM(3, 8000, 4, 2, 1);
        } catch (IOException e) {
            e.printStackTrace();
            showFileErrorDialog();
        }
    }

    private void setSeekBar() {
        // Dragging pauses the player and sets isFling; each progress change during the drag seeks
        // to progress / 100, so 40 seeks to 0.4 of the recording. Releasing clears a user pause
        // and its icon, resets the player for local playback, resumes it and clears isFling.
        ProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isFling) {
                    localPlaybackPlayer.seekTo(progress / 100.0F);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                localPlaybackPlayer.pause();
                isFling = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerPaused) {
                    playerPaused = false;
                    play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                }
                localPlaybackPlayer.resetForLocalPlayback();
                localPlaybackPlayer.resume();
                isFling = false;
            }
        });
    }

    /**
     * Tapping toggles playerPaused and the icon; resuming is refused while the elapsed and end
     * labels match, which puts the flag and icon back to paused.
     */
    private void setPlayPauseBtn() {
        play_pause = (ImageView) findViewById(R.id.play_pause_imageview);
        play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playerPaused) {
                    playerPaused = true;
                    play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
                    localPlaybackPlayer.pause();
                } else {
                    playerPaused = false;
                    play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_pause));
                    String start_time = start_time_txt.getText().toString();
                    String end_time = end_time_txt.getText().toString();

                    if (!start_time.equals(end_time)) {
                        localPlaybackPlayer.resume();

                    } else {
                        playerPaused = true;
                        play_pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_play));
                    }
                }
            }
        });
    }

    private void setDisconnectBtn() {

        disconnect = (Button) findViewById(R.id.disconnect);
        disconnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Landscape hides the button bar, view pager and seek bar, and portrait shows all three; the
     * first two views are looked up again on each change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
            mViewPager.setVisibility(View.GONE);

            seekbarlayout.setVisibility(View.GONE);

        } else {
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.VISIBLE);
            mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
            mViewPager.setVisibility(View.VISIBLE);
            seekbarlayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    protected void onPause() {

        super.onPause();
    }

    /**
     * Playback is stopped and the activity finished whenever it leaves the foreground, so coming
     * back needs a fresh launch.
     */
    protected void onStop() {
        if (localPlaybackPlayer != null) {
            localPlaybackPlayer.stop();
        }
        finish();
        super.onStop();
    }

    protected void onResume() {
        // 70 dp converted to pixels; with density 3.0 this gives 210.
        int statusBarHeight = (int) (getResources().getDisplayMetrics().density * 70);
        titleBarHeight = statusBarHeight;
        super.onResume();
    }

    /**
     * Copies the source file, 1 KB at a time, into the app's external files directory, using the
     * camera id as the file name. The nested finally closes the input even if opening the output
     * fails, and still tries to close the output if closing the input throws.
     */
    public void copy(String source, String cameraId) throws IOException {
        File src = new File(source);
        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos = null;
        try {
            File dest = new File(getExternalFilesDir(null), cameraId);
            fos = new FileOutputStream(dest);

            byte[] data = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = fis.read(data)) > 0) {
                fos.write(data, 0, len);
            }
        } finally {
            try {
                fis.close();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Uses the same mm:ss rule as the elapsed label, so the two strings match exactly at the end;
     * 90500 ms becomes "01:30".
     */
    public void setSeekBarEndTimeString(long duration) {
        long totalSeconds = duration / 1000;
        long minutes = (totalSeconds / 60);
        long seconds = totalSeconds % 60;
        end_time_txt.setText(String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * Same scan as getVideoFormatType but without reading the blob: true at the first row with
     * IsVideo and isKeyFrame both 1, false if the file is missing or has no such row.
     */
    private boolean checkFileHasKeyFarme(String fullpath) {
        boolean hasKeyFrame = true;
        String[][] sql_columns = {{"ID", "IsVideo", "PtsTimeMs", "Data", "isKeyFrame", "DataLen", "FrameNo"}};
        String[][] sql_types = {{"INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER"}};
        String[] sql_tables = {"Recording", "ESFrame"};

        File file = new File(fullpath);
        if (!file.exists()) {
            return false;
        }

        PlaybackFileSQLiteOpenHelper psoh = new PlaybackFileSQLiteOpenHelper(
                this, fullpath, null, 1, sql_tables, sql_columns, sql_types);

        Cursor aCur = psoh.select(sql_tables[0], new String[]{"*"},
                null, null, null, null, null);

        while (aCur.moveToNext()) {
            int is_video = aCur.getInt(1);
            int keyframe = aCur.getInt(4);
            if (is_video == 1 && keyframe == 1) {
                aCur.close();
                psoh.close();
                return true;
            }
        }
        aCur.close();
        psoh.close();
        return false;
    }

    /**
     * Custom dialog whose only button finishes the activity.
     */
    private void showFileErrorDialog() {
        new AlertCustomDialog(this)
                .setTitle(R.string.error)
                .setMessage(R.string.file_is_damaged)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                .create()
                .show();
    }

    /**
     * Runs once the TextureView surface exists. The file is checked again for existence and a
     * video key frame, and the damaged-file dialog is shown instead of playing if either check
     * fails. setPlayer hands over the file and listeners before playLocalPlayback sets up the
     * decoders.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {


        File file = new File(PlayBack_FILE_NAME);
        if (!file.exists() || !checkFileHasKeyFarme(PlayBack_FILE_NAME)) {
            showFileErrorDialog();
            return;
        }
        setPlayer();
        playLocalPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        localPlaybackPlayer.stop();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Consumes double taps without taking any action.
     */
    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {

        return true;
    }

    /**
     * In landscape a tap toggles only the seek bar. In portrait, doorbell layouts toggle the seek
     * bar and the disconnect button together, and other portrait layouts ignore taps.
     */
    @Override
    public void onViewTap(View v, float x, float y) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (seekbarlayout.getVisibility() == View.VISIBLE) {
                seekbarlayout.setVisibility(View.GONE);
            } else {
                seekbarlayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDoorbellCamera) {
                if (seekbarlayout.getVisibility() == View.VISIBLE) {
                    seekbarlayout.setVisibility(View.GONE);
                    disconnect.setVisibility(View.GONE);
                } else {
                    seekbarlayout.setVisibility(View.VISIBLE);
                    disconnect.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Looks up the camera's CameraInfo in the default Realm by camId and asks CameraUtils whether
     * its model id is a doorbell model; the Realm instance is closed before returning.
     */
    private boolean isSupportDoorBell(String camid) {

        Realm realm = Realm.getDefaultInstance();

        CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camid).findFirst();

        boolean isDoorBellCamera = CameraUtils.isSupportDoorBell(cameraInfo.getModel_id());

        realm.close();
        return isDoorBellCamera;
    }

    /**
     * Returns false, so flings are not reported as handled.
     */
    @Override
    public boolean onFling(View v, MotionEvent firstEvent, MotionEvent lastEvent, float velocityX, float velocityY) {

        return false;
    }
}
