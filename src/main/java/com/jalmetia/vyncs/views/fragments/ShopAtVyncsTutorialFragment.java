/*
 * Supplies a two-page tutorial to the pager base class: the page layouts, the pager, the indicator
 * and the navigation buttons it drives. The fragment acts as its own pager listener. onComplete
 * tells the host listener that the tutorial is finished. pageButtonId returns 0 for every page and
 * onPageButtonClick does nothing. The toolbar is hidden both during setup and when toolbar options
 * are applied.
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

public class ShopAtVyncsTutorialFragment extends VyncsPagerFragment implements VyncsPagerFragment.VyncsPagerListener {

  private static final String TAG = "ShopVyncsTutorial";
  /**
   * Returned by layouts() to the base class, with one layout per tutorial page.
   */
  private static int[] LAYOUTS = new int[] {
      R.layout.tutorial_shop_vyncs_page1,
      R.layout.tutorial_shop_vyncs_page2,
  };
  @BindView(R.id.tutorial_pager) ViewPager tutorialPager;
  @BindView(R.id.circle_indicator) CircleIndicator circlePageIndicator;
  @BindView(R.id.btn_next) Button nextButton;
  @BindView(R.id.prev_btn) Button prevButton;
  @BindView(R.id.skip_button) Button skipButton;

  public static ShopAtVyncsTutorialFragment newInstance() {
    return new ShopAtVyncsTutorialFragment();
  }

  @Override public int[] layouts() {
    return LAYOUTS;
  }

  @Override public ViewPager viewPager() {
    return tutorialPager;
  }

  @Override public CircleIndicator indicator() {
    return circlePageIndicator;
  }

  @Override public Button nextButton() {
    return nextButton;
  }

  @Override public Button skipButton() {
    return skipButton;
  }

  @Override public Button previousButton() {
    return prevButton;
  }

  @Override public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    return inflater.inflate(R.layout.fragment_shop_at_vyncs_tutorial, container, false);
  }

  /**
   * Hides the toolbar here and again in toolbarAndOptions, so it stays hidden whichever of the two
   * runs. Both calls are skipped when listener is null.
   */
  @Override public void setupUI() {
    if ( listener != null ) {
      listener.toggleToolbar(false);
    }
  }

  @Override public void toolbarAndOptions() {
    if ( listener != null ) {
      listener.toggleToolbar(false);
    }
  }

  /**
   * Reports completion to the host listener; nothing happens if the listener is null.
   */
  @Override public void onComplete() {
    if ( listener != null) {
      listener.shopAtVyncsTutorialComplete();
    }
  }

  @Override public VyncsPagerListener pagerListener() {
    return this;
  }

  @Override public void onPageButtonClick(int index) {
  }

  @Override public int pageButtonId(int index) {
    return 0;
  }

  @Override public String tag() {
    return TAG;
  }

}
