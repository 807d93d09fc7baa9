/*
 * Shows family members in a selectable list and, on Done, passes the adapter's selection to the
 * MainControllerListener as a member filter. newInstance hands over the listener, the members and
 * the current filter directly. onCreateDialog binds the layout with ButterKnife and builds the
 * adapter from those values. Cancel only closes the dialog, and the bindings made in
 * onCreateDialog are released in onDestroy.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.GroupMemberSelectableAdapter;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.util.List;
import java.util.Set;

public class GroupFilterSelectDialog extends DialogFragment {

    @BindView(R.id.member_recycler)
    RecyclerView memberRecycler;

    public static final String TAG = "GroupFilterSelectDialog";

    private Unbinder unbinder;
    private Set<String> filter;
    private List<FamilyMemberView> memberViews;
    private GroupMemberSelectableAdapter adapter;
    /**
     * Despite its name, this holds the built AlertDialog itself, which onCreateDialog returns.
     */
    private AlertDialog builder;
    private MainControllerListener listener;

    /**
     * The list and the set are kept as passed in, without copying.
     */
    public static GroupFilterSelectDialog newInstance(MainControllerListener listener, List<FamilyMemberView> memberViews, Set<String> filter){
        GroupFilterSelectDialog dialog = new GroupFilterSelectDialog();
        dialog.listener = listener;
        dialog.memberViews = memberViews;
        dialog.filter = filter;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener, members and filter, so it
        // closes instead of showing an empty list.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getContext(), R.style.dialog_transparent).create();

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_group_filter, null);

        // Fills memberRecycler and wires the Done and Cancel clicks, so it must run before
        // memberRecycler is used below.
        unbinder = ButterKnife.bind(this, v);

        adapter = new GroupMemberSelectableAdapter(requireActivity(), memberViews, filter);
        memberRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        memberRecycler.setAdapter(adapter);

        // Fewer than five members wrap to their own height, while five or more cap the list at
        // 350dp so it scrolls; for example, 4 members wrap and 8 scroll. A null list also wraps.
        ViewGroup.LayoutParams params = memberRecycler.getLayoutParams();
        if (memberViews != null){
            if (memberViews.size() < 5){
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = ViewUtilities.getPixelsFromDp(getActivity(), 350);
            }
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        memberRecycler.setLayoutParams(params);

        builder.setView(v);
        return builder;
    }

    /**
     * The listener receives the adapter's selection before the dialog closes.
     */
    @OnClick(R.id.doneBtn)
    void doneClicked(){
        if (listener != null){
            listener.filterGroupMembers(adapter.getSelected());
        }
        dismiss();
    }

    @OnClick(R.id.cancelBtn)
    void cancelClicked(){
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings, if onCreateDialog made them. Unbinding twice throws.
        if (unbinder != null) unbinder.unbind();
    }

}
