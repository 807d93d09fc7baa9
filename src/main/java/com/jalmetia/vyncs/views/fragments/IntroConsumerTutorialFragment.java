/*
 * Consumer intro tutorial screen, built as a VyncsPagerFragment that also acts as its own pager
 * listener. It hands the base its pager, page indicator, next and previous buttons and four page
 * layouts. IntroConsumerTutorialFragment_ViewBinding fills these fields from the layout returned
 * by inflateUI. The toolbar is hidden during setup and again in option handling, and on completion
 * the listener is asked to show the ready screen with true.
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

public class IntroConsumerTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

	/**
	 * No arguments are needed, so no Bundle is attached.
	 */
	public static IntroConsumerTutorialFragment newInstance() {
		IntroConsumerTutorialFragment introConsumerTutorialFragment = new IntroConsumerTutorialFragment();

		return introConsumerTutorialFragment;
	}

	private static final String TAG = "IntroConsumerTutorial";

	@BindView(R.id.tutorial_pager)
	ViewPager tutorialPager;

	@BindView(R.id.circle_indicator)
	CircleIndicator circlePageIndicator;

	@BindView(R.id.btn_next)
	Button nextButton;

	@BindView(R.id.prev_btn)
	Button prevButton;

	/**
	 * Four page layouts, listed in page order.
	 */
	private static int[] LAYOUTS = {
			R.layout.fragment_intro_consumer_tutorial_page1,
			R.layout.fragment_intro_consumer_tutorial_page2,
			R.layout.fragment_intro_consumer_tutorial_page3,
			R.layout.fragment_intro_consumer_tutorial_page4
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

	/**
	 * This screen binds no skip button, so null is returned in its place.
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
		View view = inflater.inflate(R.layout.fragment_intro_consumer_tutorial, container, false);
		return view;
	}

	/**
	 * None of the four pages has an extra action button, so every position maps to 0.
	 */
	@Override
	public int pageButtonId(int position) {
		//no-op
		return 0;
	}

	@Override
	public void setupUI() {
		// listener may be absent, so each call to it in this class is guarded. Both setupUI and
		// toolbarAndOptions hide the toolbar.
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
		//no-op
	}

	/**
	 * The fragment returns itself because it implements VyncsPagerListener.
	 */
	@Override
	public IntroConsumerTutorialFragment pagerListener() {
		return this;
	}

	@Override
	public void onComplete() {
		// true is passed here, as in the fleet tutorial, whereas the groups tutorial passes false.
		if (listener != null) {
			listener.showIntroReadyFragment(true);
		}
	}
}
