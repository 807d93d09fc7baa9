/*
 * Shows a reward message with a title, description and animated image, a close button and an
 * optional action button. The factory stores the content both in fields and in the arguments
 * Bundle, and onCreateDialog reads the Bundle back, binds the views with ButterKnife and fills
 * them, with Glide loading the image resource. The action button appears only if one of the two
 * setActionButton overloads ran before the dialog was built. One overload hands the tap to a
 * caller's listener, the other routes it to the gas rewards screens through the controller
 * listener. onDestroy releases the bindings.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;

public class RewardCreditDialog extends DialogFragment {

    public static final String TAG = "RewardCreditDialog";
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.gif)
    ImageView ivGif;
    @BindView(R.id.description)
    TextView tvDescription;
    @BindView(R.id.action_button)
    TextView tvActionButton;
    @BindView(R.id.close)
    Button btnClose;

    private Unbinder unbinder;
    private Context context;
    private String title;
    private String description;
    private int gifResId;

    /**
     * Set only by the setActionButton overloads and read once in onCreateDialog, so a call after
     * the dialog is built has no effect on it. These settings live only in fields, not the Bundle,
     * so a re-created instance shows no action button.
     */
    private boolean showActionButton = false;
    private String actionButtonText;

    private boolean openRewardsPage = false;
    /**
     * True only after the overload that takes a click listener; it makes that listener replace the
     * built-in rewards routing.
     */
    private boolean customTask = false;
    private MainControllerListener listener;
    private PreferenceManager preferenceManager;

    private View.OnClickListener actionButtonClickListener;

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_GIF_RES_ID = "gifResId";

    /**
     * Title, description and GIF are kept in the arguments Bundle so they survive re-creation.
     */
    public static RewardCreditDialog newInstance(Context context, String title, String description, int gifResId) {
        RewardCreditDialog dialog = new RewardCreditDialog();
        dialog.context = context;
        dialog.title = title;
        dialog.description = description;
        dialog.gifResId = gifResId;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putInt(ARG_GIF_RES_ID, gifResId);
        dialog.setArguments(args);
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);

        // Arguments override the fields the factory set; with no Bundle the field values stay, and
        // a missing gif key reads as 0.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            description = args.getString(ARG_DESCRIPTION);
            gifResId = args.getInt(ARG_GIF_RES_ID);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reward_credit, null);

        // Fills the @BindView fields from the inflated layout and must run before any of them is
        // used below.
        unbinder = ButterKnife.bind(this, view);

        tvTitle.setText(title);
        tvDescription.setText(description);
        // Uses getActivity(), which is available on a re-created instance too.
        Glide.with(getActivity()).load(gifResId).into(ivGif);

        btnClose.setOnClickListener(v -> dismiss());
        if (showActionButton) {
            tvActionButton.setText(actionButtonText);
            tvActionButton.setVisibility(View.VISIBLE);

            if(customTask){
                // Nothing here dismisses the dialog on this tap; the caller's listener alone
                // decides what happens.
                tvActionButton.setOnClickListener(actionButtonClickListener);
            }else {
                tvActionButton.setOnClickListener(v -> {
                    // Both the listener and the preference manager must be present, and
                    // openRewardsPage true, for any screen to open; otherwise the tap only closes
                    // the dialog. Example: gasRewardTutorial() false opens showGasRewards, true
                    // opens showGasRewardTutorial.
                    if (listener != null && preferenceManager != null) {
                        if (openRewardsPage) {
                            if (!preferenceManager.gasRewardTutorial()) {
                                listener.showGasRewards();
                            } else {
                                listener.showGasRewardTutorial();
                            }
                        }
                    }
                    // Runs on every built-in action tap, whether or not a screen was opened.
                    dismiss();
                });
            }
        }

        builder.setView(view);

        return builder.create();
    }

    /**
     * Turns on the action button with built-in routing; customTask stays false, so the listener
     * below is not used.
     */
    public void setActionButton(String actionButtonText, boolean openRewardsPage, MainControllerListener listener,
                                PreferenceManager preferenceManager) {
        this.showActionButton = true;
        this.actionButtonText = actionButtonText;
        this.openRewardsPage = openRewardsPage;
        this.listener = listener;
        this.preferenceManager = preferenceManager;
    }

    /**
     * Turns on the action button with the caller's handler, which takes precedence over the
     * built-in routing.
     */
    public void setActionButton(String actionButtonText,  View.OnClickListener actionButtonClickListener) {
        this.showActionButton = true;
        this.customTask = true;
        this.actionButtonText = actionButtonText;
        this.actionButtonClickListener = actionButtonClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateDialog.
        unbinder.unbind();
    }
}
