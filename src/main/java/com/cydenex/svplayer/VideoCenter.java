/*
 * Collects decoder events as a process-wide singleton and passes them on to registered
 * VideoObserver objects and, separately, to jitter listeners. register allows only one observer
 * per channel, so the channel-aware notify methods reach at most that one observer, while the
 * other notify methods go to every observer. Observers are kept in a copy-on-write list and jitter
 * listeners in a plain ArrayList.
 */
package com.cydenex.svplayer;

import android.util.Log;

import com.cydenex.utility.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCenter implements VideoSubject {

    private CopyOnWriteArrayList<VideoObserver> observerArray;
    /**
     * No duplicate or channel check, so the same listener can be added more than once and several
     * can share a channel.
     */
    private ArrayList<JitterValueListener> jitterValueListenerArray;

    private static VideoCenter instance;

    /**
     * Public and mutable; holds the time the singleton was constructed.
     */
    public long createTime = System.currentTimeMillis();

    /**
     * Lazily created; the method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized VideoCenter getInstance() {
        if (instance == null) {
            instance = new VideoCenter();
        }
        return instance;
    }

    private VideoCenter() {
        observerArray = new CopyOnWriteArrayList<>();
        jitterValueListenerArray = new ArrayList<>();
    }

    @Override
    public boolean register(VideoObserver observer) {
        Log.i("VideoCenter", "register: Have a new register");
        if (observerArray.size() > 0) {
            for (VideoObserver temp : observerArray) {
                if (temp.getChannel() == observer.getChannel()) {
                    // Only one observer per channel
                    LogUtils.e("VideoCenter", "register fail: channel has been used, please use another channel to play video.");
                    return false;
                }
            }
            observerArray.add(observer);
            return true;
        } else {
            observerArray.add(observer);
            return true;
        }
    }

    public void registerJitterListener(JitterValueListener listener) {
        jitterValueListenerArray.add(listener);
    }

    public void unregisterJitterListener(JitterValueListener listener) {
        // Removes only the first equal entry.
        jitterValueListenerArray.remove(listener);
    }

    @Override
    public void unregister(VideoObserver observer) {
        observerArray.remove(observer);
    }

    @Override
    public void notifyVideoResolution(int width, int height, int fakeWidth, int fakeHeight) {
        // Observers are iterated over a snapshot of the copy-on-write list, so registering or
        // unregistering meanwhile is safe. Jitter listeners are iterated directly.
        for (VideoObserver temp : observerArray) {
            temp.onVideoResolution(width, height, fakeWidth, fakeHeight);
        }
    }

    @Override
    public void notifyVideoData(byte[] data, long pts, int frameType) {
        for (VideoObserver temp : observerArray) {
            temp.onVideoRawData(data, pts, frameType);
        }
    }

    @Override
    public void notifyAudioData(byte[] data, long pts) {
        for (VideoObserver temp : observerArray) {
            temp.onAudioRawData(data, pts);
        }
    }

    @Override
    public void notifyFileFinish(int channel) {
        // Every observer receives the channel number and can check it against its own.
        for (VideoObserver temp : observerArray) {
            temp.onFileFinish(channel);
        }
    }

    public void notifyJitterValue(int ms) {
        for (JitterValueListener temp : jitterValueListenerArray) {
            temp.onJitterValueChange(ms);
        }
    }

    /////////////////////////////////////////////////////////
    ///////For multi video show//////////////////////////////
    /////////////////////////////////////////////////////////
    @Override
    public void notifyVideoOSDWithChannel(byte[] osd, long year, int channel) {
        for (VideoObserver temp : observerArray) {
            if (temp.getChannel() == channel) {
                temp.onOSDInfo(year, osd);
                break;
            }
        }
    }

    @Override
    public void notifyVideoInfoWithChannel(byte[] data, int len, int channel) {
        for (VideoObserver temp : observerArray) {
            if (temp.getChannel() == channel) {
                // The arguments are passed to the observer in reversed order, as (len, data).
                temp.onVideoInfo(len, data);
                break;
            }
        }
    }

    @Override
    public void notifyVideoResolutionWithCannel(int width, int height, int fakeWidth, int fakeHeight, int channel) {
        for (VideoObserver temp : observerArray) {
            if (temp.getChannel() == channel) {
                temp.onVideoResolution(width, height, fakeWidth, fakeHeight);
                break;
            }
        }
    }

    @Override
    public void notifyVideoDataWithCannel(byte[] data, long pts, int frameType, int channel) {
        for (VideoObserver temp : observerArray) {
            if (temp.getChannel() == channel) {
                temp.onVideoRawData(data, pts, frameType);
                break;
            }
        }
    }

    @Override
    public void notifyAudioDataWithCannel(byte[] data, long pts, int channel) {
        for (VideoObserver temp : observerArray) {
            if (temp.getChannel() == channel) {
                temp.onAudioRawData(data, pts);
                break;
            }
        }
    }

    @Override
    public void notifyVideoDataNotMatch(int codecType, int videoType) {
        for (VideoObserver temp : observerArray) {
            temp.onVideoCodecNotMatch(codecType, videoType);
        }
    }

    /**
     * Has an empty body, so no observer hears this event.
     */
    @Override
    public void notifyFileFinishWithCannel(int channel, int fileId) {
    }

    /**
     * Stops at the first listener on the channel; because registerJitterListener allows shared
     * channels, later listeners on that channel are not called.
     */
    public void notifyJitterValueWithCannel(int ms, int channel) {
        for (JitterValueListener temp : jitterValueListenerArray) {
            if (temp.getChannel() == channel) {
                temp.onJitterValueChange(ms);
                break;
            }
        }
    }

    public interface JitterValueListener {
        int getChannel();

        void onJitterValueChange(int ms);
    }
}
