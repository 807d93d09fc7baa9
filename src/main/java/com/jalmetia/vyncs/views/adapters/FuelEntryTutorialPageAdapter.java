/*
 * Pages through a fixed set of tutorial layouts in a ViewPager, one page per layout resource id in
 * layoutArray, in array order. Each page's view is inflated and added to the pager when the page
 * is needed. The view itself serves as the page's key, and it is removed when the pager drops the
 * page.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class FuelEntryTutorialPageAdapter extends PagerAdapter {

    private Context context;
    int[] layoutArray;

    public FuelEntryTutorialPageAdapter(Context context, int[] layoutArray) {
        this.context = context;
        this.layoutArray = layoutArray;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutArray[position], container, false);
        container.addView(view);
        return view;
    } // end instantiateItem method

    @Override
    public int getCount() {
        return layoutArray.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    } // end destroyItem method
}
