/*
 * RecyclerView adapter that lists family members, each with a check box, and keeps a running
 * selection. The constructor copies the members and preselects them by vehicle ID. Each bind
 * connects the row's check box to the shared selected list. getSelected hands that same list back,
 * so the caller reads the user's current choice.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupMemberSelectableAdapter extends RecyclerView.Adapter<GroupMemberSelectableAdapter.GroupMemberSelectableHolder> {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<FamilyMemberView> members;
    private List<FamilyMemberView> selected;

    public GroupMemberSelectableAdapter(FragmentActivity activity, List<FamilyMemberView> members, Set<String> selected) {
        inflater = LayoutInflater.from(activity);
        imageLoader = new ImageLoader(activity);

        this.members = new ArrayList<>();
        this.selected = new ArrayList<>();

        if (members != null) {
            this.members.addAll(members);
            for (FamilyMemberView member : members) {
                // A null or empty set preselects every member; otherwise a member is chosen when
                // its vehicle ID is in the set. Example: members with IDs 1, 2 and 3 and the set
                // {2} start with only the second member selected.
                if (selected == null || selected.isEmpty() || selected.contains(member.getVehicleMapping().getVID())) {
                    this.selected.add(member);
                }
            }
        }

    }

    @Override
    public GroupMemberSelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_group_member_selectable, parent, false);
        return new GroupMemberSelectableHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupMemberSelectableHolder holder, int position) {
        FamilyMemberView member = members.get(position);
        holder.itemView.setOnClickListener(v -> {
            holder.checkBox.toggle();
        });

        // The listener is replaced before setChecked so that a recycled holder's old listener,
        // tied to another member, cannot change that member's selection. Any callback that
        // setChecked triggers only repeats the state already held in selected.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                // The contains check keeps a member from entering the list twice when the box is
                // checked again.
                if(!selected.contains(member))
                    selected.add(member);
            } else {
                selected.remove(member);
            }
        });
        holder.checkBox.setChecked(selected.contains(member));

        holder.nameTv.setText(member.getFirstName() + " " + member.getLastName());

        // Shows the noprofile drawable when the member has no image to load.
        imageLoader.displayImage(member.getImageUrl(), holder.imageView, R.drawable.noprofile);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class GroupMemberSelectableHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        @BindView(R.id.custom_list_child_item_image)
        CircleImageView imageView;

        @BindView(R.id.custom_list_child_item_name)
        TextView nameTv;

        public GroupMemberSelectableHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live field, so later check box toggles keep changing the list the caller holds.
     */
    public List<FamilyMemberView> getSelected() {
        return selected;
    }
}
