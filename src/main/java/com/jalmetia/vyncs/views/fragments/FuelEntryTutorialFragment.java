/*
 * Four-page fuel-entry tutorial shown in a pager. Its overridden accessors hand VyncsPagerFragment
 * the page layouts, the pager, the circle indicator, and the next and previous buttons. The
 * binding class fills those view fields from fragment_fuel_entry_tutorial, so the view accessors
 * return null until inflation and binding have happened. The fragment acts as its own pager
 * listener and tells the host listener when the fill-ups tutorial is complete. Both setupUI and
 * toolbarAndOptions switch the toolbar off for as long as this page is active.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class FuelEntryTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {
    /**
     * Each entry is one tutorial page, in the order listed here.
     */
    private static final int[] LAYOUTS = new int[]{
            R.layout.tutorial_fuel_entry_page1,
            R.layout.tutorial_fuel_entry_page2,
            R.layout.tutorial_fuel_entry_page3,
            R.layout.tutorial_fuel_entry_page4
    };

    @BindView(R.id.tutorial_pager)
    ViewPager tutorialPager;
    @BindView(R.id.circle_indicator)
    CircleIndicator circlePageIndicator;
    @BindView(R.id.btn_next)
    Button nextButton;
    @BindView(R.id.prev_btn)
    Button prevButton;
    private static String TAG = "FuelEntryTutorial";

    public static FuelEntryTutorialFragment newInstance() {
        return new FuelEntryTutorialFragment();
    }

    @Override
    public int[] layouts() {
        return LAYOUTS;
    }

    @Override
    public ViewPager viewPager() {
        return tutorialPager;
    }

    @Override
    public CircleIndicator indicator() {
        return circlePageIndicator;
    }

    @Override
    public Button nextButton() {
        return nextButton;
    }

    @Override
    public Button skipButton() {
        return null;
    }

    @Override
    public Button previousButton() {
        return prevButton;
    }

    @Override
    public VyncsPagerListener pagerListener() {
        // The fragment is its own pager listener, so onComplete below is the method that reports
        // completion.
        return this;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onComplete() {
        // When listener is null the completion notice is simply dropped, not queued for later.
        if (listener != null) {
            listener.fuelFillupsTutorialComplete();
        }
    }

    @Override
    public int pageButtonId(int page) {
        return 0;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_entry_tutorial, container, false);
        return view;
    }

    @Override
    public void setupUI() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @Override
    public void onPageButtonClick(int page) {

    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }
}
