/*
 * Binds SettingsFragment's choices list and version label to views of the inflated layout, and
 * nulls both on unbind so the fragment holds no view references.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.settingsChoices = Utils.findRequiredViewAsType(source, R.id.settings_choices_list, "field 'settingsChoices'", ListView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_number_text, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsChoices = null;
    target.versionText = null;
  }
}
