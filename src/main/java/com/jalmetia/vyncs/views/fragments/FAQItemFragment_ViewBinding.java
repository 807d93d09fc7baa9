/*
 * Binds the FAQ item fragment's three text views and two buttons, and wires each button to its
 * handler. Each button is looked up once, cast to Button for its field, and given a debouncing
 * click listener that calls helpfulClick or notHelpfulClick. Both button views are kept so unbind
 * can remove those listeners. unbind nulls all five fields and both kept views; the target is
 * cleared first, so a second call throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class FAQItemFragment_ViewBinding implements Unbinder {
  private FAQItemFragment target;

  private View helpfulView;

  private View notHelpfulView;

  public FAQItemFragment_ViewBinding(final FAQItemFragment target, View source) {
    this.target = target;

    View view;
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.faq_number_text, "field 'questionNumber'", TextView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.faq_question_text, "field 'questionText'", TextView.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.faq_answer_text, "field 'answerText'", TextView.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing view reports every member that needed it.
    view = Utils.findRequiredView(source, R.id.helpful_button, "field 'helpfulBtn' and method 'helpfulClick'");
    target.helpfulBtn = Utils.castView(view, R.id.helpful_button, "field 'helpfulBtn'", Button.class);
    helpfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.helpfulClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_helpful_button, "field 'notHelpfulBtn' and method 'notHelpfulClick'");
    target.notHelpfulBtn = Utils.castView(view, R.id.not_helpful_button, "field 'notHelpfulBtn'", Button.class);
    notHelpfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notHelpfulClick();
      }
    });
  }

  @Override
  public void unbind() {
    FAQItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionNumber = null;
    target.questionText = null;
    target.answerText = null;
    target.helpfulBtn = null;
    target.notHelpfulBtn = null;

    // Listeners are taken off the views as well as the fields being nulled, so the views stop
    // calling into the fragment.
    helpfulView.setOnClickListener(null);
    helpfulView = null;
    notHelpfulView.setOnClickListener(null);
    notHelpfulView = null;
  }
}
