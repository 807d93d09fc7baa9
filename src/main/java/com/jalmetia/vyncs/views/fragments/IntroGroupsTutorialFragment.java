/*
 * Groups intro tutorial screen: a pager fragment over five page layouts that is also its own pager
 * listener. Unlike the other tutorials, one page carries an action button. pageButtonId and
 * onPageButtonClick both compare the position with BUY_NOW_PAGE, so that page's button id and its
 * click handling stay paired. Completion asks the listener for the ready screen with false rather
 * than true.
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

public class IntroGroupsTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

	public static IntroGroupsTutorialFragment newInstance() {
		IntroGroupsTutorialFragment introGroupsTutorialFragment = new IntroGroupsTutorialFragment();
		return introGroupsTutorialFragment;
	}

	private static final String TAG = "IntroGroupsTutorial";

	/**
	 * Zero-based position of the page with the buy-now button. With the five layouts below, index
	 * 4 is the last entry, the page6 layout.
	 */
	private static int BUY_NOW_PAGE = 4;

	@BindView(R.id.tutorial_pager)
	ViewPager tutorialPager;

	@BindView(R.id.circle_indicator)
	CircleIndicator circlePageIndicator;

	@BindView(R.id.btn_next)
	Button nextButton;

	@BindView(R.id.prev_btn)
	Button prevButton;

	/**
	 * Five layouts, and page4 is not among them.
	 */
	private static int[] LAYOUTS = {
			R.layout.fragment_intro_groups_tutorial_page1,
			R.layout.fragment_intro_groups_tutorial_page2,
			R.layout.fragment_intro_groups_tutorial_page3,
			R.layout.fragment_intro_groups_tutorial_page5,
			R.layout.fragment_intro_groups_tutorial_page6
	};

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
	public int pageButtonId(int position) {
		// Only position 4 reports a button. For example, position 4 gives R.id.buy_now_btn, while
		// position 3 gives 0, meaning no button.
		if (position == BUY_NOW_PAGE) {
			return R.id.buy_now_btn;
		}

		return 0;
	}

	@Override
	public String tag() {
		return TAG;
	}

	@Override
	public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro_groups_tutorial, container, false);

		return view;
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
	public void onPageButtonClick(int position) {
		// This uses the same position test as pageButtonId, so a click on page 4 opens the
		// products page. Clicks at any other position, or with no listener, do nothing.
		if (position == BUY_NOW_PAGE && listener != null) {
			listener.showProductsPage();
		}
	}

	@Override
	public IntroGroupsTutorialFragment pagerListener() {
		return this;
	}

	@Override
	public void onComplete() {
		if (listener != null) {
			// false is passed here, while the consumer and fleet tutorials pass true.
			listener.showIntroReadyFragment(false);
		}
	}
}
