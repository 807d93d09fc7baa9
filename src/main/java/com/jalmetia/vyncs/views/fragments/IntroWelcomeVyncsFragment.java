/*
 * Welcome screen of the intro flow with three exits: skip ends the intro, yes moves on to the type
 * selection screen, and no opens the groups tutorial. Every handler calls the host listener only
 * when one is attached. Chat support is turned off both during setup and again when the toolbar is
 * configured.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.PreferenceManager;

public class IntroWelcomeVyncsFragment extends VyncsFragment {

  PreferenceManager preferenceManager;

  public static IntroWelcomeVyncsFragment newInstance() {
    return new IntroWelcomeVyncsFragment();
  }

  @Override
  public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    return inflater.inflate(R.layout.fragment_intro_welcome_vyncs, container, false);
  }

  @Override
  public void setupUI() {
    preferenceManager = new PreferenceManager(getActivity());
    // Chat support is hidden as soon as the UI is set up, without waiting for toolbarAndOptions to
    // do the same.
    if (listener != null) {
      listener.toggleChatSupport(false);
    }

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
      listener.introTutorialCompleted(false, false);
    }
  }

  @OnClick(R.id.yes)
  public void onRegisterClicked() {
    if (listener != null) {
      // The yes button leads to the type selection screen, where fleet or basic is chosen.
      listener.showIntroTypeSelection();
    }
  }

  @OnClick(R.id.no)
  public void onLoginClicked() {
    if (listener != null) {
      // The no button goes straight to the groups tutorial and skips the type selection step.
      listener.showIntroGroupsTutorial();
    }
  }

  @Override
  public String tag() {
    return null;
  }
}
