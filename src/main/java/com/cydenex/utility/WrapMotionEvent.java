package com.cydenex.utility;

import android.view.MotionEvent;

/**
 * A touch event as the live pages' pinch zoom reads it: the action, the pointer count and each
 * pointer's position. A pointer index past the event's pointers reads as the first pointer, so
 * a pinch that lost a finger between events does not throw.
 */
public class WrapMotionEvent {
    private final MotionEvent event;

    private WrapMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new WrapMotionEvent(event);
    }

    public int getAction() {
        return event.getAction();
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    public float getX() {
        return event.getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getX(int pointerIndex) {
        return event.getX(pointerIndex < event.getPointerCount() ? pointerIndex : 0);
    }

    public float getY(int pointerIndex) {
        return event.getY(pointerIndex < event.getPointerCount() ? pointerIndex : 0);
    }
}
