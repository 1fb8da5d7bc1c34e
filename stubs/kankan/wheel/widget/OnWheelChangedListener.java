// Stand-in for kankan.wheel's OnWheelChangedListener (library not served): hears each change of a
// wheel's current item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
