/*
 * Binds the views of BreathCountdownFragment by id into its fields and wires the Start and
 * Continue buttons to onClick and onContinueClick; unbind reverses both.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import rm.com.audiowave.AudioWaveView;

public class BreathCountdownFragment_ViewBinding implements Unbinder {
  private BreathCountdownFragment target;

  private View startBtnView;
  private View continueBtnView;

  public BreathCountdownFragment_ViewBinding(final BreathCountdownFragment target, View source) {
    this.target = target;

    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.audioRecord = Utils.findRequiredViewAsType(source, R.id.audio_record, "field 'audioRecord'", ImageView.class);
    target.audioRecorded = Utils.findRequiredViewAsType(source, R.id.audio_recorded, "field 'audioRecorded'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.recorder_progress, "field 'progress'", AudioWaveView.class);
    // Each button view is kept in a field so that unbind can detach its click listener after the
    // target's fields are cleared.
    View view;
    view = Utils.findRequiredView(source, R.id.start_countdown, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.start_countdown, "field 'startBtn'", Button.class);
    startBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onContinueClick'");
    target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    // Continue is wired the same way; onContinueClick reads the analysis results stored in the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    BreathCountdownFragment target = this.target;
    // Calling unbind twice throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counter = null;
    target.audioRecord = null;
    target.audioRecorded = null;
    target.progress = null;
    target.startBtn = null;
    target.continueBtn = null;

    // Removing the listeners drops their hold on the fragment, which the anonymous classes capture
    // as target.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
