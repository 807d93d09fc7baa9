/*
 * Binds the detailed recall row. The parent binding first finds the component view, and this class
 * then adds the description and date views. Unbind clears this class's two fields before the
 * parent clears the component field, and a second call throws.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RecallAdapter$RecallDetailsViewHolder_ViewBinding extends RecallAdapter$RecallViewHolder_ViewBinding {
    private RecallAdapter.RecallDetailsViewHolder target;

    public RecallAdapter$RecallDetailsViewHolder_ViewBinding(RecallAdapter.RecallDetailsViewHolder target, View source) {
        // This must run first, so the shared component field is set before the detail fields.
        super(target, source);
        this.target = target;
        target.recallDetails = Utils.findRequiredViewAsType(source, R.id.recall_details, "field 'recallDetails'", TextView.class);
        target.recallDate = Utils.findRequiredViewAsType(source, R.id.recall_date, "field 'recallDate'", TextView.class);
    }

    @Override
    public void unbind() {
        RecallAdapter.RecallDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recallDetails = null;
        target.recallDate = null;

        super.unbind();
    }
}
