/*
 * Pages through a fixed list of ready-made views: instantiateItem adds the view at a position to
 * the pager's container and returns that same view as the page key, and destroyItem removes it
 * again. The views live as long as the list, and a null list reports zero pages.
 */
package com.quavonor.gridviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {


    /**
     * 界面列表
     */
    private List<T> mViewList;

    protected ViewPagerAdapter(List<T> views) {
        super();
        this.mViewList = views;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(mViewList.get(position));
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    /**
     * 获得当前界面数
     */
    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }


    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Because instantiateItem returns the view itself as its key, identity is enough to match
        // a page's key to its view.
        return v == o;
    }
}
