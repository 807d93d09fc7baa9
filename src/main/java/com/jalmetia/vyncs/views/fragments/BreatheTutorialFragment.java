/*
 * Defines a four-page breathe tutorial. The overridden accessors hand VyncsPagerFragment its page
 * layouts, pager, indicator and next and previous buttons, and the fragment registers itself as
 * the pager listener. It supplies no skip button and no per-page buttons, and its completion step
 * is empty, so reaching the end does nothing here. The toolbar is hidden both in setupUI() and in
 * toolbarAndOptions().
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class BreatheTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

    private static final String TAG = "BreatheTutorial";

    /**
     * Page order follows array order: index 0 uses tutorial_breathe_page1 and index 3 uses
     * tutorial_breathe_page4. The static array is shared by all instances, and layouts() returns
     * it directly.
     */
    private static int[] LAYOUTS = {R.layout.tutorial_breathe_page1, R.layout.tutorial_breathe_page2,
            R.layout.tutorial_breathe_page3, R.layout.tutorial_breathe_page4};

    @BindView(R.id.tutorial_pager)
    ViewPager tutorialPager;

    @BindView(R.id.circle_indicator)
    CircleIndicator circlePageIndicator;

    @BindView(R.id.btn_next)
    Button nextButton;

    @BindView(R.id.prev_btn)
    Button prevButton;

    public static BreatheTutorialFragment newInstance() {
        return new BreatheTutorialFragment();
    }

    @Nullable
    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_breathe_tutorial, viewGroup, false);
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
    public String tag() {
        return TAG;
    }

    @Override
    public int[] layouts() {
        return LAYOUTS;
    }

    /**
     * These accessors return the ButterKnife-bound views, so they are null before binding and
     * after unbind.
     */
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
    public Button previousButton() {
        return prevButton;
    }

    /**
     * Returns null because this fragment binds no skip button.
     */
    @Override
    public Button skipButton() {
        return null;
    }

    @Override
    public void onComplete() {
        //nothing to do here, really
    }

    @Override
    public VyncsPagerListener pagerListener() {
        return this;
    }

    /**
     * Returns 0 for every page. No page button id is bound in this fragment, and onPageButtonClick
     * below does nothing.
     */
    @Override
    public int pageButtonId(int page) {
        return 0;
    }

    @Override
    public void onPageButtonClick(int page) {
        //do nothing
    }
}
