/*
 * Holds, as one shared instance, the function manager and the record lists that the playback list
 * and the player both read. initTuyaConnect replaces the manager and reports the connection
 * result. queryRecordbyMonth then asks for record days in the current and earlier months, and
 * starts the day-by-day time-slice query only after every month has answered.
 * updateCurrentPlayFileListArray narrows the full list to one date for the list adapter.
 * setContext should come before initTuyaConnect, because the manager is built with the stored
 * context.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import sun.bob.mcalendarview.vo.DateData;

public class TuyaPlaybackGetter {
    private Context context;
    private String TAG = "TuyaPlaybackGetter";

    CallbackConnect callbackConnect;
    /**
     * Count of month queries answered so far; reset at the start of each queryRecordbyMonth.
     */
    int getCount;
    private static TuyaPlaybackGetter tuyaPlaybackGetter = null;

    public TuyaPlaybackFunctionManager tuyaPlaybackFunctionManager;

    /**
     * The full list the player fragment copies for prev and next navigation.
     */
    public ArrayList<TuyaPlaybackFunctionManager.TuyaPlaybackData> allFileListArray = new ArrayList<>();
    /**
     * Entries of the full list for one date, read directly by the list adapter.
     */
    public ArrayList<TuyaPlaybackFunctionManager.TuyaPlaybackData> currentPlayFileListArray = new ArrayList<>();

    private TuyaPlaybackGetter() {
    }

    public void setContext(Context context) {
        this.context = context;
        if (this.context == null)
            Log.e(TAG, "setContext called but mContext is null, please check where you call this function...");
    }

    /**
     * Created lazily on first use; every later call returns that same instance.
     */
    public static TuyaPlaybackGetter getInstance() {
        if (tuyaPlaybackGetter == null) {
            tuyaPlaybackGetter = new TuyaPlaybackGetter();
        }
        return tuyaPlaybackGetter;
    }

    /**
     * Builds a new function manager on every call, replacing the one the fragment and the queries
     * use. The replaced manager's camera session is ended first.
     */
    public void initTuyaConnect(String tuya_CamId, String name, final int commandIndex, final CallbackConnect c) {
        callbackConnect = c;
        // The previous manager's P2P session is destroyed before it is replaced.
        if (tuyaPlaybackFunctionManager != null) {
            tuyaPlaybackFunctionManager.destroyP2P();
        }
        tuyaPlaybackFunctionManager = new TuyaPlaybackFunctionManager(context, tuya_CamId, name, commandIndex);
        tuyaPlaybackFunctionManager.initTuyaConnect(new TuyaPlaybackFunctionManager.CallbackConnect() {
            @Override
            public void onComplete() {
                c.onComplete();
            }

            @Override
            public void onFail() {
                c.onFail();
            }
        });
    }

    /**
     * Queries takeFewMonths months counting back from now. With 3 in March it asks for March,
     * February and January, and Calendar rolls back across the year, so January minus one gives
     * December of the year before. Zero months sends no query and calls no callback.
     */
    public void queryRecordbyMonth(final int takeFewMonths, final CallbackQuery callbackQuery) {
        getCount = 0;
        // Called before any month is queried, so results from an earlier query run are not mixed
        // in.
        tuyaPlaybackFunctionManager.reInitDateQueueForQuery();
        for (int i = 0; i < takeFewMonths; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -i);
            // The month is formatted as yyyy-MM and split into the numeric year and month the
            // manager takes.
            String month = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
            int showYear = Integer.valueOf(month.split("-")[0]);
            int showMonth = Integer.valueOf(month.split("-")[1]);
            Log.e("devtester", showYear + " - " + showMonth);

            tuyaPlaybackFunctionManager.queryRecordDaysByMonth(showYear, showMonth, new TuyaPlaybackFunctionManager.CallbackQueryMonth() {
                @Override
                public void onComplete() {
                    getCount++;
                    // Only the last month to answer starts the next stage. A month that fails
                    // calls onFail and never adds to the count, so the day query does not start.
                    if (takeFewMonths == getCount) {
                        // An empty date queue after all months means no recordings, reported as
                        // onNoData instead of a day query.
                        if (tuyaPlaybackFunctionManager.dateQueue.size() == 0) {
                            callbackQuery.onNoData();
                            return;
                        }

                        tuyaPlaybackFunctionManager.queryRecordTimeSliceByDay(new TuyaPlaybackFunctionManager.CallbackQueryAllData() {
                            @Override
                            public void onComplete() {
                                callbackQuery.onComplete();
                            }

                            @Override
                            public void onFail() {
                                callbackQuery.onFail();
                            }
                        });
                    }
                }

                @Override
                public void onFail() {
                    callbackQuery.onFail();
                }
            });
        }
    }

    /**
     * Clears the list and then keeps, in their order, the entries whose record date equals the
     * given date.
     */
    public void updateCurrentPlayFileListArray(DateData dateData) {
        currentPlayFileListArray.clear();
        for (int i = 0; i < allFileListArray.size(); i++) {
            if (allFileListArray.get(i).recordDateData.equals(dateData))
                currentPlayFileListArray.add(allFileListArray.get(i));
        }
    }

    public interface CallbackConnect {
        void onComplete();

        void onFail();
    }

    public interface CallbackQuery {
        void onComplete();

        void onFail();

        void onNoData();
    }
}
