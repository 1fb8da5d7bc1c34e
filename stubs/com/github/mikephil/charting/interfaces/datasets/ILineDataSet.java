// Stand-in for MPAndroidChart's interfaces.datasets.ILineDataSet (library not served): read access
// to the entries of one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    Entry getEntryForIndex(int index);

    int getEntryCount();
}
