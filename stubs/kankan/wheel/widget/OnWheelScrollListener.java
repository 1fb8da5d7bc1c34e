// Stand-in for kankan.wheel's OnWheelScrollListener (library not served): hears when the user
// starts and stops turning a wheel.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
