/*
 * A four-page tutorial that hands its ViewPager, next and skip buttons, and page layouts to the
 * VyncsPagerFragment base through the overridden accessors, acting as its own pager listener. It
 * hides the toolbar both in setupUI and in toolbarAndOptions, and it calls the host's
 * newDeviceTutorialComplete when onComplete runs.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class NewDeviceTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

    private static String TAG = "NewDeviceTutorialFragment";
    @BindView(R.id.tutorial_pager)
    ViewPager tutorialPager;
    @BindView(R.id.btn_next)
    Button nextButton;
    @BindView(R.id.btn_skip)
    Button skipButton;

    /**
     * Array order is page order: the first layout is the first page shown.
     */
    private static final int[] LAYOUTS = new int[] {
            R.layout.tutorial_new_device_page1,
            R.layout.tutorial_new_device_page2,
            R.layout.tutorial_new_device_page3,
            R.layout.tutorial_new_device_page4,
    };


    public static NewDeviceTutorialFragment newInstance() {
        NewDeviceTutorialFragment fragment = new NewDeviceTutorialFragment();
        return fragment;
    }


    @Override
    public VyncsPagerListener pagerListener() {
        return this;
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
    public Button nextButton() {
        return nextButton;
    }

    /**
     * No previous button is bound in this layout, so null is returned; indicator below does the
     * same for the page indicator.
     */
    @Override
    public Button previousButton() {
        return null;
    }

    @Override
    public Button skipButton() {
        return skipButton;
    }

    @Override
    public String startText() {
        // Needs the fragment to be attached, since it reads the string through getContext.
        return this.getContext().getString(R.string.lets_go);
    }

    @Override
    public CircleIndicator indicator() {
        return null;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_device_tutorial, container, false);
    }

    @Override
    public void setupUI() {
        if (this.listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (this.listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @Override
    public int pageButtonId(int page) {
        return 0;
    }

    @Override
    public void onPageButtonClick(int index) { }

    /**
     * Completion is forwarded only while a host listener is attached.
     */
    @Override
    public void onComplete() {
        if (this.listener != null) {
            listener.newDeviceTutorialComplete();
        }
    }

}
