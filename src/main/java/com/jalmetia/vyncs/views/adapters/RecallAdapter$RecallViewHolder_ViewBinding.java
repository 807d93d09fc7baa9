/*
 * Finds the recall component text view in a row, stores it in the holder and nulls it on unbind.
 * The detailed row's binding extends this class and relies on its constructor and unbind for that
 * shared field.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RecallAdapter$RecallViewHolder_ViewBinding implements Unbinder {
    private RecallAdapter.RecallViewHolder target;

    public RecallAdapter$RecallViewHolder_ViewBinding(RecallAdapter.RecallViewHolder target, View source) {
        this.target = target;
        target.recallComponent = Utils.findRequiredViewAsType(source, R.id.recall_component, "field 'recallComponent'", TextView.class);
    }

    public void unbind() {
        RecallAdapter.RecallViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recallComponent = null;
    }
}
