/*
 * Shows one FAQ entry from values stored in its arguments and offers two follow-ups. newInstance
 * copies the number, question and answer into a Bundle, and setupUI reads them back into the three
 * text views. The helpful button closes the screen and the not-helpful button opens tech support.
 * If there are no arguments, the screen sends the user to tech support instead.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FAQ;

public class FAQItemFragment extends VyncsFragment {

    private static final String TAG = "FAQItem";

    private static final String NUMBER   = "number";
    private static final String QUESTION = "question";
    private static final String ANSWER   = "answer";

    @BindView(R.id.faq_number_text)
    TextView questionNumber;

    @BindView(R.id.faq_question_text)
    TextView questionText;

    @BindView(R.id.faq_answer_text)
    TextView answerText;

    @BindView(R.id.helpful_button)
    Button   helpfulBtn;

    @BindView(R.id.not_helpful_button)
    Button   notHelpfulBtn;

    /**
     * Only the number and the two strings are stored, not the FAQ object, so the arguments Bundle
     * can rebuild the entry when the fragment is re-created. Example: number 3 later shows as
     * "3.".
     */
    public static FAQItemFragment newInstance(int number, FAQ faq) {
        Bundle args = new Bundle();
        args.putInt(NUMBER, number);
        args.putString(QUESTION, faq.getQuestion());
        args.putString(ANSWER, faq.getAnswer());
        FAQItemFragment fragment = new FAQItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_item, container, false);
    }

    @Override
    public void setupUI() {
        // If arguments are null and no listener is attached, the text views keep what the layout
        // gave them.
        if (getArguments() != null) {
            String number = getArguments().getInt(NUMBER) + ".";
            String question = getArguments().getString(QUESTION);
            String answer = getArguments().getString(ANSWER);
            questionNumber.setText(number);
            questionText.setText(question);
            answerText.setText(answer);
        } else if (listener != null) {
            listener.showTechSupport();
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Frequently Asked Questions");
        }
    }

    /**
     * Helpful closes this screen through the listener, and not helpful opens tech support. Both do
     * nothing without a listener.
     */
    @OnClick(R.id.helpful_button)
    void helpfulClick() {
        if (listener != null) {
            listener.finishFragment();
        }
    }

    @OnClick(R.id.not_helpful_button)
    void notHelpfulClick() {
        if (listener != null) {
            listener.showTechSupport();
        }
    }
}
