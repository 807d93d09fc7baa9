/*
 * Runs a four-page groups tutorial. Its overrides hand the page layouts, pager, dot indicator and
 * next/previous buttons to the inherited pager fragment, and it registers itself as the pager
 * listener. It reports completion and toolbar hiding through the inherited listener, and does
 * nothing when that listener is null. The four view fields are filled by the matching binding
 * class.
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

public class GroupsTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener{

	private static final String TAG = "GroupsTutorial";

	/**
	 * Page order for the pager: index 0 shows page1 and index 3 shows page4.
	 */
	private static int[] LAYOUTS = { R.layout.tutorial_groups_page1,
			R.layout.tutorial_groups_page2,
			R.layout.tutorial_groups_page3,
			R.layout.tutorial_groups_page4};

	// UI elements
	@BindView(R.id.tutorial_pager)
	ViewPager tutorialPager;
	@BindView(R.id.circle_indicator)
	CircleIndicator circlePageIndicator;
	@BindView(R.id.btn_next)
	Button nextButton;
	@BindView(R.id.prev_btn)
	Button prevButton;

	public static GroupsTutorialFragment newInstance() {
		return new GroupsTutorialFragment();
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

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public GroupsTutorialFragment pagerListener() {
		return this;
	}

	@Override
	public Button skipButton() {
		// This tutorial has no skip button, so it returns null.
		return null;
	}

	@Override
	public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_groups_tutorial, container, false);
	}

	@Override
	public void setupUI() {
		if(listener != null){
			listener.toggleToolbar(false);
		}
	}

	@Override
	public void onPageButtonClick(int pageIndex) {
		// nothing to do
	}

	@Override
	public int pageButtonId(int pageIndex) {
		// Returns 0 for every page index, paired with the empty onPageButtonClick handler.
		return 0;
	}

	@Override
	public void onComplete() {
		if(listener != null){
			// Passes completion to the host listener. Without a listener, completion has no effect
			// here.
			listener.groupsTutorialComplete();
			return;
		}
	}

	@Override
	public void toolbarAndOptions() {
		if(listener != null){
			listener.toggleToolbar(false);
			return;
		}
	}
}
