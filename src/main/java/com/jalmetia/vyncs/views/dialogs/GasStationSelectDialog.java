/*
 * Shows a list of gas stations to pick from, starting with the stations passed to newInstance, and
 * lets the user search by zip code. A submitted query hides the list, shows a loading view and
 * asks the activity's MainViewModel to fetch stations. The results come back through
 * updateZipcodeGasStations or updateNearbyGasStations, which a caller outside this class must
 * invoke. Clearing the query restores the default list and tells the listener, while picking a
 * station dismisses the dialog and then hands the station to the listener. The last query is kept
 * in a field, so rebuilding the dialog view reopens the search with that text.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.adapters.GasStationAdapter;

import java.util.ArrayList;
import java.util.List;

public class GasStationSelectDialog extends DialogFragment {

    public static final String TAG = "GasStationSelect";

    /**
     * Receives the final choice and the query-clear events; it is set only by newInstance, so an
     * instance re-created by the system has none.
     */
    private GasStationAdapter.GasStationSelectListener listener;
    /**
     * Stations shown when no zip query is active; each non-empty nearby result replaces them, and
     * they go back into the adapter when the query is cleared.
     */
    private List<JalmetiaGasStation> defaultStations = new ArrayList<>();
    private GasStationAdapter adapter;
    /**
     * Text of the last submitted zip search, or null once cleared; onCreateDialog uses it to
     * restore the search box.
     */
    private String lastZipcodeQuery;

    private View zipSearchContainer;
    private TextView zipSearchHint;
    private RecyclerView recyclerView;
    private TextView zipNoStations;
    private View loadingContainer;

    private ImageView ivInfo;


    private MainViewModel viewModel;


    private SearchView zipSearch;

    /**
     * The given stations are copied into the dialog's own list rather than kept by reference, and
     * a null or empty list leaves the defaults empty.
     */
    public static GasStationSelectDialog newInstance(List<JalmetiaGasStation> gasStations,
                                                     GasStationAdapter.GasStationSelectListener listener){
        GasStationSelectDialog dialog = new GasStationSelectDialog();
        dialog.listener = listener;

        if (gasStations != null && gasStations.size() > 0){
            dialog.defaultStations.addAll(gasStations);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and stations, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_gas_station_select, null, false);

        zipSearchContainer = v.findViewById(R.id.zip_search_container);
        zipSearchHint = v.findViewById(R.id.zip_search_hint);
        ivInfo = v.findViewById(R.id.info);
        recyclerView = v.findViewById(R.id.gas_station_results);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ivInfo.setOnClickListener(infoButton -> {
            GasStationSelectInfoDialog.newInstance().show(getChildFragmentManager(), "GasStationSelectInfoDialog");
        });

        // The adapter is created only once per fragment instance, so a rebuilt view reuses it. Its
        // listener wraps the outer one so that a selection dismisses the dialog before the outer
        // listener acts on it.
        if (adapter == null){
            adapter = new GasStationAdapter(
                    getActivity(),
                    new GasStationAdapter.GasStationSelectListener() {
                        @Override
                        public void onStationSelected(JalmetiaGasStation gasStation) {
                            dismiss();
                            listener.onStationSelected(gasStation);
                        }

                        @Override
                        public void onStationZipcodeQueryClear() {
                            listener.onStationZipcodeQueryClear();
                        }
                    },
                    defaultStations);
        }
        recyclerView.setAdapter(adapter);

        zipNoStations = v.findViewById(R.id.zip_no_stations);
        zipNoStations.setVisibility(View.GONE);
        loadingContainer = v.findViewById(R.id.zip_loading_container);
        loadingContainer.setVisibility(View.GONE);

        zipSearch = v.findViewById(R.id.zip_search);
        zipSearch.setOnSearchClickListener(searchButton -> {
            zipSearchHint.setVisibility(View.GONE);
        });
        zipSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is read from the SearchView rather than taken from the callback
                // argument; returning false leaves the default submit handling to the SearchView.
                zipCodeSearch(zipSearch.getQuery().toString());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty text counts as a cleared query; partial edits do nothing until
                // they are submitted.
                if (newText.isEmpty()){
                    zipcodeQueryCleared();
                }
                return false;
            }
        });
        zipSearch.setOnCloseListener(() -> {
            zipcodeQueryCleared();
            closeSearchView();
            zipSearchHint.setVisibility(View.VISIBLE);
            return false;
        });

        zipSearchContainer.setOnClickListener(container -> {
            openSearchView();
        });

        // Restores a search that was active when the view was last built; setQuery with submit
        // false fills the box without starting a new fetch.
        if (lastZipcodeQuery != null){
            openSearchView();
            zipSearch.clearFocus();
            zipSearch.setQuery(lastZipcodeQuery, false);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(v);

        // Zip searches rely on the view model taken from a MainControllerActivity host.
        if (getActivity() instanceof MainControllerActivity){
            viewModel = ((MainControllerActivity)getActivity()).getViewModel();
        }

        return builder.create();
    }

    /**
     * Remembers the query and hides both the list and the no-stations message behind the loading
     * view before starting the fetch; showing the result is left to updateZipcodeGasStations.
     */
    public void zipCodeSearch(String zip){
        lastZipcodeQuery = zip;
        loadingContainer.setVisibility(View.VISIBLE);
        zipNoStations.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        Log.e("TAG123456789", "zipCodeSearch: hello" );
        viewModel.fetchGasStationsByZipcode(zip);
    }

    /**
     * Ends loading. A non-empty result becomes the new default list as well as the shown data,
     * while a null or empty result only shows the no-stations message and keeps the old defaults.
     */
    public void updateNearbyGasStations(List<JalmetiaGasStation> gasStations){
        loadingContainer.setVisibility(View.GONE);
        if (gasStations == null || gasStations.size() <= 0){
            zipNoStations.setVisibility(View.VISIBLE);
        } else {
            defaultStations.clear();
            defaultStations.addAll(gasStations);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(gasStations);
        }
    }

    /**
     * Works like updateNearbyGasStations, except that zip results are shown without replacing
     * defaultStations, so clearing the query brings back the earlier list.
     */
    public void updateZipcodeGasStations(List<JalmetiaGasStation> gasStations){
        loadingContainer.setVisibility(View.GONE);
        if (gasStations == null || gasStations.size() <= 0){
            zipNoStations.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(gasStations);
        }
    }

    /**
     * Resets to the default list and notifies the listener; it runs both when the query text
     * becomes empty and when the SearchView closes.
     */
    private void zipcodeQueryCleared(){
        lastZipcodeQuery = null;
        zipNoStations.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(defaultStations);
        listener.onStationZipcodeQueryClear();
    }

    /**
     * setIconified(false) expands the SearchView so the user can type at once.
     */
    private void openSearchView(){
        zipSearchHint.setVisibility(View.GONE);
        zipSearch.setIconified(false);
    }

    private void closeSearchView(){
        zipSearchHint.setVisibility(View.GONE);
    }
}
