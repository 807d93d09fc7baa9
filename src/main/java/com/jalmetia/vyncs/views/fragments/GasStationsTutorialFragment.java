/*
 * Shows a two-page gas stations tutorial by giving the VyncsPagerFragment base its page layouts,
 * pager, indicator and navigation buttons, and by acting as its own pager listener. The toolbar is
 * hidden both in setupUI and in toolbarAndOptions. When the pager reports completion, the host
 * listener is told that the gas station tutorial is done, so it can move on. The pages have no
 * buttons of their own and no skip button is bound.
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

public class GasStationsTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

    private static String TAG = "GasStationsTutorialFragment";

    @BindView(R.id.tutorial_pager)
    ViewPager tutorialPager;

    @BindView(R.id.circle_indicator)
    CircleIndicator circlePageIndicator;

    @BindView(R.id.btn_next)
    Button nextButton;

    @BindView(R.id.prev_btn)
    Button prevButton;

    /**
     * The two page layouts in display order. Adding a page means adding its layout here.
     */
    private static final int LAYOUTS[] = {
            R.layout.tutorial_gas_stations_page1,
            R.layout.tutorial_gas_stations_page2
    };

    public static GasStationsTutorialFragment newInstance() {
        return new GasStationsTutorialFragment();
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

    /**
     * The layout binds no skip view, so none is supplied to the base class.
     */
    @Override
    public Button skipButton() {
        return null;
    }

    @Override
    public Button nextButton() {
        return nextButton;
    }

    @Override
    public Button previousButton() {
        return prevButton;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same container layout is used by the gas rewards tutorial; this fragment differs
        // only in its pages.
        return inflater.inflate(R.layout.fragment_gas_stations_tutorial, container, false);
    }

    @Override
    public void setupUI() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.gasStationTutorialComplete();
        }
    }

    @Override
    public void onPageButtonClick(int page) {

    }

    @Override
    public int pageButtonId(int page) {
        // The id is 0 for every page, and onPageButtonClick has nothing to handle.
        return 0;
    }

    @Override
    public VyncsPagerListener pagerListener() {
        return this;
    }
}
