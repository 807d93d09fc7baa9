/*
 * Runs a five-second countdown, then records eight seconds of audio to a WAV file while a wave
 * view fills from 0 to 100, then analyses the recording with JalmetiaFFTTransform. The analysis
 * yields 2D coordinates and a text encoding of every slice's FFT coefficients, which the Continue
 * button hands to the listener's breath data submission screen. After each run the Start button
 * becomes Start over. onDestroyView cancels the timers, the animation and any recording in
 * progress, so no callback runs against unbound views.
 */
package com.jalmetia.vyncs.views.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.AudioRecordingUtility;
import com.jalmetia.vyncs.util.breathe.JalmetiaFFTTransform;
import com.jalmetia.vyncs.util.breathe.Coefficient;

import java.util.Date;
import java.util.List;

import rm.com.audiowave.AudioWaveView;

@SuppressWarnings("FieldCanBeLocal")
public class BreathCountdownFragment extends VyncsFragment {
    private static final String TAG = "BreatheCountdown";
    private static final long COUNTDOWN_TIMER_MILLIS = 1000 * 5;
    private static final long RECORDING_TIMER_MILLIS = 1000 * 8;

    @Override
    public String tag() {
        return TAG;
    }

    @BindView(R.id.counter)
    TextView counter;

    @BindView(R.id.audio_record)
    ImageView audioRecord;

    @BindView(R.id.audio_recorded)
    ImageView audioRecorded;

    @BindView(R.id.recorder_progress)
    AudioWaveView progress;

    @BindView(R.id.start_countdown)
    Button startBtn;

    @BindView(R.id.continue_btn)
    Button continueBtn;

    private CountDownTimer countDownTimer;
    private CountDownTimer recordingTimer;
    private AudioRecordingUtility aru;
    private boolean recording;
    /**
     * Results of the last successful analysis, read by onContinueClick.
     */
    float x_coordinate,y_coordinate;
    String coefficient;
    Date newDate = new Date();

    /**
     * Built once per fragment instance, so every Start over in the same instance records to the
     * same file name.
     */
    private String outputfile = "vyncsAudioRecord"+System.currentTimeMillis()+".wav";
    private ValueAnimator animator;

    public BreathCountdownFragment() {
    }

    public static BreathCountdownFragment newInstance() {
        return new BreathCountdownFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_breath_countdown, container, false);
    }

    @Override
    public void setupUI() {

        continueBtn.setVisibility(View.GONE);
        // The recorder is created before the first click, because recordAudio uses it directly.
        aru = new AudioRecordingUtility(requireActivity(),outputfile);
        // Asks for the microphone permission up front, before the user can start a recording.
        if(!listener.checkAudioRecordPermission()){
            listener.requestAudioRecordPermission();
        }

        doneLoading();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.toggleToolbar(false);
    }

    @OnClick(R.id.start_countdown)
    void onClick() {
        startBtn.setVisibility(View.GONE);
        continueBtn.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(COUNTDOWN_TIMER_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division shows whole seconds left; e.g. 3999 ms left shows 3.
                int progress = (int) (millisUntilFinished / 1000);
                counter.setText(String.valueOf(progress));
            }

            @Override
            public void onFinish() {
                counter.setText("0");

                recordAudio();
            }
        }.start();

    }

    private void recordAudio() {

        aru.startRecording();
        // Tells onDestroyView to stop the recorder if the screen goes away mid-recording.
        recording = true;
        // The animation lasts RECORDING_TIMER_MILLIS, so the wave view reaches 100 as the
        // recording timer finishes.
        setProgressValue();
        recordingTimer = new CountDownTimer(RECORDING_TIMER_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                aru.stopRecording();
                recording = false;
                progress.setVisibility(View.GONE);
                // A failed analysis is only printed. The coordinates and coefficient string keep
                // their previous values, which are 0 and null on a first run, and Continue
                // stays hidden.
                try {
                    analysisDataTest(aru.getOutputPath());
                    continueBtn.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Resets the display to the countdown length in seconds for the next run.
                counter.setText("5");
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setText(R.string.start_over);

            }
        }.start();

    }

    private void analysisDataTest(String path) throws Exception {
        JalmetiaFFTTransform jalmetiaFFTTransform = new JalmetiaFFTTransform();

        List<List<Coefficient>> processedCoefficientMap = jalmetiaFFTTransform.getAllFFTCoefficientForAudio(path);
        // Read from the same transform after the coefficients are computed; index 0 becomes x and
        // index 1 becomes y.
        float[] result = jalmetiaFFTTransform.get2DPloCordinate();
        x_coordinate = result[0];
        y_coordinate = result[1];
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (List<Coefficient> sliceList : processedCoefficientMap) {
            // format per slice: sliceNo#size#coefficient$position,...:
            sb.append(i++).append('#').append(sliceList.size()).append('#');
            for (int j = 0; j < sliceList.size(); j++) {
                // For example, slice 0 with two coefficients gives 0#2#a$p,b$q,: and each slice
                // ends in a trailing comma before its colon.
                sb.append(sliceList.get(j).getComplex().toString()).append('$').append(sliceList.get(j).getPosition()).append(',');
            }
            sb.append(':');
        }
        coefficient = sb.toString();
    }

    @OnClick(R.id.continue_btn)
    void onContinueClick(){
        // Continue is shown only after a successful analysis, so its results are passed.
        listener.showBreathDataSubmissionFragment(x_coordinate,y_coordinate,coefficient);
    }

    private void setProgressValue() {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(RECORDING_TIMER_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });

        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops pending onTick and onFinish calls, which would otherwise write to views
        // that unbind has cleared.
        if (countDownTimer != null)
            countDownTimer.cancel();

        if (recordingTimer != null)
            recordingTimer.cancel();

        // Stops a recording cut short by leaving the screen, so the recorder is not left running.
        if (recording) {
            aru.stopRecording();
            recording = false;
        }

        if (animator != null)
            animator.cancel();

    }

}
