/*
 * Shows a settings menu and a version label. The menu's entries and click actions depend on the
 * current user's category. setupUI picks one string array per category, fills an adapter with it,
 * and installs a click listener that maps list positions to calls on the shared listener, so
 * positions must stay in step with the order of strings in that array. With no user, the list gets
 * no adapter and only the version label is set.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.Utils;

public class SettingsFragment extends VyncsFragment {
  private static final String TAG = "SettingsFragment";

  /**
   * Assigned from the inflated layout by SettingsFragment_ViewBinding and reset to null by its
   * unbind.
   */
  @BindView(R.id.settings_choices_list) ListView settingsChoices;
  @BindView(R.id.version_number_text) TextView versionText;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override public String tag() {
    return TAG;
  }

  /**
   * attachToRoot is false because the framework attaches the returned view to the container
   * itself.
   */
  @Override public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  @Override public void setupUI() {
    ArrayAdapter<String> choices = new ArrayAdapter<>(getActivity(), R.layout.list_item_settings);
    User user = viewModel.getUser();
    // Only the category picks the menu: 20, 6 and 18 each get their own array, and every other
    // value, including unknown ones, gets the consumer array in the final else.
    if (user != null) {
      // family group account
      if (user.getCategory() == 20) {
        choices.addAll(getResources().getStringArray(R.array.family_group_settings));
        settingsChoices.setAdapter(choices);
        // Position 0 opens account information and 1 opens group phone settings. Any further row
        // hits the default branch and does nothing. Every call checks listener first because it
        // can be null.
        settingsChoices.setOnItemClickListener((adapterView, view, position, l) -> {
          switch (position) {
            case 0:
              if (listener != null) {
                listener.showAccountInformation();
              }
              break;

            case 1:
              if (listener != null) {
                listener.showGroupPhoneSettings();
              }
              break;

            default:
              break;
          }

        });
      // fleet account
      } else if (user.getCategory() == 6) {
        choices.addAll(getResources().getStringArray(R.array.fleet_settings));
        settingsChoices.setAdapter(choices);
        // Fleet menu: position 0 opens account information, 1 opens units and preferences, and 2
        // opens notification settings.
        settingsChoices.setOnItemClickListener((adapterView, view, position, l) -> {
          switch (position) {
            case 0:
              if (listener != null) {
                listener.showAccountInformation();
              }
              break;

            case 1:
              if (listener != null) {
                listener.showUnitAndPreferences();
              }
              break;

            case 2:
              if (listener != null) {
                listener.showNotificationSettings();
              }
              break;

            default:
              break;
          }

        });
      // sub-fleet account
      } else if (user.getCategory() == 18) {
        choices.addAll(getResources().getStringArray(R.array.subfleet_settings));
        settingsChoices.setAdapter(choices);
        // Only two positions are mapped, so a third entry in the sub-fleet array would show but do
        // nothing when clicked.
        settingsChoices.setOnItemClickListener((adapterView, view, position, l) -> {
          switch (position) {
            case 0:
              if (listener != null) {
                listener.showAccountInformation();
              }
              break;

            case 1:
              if (listener != null) {
                listener.showUnitAndPreferences();
              }
              break;

            default:
              break;
          }

        });
      } else {
        choices.addAll(getResources().getStringArray(R.array.consumer_settings));
        settingsChoices.setAdapter(choices);
        // The consumer menu maps four positions. Position 3 opens the same group phone screen that
        // category 20 has at position 1.
        settingsChoices.setOnItemClickListener((adapterView, view, position, l) -> {
          switch (position) {
            case 0:
              if (listener != null) {
                listener.showAccountInformation();
              }
              break;

            case 1:
              if (listener != null) {
                listener.showUnitAndPreferences();
              }
              break;

            case 2:
              if (listener != null) {
                listener.showNotificationSettings();
              }
              break;

            case 3:
              if (listener != null) {
                listener.showGroupPhoneSettings();
              }
              break;

            default:
              break;
          }
        });
      }
    }

    // For a version name v this gives "Version v", or "Version v DEVELOPMENT" when
    // ProjectConstants.FOR_RELEASE is false.
    String versionNumString = "Version " + Utils.getApplicationVersion(getActivity());
    if (!ProjectConstants.FOR_RELEASE) {
      versionNumString = versionNumString + " DEVELOPMENT";
    }
    versionText.setText(versionNumString);
  }

  /**
   * Asks the listener for its back toolbar, titled with the settings action string; nothing
   * happens when no listener is set.
   */
  @Override public void toolbarAndOptions() {
    if (listener != null) {
      listener.showBackToolbar(getString(R.string.action_settings));
    }
  }
}
