// Stand-in for ExoPlayer 2's SimpleExoPlayer (library not served): a player that decodes nothing.
// prepare() reports buffering, loads the HLS playlist on a worker thread and then reports ready
// (with the playlist's duration) or the error, on the player's looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public static class Builder {
        private Looper looper = Util.getCurrentOrMainLooper();
        private AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
        }

        // Track selection, media source factory, load control, bandwidth meter and lazy
        // preparation have nothing to act on without decoding; they are accepted as given.
        public Builder setTrackSelector(DefaultTrackSelector trackSelector) { return this; }
        public Builder setMediaSourceFactory(DefaultMediaSourceFactory factory) { return this; }
        public Builder setLoadControl(DefaultLoadControl loadControl) { return this; }
        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) { return this; }
        public Builder setUseLazyPreparation(boolean useLazyPreparation) { return this; }

        public Builder setAnalyticsCollector(AnalyticsCollector collector) {
            analyticsCollector = collector;
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(looper, analyticsCollector);
        }
    }

    private final Handler handler;
    private final AnalyticsCollector analyticsCollector;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private HlsMediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = -1;
    private boolean released;

    private SimpleExoPlayer(Looper looper, AnalyticsCollector analyticsCollector) {
        this.handler = new Handler(looper);
        this.analyticsCollector = analyticsCollector;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(HlsMediaSource source) {
        mediaSource = source;
        durationMs = -1;
        setState(STATE_IDLE);
    }

    public void prepare() {
        if (mediaSource == null || released) return;
        HlsMediaSource source = mediaSource;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            try {
                long duration = source.loadDurationMs();
                handler.post(() -> {
                    if (released || source != mediaSource) return;
                    durationMs = duration;
                    setState(STATE_READY);
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (released || source != mediaSource) return;
                    setState(STATE_IDLE);
                    ExoPlaybackException error = new ExoPlaybackException("Source error", e);
                    for (Listener l : listeners) l.onPlayerError(error);
                });
            }
        }, "ExoPlayer:Loader").start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** In ms; -1 until the playlist is loaded. */
    public long getDuration() {
        return durationMs;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    /** Listeners hear each new state on the player's looper. */
    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        analyticsCollector.onPlaybackStateChanged(newState);
        Runnable notify = () -> {
            for (Listener l : listeners) l.onPlaybackStateChanged(newState);
        };
        if (Looper.myLooper() == handler.getLooper()) notify.run();
        else handler.post(notify);
    }
}
