/*
 * Shows a screen for submitting a support ticket and listing the user's earlier tickets. setupUI
 * builds a TicketAdapter with this fragment as its click listener and adds a live character
 * counter to the description. It then observes three view-model streams, for submission status,
 * user tickets and ticket categories, before starting the category and ticket fetches. The subject
 * picker becomes reachable through the subject button once categories load, and choosing "Other"
 * reveals an extra field. onSubmitClicked validates with isValid, which leaves its message in the
 * static SUBMISSION_ERROR, and then sends the subject and trimmed description to the view model; a
 * successful result resets the form and reloads the list.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.SupportTicket;
import com.jalmetia.vyncs.models.TicketCategory;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.TicketAdapter;

public class SupportTicketFragment extends VyncsFragment implements TicketAdapter.TicketClickListener {

    private static final String TAG = "SupportTicket";

    public static SupportTicketFragment newInstance() {
        return new SupportTicketFragment();
    }

    /**
     * These view fields are assigned by SupportTicketFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.support_header)
    TextView pageHeader;
    @BindView(R.id.subject_btn)
    Button subjectBtn;
    @BindView(R.id.ticket_history)
    RecyclerView ticketRecyclerView;
    @BindView(R.id.ticket_description_edit_text)
    EditText submissionEdit;
    @BindView(R.id.ticket_edit_char_count)
    TextView remainingCharText;
    @BindView(R.id.support_history_description)
    TextView historyDescription;
    @BindView(R.id.subject_container)
    View subjectContainer;
    @BindView(R.id.specify_container)
    View specifyContainer;
    @BindView(R.id.specify_edit)
    EditText specifyEdit;

    /**
     * Created in setupUI; taps on its rows and rate buttons call back into onClick and onRate
     * below.
     */
    private TicketAdapter ticketAdapter;

    /**
     * Static, so it is shared by every instance; isValid writes it just before returning false,
     * and onSubmitClicked reads it straight away.
     */
    private static String SUBMISSION_ERROR;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_ticket, container, false);
    }

    @Override
    public void setupUI() {

        pageHeader.setText(R.string.submit_a_new_ticket);

        historyDescription.setText(R.string.click_on_a_row_to_view_the_ticket);

        initializeRecyclerView(getActivity(), ticketRecyclerView, "linear_layout_manager",
                false, 0);

        ticketAdapter = new TicketAdapter(getActivity(), this);

        // Turning on the rate button is what makes the adapter call onRate for a ticket.
        ticketAdapter.setShowRateButton(true);

        ticketRecyclerView.setAdapter(ticketAdapter);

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
                // The counter shows the raw length against a limit of 1024, e.g. 1030 characters
                // show "1030/1024" in red. isValid measures the trimmed text, so leading or
                // trailing spaces count here but not there.
                String countText = s.length() + "/1024";
                remainingCharText.setText(countText);

                if (s.length() > 1024) {
                    remainingCharText.setTextColor(Color.RED);
                } else {
                    remainingCharText.setTextColor(Color.BLACK);
                }
            }
        });

        // Observers are tied to the view lifecycle owner, so they stop receiving updates once the
        // fragment's view is destroyed.
        viewModel.getTicketSubmissionStatusData().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    showSuccessDialog(status.getMessage());
                    // After a successful submission the form returns to its starting state;
                    // "Select" is the placeholder text that isValid treats as no subject chosen.
                    submissionEdit.setText(null);
                    subjectBtn.setText("Select");
                    specifyEdit.setText(null);
                    specifyContainer.setVisibility(View.GONE);
                    loadTickets();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        viewModel.getUserTicketsData().observe(getViewLifecycleOwner(), data -> {

            // Any non-loading state, including an error, ends the loading indicator started by
            // loadTickets.
            if (!data.isLoading()) {
                doneLoading();
            }

            if (data.isSuccess() && data.getData() != null) {
                UserTickets tickets = data.consumeData();
                if (tickets != null) {
                    ticketAdapter.setTickets(tickets.getTickets());
                }
            }
        });

        fetchTicketCategories();
        loadTickets();
    }

    private void fetchTicketCategories() {
        // This method sets no listener on the subject button until a successful category response
        // arrives. Each later success replaces the listener with one that captures the newest
        // category list.
        viewModel.getTicketCategoryData().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                TicketCategory category = data.consumeData();
                if (category.getStatus().isSuccess()) {
                    subjectBtn.setOnClickListener(view -> subjectClicked(category.getCategories()));
                }
            }
        });
        viewModel.fetchTicketCategory();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.ticket_edit_submit_btn)
    void onSubmitClicked() {

        if (isValid()) {

            // The subject is read from the button text, which subjectClicked sets to the chosen
            // option.
            String subject = subjectBtn.getText().toString();

            if ("Other".equalsIgnoreCase(subject)) {
                // For example, choosing "Other" and typing "  Billing " produces the subject
                // "Other - Billing".
                subject = "Other - " + specifyEdit.getText().toString().trim();
            }

            viewModel.submitTicket(subject, submissionEdit.getText().toString().trim());

            // The result of the request arrives later through the submission-status observer in
            // setupUI, not from this call.
            ViewUtilities.hideKeyboard(getActivity(), submissionEdit);
        } else {
            showErrorDialog(SUBMISSION_ERROR);
        }
    }

    /**
     * The checks run in order and only the first failing one sets SUBMISSION_ERROR. For example,
     * an "Other" subject with an empty specify field reports that error even when the description
     * is also empty.
     */
    private boolean isValid() {
        boolean isValid = false;

        String subject = subjectBtn.getText().toString();

        String specify = specifyEdit.getText().toString().trim();

        String submission = submissionEdit.getText().toString().trim();

        if ("Select".equalsIgnoreCase(subject)) {
            SUBMISSION_ERROR = getString(R.string.ticket_subject_select);
        } else if ("Other".equalsIgnoreCase(subject) && specify.isEmpty()) {
            SUBMISSION_ERROR = getString(R.string.ticket_specify_empty);
        } else if (submission.isEmpty()) {
            SUBMISSION_ERROR = getString(R.string.ticket_empty_error);
        } else if (submission.length() > 1024) {
            SUBMISSION_ERROR = getString(R.string.ticket_too_long_error);
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Submit Ticket");
        }
    }

    /**
     * Starts the loading indicator; the user-tickets observer ends it once a non-loading state
     * arrives.
     */
    public void loadTickets() {
        loading();

        viewModel.fetchUserTickets();
    }

    /**
     * options are the category labels from the fetched TicketCategory; the dialog sets the button
     * text to the tapped label.
     */
    void subjectClicked(CharSequence[] options) {
        new AlertDialog.Builder(requireActivity())
                .setTitle("Type of problem?")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        subjectBtn.setText(options[which]);
                        // Compared case-insensitively, the same way isValid and onSubmitClicked
                        // test for "Other", so all three agree on when the specify field applies.
                        if ("Other".equalsIgnoreCase(options[which].toString())) {
                            specifyContainer.setVisibility(View.VISIBLE);
                        } else {
                            specifyContainer.setVisibility(View.GONE);
                        }
                    }
                })
                .create()
                .show();

    }

    @Override
    public void onClick(SupportTicket ticket) {
        if (listener != null) {
            listener.showUpdateTicket(ticket.getId());
        }
    }

    @Override
    public void onRate(SupportTicket ticket) {
        if (listener != null) {
            listener.showRateTicket(ticket.getId());
        }
    }
}
