/*
 * Scans barcodes from the camera until one matches the IMEI pattern, then beeps, hands the value
 * to the ScannerResponseListener and closes itself. onResume builds a BarcodeDetector and a
 * CameraSource and registers the fragment as both the surface callback and the detector's
 * processor. The preview starts from onResume when the surface already exists, and from
 * surfaceCreated otherwise. Detections arrive on the detector's thread and are passed to the main
 * thread, where scanHandled lets only the first valid code through. Meanwhile a bar sweeps up and
 * down over the scanner area, and onPause releases the camera.
 */
package com.jalmetia.vyncs.views.fragments;

import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class BarcodeScannerFragment extends VyncsFragment implements SurfaceHolder.Callback, Detector.Processor<Barcode> {
    private static final String TAG = "BarcodeScannerFragment";
    /**
     * Minimum gap between "Invalid barcode" toasts, compared against Utils.getCurrentTimeStamp
     * values in receiveDetections.
     */
    private static final long TOAST_DURATION = 3500L;

    @BindView(R.id.scanner_layout)
    View scannerLayout;

    @BindView(R.id.scanner_bar)
    View scannerBar;

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.barcode_text)
    TextView barcodeText;

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Last value read, valid or not; it is written on the detector thread and passed to onFailed,
     * so it is null if the camera fails before any code is seen.
     */
    private String barcodeData;
    private ScannerResponseListener scannerResponseListener;
    private MainControllerListener mcl;
    private ObjectAnimator animator;
    private ToneGenerator toneGen1;
    /**
     * Request code passed to requestPermissions for the camera prompt.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 297;
    /**
     * Starting at 0 lets the first invalid scan show a toast at once.
     */
    private long lastToastTime = 0L;
    /**
     * Read and set only inside main-thread posts, so the success path runs at most once per
     * fragment instance.
     */
    private boolean scanHandled = false;

    /**
     * Both listeners live only in fields of this instance; the arguments Bundle stays empty, so a
     * re-created screen has none and closes.
     */
    public static BarcodeScannerFragment newInstance(ScannerResponseListener scannerResponseListener, MainControllerListener mcl) {
        Bundle args = new Bundle();

        BarcodeScannerFragment fragment = new BarcodeScannerFragment();
        fragment.scannerResponseListener = scannerResponseListener;
        fragment.mcl = mcl;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_barcode_scanner, container, false);
    }

    @Override
    public void setupUI() {
        // Re-created by the system, the screen has lost the listener its scan goes to, so it
        // closes as a back press would, instead of scanning for nothing; once detached (the
        // activity started over on another screen) it leaves that screen alone.
        if (scannerResponseListener == null)
            scannerLayout.post(() -> {
                if (listener != null)
                    listener.finishFragment();
            });
        // Volume 100 is the top of ToneGenerator's 0 to 100 range; the generator is released in
        // onDestroyView and nulled, which the beep code checks for.
        toneGen1 = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        animator = null;
        // Position and height are only known after layout, so the animation is built on the first
        // global layout and the listener removes itself so that it runs once.
        scannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    scannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    scannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                float firstY = scannerLayout.getY();
                float endY = firstY + scannerLayout.getHeight();
                // Slides the bar from the layout's top edge to its bottom edge and back, each leg
                // 3000 ms, forever; e.g. with getY 200 and height 600 it moves between 200 and
                // 800.
                animator = ObjectAnimator.ofFloat(scannerBar, "translationY", scannerLayout.getY(), endY);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(3000L);
                animator.start();


            }
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.showBackToolbar("Scan IMEI");
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void release() {

    }

    // getting device camera--
    private void initialiseDetectorsAndSources() {

        // ALL_FORMATS lets any barcode type through, and receiveDetections does the IMEI
        // filtering.
        barcodeDetector = new BarcodeDetector.Builder(getContext())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(getContext(), barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        // Registers the fragment to start the preview from surfaceCreated and to consume results
        // in receiveDetections.
        surfaceView.getHolder().addCallback(this);

        barcodeDetector.setProcessor(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // release also frees the underlying detector, so onResume builds a fresh detector and
        // source rather than restarting this one.
        cameraSource.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
        // The surface may still be alive from before the pause, so surfaceCreated will not fire.
        if (surfaceView.getHolder().getSurface().isValid()
                && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
                // A start failure here is only logged, while surfaceCreated also reports it
                // through onFailed.
                AndroidLogger.v(TAG, "Error scanning code", e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (toneGen1 != null) {
            toneGen1.release();
            toneGen1 = null;
        }
    }




    // starts the camera preview, or asks for the camera permission
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Without the permission the preview is not started here; onResume checks again, so a
            // grant takes effect when the screen resumes after the prompt.
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                cameraSource.start(surfaceView.getHolder());
            } else {
                ActivityCompat.requestPermissions(getActivity(), new
                        String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }

        } catch (IOException e) {
            AndroidLogger.v(TAG, "Error scanning code", e);
            if (scannerResponseListener != null)
                scannerResponseListener.onFailed(barcodeData);
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {

        // Called on the detector's thread for every processed frame, including frames with no
        // codes.
        final SparseArray<Barcode> barcodeSparseArray = detections.getDetectedItems();


        if (barcodeSparseArray.size() != 0) {
            // When a frame holds several codes, only the first detected item is looked at.
            final String scanned = barcodeSparseArray.valueAt(0).displayValue;
            barcodeData = scanned;
            if (Utils.isValidImeiPattern(scanned)) {
                // scanHandled is checked and set on the main thread, so valid codes from later
                // frames that were queued before the screen closes are dropped instead of being
                // sent twice.
                barcodeText.post(() -> {
                    if (scanHandled)
                        return;
                    scanHandled = true;
                    if (toneGen1 != null)
                        toneGen1.startTone(ToneGenerator.TONE_CDMA_PIP, 150);

                    if (scannerResponseListener != null) {
                        scannerResponseListener.onSuccess(scanned);

                        if (listener != null)
                            listener.finishFragment();


                    }
                });
            } else {
                // Throttles the toast: after one at timestamp 10000, the next is shown only once
                // the timestamp passes 13500.
                if (lastToastTime + TOAST_DURATION < Utils.getCurrentTimeStamp()) {
                    lastToastTime = Utils.getCurrentTimeStamp();
                    try {
                        // Skips the toast when the fragment is no longer attached, since
                        // detections keep arriving from another thread.
                        if (getContext() != null)
                            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Invalid barcode", Toast.LENGTH_LONG).show());
                    } catch (Exception e) {
                        AndroidLogger.v(TAG, "Error showing toast", e);
                    }

                }
            }

        }
    }


    /**
     * Receives the outcome: onSuccess with a value that passed the IMEI check, or onFailed with
     * the last read value when the camera cannot start.
     */
    public interface ScannerResponseListener {
        void onSuccess(String data);

        void onFailed(String data);
    }

}
