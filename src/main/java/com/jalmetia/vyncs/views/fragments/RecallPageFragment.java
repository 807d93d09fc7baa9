/*
 * Shows the details of the recall selected in the shared view model: release date, component,
 * consequence, description and remedy. setupUI reads the selection once each time the view is set
 * up, so the selection must be set before this fragment is shown. If there is no selection, every
 * field shows the not-available string.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Recall;

import java.text.SimpleDateFormat;

public class RecallPageFragment extends VyncsFragment {
    private static final String TAG = "RecallFragment";

    @BindView(R.id.release_date_tv)
    TextView releaseDateTv;
    @BindView(R.id.component_tv)
    TextView componentTv;
    @BindView(R.id.consequence_tv)
    TextView consequenceTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.remedy_tv)
    TextView remedyTv;

    /**
     * Dates are formatted as a two-digit month, a two-digit day and a four-digit year, separated
     * by slashes, using the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private Recall recall;

    public static RecallPageFragment newInstance() {
        return new RecallPageFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recall_page, container, false);
    }

    @Override
    public void setupUI() {
        recall = viewModel.getSelectedRecall();
        if (recall != null) {
            // SimpleDateFormat.format throws on a null date, so getRecallDate must return a value.
            // The text fields take whatever the getters return.
            releaseDateTv.setText(sdf.format(recall.getRecallDate()));
            componentTv.setText(recall.getComponent());
            consequenceTv.setText(recall.getConsequence());
            descriptionTv.setText(recall.getDescription());
            remedyTv.setText(recall.getRemedy());
        } else {
            releaseDateTv.setText(R.string.not_available);
            componentTv.setText(R.string.not_available);
            consequenceTv.setText(R.string.not_available);
            descriptionTv.setText(R.string.not_available);
            remedyTv.setText(R.string.not_available);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) listener.showBackToolbar(getString(R.string.recall));
    }

    @Override
    public String tag() {
        return TAG;
    }
}
