/*
 * Shows a two-button menu that switches between the group list and the group map, and highlights
 * whichever button is selected. The starting selection comes from the fragment arguments and is
 * applied in setupUI. Each click records the selection, recolours the buttons through
 * updateBtnViews and tells the listener which screen to show. The view arrays built in setupUI
 * must exist before updateBtnViews runs, because it loops over them.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class GroupMenuFragment extends VyncsFragment {

    /**
     * Argument key that newInstance writes and setupUI reads. The two values below decide which
     * button starts highlighted.
     */
    public static final String SELECTION = "selection";
    public static final String SELECTION_YOUR_GROUPS = "your_groups";
    public static final String SELECTION_GROUP_MAP = "groups_map";

    @BindView(R.id.your_groups)
    View yourGroupsButton;

    @BindView(R.id.your_groups_image)
    ImageView groupsImg;

    @BindView(R.id.your_groups_tv)
    TextView groupsTv;

    @BindView(R.id.groups_map)
    View mapButton;

    @BindView(R.id.groups_map_image)
    ImageView mapImage;

    @BindView(R.id.groups_tv)
    TextView mapTv;

    private View[] buttons;
    private ImageView[] btnImages;
    private TextView[] btnTexts;
    private boolean home;

    private String selection;
    /**
     * These fragment fields are not read or written anywhere in this class.
     */
    GroupListFragment groupListFragment;
    MapFragment mapFragment;

    public static GroupMenuFragment newInstance(String selection){
        Bundle bundle = new Bundle();
        bundle.putString(SELECTION, selection);

        GroupMenuFragment groupMenuFragment = new GroupMenuFragment();
        groupMenuFragment.setArguments(bundle);
        return groupMenuFragment;
    }

    @Override
    public String tag() {
        // Returns null, where the sibling fragments return their own TAG constant.
        return null;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_menu, container, false);
    }

    @Override
    public void setupUI() {
        // The index order is the same in all three arrays: your-groups first, then map.
        // updateBtnViews only loops over them, so the order only needs to stay consistent.
        buttons = new View[]{ yourGroupsButton, mapButton };
        btnImages = new ImageView[]{ groupsImg, mapImage };
        btnTexts = new TextView[]{ groupsTv, mapTv };

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to "your_groups". A null bundle skips highlighting
            // entirely. This local shadows the selection field, so the field stays null until a
            // click sets it.
            String selection = bundle.getString(SELECTION, SELECTION_YOUR_GROUPS);
            updateBtnViews(selection);
        }
    }

    @Override
    public void toolbarAndOptions() {

    }

    @OnClick(R.id.your_groups)
    public void onYourGroupsClicked() {
        // The order here differs from onGroupMapsClicked: this handler calls the listener before
        // recolouring, and the map handler recolours first.
        selection = SELECTION_YOUR_GROUPS;
        if (listener != null) {
            listener.showGroupList();
        }
        updateBtnViews(selection);
    }

    @OnClick(R.id.groups_map)
    public void onGroupMapsClicked() {
        selection = SELECTION_GROUP_MAP;
        updateBtnViews(selection);
        if (listener != null) {
            listener.showGroupHome();
        }
    }

    private void updateBtnViews(String selection) {
        // A null or empty selection returns and leaves every colour unchanged.
        if (selection == null || selection.isEmpty()) {
            return;
        }

        int white = R.color.white;
        // The local is named yellow but holds R.color.update_blue. The ids feed
        // setBackgroundResource, while setColorFilter and setTextColor need the colour ints
        // resolved just below.
        int yellow = R.color.update_blue;
        int white_c = ResourcesCompat.getColor(getResources(), white, null);
        int yellow_c = ResourcesCompat.getColor(getResources(), yellow, null);

        View viewToFocus;
        ImageView imageToWhiten;
        TextView textToWhiten;
        // Any value other than "groups_map" falls to the default branch. For example, "foo"
        // highlights the your-groups button.
        switch (selection) {
            case SELECTION_GROUP_MAP:
                viewToFocus = mapButton;
                imageToWhiten = mapImage;
                textToWhiten = mapTv;
                break;
            case SELECTION_YOUR_GROUPS:
            default:
                viewToFocus = yourGroupsButton;
                imageToWhiten = groupsImg;
                textToWhiten = groupsTv;
                break;
        }

        // View colors
        for (View btn : buttons) {
            // Buttons are matched by view id, so the ids must be distinct. The selected button
            // gets a white background and the rest get update_blue. The image and text loops below
            // invert this: the selected icon and label get update_blue and the others get white.
            btn.setBackgroundResource(btn.getId() == viewToFocus.getId() ? white : yellow);
        }

        // Imageview colors
        for (ImageView img : btnImages) {
            img.setColorFilter(img.getId() == imageToWhiten.getId() ? yellow_c : white_c);
        }

        // Textview colors
        for (TextView txt : btnTexts) {
            txt.setTextColor(txt.getId() == textToWhiten.getId() ? yellow_c : white_c);
        }
    }
}
