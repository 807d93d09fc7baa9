/*
 * Shows the user's family groups as cards, each with a color, a name, a location-sharing switch,
 * edit and delete-or-leave controls, and one row per member. setupUI creates the shared maps,
 * attaches observers to the view model's live data and calls refreshGroups. Each groups result
 * replaces groupViews, and drawFamilyCards then rebuilds the container. Delete, leave,
 * remove-member and preference saves all call loading(), ask the view model, and refresh on
 * success or show an error through their observers. Member photos with no bitmap are queued by URL
 * in an ImageDownloadTask, which fills every image view registered for that URL and stores the
 * bitmap on the member, so the next redraw can reuse it through memberViewsByFamilyView.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyGroup;
import com.jalmetia.vyncs.models.FamilyGroupMemberPreferences;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.views.dialogs.GroupEditDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the listener for GroupEditDialog, whose onComplete callback triggers a refresh.
 */
public class GroupListFragment extends VyncsFragment implements GroupEditDialog.GroupEditListener {
    private static final String TAG = "GroupList";
    /**
     * Set in setupUI and used by drawFamilyCards for every card and member row, so drawing must
     * not run before setupUI.
     */
    private LayoutInflater inflater;
    @BindView(R.id.group_container)
    LinearLayout groupContainer;
    @BindView(R.id.no_groups_container)
    View noGroupsContainer;
    //maps profile views to url string so we can later set them once we get the bitmap
    private HashMap<String, List<CircleImageView>> profileUrlToImageViewsMap;
    //map of family member views based on their image views since we need them later
    private HashMap<CircleImageView, FamilyMemberView> memberViewByProfileImageView;
    //maps family views to member views
    private HashMap<FamilyGroupView, List<FamilyMemberView>> memberViewsByFamilyView;
    /**
     * Used only from ImageDownloadTask.doInBackground to fetch bitmaps off the main thread.
     */
    private ImageLoader imageLoader;
    /**
     * Overwritten for each member row, so after a draw it only refers to the last row drawn.
     */
    private ImageView removeMember;
    /**
     * Reassigned for each card; the click handler set in the same loop pass reads it before the
     * next card replaces it.
     */
    private RelativeLayout parentListViews;
    private ImageView deleteGroup;
    private UserPreferences userPreferences;
    private List<FamilyGroupView> groupViews;
    /**
     * Stays null until the color choices observer gets a successful value, and is passed as-is to
     * the edit dialog.
     */
    private String[] colorChoices;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public GroupListFragment() {
    }

    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_group_listing, container, false);
    }

    @Override
    public void setupUI() {
        inflater = getLayoutInflater();
        userPreferences = UserPreferences.getInstance();
        // Opening this screen turns groups back on and persists that choice when they were
        // disabled.
        if (userPreferences.isGroupsDisabled()) {
            userPreferences.enableGroups();
            userPreferences.persist();
        }
        // Fresh maps and list for each setupUI, so entries from an earlier view lifecycle are
        // dropped.
        profileUrlToImageViewsMap = new HashMap<>();
        memberViewByProfileImageView = new HashMap<>();
        memberViewsByFamilyView = new HashMap<>();
        imageLoader = new ImageLoader(getActivity().getApplicationContext());
        groupViews = new ArrayList<>();

        // A successful, non-null result ends the loading state and redraws; an error ends it and
        // is shown. groupViews is replaced as a whole, so the cards always match the latest fetch only.
        viewModel.getGroups().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData()!=null) {
                doneLoading();
                groupViews.clear();
                groupViews.addAll(data.getData());
                drawFamilyCards();
            } else if (data.isError()) {
                doneLoading();
                showErrorDialog(data.getError());
            }
        });

        // Only a successful non-null value replaces colorChoices; errors leave the previous
        // choices in place.
        viewModel.getColorChoices().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData()!=null) {
                colorChoices = data.getData();
            }
        });

        viewModel.getLeaveGroupStatus().observe(getViewLifecycleOwner(), data -> {
            // Every delivery clears the loading state, including ones that turn out to be errors,
            // before the result is examined.
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                // A transport-level success can still carry a failed WebcallStatus, whose message
                // is shown instead of refreshing.
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    refreshGroups();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        viewModel.getDeleteGroupStatus().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    refreshGroups();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        viewModel.getRemoveMemberStatus().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            Log.d("hello", "setupUI: "+data);
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    refreshGroups();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
        // Initial fetch; its result reaches drawFamilyCards through the getGroups observer.
        refreshGroups();
    }

    @Override
    public void toolbarAndOptions() {
        AndroidLogger.v(TAG, "toolbarAndOptions()");
        // With a user whose category is nonzero, the nav toolbar is shown and chat support turned
        // off; with no user or category 0, a back toolbar titled "Groups" is shown instead.
        if (listener != null) {
            User user = viewModel.getUser();
            if (user != null && user.getCategory() != 0) {
                listener.showNavToolbarAndHideOptions();
                listener.toggleChatSupport(false);
            } else {
                listener.showBackToolbar("Groups");
            }
        }

    }

    /**
     * These click handlers are wired by GroupListFragment_ViewBinding, and each one does nothing
     * if no listener is attached.
     */
    @OnClick(R.id.button_add_group)
    void onGroupButtonClicked() {
        if (listener != null) {
            listener.showGroupJoinOrCreate();
        }
    }

    @OnClick(R.id.button_map_group)
    void onMapButtonPressed() {
        if (listener != null) {
            listener.showGroupHome();
        }
    }

    @OnClick(R.id.empty_create_join)
    void noGroupsMessageClick() {
        if (listener != null) {
            listener.showGroupJoinOrCreate();
        }
    }

    @OnClick(R.id.empty_more_info)
    void infoClicked() {
        if (listener != null) {
            listener.showGroupsInfoPage();
        }
    }

    /**
     * Rebuilds every group card from groupViews. Member objects from the previous draw are looked
     * up in memberViewsByFamilyView and updated in place, so bitmaps stored on them survive. Image
     * views that still need a photo are collected for a single download task, which is started
     * after the loop.
     */
    private void drawFamilyCards() {
        AndroidLogger.v(getActivity(), TAG, "drawFamilyCards()");
        if(groupViews != null) {
            // Old cards and image mappings are cleared first, so download results from this draw
            // only reach the views created here; memberViewsByFamilyView is kept on purpose for
            // reuse.
            groupContainer.removeAllViews();
            memberViewByProfileImageView.clear();
            profileUrlToImageViewsMap.clear();
            // A task can run only once, so each draw creates its own task and executes it after
            // queuing every URL.
            ImageDownloadTask task = new ImageDownloadTask(this);
            // An empty list shows the no-groups message instead of cards.
            noGroupsContainer.setVisibility((groupViews.size() > 0) ? View.GONE : View.VISIBLE);
            for (FamilyGroupView familyView : groupViews) {
                // The stored license and username are compared with the group owner's to decide
                // admin rights for this card.
                String license = sharedPreferences.getString("LICENSE FK KEY", "");
                String username = sharedPreferences.getString("MINEFLEET USERNAME KEY", "");
                View item;
                FamilyGroup familyGroup = familyView.getFamilyGroup();
                List<FamilyMemberView> memberViews = familyView.getMemberViews();
                FamilyGroupMemberPreferences preferences = familyView.getPreferences();
                // Inflated with no parent, because the card is added to groupContainer at the end
                // of the loop pass.
                item = (View) inflater.inflate(R.layout.list_item_group, null);

                CircleImageView colorCircle = (CircleImageView) item.findViewById(R.id.custom_list_group_color);
                TextView nameText = (TextView) item.findViewById(R.id.custom_list_group_name);
                View buttonEdit = item.findViewById(R.id.edit_btn);
                Switch locationToggle = (Switch) item.findViewById(R.id.custom_list_group_switch);
                LinearLayout groupItemContainer = (LinearLayout) item.findViewById(R.id.group_item_container);
                parentListViews = (RelativeLayout) item.findViewById(R.id.family_list_parent_view);
                deleteGroup = (ImageView) item.findViewById(R.id.custom_list_group_delete);

                // Color.parseColor throws IllegalArgumentException when the stored hex is not a
                // valid color string, so a bad value stops the whole draw.
                final int familyColor = Color.parseColor(preferences.getFamilyColorHex());
                colorCircle.setColorFilter(familyColor);
                nameText.setText(familyGroup.getName());
                nameText.setTextColor(familyColor);
                // Admin only when both the owner license and the owner username match the stored
                // values, ignoring case; for example owner "ABC"/"jo" matches stored "abc"/"JO".
                boolean isAdmin = (familyGroup.getOwnerLicense().equalsIgnoreCase
                        (license) && familyGroup.getOwnerUsername().equalsIgnoreCase(username)) ? true : false;

                int groupId = familyGroup.getId();
                String familyColorHex = preferences.getFamilyColorHex();
                String name = familyGroup.getName();
                boolean locArg = preferences.isLocationSharingEnabled();
                String code = familyGroup.getCode();
                //a group with id -1 has no editable controls, so hide them
                if (groupId == -1) {
                    locationToggle.setVisibility(View.INVISIBLE);
                    deleteGroup.setVisibility(View.INVISIBLE);
                    buttonEdit.setVisibility(View.INVISIBLE);
                }

                // Opens the edit dialog with the location state from this draw; the switch handler
                // below replaces this listener so later edits see the toggled state.
                buttonEdit.setOnClickListener(v -> {
                    groupEditDialog(isAdmin, groupId, name,
                            familyColorHex, locArg, code);

                });

                // The checked state is set before the change listener is attached, so drawing a
                // card never triggers a save.
                locationToggle.setChecked(preferences.isLocationSharingEnabled());

                // Every toggle saves the new state; switching off also shows a warning first
                // unless the user chose "do not show again".
                locationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked && sharedPreferences != null) {
                        // The suppression key is the warning's resource id followed by a fixed
                        // suffix, stored in shared preferences so the choice persists.
                        if (!sharedPreferences.getBoolean(R.string.group_location_share_warning + "do not show again", false)) {
                            String text = getString(R.string.group_location_share_warning, name);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.warning);
                            builder.setMessage(text);
                            builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> dialog.dismiss());

                            builder.setNegativeButton(R.string.do_not_show_again, (dialog, which) -> {
                                sharedPreferences.edit().putBoolean(R.string.group_location_share_warning + "do not show again", true).apply();
                                dialog.dismiss();
                            });

                            AlertDialog dlg = builder.create();
                            dlg.show();
                        }
                    }
                    buttonEdit.setOnClickListener(v -> {
                        groupEditDialog(isAdmin, groupId, name,
                                familyColorHex, isChecked, code);
                    });
                    // The save starts at once and does not wait for the warning dialog to be
                    // dismissed.
                    savePreferences(familyGroup, familyColorHex, isChecked);
                });

                // Admins are asked to confirm deleting the group, and other members to confirm
                // leaving it; the matching status observer ends the loading state and refreshes.
                deleteGroup.setOnClickListener(v -> {
                    if (isAdmin) {
                        showDialog(R.string.warning, R.string.delete_group_warning, (dialog, which) -> {
                            loading();
                            viewModel.deleteFamilyGroup(groupId);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    } else {
                        showDialog(R.string.warning, R.string.leave_group_warning, (dialog, which) -> {
                            loading();
                            viewModel.leaveFamilyGroup(groupId);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });

                    }
                });

                // Collects the member objects shown on this card, to be stored for reuse by the
                // next draw.
                List<FamilyMemberView> newList = new ArrayList<>();
                List<FamilyMemberView> list;
                if (memberViewsByFamilyView.containsKey(familyView)) {
                    list = memberViewsByFamilyView.get(familyView);
                } else {
                    list = null;
                }

                // Final copy of the share code so the invite and share lambdas can capture it.
                final String code2;
                // With no members, only admins get an invite row, and tapping its text or image
                // opens the share sheet; other users see no member rows at all.
                if (memberViews.size() == 0) {
                    code2 = code;
                    if (isAdmin) {
                        View memberItemView = (View) inflater.inflate(R.layout.list_item_group_empty, null);
                        ImageView image = (ImageView) memberItemView.findViewById(R.id.custom_list_child_item_image);
                        TextView name1 = (TextView) memberItemView.findViewById(R.id.custom_list_child_item_name);
                        removeMember = (ImageView) memberItemView.findViewById(R.id.custom_list_child_remove_member);
                        removeMember.setVisibility(View.INVISIBLE);
                        name1.setText(R.string.groups_invite_member);
                        name1.setOnClickListener(v -> {
                            shareIt(code2);
                        });

                        image.setOnClickListener(v -> {
                            shareIt(code2);
                        });
                        groupItemContainer.addView(memberItemView);
                    }
                } else {
                    code2 = code;
                    // For each member, an equal object from the previous draw is reused and
                    // refreshed with the new name, location, mapping, timestamp, group and image
                    // URL; otherwise the new object is used as-is.
                    for (FamilyMemberView memberView : memberViews) {
                        FamilyMemberView newMember;
                        if (list != null) {
                            int index = list.indexOf(memberView);
                            if (index >= 0) {
                                newMember = list.get(index);
                                newMember.setFirstName(memberView.getFirstName());
                                newMember.setLastName(memberView.getLastName());
                                newMember.setLocation(memberView.getLocation());
                                newMember.setVehicleMapping(memberView.getVehicleMapping());
                                newMember.setTimestamp(memberView.getTimestamp());
                                newMember.setFamilyGroup(memberView.getFamilyGroup());
                                newMember.setImageUrl(memberView.getImageUrl());
                            } else {
                                newMember = memberView;
                            }
                        } else {
                            newMember = memberView;
                        }
                        // memberConfirm is the freshly fetched object used for the removal
                        // request, and memberRemove is the object displayed and cached for later
                        // draws.
                        final FamilyMemberView memberConfirm = memberView;
                        final FamilyMemberView memberRemove = newMember;
                        View memberItemView = (View) inflater.inflate(R.layout.list_item_group_member, null);
                        CircleImageView image = (CircleImageView) memberItemView.findViewById(R.id.custom_list_child_item_image);
                        TextView nameText1 = (TextView) memberItemView.findViewById(R.id.custom_list_child_item_name);
                        removeMember = (ImageView) memberItemView.findViewById(R.id.custom_list_child_remove_member);
                        if (isAdmin) {
                            //members of a group with id -1 can't be removed
                            if(groupId == -1){
                                removeMember.setVisibility(View.INVISIBLE);
                            }else{
                                removeMember.setVisibility(View.VISIBLE);
                                removeMember.setOnClickListener(v -> {
                                    String text = getString(R.string.groups_member_remove_warning,
                                            memberConfirm.getFirstName(), familyGroup.getName());
                                    showDialog(getString(R.string.warning), text, (dialog, which) -> {
                                        loading();
                                        // The removal request identifies the member by the member
                                        // username in their vehicle mapping.
                                        viewModel.removeGroupMember(groupId, memberConfirm.getVehicleMapping().getMemberUsername());
                                    }, (dialog, which) -> {
                                        dialog.dismiss();
                                    });
                                });
                            }

                        }
                        // Shown as first name, one space, last name.
                        nameText1.setText("" + memberRemove.getFirstName() + "" + " "
                                + memberRemove.getLastName() + "");

                        nameText1.setTextColor(familyColor);
                        final Bitmap bitmapFromView = memberRemove.getImage();
                        final String url = memberRemove.getImageUrl();
                        // A bitmap already on the member is shown at once; otherwise a non-empty
                        // URL registers this image view for the download, and several views may
                        // share one URL.
                        if (bitmapFromView == null) {
                            if (url != null && !url.isEmpty()) {
                                List<CircleImageView> list1;
                                if (profileUrlToImageViewsMap.containsKey(url)) {
                                    list1 = profileUrlToImageViewsMap.get(url);
                                } else {
                                    list1 = new ArrayList<>();
                                }
                                list1.add(image);
                                profileUrlToImageViewsMap.put(url, list1);
                                // The queue skips an entry whose URL and color equal one already
                                // queued, so a photo shared by several members of one group is
                                // fetched once.
                                task.addToDownloadQueue(url, preferences.getFamilyColorHex());
                            }
                        } else {
                            image.setImageBitmap(bitmapFromView);
                        }
                        newList.add(memberRemove);
                        // Lets the download result store its bitmap on this member object, for
                        // reuse on the next draw.
                        memberViewByProfileImageView.put(image, memberRemove);
                        groupItemContainer.addView(memberItemView);
                    }
                }

                // For an admin's card with no members, tapping the card offers to share the group
                // code.
                if (isAdmin && memberViews.isEmpty()) {
                    parentListViews.setOnClickListener(v -> {
                        showDialog(R.string.information, R.string.share_code_warning,
                                (dialog, which) -> shareIt(code2),
                                (dialog, which) -> dialog.dismiss());
                    });
                }
                memberViewsByFamilyView.put(familyView, newList);
                groupContainer.addView(item);
            }
            // Runs even when nothing was queued; the task then returns an empty list and changes
            // nothing.
            task.execute();
        }
    }

    /**
     * Opens the system chooser with a plain-text message built from the share code, plus a subject
     * line.
     */
    private void shareIt(String shareCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareSubject= getString(R.string.group_share_subject);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        String shareText= getString(R.string.group_share_message, shareCode);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Passes this fragment as the listener, so finishing the dialog calls onComplete; colorChoices
     * may still be null if the choices have not loaded yet.
     */
    private void groupEditDialog(boolean owner, int groupId, String name, String colorHex, boolean locationEnabled, String shareCode) {
        GroupEditDialog dialog = GroupEditDialog.newInstance(getActivity(), GroupListFragment.this, owner, groupId, name,
                colorHex, locationEnabled, shareCode, colorChoices);
        dialog.show(getFragmentManager(), GroupEditDialog.TAG);
    }

    /**
     * The observer is attached on each save and removed after its first delivery of a value set
     * after this save began, so repeated toggles do not stack observers or refresh more than once
     * per delivery.
     */
    private void savePreferences(FamilyGroup group, String selectedColor, boolean isChecked) {
        loading();
        // LiveData delivers its current value to a new observer straight away, so the value held
        // before this save is recorded and ignored by reference.
        final Object previous = viewModel.getSaveGroupPreferencesStatus().getValue();
        viewModel.saveFamilyGroupMemberPreferences(group.getId(), group.getName(), selectedColor, isChecked);
        viewModel.getSaveGroupPreferencesStatus().observe(getViewLifecycleOwner(), data -> {
            if (data == previous) {
                return;
            }
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    refreshGroups();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
            // Removes every observer this view owner has on the save status, which includes this
            // one, after the first new value is handled.
            viewModel.getSaveGroupPreferencesStatus().removeObservers(getViewLifecycleOwner());
        });
    }

    @Override
    public void onComplete() {
        // Called when the edit dialog completes, so the cards show the edited group.
        refreshGroups();
    }

    /**
     * The loading state ends in the getGroups observer, on success or error.
     */
    private void refreshGroups() {
        loading();
        // Results arrive through the getGroups observer set up in setupUI.
        viewModel.fetchGroupViewsPhonesAndColors();
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Downloads profile bitmaps on a background thread and applies them on the main thread. The
     * fragment is held through a WeakReference so a pending task does not keep it alive, and each
     * step does nothing if the fragment is gone.
     */
    private static class ImageDownloadTask extends AsyncTask<Void, Void, List<ImageDownloadTask.ImageDownload>> {
        private WeakReference<GroupListFragment> activityReference;
        private ArrayList<ImageDownload> queue;

        ImageDownloadTask(GroupListFragment activity) {
            AndroidLogger.v(TAG, "ImageDownloadTask()");
            activityReference = new WeakReference<>(activity);
            queue = new ArrayList<>();
        }

        /**
         * Duplicates are found with ImageDownload.equals, which compares only URL and color.
         */
        void addToDownloadQueue(String url, String color) {
            AndroidLogger.v(TAG, "addToDownloadQueue()");
            ImageDownload newEntry = new ImageDownload(url, color, null);
            if (!queue.contains(newEntry)) {
                queue.add(newEntry);
            }
        }

        @Override
        protected List<ImageDownload> doInBackground(Void... params) {
            AndroidLogger.v(TAG, "ImageDownloadTask - doInBackground()");
            List<ImageDownload> imagesByUrl = new ArrayList<>();
            if (activityReference.get() != null && queue != null) {
                for (ImageDownload imageDownload : queue) {
                    Bitmap bitmap;
                    bitmap = activityReference.get().imageLoader.getBitmap(imageDownload.url);
                    imageDownload.bitmap = bitmap;
                    imagesByUrl.add(imageDownload);
                }
                queue.clear();
            }
            return imagesByUrl;
        }

        @Override
        protected void onPostExecute(List<ImageDownload> imageDownloads) {
            AndroidLogger.v(TAG, "onPostExecute()");
            if (activityReference.get() != null && imageDownloads != null) {
                HashMap<String, List<CircleImageView>> circleImageViewListHashMap = activityReference.get()
                        .profileUrlToImageViewsMap;
                for (ImageDownload imageDownload : imageDownloads) {
                    // Entries with no bitmap, or whose URL is no longer registered, are skipped.
                    if (imageDownload.bitmap != null && circleImageViewListHashMap != null &&
                            circleImageViewListHashMap.containsKey(imageDownload.url)) {
                        for (CircleImageView circleImageView1 : circleImageViewListHashMap.get(imageDownload.url)) {
                            circleImageView1.setImageBitmap(imageDownload.bitmap);
                            FamilyMemberView memberView = activityReference.get().memberViewByProfileImageView.get(circleImageView1);
                            if (memberView != null) {
                                memberView.setImage(imageDownload.bitmap);
                            }
                        }
                    }
                }
            }
        }

        /**
         * One queued download: the URL, the color of the group that asked for it, and the bitmap
         * filled in by doInBackground.
         */
        private class ImageDownload {
            public String url;
            public String colorHex;
            public Bitmap bitmap;

            ImageDownload(String url, String colorHex, Bitmap bitmap) {
                AndroidLogger.v(TAG, "ImageDownload()");
                this.url = url;
                this.colorHex = colorHex;
                this.bitmap = bitmap;
            }

            @Override
            public boolean equals(Object other) {
                if (other == null) return false;
                if (this == other) return true;
                if (other.getClass() != getClass()) return false;
                ImageDownload otherImageDownload = (ImageDownload) other;

                return otherImageDownload.url.equalsIgnoreCase(this.url)
                        && otherImageDownload.colorHex.equalsIgnoreCase(this.colorHex);
            }

            @Override
            public int hashCode() {
                int result = 17;
                result = 31 * result + url.hashCode();
                result = 31 * result + colorHex.hashCode();
                return result;
            }
        }

    }
}
