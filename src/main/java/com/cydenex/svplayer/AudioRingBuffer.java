package com.cydenex.svplayer;

/**
 * Fixed-size byte FIFO between the microphone thread (write) and the sender thread (read).
 * A write that does not fit stores only what fits and reports that count; nothing is overwritten.
 */
public class AudioRingBuffer {
    private final byte[] buffer;
    private int readPos = 0;
    private int count = 0;

    public AudioRingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized int write(byte[] data, int offset, int length) {
        int n = Math.min(length, buffer.length - count);
        int writePos = (readPos + count) % buffer.length;
        for (int i = 0; i < n; i++) {
            buffer[writePos] = data[offset + i];
            writePos = (writePos + 1) % buffer.length;
        }
        count += n;
        return n;
    }

    public synchronized int read(byte[] out, int offset, int length) {
        int n = Math.min(length, count);
        for (int i = 0; i < n; i++) {
            out[offset + i] = buffer[readPos];
            readPos = (readPos + 1) % buffer.length;
        }
        count -= n;
        return n;
    }

    public synchronized int available() {
        return count;
    }

    public synchronized void clear() {
        readPos = 0;
        count = 0;
    }
}
