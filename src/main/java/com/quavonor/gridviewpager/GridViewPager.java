package com.quavonor.gridviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid split into swipeable pages of columns x rows cells, with a row of page dots under it
 * (selected / unselected dot colours; transparent colours hide them). Configure with the
 * chained setters, then initWithData. Taps report (page, index of the item in the list given to
 * initWithData, item name); with a single page the index is also the position on the page.
 */
public class GridViewPager extends LinearLayout {
    private int pageColumns = 4;
    private int pageRows = 2;
    private int selectedColorId = android.R.color.darker_gray;
    private int unselectedColorId = android.R.color.white;
    private GridItemClickListener clickListener;
    private GridItemLongClickListener longClickListener;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<GridView> pages = new ArrayList<>();
    private List<GridItem> data = new ArrayList<>();

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public GridViewPager setPageColumns(int columns) {
        if (columns > 0) pageColumns = columns;
        return this;
    }

    public GridViewPager setPageRows(int rows) {
        if (rows > 0) pageRows = rows;
        return this;
    }

    public int getPageRows() {
        return pageRows;
    }

    public GridViewPager setSelectedColorId(int colorId) {
        selectedColorId = colorId;
        return this;
    }

    public GridViewPager setUnselectedColorId(int colorId) {
        unselectedColorId = colorId;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    /** Builds the pages for these items (the list is kept, so later edits show on notify). */
    @SuppressWarnings("unchecked")
    public GridViewPager initWithData(List<? extends GridItem> items) {
        data = (List<GridItem>) items;
        int pageSize = pageColumns * pageRows;
        // at least one page, so an empty grid still shows its (empty) page
        int pageCount = Math.max(1, (data.size() + pageSize - 1) / pageSize);
        int current = Math.min(viewPager.getCurrentItem(), pageCount - 1);
        pages.clear();
        for (int i = 0; i < pageCount; i++) {
            final int page = i;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(pageColumns);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new GridViewAdapter(getContext(), data, page, pageSize));
            grid.setOnItemClickListener(new GridOnNoDoubleItemClickListener() {
                @Override
                public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickListener != null) clickListener.onClick(page, (int) id, data.get((int) id).getName());
                }
            });
            grid.setOnItemLongClickListener((parent, view, position, id) -> {
                if (longClickListener == null) return false;
                longClickListener.onLongClick(page, (int) id, data.get((int) id).getName());
                return true;
            });
            pages.add(grid);
        }
        viewPager.setAdapter(new ViewPagerAdapter<GridView>(pages) { });
        viewPager.setCurrentItem(current, false);
        buildIndicator(pageCount);
        updateIndicator(current);
        return this;
    }

    /** Redraws every page, e.g. after the selection moved to an item on another page. */
    public void notifyAllPageAdapter() {
        for (GridView grid : pages) {
            ((GridViewAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    /** Shows the given page. */
    public void setCurIndex(int page) {
        if (page >= 0 && page < pages.size()) viewPager.setCurrentItem(page);
    }

    private void buildIndicator(int pageCount) {
        indicator.removeAllViews();
        // one page needs no dots
        if (pageCount < 2) return;
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            indicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == selected ? selectedColorId : unselectedColorId));
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}
