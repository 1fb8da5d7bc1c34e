// Stand-in for MPAndroidChart's components.Description (library not served): the text drawn in
// the chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }
}
