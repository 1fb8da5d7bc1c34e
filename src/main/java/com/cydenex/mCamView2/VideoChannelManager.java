package com.cydenex.mCamView2;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Which camera uses which native video channel on the live pages. The page's own streams get
 * fixed channels first (createfixedChannel: 0, then 1 ...); cameras opened from rooms get the
 * next free ones (createChannel). The channel number is what the requests and NativeGSSc's
 * per-channel arrays use, so there are as many channels as those arrays hold; when they are all
 * taken the oldest room channel is given up and its owner told (onRemove) to stop that stream.
 */
public class VideoChannelManager {

    public enum ChannelStatus {NORMAL, PAUSE, RESUME}

    public enum Mode {GATEWAY}

    public interface OnChannelChangeListener {
        void onRemove(int channelNum, ChannelData channel);
    }

    private static final int MAX_CHANNELS = NativeGSSc.fpsValue.length;
    private static VideoChannelManager instance;
    private static Mode mode = Mode.GATEWAY;

    private final List<ChannelData> fixedChannels = new ArrayList<>();
    // room channels in channel order, with their owners; nextSlot is the oldest once all are taken
    private final List<ChannelData> channels = new ArrayList<>();
    private final List<OnChannelChangeListener> listeners = new ArrayList<>();
    private int nextSlot;

    public static synchronized VideoChannelManager getInstance() {
        if (instance == null) instance = new VideoChannelManager();
        return instance;
    }

    public static synchronized void setMode(Mode newMode) {
        mode = newMode;
    }

    public synchronized void createfixedChannel(ChannelData channel) {
        fixedChannels.add(channel);
    }

    /** @throws IllegalStateException when the camera already has a channel */
    public synchronized void createChannel(ChannelData channel, OnChannelChangeListener listener) {
        if (indexOf(channel.camId) >= 0) throw new IllegalStateException("channel exists for " + channel.camId);
        if (fixedChannels.size() + channels.size() >= MAX_CHANNELS && !channels.isEmpty()) {
            int slot = nextSlot % channels.size();
            ChannelData oldest = channels.set(slot, channel);
            OnChannelChangeListener owner = listeners.set(slot, listener);
            nextSlot = slot + 1;
            // the number the new camera takes over
            if (owner != null) owner.onRemove(fixedChannels.size() + slot, oldest);
            return;
        }
        channels.add(channel);
        listeners.add(listener);
    }

    /** The camera's channel number; the first fixed channel (0) when it has none. */
    public synchronized int getChanel(String camId) {
        int index = indexOf(camId);
        return index < 0 ? 0 : index;
    }

    public synchronized ChannelStatus getStatus(String camId) {
        ChannelData channel = find(camId);
        return channel == null ? ChannelStatus.NORMAL : channel.getStatus();
    }

    /** The state of channel 0, the page's main stream. */
    public synchronized ChannelStatus getDefaultChannelStatus() {
        return fixedChannels.isEmpty() ? ChannelStatus.NORMAL : fixedChannels.get(0).getStatus();
    }

    /** Replaces the status of every channel of that camera. */
    public synchronized void updateChannelStatus(ChannelData channel) {
        for (int i = 0; i < fixedChannels.size(); i++) {
            if (fixedChannels.get(i).camId.equals(channel.camId)) fixedChannels.set(i, channel);
        }
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).camId.equals(channel.camId)) channels.set(i, channel);
        }
    }

    /** The cameras of the room channels, in channel order. */
    public synchronized String[] getChannelArrayWithoutFixed() {
        String[] ids = new String[channels.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = channels.get(i).camId;
        return ids;
    }

    /** The page closed: every channel is free again. */
    public synchronized void clear() {
        fixedChannels.clear();
        channels.clear();
        listeners.clear();
        nextSlot = 0;
    }

    private int indexOf(String camId) {
        for (int i = 0; i < fixedChannels.size(); i++) {
            if (fixedChannels.get(i).camId.equals(camId)) return i;
        }
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).camId.equals(camId)) return fixedChannels.size() + i;
        }
        return -1;
    }

    private ChannelData find(String camId) {
        int index = indexOf(camId);
        if (index < 0) return null;
        return index < fixedChannels.size() ? fixedChannels.get(index) : channels.get(index - fixedChannels.size());
    }
}
