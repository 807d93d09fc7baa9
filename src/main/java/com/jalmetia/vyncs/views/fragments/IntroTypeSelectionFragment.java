/*
 * Intro screen where the user picks the fleet tutorial or the basic tutorial, or skips the intro.
 * Each button handler forwards the choice to the host listener and does nothing while no listener
 * is attached. Chat support is turned off when the toolbar is set up.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.PreferenceManager;

public class IntroTypeSelectionFragment extends VyncsFragment {

  PreferenceManager preferenceManager;

  public static IntroTypeSelectionFragment newInstance() {
    return new IntroTypeSelectionFragment();
  }

  @Override
  public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    return inflater.inflate(R.layout.fragment_intro_type_select, container, false);
  }

  @Override
  public void setupUI() {
    // The preference manager needs the host activity, so it is created here rather than at
    // construction, when no activity is attached yet.
    preferenceManager = new PreferenceManager(getActivity());
  }

  @Override
  public void toolbarAndOptions() {
    if (listener != null) {
      listener.toggleChatSupport(false);
    }
  }

  @OnClick(R.id.skip)
  public void onSkipButtonClicked() {
    if (listener != null) {
      // Skipping ends the intro directly with both flags false, without showing either tutorial.
      listener.introTutorialCompleted(false, false);
    }
  }

  @OnClick(R.id.fleet_button)
  public void onFleetButtonClicked() {
    if (listener != null) {
      // Fleet and basic buttons only differ in which tutorial the listener is asked to show next.
      listener.showIntroFleetTutorial();
    }
  }

  @OnClick(R.id.basic_button)
  public void onBasicButtonClicked() {
    if (listener != null) {
      listener.showIntroConsumerTutorial();
    }
  }

  @Override
  public String tag() {
    return null;
  }
}
