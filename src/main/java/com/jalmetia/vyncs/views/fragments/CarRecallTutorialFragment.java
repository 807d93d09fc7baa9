/*
 * Defines a one-page car recall tutorial for VyncsPagerFragment. Its accessors supply the page
 * layout, pager, indicator and next and previous buttons, and it acts as its own pager listener.
 * Completing it calls carRecallTutorialComplete() on the host listener, if one is set. It has no
 * skip button or per-page buttons, and it hides the toolbar in both setupUI() and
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

public class CarRecallTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

    private static String TAG = "CarRecallTutorial";

    /**
     * With a single layout, the indicator and the previous and next buttons work over one page
     * only.
     */
    private static final int LAYOUTS[] = {R.layout.tutorial_car_recall_page1};

    @BindView(R.id.tutorial_pager)
    ViewPager tutorialPager;

    @BindView(R.id.circle_indicator)
    CircleIndicator circlePageIndicator;

    @BindView(R.id.btn_next)
    Button nextButton;

    @BindView(R.id.prev_btn)
    Button prevButton;


    public static CarRecallTutorialFragment newInstance() {
        return new CarRecallTutorialFragment();
    }

    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle state) {
        return layoutInflater.inflate(R.layout.fragment_car_recall_tutorial, viewGroup, false);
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
    public VyncsPagerListener pagerListener() {
        return this;
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.carRecallTutorialComplete();
        }
    }

    /**
     * Returns 0 for every page, and onPageButtonClick below ignores its page argument.
     */
    @Override
    public int pageButtonId(int page) {
        return 0;
    }

    @Override
    public void onPageButtonClick(int page) {
    }
}
