/*
 * Settings screen for the group features. It lets the user turn groups on or off, make the groups
 * page the home page, rename this device's phone and pick a profile image. setupUI uses the user's
 * category to choose what is visible, wires the two switches to write UserPreferences, persist
 * them and push them to the view model, and registers observers on the view model's phone, image,
 * upload and update streams. The phone field is filled by setPhoneByPhoneId from the cached phone
 * list, and saving requires it. A picked image is scaled, shown, passed to the nav drawer and
 * uploaded as Base64.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.FileCache;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class GroupSettingsFragment extends VyncsFragment
        implements GroupPhoneDialog.PhoneSelectionDialogListener {

    @BindView(R.id.setting_device_name)
    TextView phoneNameEditText;

    @BindView(R.id.user_image)
    CircleImageView userImage;

    @BindView(R.id.lin_layout_device_name)
    LinearLayout deviceMainLayout;

    @BindView(R.id.lin_layout_group_features)
    LinearLayout groupFeaturesLayout;

    @BindView(R.id.group_main_switch)
    SwitchCompat groupFeatures;

    @BindView(R.id.group_homepage_switch)
    SwitchCompat setAsHomepage;

    /**
     * Request code sent with the gallery pick and checked in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 2;
    private static final String TAG = "GroupSettings";
    private EditText editText;
    private UserPreferences userPreferences;
    private GroupLocationManager groupLocationManager;
    /**
     * Stays null until setPhoneByPhoneId finds a phone whose id matches. While it is null, saving
     * shows a connection error instead.
     */
    private FamilyAccountPhone phone;
    private int category = 0;

    public static GroupSettingsFragment newInstance() {
        return new GroupSettingsFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_settings, container, false);
    }

    @Override
    public void setupUI() {
        groupLocationManager = GroupLocationManager.getInstance(getActivity());
        userPreferences = UserPreferences.getInstance();

        // Category 20 hides the group-features section, and 0 shows it. Any other value leaves the
        // section as the layout defines it and skips fetching data.
        category = viewModel.getUser().getCategory();

        // Whether phones and profile image are fetched at the end of setup
        boolean fetchData = true;

        if (category == 20) {
            groupFeaturesLayout.setVisibility(View.GONE);
        }
        else if (category == 0) {
            groupFeaturesLayout.setVisibility(View.VISIBLE);

            if (userPreferences.isGroupsEnabled()) {
                // The switches are set before their listeners are attached further down, so these
                // initial setChecked calls do not open dialogs or write preferences.
                groupFeatures.setChecked(true);
                deviceMainLayout.setVisibility(View.VISIBLE);
            } else {
                groupFeatures.setChecked(false);
                deviceMainLayout.setVisibility(View.GONE);
                fetchData = false;
            }
        } else {
            fetchData = false;
        }

        setAsHomepage.setChecked(userPreferences.isGroupsPageHome());

        groupFeatures.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.warning);
                builder.setMessage(R.string.groups_feature_disable_warning);
                // Confirming disables groups, resets the home page to "main", persists the change,
                // pushes it to the view model and stops the location service.
                builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                    deviceMainLayout.setVisibility(View.GONE);
                    userPreferences.disableGroups();
                    userPreferences.setHomePage("main");
                    userPreferences.persist();
                    viewModel.updateUserPreferences(userPreferences);
                    GroupLocationManager.getInstance(getActivity()).stopService();
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Re-checking the switch fires this listener again with isChecked true, which
                    // runs the enable branch: it enables and persists groups and fetches data
                    // again. The dialog is not cancelable, so one of these two buttons must be
                    // chosen.
                    groupFeatures.setChecked(true);
                });
                builder.setCancelable(false);
                builder.create().show();
            } else {
                deviceMainLayout.setVisibility(View.VISIBLE);
                userPreferences.enableGroups();
                userPreferences.persist();
                viewModel.updateUserPreferences(userPreferences);

                if (listener != null) listener.startGroupLocationServiceIfNecessary();

                // The device phone is resolved from the current list right away. If the list is
                // still empty, the phones observer retries once data arrives.
                if (groupLocationManager.hasDeviceId()) {
                    setPhoneByPhoneId(String.valueOf(groupLocationManager.getDeviceId()));
                }

                // Phones are fetched only when the cached list is null or empty. The profile image
                // is always fetched again.
                List<FamilyAccountPhone> phones = viewModel.asList(viewModel.getPhones());
                if (phones == null || phones.isEmpty()) {
                    viewModel.fetchGroupAccountPhones();
                }

                viewModel.fetchGroupProfileImage();
            }
        });

        setAsHomepage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder.setTitle(R.string.information);
                builder.setMessage(R.string.groups_home_page_message);
                builder.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userPreferences.setHomePage("family");
                        userPreferences.persist();
                        viewModel.updateUserPreferences(userPreferences);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unchecking the switch fires its listener with isChecked false, so
                        // cancelling also writes "main" as the home page and persists it. The
                        // back-button cancel listener below has the same effect.
                        setAsHomepage.setChecked(false);
                    }
                });
                builder.setOnCancelListener(dialog -> setAsHomepage.setChecked(false));
                builder.create().show();
            } else {
                userPreferences.setHomePage("main");
                userPreferences.persist();
                viewModel.updateUserPreferences(userPreferences);
            }
        });

        // The observer removes itself after the first successful non-null list, so it resolves the
        // device phone once per view.
        viewModel.getPhones().observe(getViewLifecycleOwner(), listData -> {
            if (listData.isSuccess() && listData.getData() != null) {
                if (userPreferences.isGroupsEnabled() && groupLocationManager.hasDeviceId()) {
                    setPhoneByPhoneId(String.valueOf(groupLocationManager.getDeviceId()));
                }
                viewModel.getPhones().removeObservers(getViewLifecycleOwner());
            }
        });

        viewModel.getGroupProfileImage().observe(getViewLifecycleOwner(), resource -> {
            if (resource.isSuccess() && resource.getData() != null) {
                // The response message is passed to ImageLoader together with R.drawable.noprofile
                // for the userImage view.
                new ImageLoader(getActivity()).displayImage(resource.consumeData().getMessage(),
                        userImage, R.drawable.noprofile);
            }
        });

        viewModel.getUploadProfileImageStatus().observe(getViewLifecycleOwner(), resource -> {
            if (resource.isSuccess() && resource.getData() != null) {
                WebcallStatus status = resource.consumeData();
                if (status.isSuccess()) {
                    // Delete profile image from cache
                    new FileCache(getActivity()).deleteFile(status.getMessage());
                }
            }
        });

        viewModel.getUpdateGroupPhoneStatus().observe(getViewLifecycleOwner(), resource -> {
            // Runs on every emission and pairs with the loading() call in onSaveButtonClicked. A
            // failed status shows its message, and an error resource shows its error.
            doneLoading();
            if (resource.isSuccess() && resource.getData() != null) {
                WebcallStatus status = resource.consumeData();
                if (!status.isSuccess()) {
                    showErrorDialog(status.getMessage());
                }
            } else if (resource.isError()) {
                showErrorDialog(resource.getError());
            }
        });

        // True only for category 0 with groups enabled.
        if (fetchData) {
            List<FamilyAccountPhone> phones = viewModel.asList(viewModel.getPhones());
            if (phones == null || phones.isEmpty()) {
                viewModel.fetchGroupAccountPhones();
            }
            viewModel.fetchGroupProfileImage();
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) listener.showBackToolbar(getString(R.string.settings_group_settings));
    }

    @OnClick(R.id.setting_save)
    public void onSaveButtonClicked() {
        if (phone != null) {
            String phoneName = phoneNameEditText.getText().toString().trim();
            // The name is trimmed before the emptiness check, so a name of only spaces is rejected
            // here. The phone list is fetched again after the update is sent.
            if (!phoneName.isEmpty()) {
                loading();
                viewModel.updateGroupAccountPhone(phone.getPhoneId(), phoneName);
                viewModel.fetchGroupAccountPhones();
            } else {
                showErrorDialog(R.string.phone_name_empty_warning);
            }
        } else {
            showErrorDialog("An error occurred. Please ensure you have a data connection and try again.");
        }
    }

    @OnClick(R.id.user_image)
    public void onUserImageClicked() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );
        startActivityForResult(i, RESULT_LOAD_IMAGE );
    }

    @OnClick(R.id.lin_edit_icon)
    public void onEditIconClicked() {
        showDialog();
    }

    @OnClick(R.id.img_edit_icon)
    public void onImageEditIconClicked() {
        showDialog();
    }

    /**
     * Shows a dialog for editing the phone name
     */

    public void showDialog() {

        // Each call builds a new EditText, pre-filled with the current name and with the cursor at
        // the end. Pressing OK only copies the text into phoneNameEditText, and nothing is sent
        // until save. Unlike save, the check at OK does not trim, so a name of only spaces passes
        // it.
        editText = new EditText(getContext());
        editText.setBackgroundTintList(ContextCompat.getColorStateList(getActivity().
                getApplicationContext(), R.color.update_blue));
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine();
        editText.setText(phoneNameEditText.getText());
        editText.setSelection(phoneNameEditText.getText().length());

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder1.setTitle(R.string.phone_name_edit_title);
        builder1.setMessage(R.string.phone_name_edit_message);
        builder1.setView(editText);

        builder1.setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!editText.getText().toString().isEmpty())
                {
                    phoneNameEditText.setText(editText.getText());
                }
                else
                {
                    showErrorDialog(R.string.phone_name_empty_warning);
                }

            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = builder1.create();
        alertDialog.show();

    }

    /**
     * Handles the image picked from the gallery
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidLogger.v(getActivity(), TAG, "onActivityResult()");
        // Ignores results for other request codes, cancelled picks and missing data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            try {
                Bitmap src = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);

                int widthOrg=src.getWidth();
                int heightOrg=src.getHeight();
                int width = 256;
                int height = 256;

                // The longer side becomes 256 and the other side keeps the aspect ratio using
                // integer division. For example, 1024x768 gives 256x192, and 600x800 gives
                // 192x256. A square image takes the else branch and comes out 256x256.
                if (widthOrg > heightOrg){
                    height = (heightOrg * width) / widthOrg;
                } else {
                    width = (widthOrg * height) / heightOrg;
                }

                Bitmap resizedBitmap = Bitmap.createScaledBitmap (src, width, height, false);

                userImage.setImageBitmap(resizedBitmap);

                if (listener != null) listener.updateNavDrawerProfileImage(resizedBitmap);

                // Upload image to server
                viewModel.uploadGroupAccountImage(imageToBase64String(userImage));

            } catch (IOException e) {
                e.printStackTrace();
                showErrorDialog(R.string.image_not_readable);
            }
        }
    }

    /**
     * Takes the view's drawing cache, compresses it to JPEG at quality 100 and encodes the bytes
     * with Base64.DEFAULT. That flag inserts line breaks into the output.
     */
    public String imageToBase64String(ImageView imageView) {
        imageView.buildDrawingCache();
        Bitmap bmap = imageView.getDrawingCache();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] byteArray = bos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private void setPhoneByPhoneId(String phoneId) {
        List<FamilyAccountPhone> phones = viewModel.asList(viewModel.getPhones());
        if (phones != null && phones.size() > 0) {
            for (FamilyAccountPhone p : phones) {
                // Ids are compared without regard to case, and the last match wins. If nothing
                // matches, phone keeps any earlier value, so the "not selected" hint appears only
                // when no phone was ever found.
                if (p.getPhoneId().equalsIgnoreCase(phoneId)) {
                    phone = p;
                }
            }
        }

        if (phone != null) {
            phoneNameEditText.setText(phone.getName());
        } else {
            phoneNameEditText.setHint(R.string.not_selected);
        }
    }

    @Override
    public void onPhoneSelected(String phoneId, String phoneName) {
        setPhoneByPhoneId(phoneId);
    }
}
