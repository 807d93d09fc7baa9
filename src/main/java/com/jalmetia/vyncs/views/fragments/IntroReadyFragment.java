/*
 * Final intro screen, offering skip, register and login. newInstance stores the isDevice flag in
 * the arguments, and setupUI reads it back into a field. Its three click handlers are wired by
 * IntroReadyFragment_ViewBinding. Each handler reports completion to the listener: register passes
 * true together with the stored flag, while skip and login both pass false, false.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.PreferenceManager;

public class IntroReadyFragment extends VyncsFragment {

	/**
	 * This field is filled in setupUI from the arguments and used only by onRegisterClicked.
	 */
	private boolean isDevice;

	PreferenceManager preferenceManager;

	public static IntroReadyFragment newInstance(boolean isDevice) {

		Bundle args = new Bundle();
		// The flag is saved under IS_DEVICE so it survives the fragment being recreated from its
		// arguments.
		args.putBoolean("IS_DEVICE", isDevice);

		IntroReadyFragment introFinishedFragment = new IntroReadyFragment();
		introFinishedFragment.setArguments(args);

		return introFinishedFragment;
	}

	@Override
	public String tag() {
		// This screen supplies no tag.
		return null;
	}

	@Override
	public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro_ready, container, false);
		return view;
	}

	@Override
	public void setupUI() {
		preferenceManager = new PreferenceManager(getActivity());
		// getArguments is assumed non-null, which holds when the fragment is created through
		// newInstance. A missing IS_DEVICE key reads as false.
		isDevice = getArguments().getBoolean("IS_DEVICE", false);
	}

	@Override
	public void toolbarAndOptions() {
		if (listener != null) {
			// Chat support is turned off while this screen is shown, when a listener is present.
			listener.toggleChatSupport(false);
		}
	}

	@OnClick(R.id.skip)
	public void onSkipButtonClicked() {
		if (listener != null) {
			// Skip reports the same values as login: not registering, and not a device.
			listener.introTutorialCompleted(false, false);
		}
	}

	@OnClick(R.id.register)
	public void onRegisterClicked() {
		if (listener != null) {
			// Register is the only path that passes true, along with the device flag captured in
			// setupUI.
			listener.introTutorialCompleted(true, isDevice);
		}
	}

	@OnClick(R.id.login)
	public void onLoginClicked() {
		if (listener != null) {
			listener.introTutorialCompleted(false, false);
		}
	}
}
