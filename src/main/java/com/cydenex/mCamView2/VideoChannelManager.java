package com.cydenex.mCamView2;

import com.cydenex.utility.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out libGSSc's live video channels (indexes 0 to 11) to the cameras of the live page. The
 * fixed channels come first, one per camera in the order created (the gateway, then the camera
 * shown): a camera already holding a fixed channel keeps it. Room cameras get the channels after
 * them; when a new room camera would exceed the mode's limit, the oldest room channel is dropped
 * and its listener told, so the page can stop that stream. Each channel also keeps whether its
 * stream plays, is paused or is being resumed.
 */
public class VideoChannelManager {
    public static final int MAX_CHANNELS = 12;

    public enum ChannelStatus {NORMAL, PAUSE, RESUME}

    /** GATEWAY: the live page of a gateway, which shows one room camera at a time. */
    public enum Mode {
        GATEWAY(1);

        final int roomChannels;

        Mode(int roomChannels) {
            this.roomChannels = roomChannels;
        }
    }

    public interface OnChannelChangeListener {
        void onRemove(int channelNum, ChannelData channelData);
    }

    private static VideoChannelManager instance;
    private static Mode mode = Mode.GATEWAY;

    private final List<ChannelData> fixed = new ArrayList<>();
    private final List<ChannelData> rooms = new ArrayList<>();
    private final List<OnChannelChangeListener> roomListeners = new ArrayList<>();

    public static synchronized VideoChannelManager getInstance() {
        if (instance == null) instance = new VideoChannelManager();
        return instance;
    }

    public static synchronized void setMode(Mode newMode) {
        mode = newMode;
    }

    public synchronized void createfixedChannel(ChannelData channel) {
        if (indexOf(fixed, channel.camId) < 0 && fixed.size() < MAX_CHANNELS) fixed.add(channel);
    }

    /**
     * Adds a room camera's channel. Throws IllegalStateException when the camera already has a
     * channel; the callers then only update its status.
     */
    public void createChannel(ChannelData channel, OnChannelChangeListener listener) {
        ChannelData removed = null;
        OnChannelChangeListener removedListener = null;
        int removedNum = -1;
        synchronized (this) {
            if (indexOf(fixed, channel.camId) >= 0 || indexOf(rooms, channel.camId) >= 0) {
                throw new IllegalStateException("channel of " + channel.camId + " exists");
            }
            int limit = Math.min(mode.roomChannels, MAX_CHANNELS - fixed.size());
            if (limit <= 0) throw new IllegalStateException("no free video channel");
            if (rooms.size() >= limit) {
                removedNum = fixed.size();
                removed = rooms.remove(0);
                removedListener = roomListeners.remove(0);
            }
            rooms.add(channel);
            roomListeners.add(listener);
        }
        // Told outside the lock: the listener may call back into the manager.
        if (removedListener != null) removedListener.onRemove(removedNum, removed);
    }

    /** The channel index of a camera; a camera without a channel uses the default channel 0. */
    public synchronized int getChanel(String camId) {
        int i = indexOf(fixed, camId);
        if (i >= 0) return i;
        i = indexOf(rooms, camId);
        return i >= 0 ? fixed.size() + i : 0;
    }

    /** A camera without a channel counts as playing normally. */
    public synchronized ChannelStatus getStatus(String camId) {
        ChannelData channel = find(camId);
        return channel == null ? ChannelStatus.NORMAL : channel.getStatus();
    }

    public synchronized ChannelStatus getDefaultChannelStatus() {
        return fixed.isEmpty() ? ChannelStatus.NORMAL : fixed.get(0).getStatus();
    }

    /** Sets the status of the channel of channel.camId; a camera without a channel is ignored. */
    public synchronized void updateChannelStatus(ChannelData channel) {
        int i = indexOf(fixed, channel.camId);
        if (i >= 0) {
            fixed.set(i, channel);
            return;
        }
        i = indexOf(rooms, channel.camId);
        if (i >= 0) rooms.set(i, channel);
    }

    /** The room cameras, in channel order after the fixed channels. */
    public synchronized String[] getChannelArrayWithoutFixed() {
        String[] ids = new String[rooms.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = rooms.get(i).camId;
        return ids;
    }

    /** Forgets every channel; the page has stopped the streams itself. */
    public synchronized void clear() {
        fixed.clear();
        rooms.clear();
        roomListeners.clear();
    }

    private ChannelData find(String camId) {
        int i = indexOf(fixed, camId);
        if (i >= 0) return fixed.get(i);
        i = indexOf(rooms, camId);
        return i >= 0 ? rooms.get(i) : null;
    }

    private static int indexOf(List<ChannelData> list, String camId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).camId.equals(camId)) return i;
        }
        return -1;
    }
}
