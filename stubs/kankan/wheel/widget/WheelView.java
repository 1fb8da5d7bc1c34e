// Stand-in for kankan.wheel's WheelView (library not served): shows its adapter's items around the
// current one, which a vertical drag or a tap on another item changes; listeners hear of changes
// and of each turn's start and end.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private Drawable centerDrawable;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private int itemHeight;                 // 0 until measured from the first item
    private float scrollOffset;             // drag distance not yet turned into item steps
    private float lastY, downY;
    private boolean scrolling;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * A cyclic wheel wraps the index round, another clamps it to the items. The change is made at
     * once either way; the stand-in does not animate.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = count();
        if (count == 0) return;
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** Drawn behind the current item. */
    public void changeCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item's view, measured and laid out to the wheel's width and the item height. */
    private View itemView(int index, int width) {
        View v = adapter.getItem(index, null, null);
        if (v == null) return null;
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemHeight == 0) itemHeight = Math.max(1, v.getMeasuredHeight());
        v.layout(0, 0, width, itemHeight);
        return v;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        if (itemHeight == 0 && count() > 0) itemView(0, Math.max(1, width));
        int height = Math.max(itemHeight, 1) * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0 || getWidth() == 0) return;
        if (itemHeight == 0) itemView(0, getWidth());
        float centerTop = (getHeight() - itemHeight) / 2f;
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, (int) centerTop, getWidth(), (int) centerTop + itemHeight);
            centerDrawable.draw(canvas);
        }
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            View v = itemView(index, getWidth());
            if (v == null) continue;
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight + scrollOffset);
            v.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || count() == 0 || itemHeight == 0) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = e.getY();
                scrolling = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(e.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                }
                if (scrolling) drag(e.getY() - lastY);
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on another item turns the wheel to it, as a short turn would.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (!scrolling && steps != 0 && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
                    setCurrentItem(currentItem + steps);
                }
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingFinished(this);
                }
                scrolling = false;
                return true;
            default:
                return true;
        }
    }

    /** Moving down by one item height shows the previous item as current. */
    private void drag(float dy) {
        scrollOffset += dy;
        while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
            setCurrentItem(currentItem - 1);
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < count() - 1)) {
            setCurrentItem(currentItem + 1);
            scrollOffset += itemHeight;
        }
        // At an end of a non-cyclic wheel the offset cannot run past half an item.
        scrollOffset = Math.max(-itemHeight / 2f, Math.min(scrollOffset, itemHeight / 2f));
        invalidate();
    }
}
