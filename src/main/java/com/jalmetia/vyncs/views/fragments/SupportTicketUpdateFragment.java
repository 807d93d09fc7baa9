/*
 * Lets the user add a message to one support ticket, chosen by a positive integer id, and shows
 * that ticket's message history. setupUI reads the id from the arguments, sets up the history list
 * and a live character counter, and registers observers for the update status and the ticket
 * history. The submit click checks the trimmed text and sends it to the view model; the result
 * arrives later through the update-status observer, which shows a dialog and, on success, reloads
 * the history and clears the input. The views must be bound before setupUI runs, because setupUI
 * uses them straight away.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.SupportTicket;
import com.jalmetia.vyncs.models.UserTickets;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.TicketAdapter;

public class SupportTicketUpdateFragment extends VyncsFragment implements TicketAdapter.TicketClickListener {

    private static final String TAG = "SupportTicketUpdate";
    /**
     * Bundle key that newInstance writes the ticket id under and setupUI reads it back from.
     */
    private static final String TICKET_ID = "ticket_id";


    @BindView(R.id.support_header) TextView pageHeader;
    @BindView(R.id.ticket_edit_char_count) TextView remainingCharText;
    @BindView(R.id.ticket_description_edit_text) EditText submissionEdit;
    @BindView(R.id.ticket_history) RecyclerView ticketRecyclerView;
    @BindView(R.id.support_history_description) TextView historyDescription;


    private TicketAdapter ticketAdapter;

    /**
     * This field is static, so all instances share it; isValid writes the message for the failed
     * rule just before onSubmitClicked shows it.
     */
    private static String SUBMISSION_ERROR;

    /**
     * Id sent with both the history request and the update request; it stays 0 when no arguments
     * or no id were supplied.
     */
    private int ticketId;

    /**
     * Puts the id into the arguments rather than a field, so setupUI can read it; for example,
     * newInstance(42) gives the header "Update Ticket: 42".
     */
    public static SupportTicketUpdateFragment newInstance(int ticketId) {
        Bundle args = new Bundle();
        args.putInt(TICKET_ID, ticketId);
        SupportTicketUpdateFragment fragment = new SupportTicketUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_ticket_update, container, false);
    }

    @Override
    public void setupUI() {

        Bundle args = getArguments();
        // Missing arguments and a missing key both give 0.
        if (args != null) {
            ticketId = args.getInt(TICKET_ID, 0);
        } else {
            ticketId = 0;
        }

        // Only a positive id sets the header and sends an early history request.
        if (ticketId > 0) {
            pageHeader.setText("Update Ticket: " + ticketId);
            fetchTicketHistory();
        }
        historyDescription.setText(R.string.click_on_a_row_to_view_the_full_message);
        initializeRecyclerView(getActivity(), ticketRecyclerView, "linear_layout_manager", false, 0);
        ticketAdapter = new TicketAdapter(getActivity(), this);
        ticketAdapter.setShowRateButton(false);
        ticketRecyclerView.setAdapter(ticketAdapter);
        submissionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length against the 1024 limit, so 1030 characters read
                // "1030/1024" in red. isValid trims before it checks, so trailing spaces can turn
                // the counter red while the submit still passes.
                String originalCount = s.length() + "/1024";
                remainingCharText.setText(originalCount);
                if (s.length() > 1024) {
                    remainingCharText.setTextColor(Color.RED);
                } else {
                    remainingCharText.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // A successful status reloads the history so the new message appears, then clears the
        // input; a failed status or an errored result shows its message in an error dialog.
        viewModel.getUpdateTicketStatusData().observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess() && result.getData() != null) {
                WebcallStatus status = result.consumeData();
                if (status.isSuccess()) {
                    showSuccessDialog(status.getMessage());
                    fetchTicketHistory();
                    submissionEdit.setText(null);
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (result.isError()) {
                showErrorDialog(result.getError());
            }
        });

        // Each delivered history replaces the adapter's tickets; error results leave the list as
        // it is.
        viewModel.getUserTicketHistoryData().observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess() && result.getData() != null) {
                UserTickets tickets = result.consumeData();
                if (tickets != null) {
                    ticketAdapter.setTickets(tickets.getTickets());
                }
            }
        });
        fetchTicketHistory();
    }

    /**
     * The ticket id is sent as a string along with the trimmed text; hiding the keyboard happens
     * only on the valid path.
     */
    @OnClick(R.id.ticket_edit_submit_btn)
    void onSubmitClicked() {
        if (isValid()) {
            viewModel.updateTicket(String.valueOf(ticketId), submissionEdit.getText().toString().trim());
            ViewUtilities.hideKeyboard(getActivity(), submissionEdit);
        } else {
            showErrorDialog(SUBMISSION_ERROR);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Update Ticket");
        }

    }

    /**
     * Results reach the list only through the history observer registered in setupUI.
     */
    private void fetchTicketHistory() {
        viewModel.fetchTicketHistory(String.valueOf(ticketId));
    }

    /**
     * Empty text after trimming, or text longer than 1024 characters, fails and sets
     * SUBMISSION_ERROR; for example, "   " trims to "" and gives the empty-ticket message.
     */
    private boolean isValid() {
      String description = submissionEdit.getText().toString().trim();

        if (description.isEmpty()) {
            SUBMISSION_ERROR = getString(R.string.ticket_empty_error);
            return false;
        } else if (description.length() > 1024) {
            SUBMISSION_ERROR = getString(R.string.ticket_too_long_error);
            return false;
        }
        return true;
    }

    /**
     * A row click shows that ticket's full description in a dialog titled with its username.
     */
    @Override
    public void onClick(SupportTicket ticket) {
        showDialog(ticket.getUsername(), ticket.getDescription());
    }

    /**
     * Left empty, since setupUI hides the rate button in the adapter.
     */
    @Override
    public void onRate(SupportTicket ticket) {

    }
}
