// Stand-in for kankan.wheel's adapters.AbstractWheelTextAdapter (library not served): builds the
// view of each wheel item from an item layout (or a plain TextView) and the item's text.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    /** Item resource meaning "a plain TextView, no layout". */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** Text resource meaning "the item view itself is the text view". */
    protected static final int NO_RESOURCE = 0;
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int textSize = DEFAULT_TEXT_SIZE;
    private boolean textSizeSet;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textSizeSet = true;
    }

    /** The view of one item, or null outside the items. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResourceId == TEXT_VIEW_ITEM_RESOURCE ? new TextView(context)
                    : inflater.inflate(itemResourceId, parent, false);
        }
        View text = itemTextResourceId == NO_RESOURCE ? view : view.findViewById(itemTextResourceId);
        if (text instanceof TextView) {
            CharSequence s = getItemText(index);
            ((TextView) text).setText(s == null ? "" : s);
            configureTextView((TextView) text);
        }
        return view;
    }

    /**
     * Styles an item's text. An item layout keeps its own colour and size unless a size was set;
     * the plain TextView gets the defaults.
     */
    protected void configureTextView(TextView view) {
        boolean plain = itemResourceId == TEXT_VIEW_ITEM_RESOURCE;
        if (plain) {
            view.setTextColor(DEFAULT_TEXT_COLOR);
            view.setGravity(Gravity.CENTER);
            view.setLines(1);
        }
        if (plain || textSizeSet) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }
}
