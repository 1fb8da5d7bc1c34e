package com.cydenex.svplayer.Zoom;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports drags: the focus point is the centre of all fingers down, and each onMove gets the
 * distance the focus went since the previous report (getFocusDelta). When a finger is added or
 * lifted the focus is taken again, so the centre jumping to a new spot is not reported as a move.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private final PointF lastFocus = new PointF();
    private boolean inProgress = false;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                takeFocus(event, -1);
                focusDelta.set(0, 0);
                inProgress = listener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                takeFocus(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the lifting finger still counts in this event: leave it out of the new centre
                takeFocus(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inProgress) break;
                float x = focusX(event, -1);
                float y = focusY(event, -1);
                focusDelta.set(x - lastFocus.x, y - lastFocus.y);
                if (listener.onMove(this)) {
                    // a consumed move starts the next delta from here
                    lastFocus.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) listener.onMoveEnd(this);
                inProgress = false;
                focusDelta.set(0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    public float getFocusX() {
        return lastFocus.x;
    }

    public float getFocusY() {
        return lastFocus.y;
    }

    private void takeFocus(MotionEvent event, int skipIndex) {
        lastFocus.set(focusX(event, skipIndex), focusY(event, skipIndex));
    }

    private static float focusX(MotionEvent event, int skipIndex) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) continue;
            sum += event.getX(i);
            n++;
        }
        return n > 0 ? sum / n : 0;
    }

    private static float focusY(MotionEvent event, int skipIndex) {
        float sum = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) continue;
            sum += event.getY(i);
            n++;
        }
        return n > 0 ? sum / n : 0;
    }
}
