/*
 * Lets the user pick a time range from a locally recorded clip stored as an SQLite database of
 * frames, then either export that range to MP4 or open it in a review player. When the view is
 * created, the first and last PtsTimeMs values give the clip duration. The VideoType table, or a
 * scan of the first video key frame, decides whether conversion is allowed, and ESFrame supplies
 * the frame size. Key frame IDs and timestamps are cached so seekTo can snap the chosen start to
 * the nearest key frame on a worker thread; for most models it also copies the range into a
 * temporary database, then posts the result to mHandler, which starts the converter or the review
 * fragment. If no thumbnail PNG is cached yet, the earliest key frame is decoded with MediaCodec
 * onto the TextureView, captured as a bitmap, saved as a PNG and then shown.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.PlaybackFileSQLiteOpenHelper;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LocalPlaybackConvertMp4Binding;
import com.cydenex.svplayer.fisheye.ViewMode;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Convert360ToMp4;
import com.cydenex.utility.ConvertToMp4;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ProgressMP4Dialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class LocalPlaybackConvertMP4Fragment extends SVFragment implements TextureView.SurfaceTextureListener {

    Intent intent;
    Bundle bundle;
    /**
     * Camera id and name from the arguments; the camera id is also the directory that holds the
     * recording, thumbnail and temp databases.
     */
    String selete_camid, selete_name;
    TextView convertText, playText, startText, endText, durationText, fileText;
    CrystalRangeSeekbar rangeSeekbar;
    /**
     * Recording start formatted as yyyy/MM/dd HH:mm:ss; mHandler takes its first ten characters
     * and swaps slashes for dashes to build a yyyy-MM-dd label for the converter.
     */
    String date_time;
    /**
     * Wall-clock time of the recording start, whose hour, minute and second are the base for the
     * seekbar thumb labels.
     */
    Calendar cal;
    /**
     * Recording start in epoch seconds; it names the database and PNG files and is multiplied by
     * 1000 before it is turned into a Date.
     */
    long play_time_epoch;
    long total_time_epoch;
    ProgressMP4Dialog progressDialog;
    DateFormat dateymd;
    ImageView localImg;
    Button backBtn;
    final String ID = "ID";
    final String IsVideo = "IsVideo";
    final String PtsTimeMs = "PtsTimeMs";
    final String Data = "Data";
    final String isKeyFrame = "isKeyFrame";
    final String DataLen = "DataLen";
    final String FrameNo = "FrameNo";
    final String OSD = "OSD";
    /**
     * Single row of column names; each name's position is the column index that dbColumnHashMap
     * stores, so the order must match the Recording table (ID at 0 through OSD at 7).
     */
    final String playBackfieldNames[][] = {{ID, IsVideo, PtsTimeMs, Data, isKeyFrame, DataLen, FrameNo, OSD}};
    /**
     * Column types, kept parallel to playBackfieldNames and handed to PlaybackFileSQLiteOpenHelper
     * with it.
     */
    final String playBackfieldTypes[][] = {{"INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "Blob", "INTEGER", "INTEGER", "INTEGER", "TEXT"}};
    /**
     * Index 0 is the frame table, index 1 (ESFrame) is read for height and width, and index 2
     * (VideoType) is read for the stored codec type.
     */
    final String PBTables[] = {"Recording", "ESFrame", "VideoType"};
    final int version = 1;
    static String TAG = "LocalPlaybackConvertMP4Fragment";
    PlaybackFileSQLiteOpenHelper pbFileHelper = null;
    PlaybackFileSQLiteOpenHelper newPdFileHelper = null;
    /**
     * Pairs of (ID as Integer, PtsTimeMs as Long) for every video key frame, in ascending ID
     * order; filled once by initKeyFrameIdArray and scanned by seekTo.
     */
    private ArrayList<Pair> keyFrameIdArray = new ArrayList<Pair>();
    String PlayBack_FILE_NAME = null;
    /**
     * Database path handed to the converters; it starts as the source file and seekTo switches it
     * to the temp database when model_id is not 230.
     */
    String PlayBack_Path = null;
    /**
     * Column name to column index, used by the cursor reads that select all columns.
     */
    private HashMap<String, Integer> dbColumnHashMap = new HashMap<String, Integer>();
    /**
     * startPtsMs and endPtsMs are the smallest and largest frame timestamps; playTimeMs and
     * playEndTimeMs are the selected range in the same absolute milliseconds, set only by the
     * seekbar listener.
     */
    private long startPtsMs = 0, endPtsMs = 0, playTimeMs = 0, playEndTimeMs = 0;
    /**
     * loadedId is the key frame chosen as the start; startId and endId are the row IDs that bound
     * the exported range, with -1 meaning the whole source file.
     */
    private int loadedId = 1, startId = -1, endId = -1;
    /**
     * Stay -1 when the ESFrame table cannot be read.
     */
    private int videoWidth = -1, videoHeight = -1;
    private boolean isSupportConvertFormat = true;
    private String local_icon_path = "";
    /**
     * Taken from the VideoType table, or set by sniffing the first key frame: 2 when it carries
     * HEVC parameter sets, otherwise 1.
     */
    private int videoType = 0;
    private int model_id = 0;
    private AlertCustomDialog mMenuDialog;
    /**
     * Output mode for the fisheye conversion; the two buttons in showVideoEncodeTypeDialog set it
     * to Normal or WallView, and only Convert360ToMp4 receives it.
     */
    private ViewMode selectedMode = ViewMode.Normal;

    /**
     * The bundle becomes the fragment arguments that onCreateView reads: selete_camid,
     * selete_name, play_time_epoch, total_time_epoch and select_modelid.
     */
    public static LocalPlaybackConvertMP4Fragment newInstance(Bundle args) {
        LocalPlaybackConvertMP4Fragment frag = new LocalPlaybackConvertMP4Fragment();
        frag.setArguments(args);
        return frag;
    }

    private LocalPlaybackConvertMp4Binding binding;
    private CalendarLocalPlaybackViewModel viewModel;

    @Override
    public void onBackPressed() {
        // Removes the temp database that seekTo may have written for a conversion, so it does not
        // outlive this screen.
        File pd_temp = new File("/data/data/com.cydenex.mCamView.zwave/files/" + selete_camid + "/temp" + ".db");
        if (pd_temp.exists()) {
            pd_temp.delete();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = LocalPlaybackConvertMp4Binding.inflate(inflater);
        setSVFragmentView(binding.getRoot());
        setupCustomTextFont(binding.relayout);

        this.bundle = getArguments();
        viewModel = new ViewModelProvider(this).get(CalendarLocalPlaybackViewModel.class);
        if (bundle != null) {
            selete_camid = bundle.getString("selete_camid");
            selete_name = bundle.getString("selete_name");
            play_time_epoch = bundle.getLong("play_time_epoch");
            // Stored one second larger than the passed value.
            total_time_epoch = bundle.getLong("total_time_epoch", 0) + 1;
            model_id = bundle.getInt("select_modelid", 0);

            if (selete_camid != null) {
                viewModel.setGatewayId(selete_camid);
                // The doorbell flag later picks the decoder dimensions in decodeKeyFrameToImage.
                if (CameraUtils.isSupportDoorBell(viewModel.getCameraInfo().getModel_id())) {
                    viewModel.setIsFromDoorbell();
                }
            }
        }
        // The source database and the thumbnail share the camera directory and epoch, e.g. epoch
        // 1000 gives 1000_Recording.db and 1000.png.
        PlayBack_FILE_NAME = "/data/data/com.cydenex.mCamView.zwave/files/" + selete_camid + "/" + play_time_epoch + "_Recording.db";
        local_icon_path = "/data/data/com.cydenex.mCamView.zwave/files/" + selete_camid + "/" + play_time_epoch + ".png";

        PlayBack_Path = PlayBack_FILE_NAME;

        convertText = (TextView) findViewById(R.id.convert_text);
        playText = (TextView) findViewById(R.id.play_text);
        fileText = (TextView) findViewById(R.id.file_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        startText = (TextView) findViewById(R.id.start_time_text);
        endText = (TextView) findViewById(R.id.end_time_text);
        backBtn = (Button) findViewById(R.id.back);

        rangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar);

        // onSurfaceTextureAvailable may start decodeKeyFrameToImage, which reads data; data is
        // filled by initKeyFrameIdArray further down and stays null if the format check fails, in
        // which case no decode starts.
        binding.textureView.setSurfaceTextureListener(this);

        // Must run before initDurationAndCheckVideoFormat, which looks up the PtsTimeMs index
        // through this map.
        initDbColumnHashMap();

        if (!initDurationAndCheckVideoFormat()) {
            // The damaged-file dialog is posted 500 ms later on the texture view, and its OK
            // button finishes the fragment.
            binding.textureView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AlertCustomDialog(getActivity())
                            .setTitle(R.string.error)
                            .setMessage(R.string.file_is_damaged)
                            .setPositiveButton(R.string.ok,
                                    (dialog, which) -> finish()).create().show();
                }
            }, 500);
            return binding.getRoot();
        }

        // Sets the initial end label from the full duration, e.g. 125000 ms between first and last
        // frame shows 02:05.
        setSeekBarEndTimeString(startPtsMs, endPtsMs);

        initKeyFrameIdArray();

        // Whole-clip duration as minutes and seconds, e.g. a 754000 ms span gives 754 s and shows
        // 12:34.
        durationText.setText(String.format("Duration\n  %02d:%02d", ((endPtsMs - startPtsMs) / 1000) / 60, ((endPtsMs - startPtsMs) / 1000) % 60));
        long DateInteger = play_time_epoch;
        dateymd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateymd.setTimeZone(TimeZone.getDefault());
        // play_time_epoch is in seconds, so it is scaled to milliseconds for Date.
        date_time = dateymd.format(new Date(DateInteger * 1000L));
        cal = Calendar.getInstance();
        cal.setTime(new Date(DateInteger * 1000L));

        // A span over 86,400,000 ms (24 hours) is treated as a damaged file, and the method
        // returns before the seekbar and buttons are set up.
        if ((endPtsMs - startPtsMs) > (3600000 * 24)) {
            new AlertCustomDialog(getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.error)
                    .setMessage(R.string.file_is_damaged)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .create().show();
            return binding.getRoot();
        }
        // The seekbar works in whole seconds counted from startPtsMs, starts with the full range
        // selected and keeps the thumbs at least 5 apart.
        rangeSeekbar.setMinValue(0).apply();
        rangeSeekbar.setMaxValue((endPtsMs - startPtsMs) / 1000).apply();
        rangeSeekbar.setMinStartValue(0).apply();
        rangeSeekbar.setMaxStartValue((float) ((endPtsMs - startPtsMs) / 1000)).apply();
        rangeSeekbar.setGap(5).apply();
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {

                // Adds the thumb offset to the recording's time of day, carrying seconds and then
                // minutes. Example: start 10:59:50 and minValue 75 give hour 10, minute 60 and
                // second 65; the carries turn this into 11:01:05.
                int start_hour = cal.get(Calendar.HOUR_OF_DAY) + (Integer.valueOf(String.valueOf(minValue)) / 60) / 60;
                int start_min = cal.get(Calendar.MINUTE) + (Integer.valueOf(String.valueOf(minValue)) / 60) % 60;
                int start_sec = cal.get(Calendar.SECOND) + (Integer.valueOf(String.valueOf(minValue)) % 60);
                int close_hour = cal.get(Calendar.HOUR_OF_DAY) + (Integer.valueOf(String.valueOf(maxValue)) / 60) / 60;
                int close_min = cal.get(Calendar.MINUTE) + (Integer.valueOf(String.valueOf(maxValue)) / 60) % 60;
                int close_sec = cal.get(Calendar.SECOND) + (Integer.valueOf(String.valueOf(maxValue)) % 60);

                if (start_sec > 59) {
                    start_min += 1;
                    start_sec -= 60;
                }
                if (start_min > 59) {
                    start_hour += 1;
                    start_min -= 60;
                }
                if (start_hour > 24) {
                    start_hour = 0;
                }

                if (close_sec > 59) {
                    close_min += 1;
                    close_sec -= 60;
                }
                if (close_min > 59) {
                    close_hour += 1;
                    close_min -= 60;
                }
                if (close_hour > 24) {
                    close_hour = 0;
                }
                // Converts thumb seconds back to absolute timestamps, e.g. startPtsMs 5000 with
                // minValue 30 gives playTimeMs 35000.
                playTimeMs = startPtsMs + Integer.valueOf(String.valueOf(minValue)) * 1000;
                playEndTimeMs = startPtsMs + Integer.valueOf(String.valueOf(maxValue)) * 1000;

                startText.setText(String.format("%02d:%02d:%02d", start_hour, start_min, start_sec));
                endText.setText(String.format("%02d:%02d:%02d", close_hour, close_min, close_sec));
                // Length of the selection, e.g. thumbs at 10 and 100 show 01:30.
                durationText.setText(String.format("%s\n%02d:%02d", getResources().getString(R.string.convert_duration_text), (Integer.valueOf(String.valueOf(maxValue)) - Integer.valueOf(String.valueOf(minValue))) / 60, (Integer.valueOf(String.valueOf(maxValue)) - Integer.valueOf(String.valueOf(minValue))) % 60));
            }
        });
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                Log.d(TAG, minValue + " : " + maxValue);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        convertText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unsupported formats only show a dialog. Model 230 first asks for the output
                // mode, and that dialog then calls seekTo itself; every other model converts
                // straight away.
                if (isSupportConvertFormat){
                    if (model_id == 230) {
                        showVideoEncodeTypeDialog(getActivity());
                    } else {
                        seekTo(playTimeMs, R.id.convert_text);
                    }
                } else {
                    showNotSupportConvertDialog();
                }
            }
        });

        playText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                seekTo(playTimeMs, R.id.play_text);
            }
        });
        localImg = (ImageView) findViewById(R.id.convertimg);
        initVideoImage();
        setupLayoutBackground();
        // Opens a chooser on the camera's Video folder under the app's DCIM directory on external
        // storage.
        fileText.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("/sdcard/DCIM/" + AppUtils.getAppLable(getActivity()) + "/" + selete_camid + "/" + "Video" + "/"), "*/*");
            startActivity(Intent.createChooser(intent, "Open folder"));
        });

        initObservers();

        return binding.getRoot();
    }

    /**
     * Shows the cached thumbnail if it exists and hides the texture view so the image is visible;
     * also called again after a new snapshot is saved (message -200).
     */
    private void initVideoImage() {
        File file = new File(local_icon_path);
        if (file.exists()) {
            Log.i("DevTest", "onCreate: set image by file.");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so the sample size can be chosen without
            // decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(local_icon_path, options);

            int i = 1;

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // Each pass halves the width and, only while the width is still at least 800, the
            // height; i grows while both halves stay at least 800. Example: 3840x2160 gives
            // 1920x1080 (i becomes 2), then 960x540 stops the loop, so inSampleSize is 2.
            while ((outWidth /= 2) >= 800 && (outHeight /= 2) >=800){
                i++;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = i;
            Bitmap bm = BitmapFactory.decodeFile(local_icon_path, options);

            localImg.setImageBitmap(bm);
            binding.textureView.setVisibility(View.GONE);
        }
    }

    private void initObservers() {
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed.
        viewModel.onBackClickEvent.observe(getViewLifecycleOwner(), v -> removeFragment());
    }

    private void removeFragment() {
    }

    private void setupLayoutBackground() {
        // Only dark mode changes the background and seekbar colours; otherwise the layout keeps
        // its own colours.
        if (AppUtils.checkIsInDarkMode(getActivity())) {
            int bgColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.black);
            int textColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.white);
            int highlightColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.zwave_eu_scene_red);
            binding.relayout.setBackgroundColor(bgColor);
            rangeSeekbar.setBarHighlightColor(highlightColor);
            rangeSeekbar.setLeftThumbColor(highlightColor);
            rangeSeekbar.setRightThumbColor(highlightColor);
            rangeSeekbar.setLeftThumbHighlightColor(highlightColor);
            rangeSeekbar.setRightThumbHighlightColor(highlightColor);
        }
    }

    private void showNotSupportConvertDialog() {
        // Error dialog whose OK button does nothing beyond closing it.
        new MsgDialog(getActivity(), R.string.error, R.string.convert_not_support, false,
                R.string.ok, (dialog, whichButton) -> {
        }).Show();
        Log.e(TAG, "show not support format ConvertDialog");
    }

    private void initDbColumnHashMap() {
        // Maps ID to 0 through OSD to 7, which matches the columns returned by the select-all
        // queries only if the table keeps this declared order.
        for (int i = 0; i < playBackfieldNames[0].length; i++) {
            dbColumnHashMap.put(playBackfieldNames[0][i], i);
        }
    }

    /**
     * Returns false only when a query on the frame table throws SQLException; failures on the
     * VideoType and ESFrame tables are caught inside, leaving the defaults. An empty frame table
     * leaves both timestamps at 0.
     */
    private boolean initDurationAndCheckVideoFormat() {
        pbFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(), PlayBack_FILE_NAME, null, version, PBTables, playBackfieldNames, playBackfieldTypes);
        try {
            // Descending order with limit 1 returns the latest frame, so its timestamp is the end
            // of the clip.
            Cursor cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, null, null, PtsTimeMs + " DESC", "1");
            while (cursor.moveToNext()) {
                endPtsMs = cursor.getLong(dbColumnHashMap.get(PtsTimeMs));
            }
            cursor.close();

            // The same query in ascending order gives the earliest timestamp.
            cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, null, null, PtsTimeMs, "1");
            while (cursor.moveToNext()) {
                startPtsMs = cursor.getLong(dbColumnHashMap.get(PtsTimeMs));
            }
            cursor.close();

            boolean isCheckFormatFinish = false;
            try {
                // Reads column 1 of each row and the last row wins; types 0 and 2 disable
                // conversion and any other value allows it. Reading any row also skips the key
                // frame scan below.
                cursor = pbFileHelper.select2(PBTables[2], new String[]{"*"}, null, null, null, null);
                while (cursor.moveToNext()) {
                    isCheckFormatFinish = true;
                    isSupportConvertFormat = true;
                    videoType = cursor.getInt(1);
                    if (videoType == 2) {
                        isSupportConvertFormat = false;
                    } else if (videoType == 0) {
                        isSupportConvertFormat = false;
                    }
                }
                Log.i("DevTest", "OutputFile videoType:" + videoType);
                cursor.close();
            } catch (SQLException e) {
                Log.e(TAG, "ERROR--------------------->loadingFrameInformation videoType failed:", e);
            }
            if (!isCheckFormatFinish) {
                // Fallback when VideoType gave nothing: find the first row with IsVideo (column 1)
                // and isKeyFrame (column 4) both set to 1 and inspect its Data blob (column 3).
                cursor = pbFileHelper.select(PBTables[0], new String[]{"*"}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    if (cursor.getInt(1) == 1 && cursor.getInt(4) == 1) { /* KeyFrame */
                        byte[] keyFrameData = cursor.getBlob(3);

                        // Only a blob that starts with a four-byte 00 00 00 01 start code is
                        // sniffed further; any other start makes the file unconvertible.
                        if (keyFrameData[0] == 0x00 && keyFrameData[1] == 0x00 && keyFrameData[2] == 0x00 && keyFrameData[3] == 0x01) {
                            if (extractHevcParamSets(keyFrameData)) {
                                videoType = 2;
                            } else {
                                videoType = 1;
                            }
                            isSupportConvertFormat = true;
                            if (videoType == 2) {
                                isSupportConvertFormat = false;
                            }
                        } else {
                            isSupportConvertFormat = false;
                        }
                        // Only the first video key frame is examined.
                        break;
                    }
                }
                cursor.close();
            }

            try {
                // Only the first ESFrame row is used, with column 1 read as the height and column
                // 2 as the width.
                cursor = pbFileHelper.select2(PBTables[1], new String[]{"*"}, null, null, null, null);
                if (cursor.moveToNext()) {
                    videoHeight = cursor.getInt(1);
                    videoWidth = cursor.getInt(2);
                }
                Log.i("DevTest", "OutputFile videoHeight:" + videoHeight + ", videoWidth:" + videoWidth);
                cursor.close();
            } catch (SQLException e) {
                videoHeight = -1;
                videoWidth = -1;
                Log.e(TAG, "ERROR--------------------->loadingFrameInformation: failed:", e);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Caches every video key frame's ID and timestamp in ID order for seekTo. It also keeps the
     * blob of the earliest key frame by timestamp in data, which is the source for the thumbnail
     * decode.
     */
    private void initKeyFrameIdArray() {
        Cursor cursor = pbFileHelper.select2(PBTables[0], new String[]{ID, PtsTimeMs}, IsVideo + "=1" + " AND " + isKeyFrame + "=1", null, ID, null);
        while (cursor.moveToNext()) {
            keyFrameIdArray.add(new Pair(cursor.getInt(0), cursor.getLong(1)));
        }
        cursor.close();
        cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, IsVideo + "=1" + " AND " + isKeyFrame + "=1", null, PtsTimeMs, "1");
        while (cursor.moveToNext()) {
            data = cursor.getBlob(dbColumnHashMap.get(Data));
        }
        cursor.close();

        Log.e(TAG, "keyFrame size = " + keyFrameIdArray.size());
    }

    /**
     * Walks Annex-B start codes. cnt counts consecutive zero bytes, and a 0x01 after two or more
     * zeros marks a start code. NAL types 32, 33 and 34 are the HEVC VPS, SPS and PPS, counted
     * only with the header byte's low bit (the top bit of the layer id) clear: an H.264 slice with
     * nal_ref_idc 2, such as IDR 0x45, reads as type 34 but has that bit set. The walk stops at
     * the first slice type (0–31), and the frame counts as HEVC only when at least three
     * parameter-set units came before it.
     */
    private boolean extractHevcParamSets(byte[] data) {
        int cnt = 0, type;
        int vps_sps_pps_frame_count = 0;

        for (int i = 0; i < data.length; i++) {
            if (2 <= cnt && data[i] == 0x01) { // Find '00 00 01' or '00 00 00 01'
                int sc_start = i + 1;
                /* getting the NAL unit type */
                type = (data[sc_start] >> 1) & 0x3f;
                if ((type == 32 || type == 33 || type == 34) && (data[sc_start] & 0x01) == 0) {
                    vps_sps_pps_frame_count++;
                }
                if ((0 <= type) && (type <= 31)) {
                    break;
                }
            }
            // Any non-zero byte, including the 0x01 that just closed a start code, resets the run,
            // so each start code needs its own leading zeros.
            if (data[i] != 0x00) {
                cnt = 0;
            } else {
                cnt++;
            }
        }
        // Example: a key frame laid out as VPS, SPS, PPS and then an IDR slice counts 3 before the
        // slice stops the walk, so it is treated as HEVC.
        if (vps_sps_pps_frame_count >= 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Renders the cached key frame once onto the texture view so it can be captured as a
     * thumbnail. The work runs on a new thread and only starts when data begins with a four-byte
     * start code.
     */
    private void decodeKeyFrameToImage() {
        byte[] img_data;
        if (data != null) {
            img_data = data;
            Log.i("DevTest", "decodeKeyFrameToImage: data size:" + data.length);
            if (img_data[0] == 0x00 && img_data[1] == 0x00 && img_data[2] == 0x00 && img_data[3] == 0x01) {
                new Thread(() -> {
                    MediaFormat format = null;
                    MediaCodec decoder = null;
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    try {
                        // Frame size is 1080x1920 for doorbells and 1280x800 otherwise; the AVC
                        // format built here is replaced by an HEVC one when the frame carries HEVC
                        // parameter sets.
                        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, viewModel.isDoorBell()?1080:1280, viewModel.isDoorBell()?1920:800);
                        if (extractHevcParamSets(data)) {
                            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                            format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, viewModel.isDoorBell()?1080:1280, viewModel.isDoorBell()?1920:800);
                        } else {
                            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        }
                        // Surface colour format, because output goes straight to the texture
                        // view's surface rather than into buffers.
                        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                        Surface surface = new Surface(binding.textureView.getSurfaceTexture());
                        decoder.configure(format, surface, null, 0);
                        decoder.start();

                        boolean decodeFlag = false;
                        boolean inputDataFlag = false;
                        // Loops until one frame comes out or onStop sets isStop; each dequeue
                        // waits up to 10 ms.
                        while (!decodeFlag && !isStop) {
                            if (!inputDataFlag) {
                                int inputBufferId = decoder.dequeueInputBuffer(10000);
                                if (inputBufferId >= 0) {
                                    ByteBuffer inputBuffer = decoder.getInputBuffers()[inputBufferId];
                                    inputBuffer.put(data);
                                    // The whole key frame is queued as one input buffer with a
                                    // fixed timestamp of 10000 µs and the key frame flag.
                                    decoder.queueInputBuffer(inputBufferId, 0, data.length, 10000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                    inputDataFlag = true;
                                }
                            }

                            int outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 10000);
                            if (outputBufferId >= 0) {
                                // Passing true renders the decoded buffer onto the texture view's
                                // surface.
                                decoder.releaseOutputBuffer(outputBufferId, true);
                                decodeFlag = true;
                            } else {
                                // When no output is ready, the flag is cleared so the same key
                                // frame is queued again on the next pass.
                                inputDataFlag = false;
                            }
                            Log.i("DevTest", "decodeKeyFrameToImage outputBufferId:" + outputBufferId);
                        }

                        decoder.stop();

                        // Asks the handler to capture the frame now shown on the texture view.
                        mHandler.sendEmptyMessage(-100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (decoder != null) {
                            decoder.stop();
                            decoder.release();
                        }
                        Log.i("DevTest", "decodeKeyFrameToImage: release decoder...");
                    }
                }).start();
            }
        }
    }

    /**
     * Start label is fixed at 00:00 and the end label shows the whole duration in mm:ss; the
     * seekbar listener later overwrites both with times of day.
     */
    private void setSeekBarEndTimeString(long min_ms, long max_ms) {
        long end_ms = max_ms - min_ms;
        String date_string = String.format("%02d:%02d", 0, 0);
        startText.setText(date_string);
        end_ms = end_ms / 1000;
        date_string = String.format("%02d:%02d", end_ms / 60, end_ms % 60);
        endText.setText(date_string);

    }

    /**
     * Blob of the earliest video key frame, set by initKeyFrameIdArray and decoded for the
     * thumbnail.
     */
    byte[] data = null;
    /**
     * Dispatches on msg.what: 1 updates progress, the convert and play view IDs finish seekTo's
     * work, -100 captures the rendered thumbnail, and -200 reloads it from disk.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressDialog.setProgress(msg.arg1);
            } else if (msg.what == R.id.convert_text) {
                if (model_id == 230) {
                    progressDialog.setProgress(100);
                    // Model 230 converts from the source file, with startId and endId bounding the
                    // range and selectedMode choosing the output. The clip label is the two time
                    // labels joined by a dash.
                    new Convert360ToMp4(getActivity(), progressDialog, PlayBack_Path, selete_camid, date_time.substring(0, 10).replace("/", "-"), startText.getText().toString() + "-" + endText.getText().toString(), videoType, videoWidth, videoHeight, startId, endId, selectedMode);
                } else {
                    progressDialog.setProgress(100);
                    // Other models convert PlayBack_Path, which seekTo pointed at the temp
                    // database holding only the selected rows.
                    new ConvertToMp4(getActivity(), progressDialog, PlayBack_Path, selete_camid, date_time.substring(0, 10).replace("/", "-"), startText.getText().toString() + "-" + endText.getText().toString(), videoType, videoWidth, videoHeight);
                }
            } else if (msg.what == R.id.play_text) {
                progressDialog.setProgress(100);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                gotoPlaybackReview();
            } else if (msg.what == -100) {
                // Key frame was rendered: save a scaled snapshot of it as the thumbnail
                final Bitmap[] bitmap = {binding.textureView.getBitmap()};
                if (bitmap[0] != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                bitmap[0] = AppUtils.convertBitmapSmall(bitmap[0], (float) 0.5);
                                FileOutputStream fos = new FileOutputStream(new File(local_icon_path));
                                bitmap[0].compress(Bitmap.CompressFormat.PNG, 75, fos);
                                fos.flush();
                                fos.close();
                                // Once the PNG is written, -200 makes the handler show it through
                                // initVideoImage.
                                mHandler.sendEmptyMessage(-200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            } else if (msg.what == -200) {
                initVideoImage();
            }
        }
    };

    /**
     * Lets the worker thread in seekTo update the progress dialog by sending what 1 with the
     * percentage in arg1.
     */
    private void setProgressValue(final int progress) {
        Message msg = mHandler.obtainMessage(1, progress, 0);
        msg.sendToTarget();
    }


    /**
     * Copies srcPath into the app's external files directory under file_name in 1 KB chunks,
     * stopping when read returns nothing more.
     */
    private void copy(String srcPath, String file_name) throws IOException {
        InputStream in;
        OutputStream out;

        File newFile;

        in = new FileInputStream(new File(srcPath));
        newFile = new File(getActivity().getExternalFilesDir(null),file_name);
        out = new FileOutputStream(newFile);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    /**
     * Equal thumbs select nothing, so the call returns at once. Otherwise it finds the start key
     * frame and the row IDs of the range, writes the rows to a temp database when converting for
     * models other than 230, and posts button's ID to mHandler.
     */
    private void seekTo(final long progress, final int button) {
        if (rangeSeekbar.getSelectedMaxValue().intValue() == rangeSeekbar.getSelectedMinValue().intValue()) {
            return;
        }
        progressDialog = new ProgressMP4Dialog(getActivity(), true);
        progressDialog.setTitle(R.string.convert_to_share);
        progressDialog.setMessage(getResources().getString(R.string.convert_cut_video));
        Log.e("Dev", "range = " + (endPtsMs - startPtsMs) / 1000 + " ,min = " + rangeSeekbar.getSelectedMinValue() + " ,max = " + rangeSeekbar.getSelectedMaxValue());
        // Playback below Android R with the full range selected skips the scan and plays the
        // source file with IDs of -1.
        if (button == R.id.play_text && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && (Integer.valueOf(String.valueOf(rangeSeekbar.getSelectedMaxValue())) - Integer.valueOf(String.valueOf(rangeSeekbar.getSelectedMinValue()))) == (endPtsMs - startPtsMs) / 1000) {
            PlayBack_Path = PlayBack_FILE_NAME;
            startId = -1;
            endId = -1;
            mHandler.sendEmptyMessage(button);
        } else {
            if (button == R.id.convert_text)
                progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    long DateInteger, total_millis, min_millis = 0;
                    float loadprogress = 0;
                    int i = 0;
                    DateInteger = progress;
                    total_millis = Long.MAX_VALUE;
                    // Picks the key frame nearest the start time and stops as soon as the distance
                    // stops shrinking. Example with key frames at 0, 2000 and 4000 ms: a target of
                    // 3500 gives 3500, 1500, 500 and picks 4000; a target of 2500 gives 2500, 500,
                    // 1500 and picks 2000. Ties keep the earlier frame.
                    loadedId = 0;
                    // Pick the key frame closest to the selected start time
                    Iterator idArrayItr = keyFrameIdArray.iterator();
                    while (idArrayItr.hasNext()) {
                        Pair KeyIdArray = (Pair) idArrayItr.next();
                        min_millis = Math.abs(DateInteger - Long.valueOf(KeyIdArray.second.toString()));
                        if (total_millis > min_millis) {
                            loadedId = Integer.valueOf(KeyIdArray.first.toString());
                            total_millis = min_millis;
                        } else {
                            break;
                        }
                    }
                    if (model_id != 230) {
                        // Starts each run from a fresh temp database and points PlayBack_Path at
                        // it, so ConvertToMp4 reads only the copied rows; onBackPressed deletes it
                        // later.
                        PlayBack_Path = "/data/data/com.cydenex.mCamView.zwave/files/" + selete_camid + "/temp" + ".db";
                        File pd_temp = new File(PlayBack_Path);
                        if (pd_temp.exists()) {
                            pd_temp.delete();
                        }

                        newPdFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(), "/data/data/com.cydenex.mCamView.zwave/files/" + selete_camid + "/temp" + ".db", null, version, PBTables, playBackfieldNames, playBackfieldTypes);
                        try {
                            newPdFileHelper.execSQL("CREATE TABLE Recording (ID INTEGER PRIMARY KEY, IsVideo INTEGER, PtsTimeMs INTEGER, Data Blob, isKeyFrame INTEGER, DataLen INTEGER, FrameNo INTEGER);");
                        } catch (java.sql.SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    // Opens the source database again for this scan and closes it after the loop.
                    pbFileHelper = new PlaybackFileSQLiteOpenHelper(getActivity(), PlayBack_FILE_NAME, null, version, PBTables, playBackfieldNames, playBackfieldTypes);

                    Cursor cursor = pbFileHelper.select2(PBTables[0], new String[]{"*"}, null, null, null, null);

                    while (cursor.moveToNext()) {
                        // Percentage of the selected span covered by this row, e.g. range
                        // 10000–40000 ms and a frame at 25000 give 50; values of 0 or less are not
                        // reported.
                        loadprogress = (float) (cursor.getInt(2) - playTimeMs) / (playEndTimeMs - playTimeMs) * 100;
                        if (loadprogress > 0 && button == R.id.convert_text) {
                            setProgressValue((int) loadprogress);
                        }
                        // The first row whose ID equals the chosen key frame starts the range and
                        // is copied when converting.
                        if (loadedId == cursor.getInt(0) && i == 0) {
                            startId = cursor.getInt(0);
                            i++;
                            if (button == R.id.convert_text) {
                                if (model_id != 230) {
                                    ContentValues values = new ContentValues();
                                    values.put("IsVideo", cursor.getInt(1));
                                    values.put("PtsTimeMs", cursor.getInt(2));
                                    values.put("Data", cursor.getBlob(3));
                                    values.put("isKeyFrame", cursor.getInt(4));
                                    values.put("DataLen", cursor.getInt(5));
                                    values.put("FrameNo", cursor.getInt(6));
                                    if (model_id == 230) {
                                        values.put("OSD", cursor.getString(7));
                                    }
                                    // No ID is supplied, so SQLite assigns it as the INTEGER
                                    // PRIMARY KEY.
                                    newPdFileHelper.getWritableDatabase().insert("Recording", "ID=" + i, values);
                                }
                            }
                        } else if (loadedId <= cursor.getInt(0) && cursor.getInt(2) <= playEndTimeMs) {
                            endId = cursor.getInt(0);
                            if (button == R.id.convert_text) {
                                if (model_id != 230) {
                                    ContentValues values = new ContentValues();
                                    values.put("IsVideo", cursor.getInt(1));
                                    values.put("PtsTimeMs", cursor.getInt(2));
                                    values.put("Data", cursor.getBlob(3));
                                    values.put("isKeyFrame", cursor.getInt(4));
                                    values.put("DataLen", cursor.getInt(5));
                                    values.put("FrameNo", cursor.getInt(6));
                                    if (model_id == 230) {
                                        values.put("OSD", cursor.getString(7));
                                    }
                                    newPdFileHelper.getWritableDatabase().insert("Recording", "ID=" + (i + 1), values);
                                }
                                i++;
                            }
                        } else if (cursor.getInt(2) > playEndTimeMs) {
                            break;
                        }
                    }
                    Log.d("DevTest", "startId: " + startId + ", endId: " + endId);
                    cursor.close();
                    pbFileHelper.close();
                    // Sends the button's view ID as the message code so the handler knows whether
                    // to convert or play.
                    mHandler.sendEmptyMessage(button);
                }
            }).start();

        }
    }

    /**
     * Set by onStop and checked by the thumbnail decode loop so it can exit.
     */
    private boolean isStop = false;

    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        File file = new File(local_icon_path);
        if (!file.exists()) {
            decodeKeyFrameToImage();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the caller instead of the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Reuses a three-button layout, relabels two buttons as the original fisheye and the corrected
     * output and hides the third. Each choice sets selectedMode, starts the conversion and closes
     * the menu; the dialog's own button closes it and dismisses any progress dialog still showing.
     */
    private void showVideoEncodeTypeDialog(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.zwave_room_edit, null);

        Button originally = (Button) view.findViewById(R.id.room_add_bt);
        Button correct = (Button) view.findViewById(R.id.room_move_bt);
        Button cancel = (Button) view.findViewById(R.id.room_remove_bt);

        originally.setText(R.string.original_fisheye);
        correct.setText(R.string.corrected_video);

        cancel.setVisibility(View.GONE);

        originally.setOnClickListener(view1 -> {
            selectedMode = ViewMode.Normal;
            seekTo(playTimeMs, R.id.convert_text);
            mMenuDialog.dismiss();
        });

        correct.setOnClickListener(view1 -> {
            selectedMode = ViewMode.WallView;
            seekTo(playTimeMs, R.id.convert_text);
            mMenuDialog.dismiss();
        });

        mMenuDialog = new AlertCustomDialog(context)
                .setTitle(R.string.select_output_video_type)
                .setMessage(R.string.please_choose_video_type)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(R.string.cancel,
                        (dialogInterface, i) -> {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }).create();
        mMenuDialog.show();
    }

    /**
     * Opens the review fragment on the source file with startId and endId limiting playback to the
     * selected range; is_convert is 1 and total_time_epoch carries play_time_epoch.
     */
    private void gotoPlaybackReview() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("play_time_epoch", play_time_epoch);
        bundle.putLong("total_time_epoch", play_time_epoch);
        bundle.putString("selete_camid", selete_camid);
        bundle.putString("selete_camname", selete_name);
        bundle.putInt("is_convert", 1);
        bundle.putString("file_path", PlayBack_FILE_NAME);
        bundle.putInt("startId", startId);
        bundle.putInt("endId", endId);
        intent.putExtras(bundle);
        startFragmentForResultWithCustomAnim(R.id.playbackFrame, LocalPlaybackForReviewFragment.newInstance(bundle), 65535, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
    }
}
