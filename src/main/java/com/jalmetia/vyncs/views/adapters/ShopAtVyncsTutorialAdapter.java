/*
 * Serves ViewPager pages, one per layout resource id in the given array, so an empty array gives
 * no pages. Each page is inflated into the container when requested and returned as its own key.
 * It is removed again when the pager destroys it.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ShopAtVyncsTutorialAdapter extends PagerAdapter {
    int[] layoutsArray;
    Context context;
    private LayoutInflater layoutInflater;

    public ShopAtVyncsTutorialAdapter(Context context, int[] layoutsArray) {
        this.context = context;
        this.layoutsArray = layoutsArray;
    }

    @Override
    public int getCount() {
        return layoutsArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without attaching it, and the next line adds it once by hand.
        View view = layoutInflater.inflate(layoutsArray[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
