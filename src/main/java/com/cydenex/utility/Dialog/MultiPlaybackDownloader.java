/*
 * Drives a sequential batch download of recorded playback files through RemoteDownloader while a
 * non-cancelable progress dialog shows which item is in flight. startDownload shows the dialog and
 * starts the item at downloadCount. Each downloader reports status ids to a callback that only
 * posts messages to mHandler; the handler then updates the views and either starts the next item,
 * finishes, or opens a skip/retry error dialog. downloadCount is the shared cursor read by both
 * paths. playbackDownloader holds the current downloader and is unregistered by the handler before
 * a replacement is made. Type 3 takes the token-based route and its own path format; other types
 * use the date/time path.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.AlertDialogiOSLike;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.RemoteDownloader;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MultiPlaybackDownloader {

    Button cancelBtn;
    private Context mContext;
    ProgressBar progressBar;
    RemoteDownloader playbackDownloader;
    private TextView progressText;
    private TextView fileNameText;
    /**
     * Remote file paths, downloaded in list order. The list must be non-empty before
     * startDownload, because the dialog labels read the entry at downloadCount immediately.
     */
    private ArrayList<String> downloadList;

    private AlertDialog alertDialog;
    private AlertDialog errorDialog;
    private String dropboxToken;
    private CameraData cd;
    private Callback mCallback;

    /**
     * Passed through to RemoteDownloader. The value 3 switches every branch here to the
     * token-based download and path parsing.
     */
    private int downloadType = -1;
    /**
     * Index of the item now downloading. It advances only on a finished download or a Skip, so
     * Retry re-runs the same entry.
     */
    private int downloadCount = 0;

    public MultiPlaybackDownloader(Context context, CameraData mCd, ArrayList<String> downloadList, int type) {
        mContext = context;
        this.downloadList = downloadList;
        downloadType = type;
        cd = mCd;
        downloadCount = 0;

        Log.i("JordanDebug", "MultiPlaybackDownloader: " + "size = " + downloadList.size());
    }

    public MultiPlaybackDownloader(Context context , CameraData mCd, ArrayList<String> downloadList , String token){
        mContext = context;
        this.downloadList = downloadList;
        // download type 3 is Dropbox
        downloadType = 3;
        cd = mCd;
        dropboxToken = token;
        downloadCount = 0;
        Log.i("JordanDebug", "MultiPlaybackDownloader: " + "size = " + downloadList.size());
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }

    /**
     * Reached only from the cancel/OK button. Skip all after a failure closes the dialogs without
     * calling it.
     */
    private void notifyComplete(){
        if(mCallback == null) return;

        mCallback.onComplete();
    }

    /**
     * The dialog is built first because the handler writes to progressText, fileNameText,
     * progressBar and cancelBtn, which createDialog assigns. The download then starts at the
     * current downloadCount, which is 0 after construction.
     */
    public void startDownload(){
        createDialog().show();

        if(downloadType != 3 ) {
            startDownloadProcess();
        }else{
            startDropboxDownload(dropboxToken);
        }
    }


    private AlertDialog createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_download_dialog, null);
        setProgressBar(view);
        setCancelBtn(view);
        setProgressText(view);
        setFileName(view);
        alertDialog = new AlertDialogiOSLike(mContext).setView(view)
                .setCancelable(false).
                create();
        return alertDialog;
    }

    /**
     * Builds the Skip all / Skip / Retry prompt for the failed entry at downloadCount. If the
     * cursor has already run past the list, the guard leaves the layout's label untouched.
     */
    private AlertDialog createErrorDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_download_failed_dialog, null);
        if( downloadCount < downloadList.size()) {
            TextView textView = view.findViewById(R.id.filename);
            String time = downloadType == 3
                    ? convertDropboxDataToTime(downloadList.get(downloadCount))
                    : convertDateToTime(downloadList.get(downloadCount));
            textView.setText(mContext.getString(R.string.download_status_failed)+": "+time);
        }

        // Closes both dialogs and posts nothing, so the batch stops here. The failed downloader
        // was already unregistered by the failed-message handler.
        view.findViewById(R.id.skipall_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( alertDialog.isShowing() ) alertDialog.dismiss();
                errorDialog.dismiss();
            }
        });

        view.findViewById(R.id.skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves past the failed entry, then uses the same 500 ms delayed continue, or the
                // finish, that a successful download uses.
                downloadCount++;
                if( downloadCount < downloadList.size()) {
                    mHandler.sendEmptyMessageDelayed(msg_download_continue, 500);
                }else{
                    mHandler.sendEmptyMessage(msg_finish);
                }
                errorDialog.dismiss();

            }
        });

        view.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // downloadCount is not changed, so the continue handler recreates a downloader for
                // the same entry.
                mHandler.sendEmptyMessage(msg_download_continue);
                errorDialog.dismiss();
            }
        });

        errorDialog = new AlertDialogiOSLike(mContext).setView(view)
                .setCancelable(false).
                create();

        return errorDialog;
    }

    private void setFileName(View view) {
        fileNameText = view.findViewById(R.id.filename);
        setDownloadingFileMessage();
    }

    /**
     * Labels the current entry with its HH:MM:SS, parsed by the helper that matches the path
     * format of the download type.
     */
    private void setDownloadingFileMessage(){
        if(downloadType != 3 ) {
            fileNameText.setText(mContext.getString(R.string.download_status_downloading)+" "+convertDateToTime(downloadList.get(downloadCount))) ;
        }else{
            fileNameText.setText(mContext.getString(R.string.download_status_downloading)+" "+convertDropboxDataToTime(downloadList.get(downloadCount))) ;
        }
    }

    private void setProgressText(View view) {
        progressText = view.findViewById(R.id.progress_txt);
        // Starts as 1/N before any status arrives; the handler later rewrites it using
        // downloadCount+1.
        progressText.setText(view.getContext().getResources().getString(R.string.progress) + " - " + String.format("1/%d", downloadList.size()));
    }


    private void setCancelBtn(View view) {
        cancelBtn = view.findViewById(R.id.cancel_btn);
        // After msg_finish relabels this button OK, the same listener closes the finished dialog
        // and notifies the callback.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Drops a pending 500 ms continue, so no next item starts after the dialog is
                // gone.
                mHandler.removeMessages(msg_download_continue);
                notifyComplete();

                // The stop sequence runs only while a downloader is held. Finish and failure set
                // it to null, so closing at that point skips the camera and native calls.
                if (playbackDownloader != null) {
                    playbackDownloader.cancelWriteTask();
                    new StopCameraConnecttion().execute(cd);
                    NativeGSSc.native_set_local_finish_status(1);
                    NativeGSSc.native_playback_command(2, 2, 0);
                    NativeGSSc.native_to_gssc_playback_command_for_thread(0, "stop");
                    NativeGSSc.native_end();
                }
            }
        });
    }

    /**
     * Messages with these codes are handled one at a time on mHandler's thread, whichever thread
     * sent them.
     */
    private static final int msg_download_start = 1;
    private static final int msg_download_continue = 3;
    private static final int msg_download_failed = 2;
    private static final int msg_finish = 4;
    private static final int msg_close_dialog = 5;

    /**
     * Creates a fresh downloader for the entry at downloadCount and starts it. The status callback
     * only edits downloadCount and posts messages, leaving all view work to mHandler.
     */
    private void startDownloadProcess(){
        playbackDownloader = new RemoteDownloader(mContext, cd , downloadList.get(downloadCount), downloadType);
        playbackDownloader.setPlaybackDownloadStatus(new RemoteDownloader.PlaybackDownloadStatus() {
            @Override
            public void DownloadStatus(int res) {
                // res is a string resource id used as a status code. Disconnect is handled exactly
                // like failure, and any id not listed here is only logged.
                switch (res) {
                    case R.string.download_status_finish:
                        // Example with three entries: finishing index 0 makes downloadCount 1, and
                        // 1 < 3, so the next item starts after 500 ms. Finishing index 2 makes it
                        // 3 and posts msg_finish.
                        downloadCount++;
                        if( downloadCount < downloadList.size()) {
                            mHandler.sendEmptyMessageDelayed(msg_download_continue, 500);
                        }else{
                            mHandler.sendEmptyMessage(msg_finish);
                        }
                        break;
                    case R.string.download_status_downloading:
                        mHandler.sendEmptyMessage(msg_download_start);
                        break;
                    case R.string.download_status_failed:
                        mHandler.sendEmptyMessage(msg_download_failed);
                        break;
                    case R.string.download_status_cancel:
                        mHandler.sendEmptyMessage(msg_close_dialog);
                        break;
                    case R.string.download_status_disconnect:
                        mHandler.sendEmptyMessage(msg_download_failed);
                        break;
                }
                Log.e("Morgan", ", Status = " + mContext.getString(res));
            }
        });

        playbackDownloader.execute();
    }

    /**
     * Same status mapping as startDownloadProcess, but the downloader is built with the token
     * instead of a type, and nothing is logged.
     */
    private void startDropboxDownload(String token) {
        playbackDownloader = new RemoteDownloader(mContext, cd, downloadList.get(downloadCount), token);
        playbackDownloader.setPlaybackDownloadStatus(new RemoteDownloader.PlaybackDownloadStatus() {
            @Override
            public void DownloadStatus(int res) {
                switch (res) {
                    case R.string.download_status_downloading:
                        mHandler.sendEmptyMessage(msg_download_start);
                        break;
                    case R.string.download_status_finish:
                        downloadCount++;
                        if(downloadCount < downloadList.size()) {
                            mHandler.sendEmptyMessageDelayed(msg_download_continue, 500);
                        }else{
                            mHandler.sendEmptyMessage(msg_finish);
                        }
                        break;
                    case R.string.download_status_failed:
                        mHandler.sendEmptyMessage(msg_download_failed);
                        break;
                    case R.string.download_status_cancel:
                        mHandler.sendEmptyMessage(msg_close_dialog);
                        break;
                    case R.string.download_status_disconnect:
                        mHandler.sendEmptyMessage(msg_download_failed);
                        break;
                }

            }
        });

        playbackDownloader.execute();
    }

    private void setProgressBar(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        // Stays indeterminate for the whole batch; only msg_finish switches it to a full
        // determinate bar.
        progressBar.setIndeterminate(true);
    }

    /**
     * Strips the extension and parses the remaining yyyyMMdd/HHmmss path in the device's default
     * time zone.
     */
    private String convertDateToEpoch(String path) {
        path = path.replace(".crf", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd/HHmmss");

        Date date = null;
        try {
            date = simpleDateFormat.parse(path);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the first ten digits of the millisecond value, which equals whole seconds while
        // getTime has thirteen digits; for example, 1234567890123 becomes 1234567890.
        return String.valueOf(date.getTime()).substring(0, 10);
    }

    private String convertDropboxDateToEpoch(String path) {
        path = path.replace(".crf", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd/HHmmss");

        Date date = null;
        try {
            // The date and time are segments 4 and 5 of the slash-split path, so the path needs at
            // least six segments.
            date = simpleDateFormat.parse(path.split("/")[4]+"/"+path.split("/")[5]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime()).substring(0, 10);
    }

    /**
     * Takes segment 5 of the slash-split path, without the extension, and formats its first six
     * characters as HH:MM:SS; for example, a segment 123456 gives 12:34:56.
     */
    private String convertDropboxDataToTime(String path){
        path = path.replace(".crf", "");
        String[] strings = path.split("/");
        return strings[5].substring(0, 2) + ":" + strings[5].substring(2, 4) + ":" + strings[5].substring(4, 6);
    }

    private String convertDateToTime(String path){
        path = path.replace(".crf", "");
        // The fixed offsets assume a yyyyMMdd/HHmmss prefix: index 8 is the slash, so a path
        // yyyyMMdd/123456.crf yields 12:34:56.
        return path.substring(9, 11) + ":" + path.substring(11, 13) + ":" + path.substring(13, 15);
    }

    /**
     * For the owner's teardown: detaches the live downloader and drops every queued message,
     * including a pending delayed continue, so no handler code touches the views afterward.
     */
    public void stopHandlerCallback() {
        if(playbackDownloader != null) {
            playbackDownloader.unregisterRemoteDownloader();
            playbackDownloader = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built by the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs this object. That must be the thread owning the dialog's views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_download_start:
                    progressText.setText(progressText.getContext().getResources().getString(R.string.progress) +
                            " - " + String.format("%d/%d", downloadCount+1, downloadList.size()));

                    if(downloadType == 3 && downloadCount < downloadList.size()) {
                        setDownloadingFileMessage();
                    }else if (downloadCount < downloadList.size()) {
                        setDownloadingFileMessage();
                    }

                    break;
                case msg_download_continue:
                    // Shows (k/N) for the item about to start; the next msg_download_start
                    // restores the longer progress label.
                    progressText.setText(String.format("(%d/%d)", downloadCount+1, downloadList.size()));
                    if (playbackDownloader != null) {
                        // The previous downloader is unregistered before startDownloadProcess or
                        // startDropboxDownload replaces it.
                        playbackDownloader.unregisterRemoteDownloader();
                        playbackDownloader = null;
                    }
                    if(downloadType == 3 && downloadCount < downloadList.size()) {
                        setDownloadingFileMessage();
                        startDropboxDownload(dropboxToken);
                    }
                    else if (downloadCount < downloadList.size()) {
                        setDownloadingFileMessage();
                        startDownloadProcess();
                    }

                    break;
                case msg_finish:
                    if (playbackDownloader != null) {
                        playbackDownloader.unregisterRemoteDownloader();
                        playbackDownloader = null;
                    }
                    // Fills the counter to N/N and turns the cancel button into OK.
                    // playbackDownloader is now null, so pressing the button skips the stop
                    // sequence.
                    progressText.setText(String.format("(%d/%d)", downloadList.size(), downloadList.size()));
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(100);
                    fileNameText.setText(mContext.getString(R.string.download_status_finish));
                    cancelBtn.setText(mContext.getString(R.string.ok));
                    break;
                case msg_download_failed:
                    progressText.setText(progressText.getContext().getResources().getString(R.string.progress) +
                            " - " + String.format("%d/%d", downloadCount+1, downloadList.size()));

                    if( downloadType == 3 && downloadCount < downloadList.size()) {
                        fileNameText.setText(mContext.getString(R.string.download_status_failed)+" "+convertDropboxDataToTime(downloadList.get(downloadCount)));

                    }else if (downloadCount < downloadList.size()) {
                        fileNameText.setText(mContext.getString(R.string.download_status_failed)+" "+convertDateToTime(downloadList.get(downloadCount)));
                    }

                    if (playbackDownloader != null) {
                        playbackDownloader.unregisterRemoteDownloader();
                        playbackDownloader = null;
                    }
                    // Failure and disconnect both arrive here; the check keeps a second error
                    // dialog from stacking on one already showing.
                    if (errorDialog == null || !errorDialog.isShowing())
                        createErrorDialog().show();
                    break;
                case msg_close_dialog:
                    // Sent for the downloader's cancel status. Only the progress dialog closes,
                    // and the callback is not called.
                    alertDialog.dismiss();
                    break;
            }
        }
    };


    public  interface Callback{
        void onComplete();
    }
}
