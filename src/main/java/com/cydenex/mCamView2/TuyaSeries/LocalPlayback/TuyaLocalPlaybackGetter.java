/*
 * Finds recorded .mp4 clips under a folder tree, turns each path into a dated entry, and keeps the
 * results in one process-wide instance that the list adapter and screens share. querydate fills
 * allFileListArray, sorts it by recording time, narrows currentPlayFileListArray to the newest day
 * and marks each clip's day in the shared MarkedDates store. updateCurrentPlayFileListArray picks
 * another day. deleteFileByList removes clips and thumbnails from disk and from both lists, then
 * picks a day again and refreshes the markers. setContext must be called before a scan, because
 * parsing each path needs the app label from that context.
 */
package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class TuyaLocalPlaybackGetter {
    /**
     * Created on the first getInstance call; every caller afterwards sees the same lists.
     */
    private static TuyaLocalPlaybackGetter tuyaLocalPlaybackGetter;
    private String TAG = TuyaLocalPlaybackGetter.class.getSimpleName();
    /**
     * Every clip found so far, sorted oldest to newest after a scan; it grows across scans until
     * reInitAllFileListArray clears it.
     */
    public ArrayList<TuyaLocalPlaybackData> allFileListArray = new ArrayList<>();

    /**
     * Clips of the one selected day, in the same order as allFileListArray; the list adapter reads
     * this list directly.
     */
    public ArrayList<TuyaLocalPlaybackData> currentPlayFileListArray = new ArrayList<>();

    /**
     * Read by TuyaLocalPlaybackData to get the app label that is stripped from each path.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
        // The value is stored even when null, so later path parsing would run without a label.
        if (this.context == null) {
            Log.e(TAG, "setContext called but mContext is null, please check where you call this function...");
        }
    }

    private TuyaLocalPlaybackGetter() {
    }

    public static TuyaLocalPlaybackGetter getInstance() {
        if (tuyaLocalPlaybackGetter == null) {
            tuyaLocalPlaybackGetter = new TuyaLocalPlaybackGetter();
        }
        return tuyaLocalPlaybackGetter;
    }

    /**
     * Clears only the full list, not the day list or the calendar markers; call it before a
     * rescan, since querydate appends and would otherwise add every clip a second time.
     */
    public void reInitAllFileListArray() {
        allFileListArray.clear();
    }


    /**
     * Walks filePath recursively and appends every .mp4 file, skipping one whose path gives no day
     * and time as the live page names its clips (<camera>/<yyyy-MM-dd>/<HHmmss>.mp4). Returns the
     * shared list itself, not a copy. A missing or unreadable directory leaves the list unchanged.
     */
    public ArrayList<TuyaLocalPlaybackData> querydate(String filePath) {
        /*可以是SD卡的目录也可以是文件的目录*/
        File dir = new File(filePath);
        // Null when the path is not a directory or cannot be read.
        File[] files = dir.listFiles();// 获取目录下的所有文件或文件夹

        if (files == null) {// 如果目录为空，直接推出
            return allFileListArray;
        }

        // 遍历目录下面的所有文件
        if (files.length > 0) {
            // Subfolders are scanned in place while this loop runs, so their clips land in the
            // same shared list before it finishes.
            for (File file : files) {
                if (file.isFile()) {
                    LogUtils.e(TAG, "file = " + file.toString());
                    if (file.toString().endsWith(".mp4")) {
                        try {
                            // The constructor throws for paths that do not split into camera, day
                            // and time parts; those files are dropped.
                            allFileListArray.add(new TuyaLocalPlaybackData(file.toString()));
                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                            // no day and time in its path, so not one of the camera's clips
                        }
                    }
                } else if (file.isDirectory()) {// 查询子目录
                    // Each nested call also sorts and re-marks the list; the outermost call runs
                    // last, so its pass covers every clip.
                    querydate(file.getAbsolutePath());
                }
            }
            if (allFileListArray.size() > 0) {
                // Ascending by recording time, so the last element is the newest clip.
                Collections.sort(allFileListArray, (o1, o2) -> o1.date.compareTo(o2.date));
                //預設顯示 date 數最新的第一個月份
                updateCurrentPlayFileListArray(allFileListArray.get(allFileListArray.size() - 1).recordDateData);
                // Runs after the sort and day selection so the markers match the full list.
                initMarkedDatesForCalendar();
            }
        }

        return allFileListArray;
    }

    public void updateCurrentPlayFileListArray(DateData dateData) {
        currentPlayFileListArray.clear();
        for (int i = 0; i < allFileListArray.size(); i++) {
            // Matches by DateData equality, so every clip whose folder date equals the chosen day
            // is kept, in ascending time order.
            if (allFileListArray.get(i).recordDateData.equals(dateData)) {
                currentPlayFileListArray.add(allFileListArray.get(i));
            }
        }
    }

    private void initMarkedDatesForCalendar() {
        // Clears the old markers first, so days whose clips were deleted no longer appear.
        MarkedDates.getInstance().removeAdd();
        ArrayList newlist = new ArrayList(new HashSet(allFileListArray));// 去除重复数据
        for (int i = 0; i < newlist.size(); i++) {
            LogUtils.e(TAG, "markDate = " + ((TuyaLocalPlaybackData) newlist.get(i)).recordDateData);
            MarkedDates.getInstance().add(((TuyaLocalPlaybackData) newlist.get(i)).recordDateData);
        }
    }

    public void deleteFileByList(ArrayList<TuyaLocalPlaybackData> checkedItemList) {
        // Loops over a copy because checkedItemList is shrunk inside the loop; removing from the
        // list being iterated would throw ConcurrentModificationException.
        ArrayList<TuyaLocalPlaybackData> newlist = new ArrayList<>(checkedItemList);

        for (TuyaLocalPlaybackData item : newlist) {
            File mp4 = new File(item.filePath);
            if (mp4.exists()) {
                mp4.delete();
            }

            // Thumbnail path made by replacing the text mp4 with jpg in the clip path.
            File jpg = new File(item.filePath.replace("mp4", "jpg"));
            if (jpg.exists()) {
                jpg.delete();
            }
            // Removes the same object from the day list, the full list and the caller's selection.
            currentPlayFileListArray.remove(item);
            allFileListArray.remove(item);
            checkedItemList.remove(item);
        }
        //如果用比完目前月曆所有的檔後，直接跳到另一個有日期的月曆上
        if (currentPlayFileListArray.size() == 0 && allFileListArray.size() > 0) {
            //預設顯示 data 數最新的第一個月份
            updateCurrentPlayFileListArray(allFileListArray.get(allFileListArray.size() - 1).recordDateData);
            // Runs only when the shown day was emptied and other files remain. Deleting everything
            // leaves both lists empty and clears the markers below.
            initMarkedDatesForCalendar();
        } else if (allFileListArray.size() == 0) {
            // Nothing is left, so every calendar marker is removed.
            MarkedDates.getInstance().removeAdd();
        }
    }

    /**
     * Non-static inner class so the constructor can read the outer instance's context.
     */
    public class TuyaLocalPlaybackData {
        public Date date;
        public String filePath;
        public String recordFileTitle;// 展示用的时间
        public DateData recordDateData;// 展示用的时间

        public TuyaLocalPlaybackData(String filePath) {
            this.filePath = filePath;
            // Strips "<external storage>/<app label>/" so that, e.g.,
            // ".../cam1/2022-12-12/180432.mp4" leaves "cam1/2022-12-12/180432.mp4", split into
            // ["cam1", "2022-12-12", "180432.mp4"].
            String last = filePath.replace(Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getAppLable(context) + "/", "");
            String[] items = last.split("/");
            // Uses only the first six characters of the file name, so "180432.mp4" gives
            // "18:04:32".
            recordFileTitle = parseRecordingTime(items[2]);
            recordDateData = parseRecordToDateData(items[1]);

            // No separator between date and time because they are joined directly, e.g.
            // "2022-12-12" + "18:04:32" becomes "2022-12-1218:04:32".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            try {
                date = sdf.parse(items[1] + recordFileTitle);
            } catch (ParseException e) {
                // Falls back to the current time, so such a clip sorts as if it were recorded at
                // scan time.
                date = new Date();
                e.printStackTrace();
            }
        }

        // 输入是000517 , 180432 这样的 string , 解析成 00:05:17 , 18:04:32
        private String parseRecordingTime(String durationStr) {
            // Throws StringIndexOutOfBoundsException for names shorter than six characters, which
            // querydate catches as IndexOutOfBoundsException.
            String hour = durationStr.substring(0, 2);
            String min = durationStr.substring(2, 4);
            String sec = durationStr.substring(4, 6);
            return hour + ":" + min + ":" + sec;
        }

        // 輸入是2022-12-12 這樣的 String , 解析成 DateData(2022 , 12 ,12)
        private DateData parseRecordToDateData(String recordDateStr) {
            // A non-numeric part throws NumberFormatException and a missing part throws
            // ArrayIndexOutOfBoundsException; querydate catches both.
            int year = Integer.parseInt(recordDateStr.split("-")[0]);
            int month = Integer.parseInt(recordDateStr.split("-")[1]);
            int day = Integer.parseInt(recordDateStr.split("-")[2]);
            return new DateData(year, month, day);
        }
    }
}
