/*
 * Lists the cameras stored in the selected Dropbox account and, for each one, the dates that have
 * recordings, then opens the playback calendar for the tapped camera. onCreate shows a progress
 * dialog, starts a 20 s timeout and, on a background thread, runs CamIDTask to get the camera IDs.
 * Each ID then gets its own DataDateTask through getFileList, which writes its dates into
 * drop_box_file_data and its count into roid at the camera's position. A shared counter,
 * excuteCount, closes the dialog and refreshes the list once every task has finished or failed.
 * handler_button moves those signals onto the main thread, and ListAdapter draws one row per ID.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.CamIDTask;
import com.cydenex.dropbox.DataDateTask;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxFolderListViewModel;

import java.util.ArrayList;

/**
 * Implements the scroll listener only to record scroll positions and drop a footer view once
 * enough rows exist.
 */
public class DropBoxFolderList extends FragmentActivity implements AbsListView.OnScrollListener {
    private static final String _TAG = "DropBoxFolderList";

    ZwaveShareData shareData = ZwaveShareData.instance();
    ListView list;
    ListAdapter listAdapter = new ListAdapter();
    int visibleItemCount;
    int lastItem;
    int scrollState;
    /**
     * Row count at which onScroll removes the footer view.
     */
    int total_count = 3;
    /**
     * Camera ID strings returned by CamIDTask, indexed the same as drop_box_file_data, roid and
     * the list rows.
     */
    public String[] G_text;
    int g_size = 0;
    CustomProgressDialog custom_dialog;
    Bundle bundle;
    ArrayList<String> contactList = new ArrayList<>();
    ArrayList<String> contactList2 = new ArrayList<>();
    CountDownTimer timeOut;
    /**
     * One row per camera, holding the date strings from DataDateTask; each row starts with 40
     * slots and is replaced by a longer array when more dates arrive.
     */
    public String[][] drop_box_file_data;
    /**
     * Number of valid entries in each drop_box_file_data row, so readers can ignore trailing null
     * slots.
     */
    public int[] roid;
    private DropBoxFolderListViewModel viewModel;
    public DropBoxData db;
    /**
     * Finished DataDateTask callbacks, success or error; it is compared against g_size to detect
     * that the last one is done.
     */
    int excuteCount = 0;

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread; every UI update from the task callbacks goes through it.
     */
    private Handler handler_button = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 means the data is complete: the timeout is no longer needed, so it is
                // cancelled and the rows are redrawn.
                case 0:
                    timeOut.cancel();
                    listAdapter.notifyDataSetChanged();
                    break;
                // Message 1 closes the progress dialog, whether it comes from the timeout or from
                // an error, and also redraws the list.
                case 1:
                    try {
                        if (custom_dialog.isShowing())
                            custom_dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Builds the screen, starts loading, and wires the back button and list. The adapter count
     * stays 0 until the camera IDs arrive, so getView never reads G_text before it is filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_card_info_view);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup tmform = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(tmform, AppUtils.getTypefaceByCustom(getAssets()));

        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(DropBoxFolderList.this));
        }
        // 调出title字样
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText(getResources().getString(R.string.drop_box));
        // The view model supplies the Dropbox account record (db) that both tasks need.
        viewModel = new ViewModelProvider(this).get(DropBoxFolderListViewModel.class);

        // 调出custom dialog
        CustomProgressDialog cpDialog = CustomProgressDialog.customProgressDialog;
        custom_dialog = cpDialog.createDialog(this);
        try {
            custom_dialog.show();
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        Intent in = getIntent();
        bundle = in.getExtras();
        db = viewModel.getSelectDropBoxInfoFromRealm();

        // After 20 s with no result, message 1 closes the dialog so the user is not blocked;
        // message 0 cancels this timer when loading completes first.
        timeOut = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                handler_button.sendEmptyMessage(1);
            }
        };
        timeOut.start();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new CamIDTask(db, new CamIDTask.Callback() {
                    @Override
                    public void onComplete(AccountData accountData) {
                        // Every per-camera array is sized to the ID count before any DataDateTask
                        // starts, because each callback writes into its own index.
                        contactList = accountData.getCamIdList();
                        g_size = contactList.size();
                        G_text = new String[g_size];
                        drop_box_file_data = new String[g_size][40];
                        roid = new int[g_size];
                        for (int i = 0; i < g_size; i++) {
                            G_text[i] = contactList.get(i).toString();
                            // Starts one date lookup per camera; its position argument ties the
                            // result to row i.
                            getFileList(G_text[i], i);
                            Log.i(_TAG, "G txt " + G_text[i]);
                        }
                        final int size = g_size;
                        // The adapter count changes on the main thread, so the list only grows
                        // after G_text is fully populated.
                        handler_button.post(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.count = size;
                                listAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(_TAG, "onError: camIdTask");
                        // With no camera list there is nothing to wait for, so the timer is
                        // cancelled and the dialog closed at once.
                        handler_button.sendEmptyMessage(0);
                        handler_button.sendEmptyMessage(1);
                    }
                }).excute();
            }
        });
        thread.start();

        Button btnBack = (Button) findViewById(R.id.back_btn);
        btnBack.setSelected(true);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                // Clears every pending message and callback on the playback screen's static
                // handler before leaving.
                SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
                finish();
            }
        });

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnScrollListener(this);
    }

    @Override
    protected void onResume() {
        // Clears pending work on the playback screen's static handler each time this screen comes
        // back to the front.
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        Log.i(_TAG, "onResume");
        super.onResume();
    }

    /**
     * Closes the dialog if it is open before the default back handling runs. The playback handler
     * is only cleared in that case.
     */
    public void onBackPressed() {
        try {
            if(custom_dialog != null && custom_dialog.isShowing()){
                custom_dialog.dismiss();
                SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
            }

        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        Log.i(_TAG, "onBack");
        super.onBackPressed();
    }

    public static String getTag() {
        return _TAG;
    }

    /**
     * Fetches the date list for one camera with the account token and stores it at position.
     * Callers must already have sized roid and drop_box_file_data to at least position + 1.
     */
    public void getFileList(String fname, int position) {
        DataDateTask task = new DataDateTask(db.access_token, fname, new DataDateTask.Callback() {
            @Override
            public void onComplete(AccountData accountData) {
                contactList2 = accountData.getDateList();
                int len = contactList2.size();
                roid[position] = len;
                // Grows the row only when needed. With 55 dates the 40-slot row becomes 55 slots;
                // with 12 dates, slots 12 to 39 stay null and roid[position] is 12.
                if (len > drop_box_file_data[position].length) {
                    drop_box_file_data[position] = new String[len];
                }
                for (int j = 0; j < len; j++) {
                    drop_box_file_data[position][j] = contactList2.get(j).toString();
                }
                // Once the count reaches g_size, the dialog is dismissed here and message 0 stops
                // the timeout and redraws the list.
                excuteCount++;
                if (excuteCount == g_size) {
                    try {
                        if (custom_dialog.isShowing())
                            custom_dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    handler_button.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(_TAG, "onError: dateDateTask");
                // A failed camera still counts toward completion, so one error cannot leave the
                // dialog open. Its roid entry stays 0.
                excuteCount++;
                if (excuteCount == g_size) {
                    handler_button.sendEmptyMessage(0);
                    handler_button.sendEmptyMessage(1);
                }
            }
        });

        task.excute();
    }

    /**
     * Tracks the last visible row; for example, first 2 with 5 visible gives lastItem 6.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.lastItem = firstVisibleItem + visibleItemCount - 1;

        // Once the adapter has at least total_count rows, the footer view is removed.
        if (listAdapter.count >= total_count) {
            list.removeFooterView(view);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Stops the timer and drops queued messages, so no callback redraws or dismisses anything
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        timeOut.cancel();
        handler_button.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Adapter with a fixed row count; it inflates a new row view on every call and reads data
     * straight from the activity's arrays.
     */
    class ListAdapter extends BaseAdapter {
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Items are just their positions; row content comes from G_text.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(DropBoxFolderList.this);
            View v = inflater.inflate(R.layout.sd_card_info_item_ui, null);
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            ViewGroup tmform = (ViewGroup) v.findViewById(R.id.relayout);
            shareData.setFont(tmform, AppUtils.getTypefaceByCustom(getAssets()));

            TextView camera_name = (TextView) v.findViewById(R.id.camera_name);
            TextView camera_id = (TextView) v.findViewById(R.id.camera_id);

            // The name shown is the second dash-separated part of the ID; "abc-Cam1" gives strs[1]
            // = "Cam1".
            String[] strs = G_text[position].split("-");
            camera_name.setText(strs[1]);
            camera_id.setText("");
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Sends the whole data set plus the tapped position to the calendar screen, so
                    // it can look up this camera's dates and their count in roid.
                    bundle.putString("CameraID", strs[1]);
                    bundle.putInt("position", position);
                    bundle.putStringArray("G_text", G_text);
                    bundle.putSerializable("drop_box_file_data", drop_box_file_data);
                    bundle.putIntArray("roid", roid);
                    intent.putExtras(bundle);
                    intent.setClass(v.getContext(), CalendarDropBoxPlayback.class);
                    startActivity(intent);
                }
            });
            return v;
        }
    }
}
