/*
 * Profile step of the group-account signup. The user can tap the image to pick a photo from the
 * gallery. The photo is scaled so its longer side is 256 pixels, then shown and kept. The save
 * button checks the first name, last name and username, then asks the view model to validate them.
 * The observer in setupUI then writes the names, and the photo if one was picked, into the
 * registration, creating one if none exists. It saves the registration and moves to the password
 * step. isValid caches the trimmed values in fields that the later observer reads, so it must run
 * before the request is sent.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.io.IOException;

public class SignupGroupProfileFragment extends VyncsFragment {
    private static final String TAG = "SignupGroupProfile";

    @BindView(R.id.edit_first_name_sign_up)
    EditText firstName;
    @BindView(R.id.edit_last_name_sign_up)
    EditText lastName;
    @BindView(R.id.edit_user_name_sign_up)
    EditText userName;
    @BindView(R.id.img_user_sign_up)
    ImageView userImage;

    private Button myProfileSaveBtn;
    ImageView changeImage;
    private String firstNameVal;
    private String lastNameVal;
    private String usernameVal;
    /**
     * Set by isValid to the message for the first empty field, and shown by the save handler when
     * validation fails.
     */
    private String error_message;
    /**
     * The scaled photo. It stays null until a pick succeeds, and a later successful pick replaces
     * it.
     */
    private Bitmap bitmap;
    /**
     * Request code for the gallery pick. onActivityResult handles only results that carry this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 2;

    public static SignupGroupProfileFragment newInstance() {
        return new SignupGroupProfileFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_group_profile, container, false);
    }

    @Override
    public void setupUI() {
        // Scoped to the view lifecycle. Each emission ends the loading state started by the save
        // button.
        viewModel.getSignUpStatusData().observe(getViewLifecycleOwner(), signUpStatus -> {
            doneLoading();
            if (signUpStatus.isSuccess() && signUpStatus.getData() != null) {
                WebcallStatus webcallStatus = signUpStatus.consumeData();
                if (webcallStatus.isSuccess()) {
                    User registerInformation = viewModel.getRegisterInformation();
                    // With no registration yet, a new one is built from the values cached by
                    // isValid. The remaining constructor arguments stay null or zero. An existing
                    // one takes those values in place of its own.
                    if (registerInformation == null) {
                        registerInformation = new User(usernameVal, null, null, 0, 0, null, firstNameVal, lastNameVal, null);
                    } else {
                        registerInformation.setUsername(usernameVal);
                        registerInformation.getAccountInformation().setFirstName(firstNameVal);
                        registerInformation.getAccountInformation().setLastName(lastNameVal);
                    }

                    // Without a picked photo, the registration keeps whatever profile image it
                    // already had.
                    if (bitmap != null) {
                        registerInformation.getAccountInformation().setProfileImage(bitmap);
                    }
                    viewModel.setRegisterInformation(registerInformation);

                    // The registration has already been saved at this point, so the password step
                    // finds the names in it.
                    if (listener != null) listener.signupGroupPassword();
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (signUpStatus.isError()) {
                showErrorDialog(signUpStatus.getError());
            }
        });
    }

    @OnClick(R.id.img_user_sign_up)
    public void onImageClicked() {
        // Opens a picker for images in shared external storage. The chosen item comes back through
        // onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @OnClick(R.id.btn_profile_sign_up)
    public void onProfileSaveButtonClicked() {
        // isValid also refreshes the cached names, so the request below always sends the current,
        // trimmed field values.
        if (!isValid()) {
            showErrorDialog(error_message);
        } else {
            loading();
            viewModel.validateGroupAccountProfile(firstNameVal, lastNameVal, usernameVal);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) listener.toggleToolbar(false);
    }

    /**
     * Checks first name, last name and username in that order, and only the first empty one sets
     * the message. With all three blank, the user sees the first-name prompt.
     */
    public boolean isValid() {
        AndroidLogger.v(getActivity(), TAG, "isValid()");

        firstNameVal = firstName.getText().toString().trim();
        lastNameVal = lastName.getText().toString().trim();
        usernameVal = userName.getText().toString().trim();
        boolean valid = true;

        if (firstNameVal.isEmpty()) {
            error_message = "Please enter your first name.";
            valid = false;
        } else if (lastNameVal.isEmpty()) {
            error_message = "Please enter your last name.";
            valid = false;
        } else if (usernameVal.isEmpty()) {
            error_message = "Please enter a username.";
            valid = false;
        }


        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidLogger.v(getActivity(), TAG, "onActivityResult()");

        // A cancelled pick, another request code or missing data leaves the current photo
        // unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            try {
                //Getting the Bitmap from Gallery
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int newWidth;
                int newHeight;

                // Integer scaling keeps the aspect ratio. For example, 1024x768 becomes 256 wide
                // and 768*256/1024 = 192 high. A portrait 600x800 becomes 256 high and 192 wide. A
                // square 500x500 takes the else branch and becomes 256x256.
                if (width > height) {
                    // landscape
                    newWidth = 256;
                    newHeight = height * newWidth / width;
                } else {
                    // Portrait or square
                    newHeight = 256;
                    newWidth = width * newHeight / height;
                }
                // The final false argument turns off bilinear filtering during the resize.
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                userImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                // If reading the image fails, the assignment never happens, so bitmap keeps its
                // earlier photo or stays null.
                e.printStackTrace();
                showErrorDialog(R.string.image_not_readable);
            }
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
