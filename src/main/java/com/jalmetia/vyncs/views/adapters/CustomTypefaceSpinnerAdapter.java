/*
 * Spinner adapter that draws both the closed selection and each drop-down row with a font loaded
 * from the app's assets. The base ArrayAdapter builds and recycles the rows, and each override
 * only swaps the font on the row it returns.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CustomTypefaceSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already holds the
     * passed context here. Each adapter instance loads its own copy of the font.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Karla-Regular.ttf");

    public CustomTypefaceSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast needs the resource layout's root to be a TextView, because no text field id is
        // passed to the base adapter.
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTypeface(font);
        return v;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTypeface(font);
        return v;
    }
}
