package com.cydenex.mCamView2.DropboxPlayback;

import android.util.Log;

import com.cydenex.mCamView2.DropBoxData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Process-wide index of the Dropbox recordings of one camera folder at a time: every recording
 * (.crf) of its day folders, oldest first, the recordings of the day the calendar shows, and the
 * companion files (other than the .crf and its .jpg picture) that go with them when they are
 * deleted.
 */
public class DropboxPlaybackGetter {
    private static final String TAG = "DropboxPlaybackGetter";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern DAY = Pattern.compile("(\\d{4})\\D?(\\d{2})\\D?(\\d{2})");

    private static DropboxPlaybackGetter instance;

    public static DropboxPlaybackGetter getInstance() {
        if (instance == null) {
            instance = new DropboxPlaybackGetter();
        }
        return instance;
    }

    /** The account of the last load; its token reads and deletes the files. */
    public DropBoxData db;
    /** Companion files of the recordings, matched by the recording's path without ".crf". */
    public ArrayList<String> rfdListArray = new ArrayList<>();

    private final ArrayList<DropboxPlaybackData> allFileListArray = new ArrayList<>();
    private final ArrayList<DropboxPlaybackData> currentPlayFileListArray = new ArrayList<>();
    private String currentSelectCamId = "";

    /** One recording: its Dropbox path, the day it was recorded and the title the list shows. */
    public static class DropboxPlaybackData {
        public String filePath;
        public DateData recordDateData;
        public String recordFileTitle;
    }

    public interface Callback {
        void loadSuccess();

        void noFile();
    }

    public ArrayList<DropboxPlaybackData> getAllFileListArray() {
        return allFileListArray;
    }

    public ArrayList<DropboxPlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    public String getCurrentSelectCamId() {
        return currentSelectCamId;
    }

    /**
     * Lists the given day folders of cameraFolder (named "N@<gateway>-<camera>") on a background
     * thread and reports there. On success the newest day is the current one and every day with
     * recordings is marked on the calendar. A day folder that cannot be listed is skipped.
     */
    public void getDropboxPlaybackFiles(DropBoxData account, String cameraFolder, String[] dayFolders, Callback callback) {
        db = account;
        String folderName = cameraFolder.substring(cameraFolder.lastIndexOf('/') + 1);
        currentSelectCamId = folderName.substring(folderName.lastIndexOf('-') + 1);
        new Thread(() -> {
            ArrayList<DropboxPlaybackData> files = new ArrayList<>();
            ArrayList<String> companions = new ArrayList<>();
            OkHttpClient client = new OkHttpClient();
            for (String dayFolder : dayFolders) {
                if (dayFolder == null) continue;
                DateData day = dayOf(dayFolder);
                if (day == null) continue;
                try {
                    listDay(client, account.access_token, dayFolder, day, files, companions);
                } catch (Exception e) {
                    Log.e(TAG, "list " + dayFolder + " failed: " + e);
                }
            }
            // Paths carry the day and the recording time, so path order is time order.
            Collections.sort(files, (a, b) -> a.filePath.compareTo(b.filePath));
            synchronized (this) {
                allFileListArray.clear();
                allFileListArray.addAll(files);
                rfdListArray = companions;
                MarkedDates.getInstance().removeAdd();
                for (DropboxPlaybackData data : files) {
                    MarkedDates.getInstance().add(data.recordDateData);
                }
            }
            if (files.isEmpty()) {
                currentPlayFileListArray.clear();
                callback.noFile();
            } else {
                updateCurrentPlayFileListArray(files.get(files.size() - 1).recordDateData);
                callback.loadSuccess();
            }
        }).start();
    }

    /** Keeps the recordings of the given day, in time order. */
    public void updateCurrentPlayFileListArray(DateData date) {
        currentPlayFileListArray.clear();
        for (DropboxPlaybackData data : allFileListArray) {
            if (data.recordDateData.equals(date)) {
                currentPlayFileListArray.add(data);
            }
        }
    }

    private void listDay(OkHttpClient client, String token, String dayFolder, DateData day,
                         ArrayList<DropboxPlaybackData> files, ArrayList<String> companions) throws Exception {
        String body = "{\"path\": " + JSONObject.quote(dayFolder) + ", \"recursive\": true}";
        String url = "https://api.dropboxapi.com/2/files/list_folder";
        // A long listing comes in pages; list_folder/continue returns the next one.
        while (true) {
            Request request = new Request.Builder()
                    .header("Authorization", "Bearer " + token)
                    .post(RequestBody.create(JSON, body))
                    .url(url)
                    .build();
            JSONObject page;
            try (Response response = client.newCall(request).execute()) {
                page = new JSONObject(response.body().string());
            }
            JSONArray entries = page.getJSONArray("entries");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (!"file".equals(entry.optString(".tag"))) continue;
                String path = entry.getString("path_display");
                String name = entry.getString("name");
                if (name.endsWith(".crf")) {
                    DropboxPlaybackData data = new DropboxPlaybackData();
                    data.filePath = path;
                    data.recordDateData = day;
                    data.recordFileTitle = name.substring(0, name.length() - 4);
                    files.add(data);
                } else if (!name.endsWith(".jpg")) {
                    companions.add(path);
                }
            }
            if (!page.optBoolean("has_more")) break;
            body = "{\"cursor\": " + JSONObject.quote(page.getString("cursor")) + "}";
            url = "https://api.dropboxapi.com/2/files/list_folder/continue";
        }
    }

    /** The day a day folder stands for, read from the date in its name; null when it has none. */
    private static DateData dayOf(String dayFolder) {
        Matcher m = DAY.matcher(dayFolder.substring(dayFolder.lastIndexOf('/') + 1));
        if (!m.find()) return null;
        return new DateData(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}
