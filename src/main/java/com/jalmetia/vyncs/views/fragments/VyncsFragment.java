/*
 * Base for the app's screens: it wires a fragment to its host activity and provides shared helpers
 * for dialogs, toasts and lists. Subclasses rely on the lifecycle order. onAttach keeps the host
 * as MainControllerListener when it implements that interface. onCreateView calls the subclass's
 * inflateUI, binds the view fields and takes the view model and preferences from
 * MainControllerActivity, and onViewCreated then calls setupUI. onResume calls toolbarAndOptions
 * while the fragment is visible, and onDestroyView releases the bindings. The showDialog overloads
 * differ by button count and by whether they take string resources or text.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PreferenceManager;
import com.jalmetia.vyncs.util.RecyclerViewSpacingDecorator;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

public abstract class VyncsFragment extends Fragment {
    /**
     * The inflated root view, set in onCreateView.
     */
    public View view;
    /**
     * Shared with the host activity. It is taken in onCreateView only when the host is
     * MainControllerActivity; otherwise it stays unset unless setViewModel is called.
     */
    public MainViewModel viewModel;
    /**
     * Host callbacks for the status bar and loading indicator. It is null when the host does not
     * implement the interface, and after onDetach.
     */
    public MainControllerListener listener;
    public PreferenceManager preferenceManager;
    public SharedPreferences sharedPreferences;
    /**
     * Releases the bound view fields; it is set in onCreateView and nulled once unbound.
     */
    public Unbinder unbinder;

    /**
     * The host becomes the listener only when it implements MainControllerListener. Otherwise the
     * loading and status-bar calls in this class do nothing.
     */
    @Override
    public void onAttach(Context context) {
        AndroidLogger.v(context, tag(), "onAttach()");
        super.onAttach(context);
        if (context instanceof MainControllerListener) {
            listener = (MainControllerListener) context;
        }
    }

    /**
     * Unbinds only if onDestroyView has not already done so; that method nulls the field, and a
     * second unbind would throw.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Nulls the unbinder after use so onDestroy does not unbind the same binding a second time.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AndroidLogger.v(getActivity(), tag(), "onDetach()");
        super.onDetach();
        listener = null;
    }

    /**
     * toolbarAndOptions runs only while the fragment is visible, so a hidden fragment leaves the
     * toolbar alone.
     */
    @Override
    public void onResume() {
        AndroidLogger.v(getActivity(), tag(), "onResume()");
        super.onResume();
        if (isVisible()) {
            AndroidLogger.v(getActivity(), tag(), "toolbarAndOptions() from onResume()");
            toolbarAndOptions();
        }
    }

    /**
     * Name used as the log tag for every lifecycle message in this class.
     */
    public abstract String tag();

    /**
     * Order matters here. Views are inflated and then bound so setupUI can use the fields. The
     * view model and preferences are taken from the host before onViewCreated runs setupUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidLogger.v(getActivity(), tag(), "onCreateView()");
        view = inflateUI(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainControllerActivity) {
                MainControllerActivity mainActivity = (MainControllerActivity) activity;
                viewModel = mainActivity.getViewModel();
                preferenceManager = mainActivity.getPreferenceManager();
                // Opens a preferences file in private mode through the host activity.
                sharedPreferences = mainActivity.getSharedPreferences("JALMETIA_PREFERANCES.txt", Context.MODE_PRIVATE);
            }
        }
        // Each new view sets the status bar to the primary color.
        if (listener != null) {
            listener.changeStatusBarColor(R.color.colorPrimary);
        }
        return view;
    }

    /**
     * Supplies the root view; the returned tree is the one bound to this fragment's fields.
     */
    public abstract View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AndroidLogger.v(getActivity(), tag(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    /**
     * Called from onViewCreated after binding, so bound views and viewModel are ready when it
     * runs.
     */
    public abstract void setupUI();

    /**
     * Sets up the toolbar and menu; called from onResume while the fragment is visible.
     */
    public abstract void toolbarAndOptions();

    /**
     * Shows the host's loading indicator, and does nothing without a listener.
     */
    public void loading() {
        AndroidLogger.v(getActivity(), tag(), "loading()");
        if (listener != null) {
            listener.toggleLoading(true);
        }
    }

    public void doneLoading() {
        AndroidLogger.v(getActivity(), tag(), "doneLoading()");
        if (listener != null) {
            listener.toggleLoading(false);
        }
    }

    /**
     * Shows the message with no title and no buttons.
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resource ids are turned into text and passed to the string overload, whose OK button only
     * dismisses the dialog.
     */
    public void showDialog(int title, int message) {
        showDialog(getString(title), getString(message));
    }

    public void showDialog(String title, String message) {
        showDialog(title, message, (dialogInterface, i) -> dialogInterface.dismiss());
    }

    public void showDialog(int title, int message, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        showDialog(getString(title), getString(message), onDialogPositiveButtonClick);
    }

    /**
     * The positive button is labelled with the OK string. AlertDialog closes after a button click,
     * so the listener does not need to dismiss it.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_caps, onDialogPositiveButtonClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the dialog directly from the resource ids instead of delegating; the buttons are OK
     * and Cancel.
     */
    public void showDialog(int title, int message, DialogInterface.OnClickListener onDialogPositiveButtonClick, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_caps, onDialogPositiveButtonClick);
        builder.setNegativeButton(R.string.cancel, onDialogNegativeButtonClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener onDialogPositiveButtonClick, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_caps, onDialogPositiveButtonClick);
        builder.setNegativeButton(R.string.cancel, onDialogNegativeButtonClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Custom labels for both buttons; the ids are resolved to text and passed to the string
     * overload.
     */
    public void showDialog(int title, int message, int positiveButtonText, DialogInterface.OnClickListener onDialogPositiveButtonClick, int negativeButtonText, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        showDialog(getString(title), getString(message), getString(positiveButtonText), onDialogPositiveButtonClick, getString(negativeButtonText), onDialogNegativeButtonClick);
    }

    public void showDialog(String title, String message, String positiveButtonText, DialogInterface.OnClickListener onDialogPositiveButtonClick, String negativeButtonText, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onDialogPositiveButtonClick);
        builder.setNegativeButton(negativeButtonText, onDialogNegativeButtonClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adds a neutral button, with its own label and handler, alongside the positive and negative
     * ones.
     */
    public void showDialog(int title, int message, int positiveButtonText, DialogInterface.OnClickListener onDialogPositiveButtonClick, int neutralButtonText, DialogInterface.OnClickListener onDialogNeutralButtonClick, int negativeButtonText, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        showDialog(getString(title), getString(message), getString(positiveButtonText),
                onDialogPositiveButtonClick, getString(neutralButtonText), onDialogNeutralButtonClick, getString(negativeButtonText), onDialogNegativeButtonClick);
    }

    public void showDialog(String title, String message, String positiveButtonText, DialogInterface.OnClickListener onDialogPositiveButtonClick, String neutralButtonText, DialogInterface.OnClickListener onDialogNeutralButtonClick, String negativeButtonText, DialogInterface.OnClickListener onDialogNegativeButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onDialogPositiveButtonClick);
        builder.setNeutralButton(neutralButtonText, onDialogNeutralButtonClick);
        builder.setNegativeButton(negativeButtonText, onDialogNegativeButtonClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Any listType other than "linear_layout_manager" (case ignored) gives a grid with
     * gridLayoutColumns columns, so "GRID" with 2 gives two columns. Both layouts get a 16 dp
     * spacing decorator that receives spaceView. setHasFixedSize tells the list that its size does
     * not depend on adapter contents.
     */
    public void initializeRecyclerView(Context context, RecyclerView recyclerView, String listType, boolean spaceView, int gridLayoutColumns) {
        recyclerView.setHasFixedSize(true);
        if (listType.equalsIgnoreCase("linear_layout_manager")) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, gridLayoutColumns);
            recyclerView.setLayoutManager(layoutManager);
        }
        RecyclerViewSpacingDecorator decorator = new RecyclerViewSpacingDecorator(ViewUtilities.getPixelsFromDp(context, 16), spaceView);
        recyclerView.addItemDecoration(decorator);
    }

    /**
     * Makes the same layout choice as initializeRecyclerView but adds no spacing decorator.
     */
    public void initializeRecyclerViewWithoutDecoration(Context context, RecyclerView recyclerView, String listType,
                                                        boolean spaceView, int gridLayoutColumns) {
        recyclerView.setHasFixedSize(true);
        if (listType.equalsIgnoreCase("linear_layout_manager")) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, gridLayoutColumns);
            recyclerView.setLayoutManager(layoutManager);
        }
    }


    /**
     * The error and success helpers differ only in their title, taken from the error or success
     * string.
     */
    public void showErrorDialog(String message) {
        showDialog(getString(R.string.error), message);
    }

    public void showErrorDialog(String message, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        showDialog(getString(R.string.error), message, onDialogPositiveButtonClick);
    }

    public void showErrorDialog(int messageResId) {
        showDialog(R.string.error, messageResId);
    }

    public void showErrorDialog(int messageResId, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        showDialog(R.string.error, messageResId, onDialogPositiveButtonClick);
    }

    public void showSuccessDialog(String message) {
        showDialog(getString(R.string.success), message);
    }

    public void showSuccessDialog(String message, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        showDialog(getString(R.string.success), message, onDialogPositiveButtonClick);
    }

    public void showSuccessDialog(int messageResId) {
        showDialog(R.string.success, messageResId);
    }

    public void showSuccessDialog(int messageResId, DialogInterface.OnClickListener onDialogPositiveButtonClick) {
        showDialog(R.string.success, messageResId, onDialogPositiveButtonClick);
    }

    public void showLongToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showSmallToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Centred on screen with no offset, unlike the two toasts above.
     */
    public void showSmallToastInCenter(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Lets a caller supply the view model directly. onCreateView overwrites viewModel and
     * sharedPreferences when the host is MainControllerActivity.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setListener(MainControllerListener listener) {
        this.listener = listener;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
