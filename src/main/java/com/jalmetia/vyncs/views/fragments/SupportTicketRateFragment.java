/*
 * Lets the user rate a support ticket with a score for each rating category plus a required
 * written note. newInstance stores the ticket id in the arguments, and setupUI copies it into the
 * static ticketId. setupUI then fetches the rating categories into a TicketRatingAdapter and
 * observes feedback results. On submit, isValid builds the note and a JSON list of key and rate
 * pairs from the adapter's items. If every item is rated and the note is not empty, these values
 * go to the view model with the ticket id, and a success shows a dialog and asks the host to
 * finish this fragment.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.TicketRatingItemData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.TicketRatingAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SupportTicketRateFragment extends VyncsFragment {
    private static final String TAG = "SupportTicketRate";
    private static final String TICKET_ID = "ticket_id";

    public static SupportTicketRateFragment newInstance(int ticketId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TICKET_ID, ticketId);
        SupportTicketRateFragment fragment = new SupportTicketRateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rating_list)
    RecyclerView ratingList;
    @BindView(R.id.ticket_description_edit_text)
    EditText submissionEdit;
    @BindView(R.id.ticket_edit_char_count)
    TextView remainingCharText;

    private TicketRatingAdapter ticketRatingAdapter;
    /**
     * Filled in by isValid and read by onSubmitClicked; they only hold submitted values after
     * isValid has returned true.
     */
    private String ratingJson;
    private String note;
    /**
     * Static, so every instance shares it; setupUI overwrites it each time, and it is 0 when the
     * fragment has no arguments.
     */
    private static int ticketId = 0;
    private static String SUBMISSION_ERROR;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_ticket_feedback, container, false);
    }

    @Override
    public void setupUI() {
        ticketRatingAdapter = new TicketRatingAdapter(getContext());
        ratingList.setLayoutManager(new LinearLayoutManager(getContext()));
        ratingList.setAdapter(ticketRatingAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ticketId = bundle.getInt(TICKET_ID, 0);
        } else {
            ticketId = 0;
        }
        submissionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do here
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 1024 limit is only shown here; isValid checks that the note is not empty but
                // does not check its length.
                String countText = s.length() + "/1024";
                remainingCharText.setText(countText);

                if (s.length() > 1024) {
                    remainingCharText.setTextColor(Color.RED);
                } else {
                    remainingCharText.setTextColor(Color.BLACK);
                }
            }
        });
        // doneLoading runs on every emission, closing the indicator that onSubmitClicked opened.
        viewModel.getUpdateTicketFeedbackData().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    showSuccessDialog("Your feedback has been recorded.");
                    if (listener != null) {
                        // The host closes this screen right after the success dialog is shown.
                        listener.finishFragment();
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        viewModel.getTicketRatingItemData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            if (data.isSuccess() && data.getData() != null) {
                TicketRatingItemData ratingItemData = data.consumeData();
                if (ratingItemData.getStatus().isSuccess()) {
                    ticketRatingAdapter.setData(ratingItemData.getTicketRatingItems());
                }
            }
        });

        // The rating-items observer ends this indicator once a non-loading state arrives.
        loading();
        viewModel.fetchTicketRatingCategory();
    }

    @OnClick(R.id.rate_submit_button)
    void onSubmitClicked() {

        if (isValid()) {
            loading();
            // The ticket id is sent as a string, e.g. 42 becomes "42".
            viewModel.updateTicketFeedback(String.valueOf(ticketId), note, ratingJson);
            ViewUtilities.hideKeyboard(getActivity(), submissionEdit);
        } else {
            showErrorDialog(SUBMISSION_ERROR);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Leave a Review");
        }
    }

    private boolean isValid() {

        // Built fresh on each call, so earlier failed attempts leave nothing behind.
        List<TicketRatingItemData.Rating> ratings = new ArrayList<>();
        ArrayList<TicketRatingItemData.TicketRatingItem> data = ticketRatingAdapter.getData();
        note = submissionEdit.getText().toString().trim();
        // Cleared first so a failed check never leaves JSON from an earlier attempt.
        ratingJson = "";

        if (data != null) {

            for (TicketRatingItemData.TicketRatingItem item : data) {
                // A rate of 0 means unrated, and the first unrated item stops the check. For
                // example, items rated 4 and 0 stop at the second item and report its title.
                if (item.getRate() == 0) {
                    SUBMISSION_ERROR = "Please provide a rating for " + item.getTitle();
                    return false;
                }
                ratings.add(new TicketRatingItemData.Rating(item.getKey(), item.getRate()));
            }
        }

        // If the adapter has no data, the list stays empty and Gson writes "[]".
        ratingJson = new Gson().toJson(ratings);

        // The note is checked after the ratings, so a missing rating is reported ahead of a
        // missing note.
        if (note.isEmpty()) {
            SUBMISSION_ERROR = "Please provide a feedback with the rating.";
            return false;
        }

        return true;
    }
}
