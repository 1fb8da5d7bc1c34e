// Stand-in for CrystalRangeSeekbar's interfaces.OnRangeSeekbarFinalValueListener (library not
// served): hears the range when the user lets go of a thumb.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
