/*
 * Lets the user name a new family group, pick its color from radio buttons built at run time,
 * submit it, and then copy or share the returned group code. setupUI must run first: it gets the
 * GroupLocationManager, sets the pre-creation visibility, registers observers for the view model's
 * color list and create-group result, and requests the colors. The color observer rebuilds the
 * radio buttons, and the checked button's tag feeds familyColorHex. The create button validates
 * the name and color before asking the view model to create the group. A valid result starts the
 * manager's service and swaps the create button for the view-group button and share row.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.CreateGroupStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

/**
 * Fragment for creating a Family Group.
 */
public class CreateGroupFragment extends VyncsFragment {

    public static final String TAG = "CreateGroup";

    @BindView(R.id.create_group_name)
    EditText groupNameEdit;

    @BindView(R.id.create_group_button)
    Button createGroupBtn;

    @BindView(R.id.view_group_button)
    Button viewGroupBtn;

    @BindView(R.id.custom_group_code)
    TextView customGroupCodeText;

    @BindView(R.id.lin_layout_share)
    LinearLayout shareLinearLayout;

    @BindView(R.id.fragment_color_radio_group)
    RadioGroup colorPickerGroup;

    @BindView(R.id.share_icon)
    ImageView shareIcon;

    /**
     * Hex color sent with the create request. redrawColorRadioBtns sets it to the first choice,
     * and the checked button's tag replaces it afterwards, so it is null only until colors are
     * drawn.
     */
    private String familyColorHex;
    private String[] colorChoices;

    private GroupLocationManager groupLocationManager;

    public static CreateGroupFragment newInstance() {
        return new CreateGroupFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_group, container, false);
    }

    @Override
    public void setupUI() {
        // Fetched with the activity in setupUI; the create-group observer uses it to start its
        // service with the returned phone id.
        groupLocationManager = GroupLocationManager.getInstance(getActivity());

        // Starts in the pre-creation state with only the create button shown. The share row and
        // view button appear once a valid result arrives.
        shareLinearLayout.setVisibility(View.GONE);
        viewGroupBtn.setVisibility(View.GONE);
        createGroupBtn.setVisibility(View.VISIBLE);

        // The copy-on-click listener is attached to the group code text. Once a code has been
        // returned, it copies that code under the label "Group Code".
        customGroupCodeText.setOnClickListener(v -> {
            // The code text is empty until a group has been created, so earlier clicks copy
            // nothing. A null clipboard skips both the copy and the toast.
            if (customGroupCodeText.getText() != null && !customGroupCodeText.getText().toString().isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Group Code", customGroupCodeText.getText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "Group code copied", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A failed or empty result is ignored, leaving any existing buttons unchanged.
        viewModel.getColorChoices().observe(getViewLifecycleOwner(), resource -> {
            if (resource.isSuccess() && resource.getData() != null) {
                colorChoices = resource.consumeData();
                redrawColorRadioBtns();
            }
        });

        viewModel.getCreateGroupStatus().observe(getViewLifecycleOwner(), resource -> {
            // Called before any check, so the loading started by onCreateButtonClicked ends on
            // success, on a rejected status and on an error alike.
            doneLoading();
            if (resource.isSuccess() && resource.getData() != null) {
                CreateGroupStatus status = resource.consumeData();
                // A successful response can still carry an invalid status. In that case its
                // message is shown and the screen stays in the pre-creation state.
                if (status.isValid()) {
                    groupLocationManager.startService(status.getPhoneId());
                    customGroupCodeText.setText(status.getGroupCode());
                    shareLinearLayout.setVisibility(View.VISIBLE);
                    createGroupBtn.setVisibility(View.GONE);
                    viewGroupBtn.setVisibility(View.VISIBLE);
                } else {
                    showErrorDialog(status.getMessage());
                }
                ViewUtilities.hideKeyboard(requireActivity(), view);
            } else if (resource.isError()) {
                showErrorDialog(resource.getError());
                ViewUtilities.hideKeyboard(requireActivity(), view);
            }
        });
        // Requests the colors; their result reaches the color observer registered above.
        viewModel.fetchGroupColors();
    }

    @Override
    public void toolbarAndOptions() {
        if(listener != null) listener.showBackToolbar("");
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Builds the share message from the code view's current text and lets the user pick the
     * receiving app through a chooser.
     */
    public void shareIt() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.group_share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.group_share_message,
                customGroupCodeText.getText().toString()));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * Checks the name before the color and shows only the first failure, so an empty name with no
     * color gives only the name message. redrawColorRadioBtns sets a default color, so the color
     * message can appear only before the colors have been drawn.
     */
    public boolean isValid() {
        AndroidLogger.v(getActivity(), TAG, "isValid()");
        boolean success = false;
        String error = "";
        if (groupNameEdit.getText().toString().isEmpty()) {
            error = "Please enter a name for your group.";
        } else if (familyColorHex == null || familyColorHex.isEmpty()) {
            error = "Please select a color for your group.";
        } else {
            success = true;
        }
        if (!success) {
            showErrorDialog(error);
        }
        return success;
    }

    @OnClick(R.id.create_group_button)
    public void onCreateButtonClicked() {
        // If validation fails, nothing is sent and no loading starts. The result comes back
        // through the create-status observer in setupUI.
        if (isValid()) {
            loading();
            viewModel.createFamilyGroup(groupNameEdit.getText().toString(), familyColorHex);
        }
    }

    @OnClick(R.id.view_group_button)
    public void on() {
        // Hands control to the host listener; nothing happens if no listener is attached.
        if (listener != null) listener.groupCreatedOrJoined();
    }

    @OnClick(R.id.share_icon)
    public void shareCodeClicked() {
        shareIt();
    }

    /**
     * This method redraws the color radio buttons it's based off the colorChoices list in this class. If it is
     * null then we use the default colors.
     */
    private void redrawColorRadioBtns() {
        AndroidLogger.v(getActivity(), TAG, "redrawColorRadioBtns()");

        if (colorChoices == null) {
            colorChoices = ProjectConstants.DEFAULT_GROUP_COLORS;
        }

        // Defaults to the first color when none is selected yet.
        if (familyColorHex == null || familyColorHex.isEmpty()) {
            familyColorHex = colorChoices[0];
        }

        // Registered before the buttons are rebuilt, so the setChecked call below also reaches it
        // and sets familyColorHex from that button's tag.
        colorPickerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            AndroidLogger.v(getActivity(), TAG, "onCheckChanged");
            View btn = group.findViewById(checkedId);
            if (btn != null) {
                familyColorHex = (String) btn.getTag();
            }
        });
        // Clears buttons from an earlier color list so that a second redraw does not duplicate
        // them.
        colorPickerGroup.removeAllViews();
        for (int i = 0; i < colorChoices.length; i++) {
            AppCompatRadioButton btn = new AppCompatRadioButton(getActivity());
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, which
            // would stop the redraw partway.
            int color = Color.parseColor(colorChoices[i]);
            // The tint list has a single state, enabled, mapped to this choice's color.
            ColorStateList styles = new ColorStateList(new int[][]{ new int[]{android.R.attr.state_enabled}},
                    new int[]{ color });

            btn.setButtonTintList(styles);
            btn.setTag(colorChoices[i]);
            colorPickerGroup.addView(btn);
            // sets initial starting point
            if (familyColorHex.equalsIgnoreCase(colorChoices[i])) {
                btn.setChecked(true);
            }
        }
    }
}
