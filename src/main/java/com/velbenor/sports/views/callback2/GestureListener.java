/*
 * GestureDetector listener that passes motion events to a single optional OnEventListener. Fling
 * and scroll pass e2, the latest event of the move, and show-press and confirmed single taps pass
 * their own event. Double taps, long presses and single tap-ups are ignored. Every boolean
 * callback returns false, so this listener never marks a gesture as consumed, and any follow-up
 * handling rests with the registered listener and the view that feeds the detector.
 */
package com.velbenor.sports.views.callback2;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Receiver of the forwarded events; while it is null, every event is dropped.
     */
    private OnEventListener eventListener;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false makes GestureDetector.onTouchEvent report the down event as unhandled,
        // so the caller decides whether the rest of the gesture keeps arriving.
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Passes e2, the current move event, rather than e1, the down event that started the
        // fling.
        if (eventListener != null)
            eventListener.onEvent(e2);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (eventListener != null)
            eventListener.onEvent(e2);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

        if (eventListener != null)
            eventListener.onEvent(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // This fires only after the detector has ruled out a double tap, so the event reaches the
        // listener a short delay after the finger lifts.
        if (eventListener != null)
            eventListener.onEvent(e);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    public interface OnEventListener {
        public abstract void onEvent(MotionEvent e);
    }

    public OnEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
