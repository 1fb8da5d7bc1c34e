package com.cydenex.utility.Dialog.ColorBulb;

import com.cydenex.utility.CameraTask.SetAllColorBlubTask;

import java.util.ArrayList;

/**
 * Sends the colour picker's commands one at a time. While one is with the gateway, only the
 * latest of the commands made meanwhile waits; older waiting ones are dropped, since dragging the
 * picker makes many and only where it stops matters. The callbacks report the values the bulbs
 * now hold: the command's on success, the last confirmed ones on failure, so the picker can roll
 * back.
 */
public class ColorBulbDataModel {
    private final CallBack mCallBack;
    private ColorBulbDataSet inFlight;
    private ColorBulbDataSet waiting;
    // values confirmed by the gateway, starting with what the picker showed when it opened
    private int color, warm, cool, progress;

    public interface CallBack {
        void onStatusUpdate(int color, int warm, int cool, int progressValue);

        void onRequestFail(int currentColor, int currentWarm, int currentCool, int currentProgress);

        void onRequestSuccessSomeFailed(int currentColor, int currentWarm, int currentCool, int currentProgressValue, ArrayList<Integer> failedNodeIds);
    }

    public ColorBulbDataModel(ColorBulbDataSet current, CallBack callBack) {
        this.mCallBack = callBack;
        keep(current);
    }

    public void pushColorData(ColorBulbDataSet dataSet) {
        if (inFlight == null) {
            send(dataSet);
        } else {
            waiting = dataSet;
        }
    }

    /**
     * Commands not yet finished, the one with the gateway included. Inside a callback the finished
     * command no longer counts.
     */
    public int getSize() {
        return (inFlight != null ? 1 : 0) + (waiting != null ? 1 : 0);
    }

    /**
     * Drops the waiting command; the one already sent still reports.
     */
    public void clearQueue() {
        waiting = null;
    }

    private void keep(ColorBulbDataSet dataSet) {
        color = dataSet.colorHSV;
        warm = dataSet.warmWhite;
        cool = dataSet.coolWhite;
        progress = dataSet.brightnessProgress;
    }

    private void send(ColorBulbDataSet dataSet) {
        inFlight = dataSet;
        new SetAllColorBlubTask(dataSet, new SetAllColorBlubTask.CallBack() {
            @Override
            public void onComplete() {
                keep(dataSet);
                inFlight = null;
                mCallBack.onStatusUpdate(color, warm, cool, progress);
                sendNext();
            }

            @Override
            public void onError(int errorCode) {
                inFlight = null;
                mCallBack.onRequestFail(color, warm, cool, progress);
                sendNext();
            }

            @Override
            public void onSomeSuccess(ArrayList<Integer> errorNodeIdList) {
                keep(dataSet);
                inFlight = null;
                mCallBack.onRequestSuccessSomeFailed(color, warm, cool, progress, errorNodeIdList);
                sendNext();
            }
        }).execute(dataSet.cameraData);
    }

    private void sendNext() {
        if (waiting != null) {
            ColorBulbDataSet next = waiting;
            waiting = null;
            send(next);
        }
    }
}
