// Stand-in for CrystalRangeSeekbar's interfaces.OnRangeSeekbarChangeListener (library not served).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
