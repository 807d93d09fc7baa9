/*
 * Lets a user write a forum post with a title, description, topic and optional image, and sends it
 * through the shared view model. setupUI starts two observers: one on topic loading fills the
 * topic spinner, and one on post results closes the screen on success or re-enables the post
 * button otherwise. Picking an image goes out to the system picker, and onActivityResult turns the
 * result into a Base64 string and a file extension. The post click later combines that extension
 * with a timestamp into the upload name. The post mode comes from the fragment arguments set by
 * newInstance.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.ForumTopics;
import com.jalmetia.vyncs.models.Topics;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.ForumTopicsAdapter;

import java.util.ArrayList;
import java.util.List;

public class Ask_A_Question_Fragment extends VyncsFragment implements ForumTopicsAdapter.TopicSelectListener {
    private static final int IMAGE_REQUEST = 312;
    public static final String MODE_ASKADMIN = "adminDesk";
    public static final String MODE_USER_SUGGESTION = "userSuggestion";
    public static final String MODE_SHARESTORY = "shareStories";
    public static final String MODE_ASK_ANYTHING = "askAnything";
    /**
     * Argument key for the post mode; it is read when posting, with MODE_ASK_ANYTHING used if it
     * is absent.
     */
    private static final String MODE = "MODE";
    private static final String TAG = "AskAQuestionFroum";

    @BindView(R.id.ask_select_image)
    LinearLayout selectImage;
    @BindView(R.id.ques_title)
    EditText titleET;
    @BindView(R.id.ques_description)
    EditText descriptionET;
    @BindView(R.id.postNow)
    Button postNow;
    @BindView(R.id.ask_photo_selected)
    ImageView getSelectImage;
    @BindView(R.id.add_text)
    TextView addImageText;
    @BindView(R.id.select_topic)
    Spinner selectTopic;

    /**
     * Base64 image data for the post, or null when no image has been read.
     */
    private String imageToUpload = null;
    /**
     * Name of the chosen topic, sent as is; it stays empty until the spinner reports a selection.
     */
    private String topicSelected = "";
    private String ext = "";
    private String filename = "";
    private User user;
    private List<String> topicArr = new ArrayList<>();
    private ArrayAdapter<String> ForumTopicAdapter;
    private ForumTopicsAdapter topicAdapter;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_a_question, parent, false);
        return view;
    }
    /**
     * Builds the fragment with its post mode stored in the arguments, so the mode survives the
     * system recreating the fragment.
     */
    public static Ask_A_Question_Fragment newInstance(String mode) {
        Ask_A_Question_Fragment frag = new Ask_A_Question_Fragment();
        Bundle args = new Bundle();
        args.putString(MODE, mode);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void setupUI() {

        user = viewModel.getUser();
        loadTopic();
        // Posting results arrive here. A result with data and status Success, in any letter case,
        // closes the screen. One with other data or an error re-enables the button and hides the
        // loader, and any other state leaves both unchanged.
        viewModel.getAddposts().observe(getViewLifecycleOwner(), it -> {
            if (it.getData() != null && it.consumeData().getStatus().equalsIgnoreCase("Success")) {
                getActivity().onBackPressed();
            } else if (it.getData() != null || it.isError()) {
                postNow.setEnabled(true);
                doneLoading();
            }
        });

        postNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload name is the current time in milliseconds plus the extension: at
                // 1234567 ms with ".png" it is "1234567.png", and with no extension it is just
                // "1234567".
                filename = System.currentTimeMillis() + ext;
                if(!titleET.getText().toString().equalsIgnoreCase("")){
                    if(!descriptionET.getText().toString().equalsIgnoreCase("")){
                        // The username is lowercased before sending, and imageToUpload may be null
                        // when no image was picked.
                        viewModel.addPost(user.getUsername().toLowerCase(),topicSelected,titleET.getText().toString(),descriptionET.getText().toString(),getArguments().getString(MODE, MODE_ASK_ANYTHING),"Image",imageToUpload,filename);
                        // The button is disabled once the post is sent, and is enabled again if
                        // the post does not succeed.
                        postNow.setEnabled(false);
                        loading();
                    }
                    else
                    {
                        descriptionET.setError("You can not keep this field blank");
                    }
                }else
                {
                    titleET.setError("You can not keep this field blank");
                }
            }
        });

        // topicAdapter is filled with each loaded topic list, but the spinner uses a separate
        // ArrayAdapter of topic names built in loadTopic.
        topicAdapter = new ForumTopicsAdapter(getContext(), listener,this);
        viewModel.fetchForumTopics();

    }

    /**
     * Shows the loader and observes topic results; on a non-empty list it rebuilds the spinner
     * from the topic names.
     */
    public void loadTopic() {
        loading();
        viewModel.getForumTopics().observe(getViewLifecycleOwner(), it -> {
            if (it.isSuccess() && it.getData() != null) {
                Topics data = it.consumeData();
                if(data.getTopics() != null) {
                    if(data.getTopics().size() !=  0) {
                        // Both the topic adapter and the name list are cleared before refilling,
                        // so a repeated delivery replaces the topics instead of appending.
                        topicAdapter.clear();
                        topicAdapter.addAll(data.getTopics());
                        topicArr.clear();
                    for(int i = 0; i < data.getTopics().size(); i++)
                    {
                        topicArr.add(i,data.getTopics().get(i).getName());
                    }
                        // Names are copied in topic order, so spinner position i names topic i;
                        // topics A, B, C give positions 0, 1, 2.
                        String[] array = topicArr.toArray(new String[topicArr.size()]);
                    final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                            getActivity().getApplicationContext(),
                            R.layout.spinner_drop_down_item,
                            array);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
                        selectTopic.setAdapter(spinnerArrayAdapter);
                        selectTopic.setEnabled(true);
                        spinnerArrayAdapter.notifyDataSetChanged();

                        // The listener stores the name at the selected position and does nothing
                        // when the selection clears, so the last chosen topic remains.
                        selectTopic.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {


                                    public void onItemSelected(AdapterView<?> arg0,
                                                               android.view.View arg1, int position, long id) {

                                        String selection = spinnerArrayAdapter.getItem(position);
                                        topicSelected = selection;

                                    }


                                    public void onNothingSelected(AdapterView<?> arg0) {

                                    }
                                });
                    }
                    // The loader is hidden for any non-null topic list, including an empty one
                    // that leaves the spinner untouched.
                    doneLoading();
                } else if (listener != null) {
                    doneLoading();
                }


            } else {
                if (it.isError() && listener != null) {
                    doneLoading();

                }

            }


        });
        viewModel.fetchForumTopics();
    }

    @OnClick({R.id.ask_select_image})
    public  void  onSelectImageclick (){

        // Picks from shared external images. The result arrives in onActivityResult under
        // IMAGE_REQUEST.
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickImageIntent, IMAGE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, or a cancelled pick, are ignored apart from the super
        // call.
        if (requestCode == IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            if(data == null){
                String title = getString(R.string.error);
                String message = getString(R.string.image_not_readable);
                ViewUtilities.showDialog(getActivity(), title, message);
            }else{
                try {
                    // Clearing first lets the catch block tell whether this pick's image was
                    // encoded; without it, a previous pick's data would be kept after a failure.
                    imageToUpload = null;
                    Uri uri = data.getData();
                    Bitmap scaledImageBitmap = ViewUtilities.scaleBitmapForUpload(Utils.getBitmapFromUri(getContext(), uri));
                    imageToUpload = ViewUtilities.imageToBase64String(scaledImageBitmap);
                    addImageText.setVisibility(View.GONE);
                    getSelectImage.setVisibility(View.VISIBLE);
                    getSelectImage.setImageURI(uri);
                    // The media DATA column gives the file path, from which only the extension is
                    // taken.
                    String[] projection = {MediaStore.Audio.Media.DATA};

                    Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(projection[0]);
                        String imagePath = cursor.getString(column_index);
                        // the extension follows the last dot, folder names may contain dots too
                        ext = imagePath.substring(imagePath.lastIndexOf('.'));
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    AndroidLogger.v(getActivity(), TAG, "Exception caught while scaling image for upload", e);
                    if (imageToUpload != null) {
                        // the image was read and is sent as JPEG; only its path gave no extension
                        ext = ".jpg";
                    } else {
                        // With no image read, the extension is cleared and the placeholder text
                        // returns, so the post goes without an image.
                        ext = "";
                        addImageText.setVisibility(View.VISIBLE);
                        getSelectImage.setVisibility(View.GONE);
                        ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.image_not_readable));
                    }
                }
            }
        }
    }


    @Override
    public void toolbarAndOptions() {
        // The back toolbar is shown only when a listener is attached.
        if(listener != null) {
            listener.showBackToolbar(getString(R.string.nav_userForum));
        }
    }

    @Override
    public void onSelected(ForumTopics categoryItem) {

    }

    @Override
    public String tag() {
        return TAG;
    }
}
