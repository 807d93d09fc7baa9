/*
 * Fills search-suggestion rows from a Cursor with a station name and address, and reports the
 * tapped row's two strings through GasStationSelectListener. The cursor must have columns named
 * "name" and "address"; otherwise getColumnIndexOrThrow throws IllegalArgumentException while a
 * row is bound.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.jalmetia.vyncs.R;

public class GasStationSuggestionAdapter extends CursorAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private GasStationSelectListener gasStationSelectListener;

    public GasStationSuggestionAdapter(Context context, Cursor c, GasStationSelectListener gasStationSelectListener) {
        // Passing false as autoRequery means the cursor is not re-queried by the adapter when its
        // content changes.
        super(context, c, false);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.gasStationSelectListener = gasStationSelectListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.list_item_gas_station_search_suggestion, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
        ((TextView) view.findViewById(R.id.station_name)).setText(name);
        ((TextView) view.findViewById(R.id.station_address)).setText(address);
        // Name and address are captured at bind time, so a tap reports that row's values even
        // after the cursor has moved to other rows.
        view.setOnClickListener(v -> gasStationSelectListener.onSelected(name, address));
    }

    public interface GasStationSelectListener {
        void onSelected(String name, String address);
    }
}
