/*
 * Paces frame rendering by blocking the calling thread until the wall-clock time since the
 * previous frame matches the gap between presentation timestamps, scaled by a rate factor.
 * preRender and preRenderForFastForward share the previous-frame anchors. The first call after
 * construction or reset only records anchors and does not wait. reset and destroyManager, called
 * from another thread, cut a wait short through volatile flags, and playMode records which pacing
 * branch ran last.
 */
package com.cydenex.svplayer.CorePlayer;

import android.util.Log;

/**
 * 负责播放速度的调节和管理
 */
public class SpeedManager {
    private static final String TAG = "SpeedManager";

    private final boolean printLog = false;

    /**
     * -1 means there is no anchor yet, so the next call treats its frame as the first.
     */
    private long mPrevMonoMsForSpeedUp = -1;
    private long mPrevPresentMsForSpeedUp;
    private long mFixedFrameDurationMs;

    private volatile boolean running = true;
    /**
     * Set by reset to abort a wait in progress; it is cleared only when a new first-frame anchor
     * is taken.
     */
    private volatile boolean breakSleeping = false;
    private static final long ONE_SECOND = 1000;

    public void setFixedPlaybackRate(int fixedPlaybackRate) {           //帧率控制  如25fps  1000/25 =40毫秒
        // Example: 25 fps gives 1000/25 = 40 ms. A rate of 0 throws ArithmeticException.
        mFixedFrameDurationMs = ONE_SECOND / fixedPlaybackRate;
    }

    public void setFixedPlaybackRate(int fixedPlaybackRate, float speedPercent) {
        // Integer division runs before the float multiply: 30 fps at 0.5 gives 1000/30 = 33, times
        // 0.5 = 16 ms, not 16.67.
        mFixedFrameDurationMs = (long) (ONE_SECOND / fixedPlaybackRate * speedPercent);
        Log.e(TAG, "setFixedPlaybackRate mFixedFrameDurationUsec:" + mFixedFrameDurationMs);
    }

    public void preRender(long presentMs, int _index, float fixedPlaybackRate) {
        if (!running)
            return;

        if (mPrevMonoMsForSpeedUp == -1) {     //第一帧，初始化以下数据
            mPrevMonoMsForSpeedUp = System.currentTimeMillis();
            mPrevPresentMsForSpeedUp = presentMs;
            this.breakSleeping = false;
        } else {
            // The target wait is the pts gap times the rate, minus the wall time already elapsed.
            // For example, a 40 ms gap at 0.5 targets 20 ms, so rates below 1 play faster.
            long frameDelay = (long) (((float) (presentMs - mPrevPresentMsForSpeedUp)) * fixedPlaybackRate);  //计算当前是否需要sleep
            long timejetsDelay = System.currentTimeMillis() - mPrevMonoMsForSpeedUp;
            long late = frameDelay - timejetsDelay;

            if (fixedPlaybackRate < 1.0F) {                    //根据播放速率判断当前的是何种倍速
                playMode = PlayMode.SPEED_UP;
            } else {
                playMode = PlayMode.NORMAL;
            }

            if (late > 0) {
                // Waits over 1500 ms are cut to 1000 ms, so 2000 becomes 1000 while 1400 stays.
                late = late > ONE_SECOND * 1.5 ? ONE_SECOND : late;
                long milliseconds = System.currentTimeMillis();
                long sleepMilliseconds = milliseconds + late;
                // Sleeps in 10 ms steps so reset or destroyManager can end the wait quickly. The
                // loop stops up to 10 ms early, so a wait of 10 ms or less never sleeps. An
                // interrupt is only printed and the loop continues.
                while (running && milliseconds < sleepMilliseconds - 10 && !breakSleeping) {
                    try {
                        Thread.sleep((10));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    milliseconds = System.currentTimeMillis();
                }
            }

            // An aborted wait drops the anchor, so the next frame re-initialises instead of
            // measuring against stale times.
            if (breakSleeping) {
                mPrevMonoMsForSpeedUp = -1;
            } else {
                mPrevMonoMsForSpeedUp = System.currentTimeMillis();
                mPrevPresentMsForSpeedUp = presentMs;
            }
        }
    }

    public void preRenderForFastForward(long presentMs, boolean isInterval) {
        if (!running)
            return;

        if (mPrevMonoMsForSpeedUp == -1) {     //第一帧，初始化以下数据
            mPrevMonoMsForSpeedUp = System.currentTimeMillis();
            mPrevPresentMsForSpeedUp = presentMs;
            this.breakSleeping = false;
        } else {
            long frameDelay = presentMs - mPrevPresentMsForSpeedUp;
            long timejetsDelay = System.currentTimeMillis() - mPrevMonoMsForSpeedUp;
            long late = frameDelay - timejetsDelay;

            // A pts jump of 1300 ms or more gets a fixed 200 ms wait whatever time has elapsed.
            // For example, a 2000 ms gap waits 200 ms, while a 40 ms gap with 10 ms elapsed waits
            // 30 ms.
            if (frameDelay >= 1300) {
                late = 200;  //快进模式下，每一帧固定等待200毫秒
                playMode = PlayMode.FAST_FORWARD;
            } else {
                late = frameDelay - timejetsDelay;
                playMode = PlayMode.NORMAL;
            }

            if (late > 0) {
                long milliseconds = System.currentTimeMillis();
                long sleepMilliseconds = milliseconds + late;
                while (running && milliseconds < sleepMilliseconds - 10 && !breakSleeping) {
                    try {
                        Thread.sleep((10));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    milliseconds = System.currentTimeMillis();
                }
            }

            if (breakSleeping) {
                mPrevMonoMsForSpeedUp = -1;
            } else {
                mPrevMonoMsForSpeedUp = System.currentTimeMillis();
                mPrevPresentMsForSpeedUp = presentMs;
            }
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    private PlayMode playMode = PlayMode.NORMAL;

    public enum PlayMode {
        NORMAL,             //播放模式、快模式、快进模式
        SPEED_UP,
        FAST_FORWARD
    }

    /**
     * Makes both pacing methods return at once and ends any current wait; reset turns pacing back
     * on.
     */
    public void destroyManager() {
        running = false;
    }

    public void reset() {
        // Breaks a wait running on another thread. Clearing the anchor makes the next frame the
        // new starting point.
        this.breakSleeping = true;
        mFixedFrameDurationMs = 0;
        mPrevMonoMsForSpeedUp = -1;
        mPrevPresentMsForSpeedUp = 0;
        running = true;
    }

}
