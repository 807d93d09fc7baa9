/*
 * Connects the recall page's five text view fields to ids in the inflated layout, and sets them
 * back to null on unbind. Construction fails at the first id that is missing or has the wrong view
 * type. After unbind the fragment's fields are null, so code that touches them after the view is
 * torn down sees null. unbind may be called only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RecallPageFragment_ViewBinding implements Unbinder {
    private RecallPageFragment target;

    public RecallPageFragment_ViewBinding(RecallPageFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error thrown when the view is missing or of
        // another type.
        target.releaseDateTv = Utils.findRequiredViewAsType(source, R.id.release_date_tv, "field 'releaseDateTv'", TextView.class);
        target.componentTv = Utils.findRequiredViewAsType(source, R.id.component_tv, "field 'componentTv'", TextView.class);
        target.consequenceTv = Utils.findRequiredViewAsType(source, R.id.consequence_tv, "field 'consequenceTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
        target.remedyTv = Utils.findRequiredViewAsType(source, R.id.remedy_tv, "field 'remedyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RecallPageFragment target = this.target;
        // Clearing target first means a repeated unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.releaseDateTv = null;
        target.componentTv = null;
        target.consequenceTv = null;
        target.descriptionTv = null;
        target.remedyTv = null;
    }
}
