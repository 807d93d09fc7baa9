/*
 * Lets a user edit a family group's settings: an owner can rename the group, and the user picks a
 * color from radio buttons built from a list of hex strings. newInstance packs the group data into
 * fragment arguments, while the listener and view model are set directly on the instance.
 * onCreateDialog unpacks the arguments, and setupUI then builds the widgets from them. Save
 * validates with checkInput and sends the preferences through the view model; owners also see the
 * group code, which can be copied, shared or reset. A successful save or reset dismisses the
 * dialog and then calls the listener's onComplete.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.viewmodels.MainViewModel;

public class GroupEditDialog extends AppCompatDialogFragment {
    public static String TAG = "GroupEdit";

    /**
     * Argument keys; their values live in the fragment's Bundle, so they survive recreation,
     * unlike the listener and view model fields.
     */
    private static final String IS_OWNER = "is_owner";
    private static final String GROUP_ID = "group_id";
    private static final String GROUP_NAME = "group_name";
    private static final String GROUP_COLOR = "group_color";
    private static final String LOCATION_ENABLED = "location_enabled";
    private static final String GROUP_CODE = "group_code";
    private static final String COLOR_CHOICES = "color_choices";

    private GroupEditListener listener;

    private MainViewModel viewModel;
    private View view;
    private Button saveBtn, resetGroupCodeBtn;
    private EditText groupNameEdit;
    private RadioGroup colorPickerGroup;
    private ImageView shareImage;
    private TextView groupCodeTv;

    /**
     * Filled from the arguments in onCreateDialog. setupUI and the save and reset calls read these
     * fields, so onCreateDialog must run first.
     */
    private boolean isOwner;
    private int groupId;
    private boolean locationSharingEnabled;
    private String groupCode;

    /**
     * groupColorHex starts as the color that was passed in and is overwritten by whichever radio
     * button gets checked; it is the value that gets saved.
     */
    private String groupName, groupColorHex;
    private String [] colorChoices;

    /**
     * Called after a save or a code reset succeeds, once the dialog has been dismissed.
     */
    public interface GroupEditListener {
        void onComplete();
    }

    /**
     * The view model is taken from the activity here when possible; onCreateDialog fetches it
     * again if it is still null.
     */
    public static GroupEditDialog newInstance(Activity activity,
                                              GroupEditListener groupEditListener,
                                              boolean isOwner,
                                              int groupId,
                                              String groupName,
                                              String groupColor,
                                              boolean locationSharingEnabled,
                                              String groupCode,
                                              String[] colorChoices) {
        Bundle args = new Bundle();
        args.putBoolean(IS_OWNER, isOwner);
        args.putInt(GROUP_ID, groupId);
        args.putString(GROUP_NAME, groupName);
        args.putString(GROUP_COLOR, groupColor);
        args.putBoolean(LOCATION_ENABLED, locationSharingEnabled);
        args.putString(GROUP_CODE, groupCode);
        args.putStringArray(COLOR_CHOICES, colorChoices);
        GroupEditDialog fragment = new GroupEditDialog();
        fragment.setArguments(args);

        if (activity instanceof MainControllerActivity) {
            fragment.viewModel = ((MainControllerActivity) activity).getViewModel();
        }

        fragment.listener = groupEditListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and group, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AndroidLogger.v(getActivity(), TAG, "onCreateDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_edit, null);

        Bundle args = getArguments();
        if (args != null) {
            // The defaults apply only to keys that are missing (or strings that are null): not
            // owner, id 0, empty strings and location sharing on.
            isOwner = args.getBoolean(IS_OWNER, false);
            groupId = args.getInt(GROUP_ID, 0);
            groupName = args.getString(GROUP_NAME, "");
            groupColorHex = args.getString(GROUP_COLOR, "");
            locationSharingEnabled = args.getBoolean(LOCATION_ENABLED, true);
            groupCode = args.getString(GROUP_CODE, "");
            colorChoices = args.getStringArray(COLOR_CHOICES);
        }

        if (viewModel == null && getActivity() instanceof MainControllerActivity) {
            viewModel = ((MainControllerActivity) getActivity()).getViewModel();
        }

        builder.setView(view);
        setupUI();
        return builder.create();
    }

    /**
     * Runs the checks in order and reports only the first problem. An owner needs a non-blank
     * name, so "  " trims to empty and fails; after that a color must be set. Non-owners skip the
     * name check because their name field is hidden. Each failure shows an error dialog and
     * returns false. It reads groupNameEdit, so setupUI must have run first.
     */
    public boolean checkInput(){
        AndroidLogger.v(getActivity(), TAG, "checkInput()");
        boolean valid = true;
        String message = "";
        // Group Name
        if (isOwner && groupNameEdit.getText().toString().trim().isEmpty()){
            message = "Please enter a name for your group.";
            valid = false;
        }

        // Group Color
        if (valid && (groupColorHex == null || groupColorHex.isEmpty())){
            message = "Please select a color for your group.";
            valid = false;
        }

        if (!valid){
            ViewUtilities.showDialog(getActivity(), "Error", message);
        }

        return valid;
    }

    public void setupUI() {
        AndroidLogger.v(getActivity(), TAG, "setupUI()");
        // Save button
        saveBtn = view.findViewById(R.id.dialog_save_button);
        saveBtn.setOnClickListener(v -> {
            if (checkInput()){
                // Trimmed for saving, as checkInput also checks the trimmed text.
                String groupName = groupNameEdit.getText().toString().trim();
                savePreferences(groupId, groupName, groupColorHex, locationSharingEnabled);
            }
        });
        // Reset first asks for confirmation; only the OK button calls resetGroupCode.
        resetGroupCodeBtn = view.findViewById(R.id.group_code_reset_btn);
        resetGroupCodeBtn.setOnClickListener(v -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(R.string.group_code_reset);
            dialogBuilder.setMessage(R.string.reset_code_message);

            dialogBuilder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                resetGroupCode();
                dialog.dismiss();
            });

            dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

            dialogBuilder.create().show();
        });

        shareImage = view.findViewById(R.id.share_icon);
        shareImage.setOnClickListener(v -> shareIt());

        LinearLayout linLayoutShare = view.findViewById(R.id.lin_layout_share);
        groupCodeTv = view.findViewById(R.id.custom_group_code);
        // The share row and the reset button appear only for an owner with a non-empty code, and
        // tapping the code copies it to the clipboard.
        if(isOwner && groupCode != null && !groupCode.isEmpty()) {
            groupCodeTv.setText(groupCode);
            groupCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboardManager =
                        (ClipboardManager) getContext().
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Group Code", groupCode);
                    if(clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(getContext(), "Group code copied",
                            Toast.LENGTH_SHORT).show();
                    }
                }
            });
            linLayoutShare.setVisibility(View.VISIBLE);
            resetGroupCodeBtn.setVisibility(View.VISIBLE);
        } else {
            linLayoutShare.setVisibility(View.GONE);
            resetGroupCodeBtn.setVisibility(View.GONE);
        }

        View dialogHeader = view.findViewById(R.id.dialog_header);

        groupNameEdit = view.findViewById(R.id.dialog_group_name);

        // Non-owners can neither see nor edit the name, but the field is still filled, so a save
        // sends the existing name.
        dialogHeader.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        groupNameEdit.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        groupNameEdit.setEnabled(isOwner);
        groupNameEdit.setText(groupName);
        groupNameEdit.setSelection(groupName.length());

        colorPickerGroup = view.findViewById(R.id.fragment_color_radio_group);
        // Falls back to the project's default colors when no choices were passed.
        if (colorChoices == null){
            colorChoices = ProjectConstants.DEFAULT_GROUP_COLORS;
        }
        // The listener is set before the buttons are added, so checking the button that matches
        // the current color also runs it. It reads the hex string back from the checked button's
        // tag.
        colorPickerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View v = group.findViewById(checkedId);
                if (v != null){
                    groupColorHex = (String) v.getTag();
                }
            }
        });
        // Builds one tinted radio button per hex string; for example, "#FF0000" tints it red.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        for (int i = 0; i < colorChoices.length; i++) {
            AppCompatRadioButton c = new AppCompatRadioButton(getContext());
            int color = Color.parseColor(colorChoices[i]);
            @SuppressLint("RestrictedApi") ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{color}
            );

            c.setButtonTintList(colorStateList);
            c.setTag(colorChoices[i]);

            colorPickerGroup.addView(c);

            // The match ignores case, so a stored "#ff0000" still checks a choice listed as
            // "#FF0000".
            if (groupColorHex.equalsIgnoreCase(colorChoices[i])){
                c.setChecked(true);
            }
        }

   }

   /**
    * Shares the displayed group code as plain text through the system chooser, then closes the
    * dialog.
    */
   public void shareIt() {
            final Intent shareIntent =  new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.group_share_subject));
           shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.group_share_message, groupCodeTv.getText().toString()));
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.share_via)));
            dismiss();
   }

    /**
     * Starts the save, then observes the status LiveData with the activity as owner. It removes
     * all observers on the first value it receives, so each call handles a single status.
     */
    private void savePreferences(int id, String groupName, String hexColor, boolean locationSharingEnabled) {
        viewModel.saveFamilyGroupMemberPreferences(id, groupName, hexColor, locationSharingEnabled);

        viewModel.getSaveGroupPreferencesStatus().observe(getActivity(), status -> {
            viewModel.getSaveGroupPreferencesStatus().removeObservers(getActivity());

            // consumeData takes the result out of the status. A web call that returned but did not
            // succeed shows its own message, while an error status shows its error text.
            if (status.isSuccess() && status.getData() != null) {
                WebcallStatus webCallStatus = status.consumeData();

                if (webCallStatus.isSuccess()) {
                    dismiss();
                    if (listener != null) {
                        listener.onComplete();
                    }
                } else {
                    ViewUtilities.showDialog(getActivity(), getString(R.string.error), webCallStatus.getMessage());
                }
            } else if (status.isError()) {
                ViewUtilities.showDialog(getActivity(), getString(R.string.error), status.getError());
            }
        });
    }

    /**
     * Mirrors savePreferences for the code reset, with the same one-shot observation and the same
     * handling of success and errors.
     */
    private void resetGroupCode() {
           viewModel.resetFamilyGroupCode(groupId);

            viewModel.getResetGroupCodeStatus().observe(getActivity(), status -> {
                viewModel.getResetGroupCodeStatus().removeObservers(getActivity());

                if (status.isSuccess() && status.getData() != null) {
                    WebcallStatus webCallStatus = status.consumeData();

                    if (webCallStatus.isSuccess()) {
                        dismiss();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    } else {
                        ViewUtilities.showDialog(getActivity(), getString(R.string.error), webCallStatus.getMessage());
                    }
                } else if (status.isError()) {
                    ViewUtilities.showDialog(getActivity(), getString(R.string.error), status.getError());
                }
        });
    }
}
