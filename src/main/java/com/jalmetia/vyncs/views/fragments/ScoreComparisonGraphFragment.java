/*
 * Shows how driver scores are distributed, as a horizontal bar chart with a list of driver names
 * by range below it. setupUI sets up the chart and list, then asks the view model for universal
 * score data and observes the reply. drawBarChart converts the three JSON arrays into a name table
 * keyed by range, one frequency per bar and one label for each pair of neighbouring range bounds.
 * Only when all three have the same non-zero length does it draw the bars and list. Any other
 * reply clears the chart and shows a placeholder.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.ScoreDetailsAdapter;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreComparisonGraphFragment extends VyncsFragment {

    private static final String TAG = "ScoreComparisonGraph";

    @BindView(R.id.chart)
    HorizontalBarChart chart;
    @BindView(R.id.score_details_recycler)
    RecyclerView rvScoreDetails;

    private ScoreDetailsAdapter scoreDetailsAdapter;


    public static ScoreComparisonGraphFragment newInstance() {
        return new ScoreComparisonGraphFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_comparison, container, false);
    }

    @Override
    public void setupUI() {
        // The adapter is created here but attached only in drawBarChart, once there is data to
        // show.
        rvScoreDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        scoreDetailsAdapter = new ScoreDetailsAdapter(getContext());
        setupBarChart();
        getUniversalScores();
    }

    /**
     * Only styling is set here; data is added later by drawBarChart.
     */
    private void setupBarChart() {
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        chart.getAxisLeft().setDrawGridLines(false);
        chart.animateY(1500);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Each entry's "first" is a zero-based range index and is stored one higher, so "0" becomes
     * key 1; entries with no "first" become 0 and are skipped. Names that share a key are joined,
     * e.g. "X" and then "Y" at key 1 give "X, Y".
     */
    private Hashtable<Integer, String> getUserHashtable(JSONArray jRankings) {
        Hashtable<Integer, String> scoreTable = new Hashtable<>();
        if (jRankings != null) {
            for (int i = 0; i < jRankings.length(); i++) {
                JSONObject jObj = jRankings.optJSONObject(i);
                if (jObj != null) {
                    int index = Integer.parseInt(jObj.optString("first", "-1")) + 1;
                    if (index > 0) {
                        String name = jObj.optString("second", "");
                        if (scoreTable.containsKey(index)) {
                            name = scoreTable.get(index) + ", " + name;
                        }
                        scoreTable.put(index, name);
                    }
                }
            }
        }
        return scoreTable;
    }

    /**
     * The observer is registered before the request, so the reply reaches it; loading ends on any
     * non-loading update, even one with neither data nor error.
     */
    private void getUniversalScores() {

        viewModel.getUniversalScoreData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            if (data.isSuccess() && data.getData() != null) {
                drawBarChart(data.getData().getUserMappings(), data.getData().getFrequencies(),
                        data.getData().getRanges());
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
        loading();
        viewModel.getUniversalScore();
    }

    private void drawBarChart(JSONArray jRankings, JSONArray jFrequencies, JSONArray jRanges) {
        Hashtable<Integer, String> scoreTable;
        float[] frequencyArray;
        String[] rangeArray;

        scoreTable = getUserHashtable(jRankings);

        frequencyArray = getFrequenciesFromJSON(jFrequencies);
        rangeArray = getRangesFromJSON(jRanges);
        // The three arrays must have equal, non-zero length; for example, 4 range bounds give 3
        // labels, which need 3 frequencies and 3 distinct name keys.
        if (scoreTable.size() == frequencyArray.length && frequencyArray.length == rangeArray.length
                && frequencyArray.length > 0) {

            ArrayList<BarEntry> values = new ArrayList<>();
            for (int i = 0; i < frequencyArray.length; i++) {
                float val = frequencyArray[i];
                String val2 = rangeArray[i];
                // Bar i is placed at x = i with its range label as entry data, so bar positions
                // match indexes in rangeArray.
                values.add(new BarEntry(i, val, val2));
            }
            // A chart that already has a data set gets its values replaced in place, which keeps
            // the existing colours and settings instead of building a new set.
            if (chart.getData() != null && ((BarData) chart.getData()).getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) ((BarData) chart.getData()).getDataSetByIndex(0);
                set1.setValues(values);
                ((BarData) chart.getData()).notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                BarDataSet set1;
                set1 = new BarDataSet(values, "Driver's Score Frequency");
                set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
                set1.setDrawValues(false);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);
                chart.setData(data);
                chart.setFitBars(true);
            }

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // With granularity 1, axis labels fall on whole bar positions, and each position is
            // cast to an index into rangeArray.
            ValueFormatter formatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return rangeArray[(int) value];
                }
            };
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(formatter);

            chart.invalidate();

            // Keys are sorted in ascending order and the i-th key is paired with rangeArray[i] and
            // the i-th palette colour, cycled by position. The list rows therefore line up with
            // the bars, which are coloured by position from the same palette.
            ArrayList<ScoreDetail> scoreDetails = new ArrayList<>();
            Object[] keys = scoreTable.keySet().toArray();
            Arrays.sort(keys);
            for (int i = 0; i < keys.length; i++) {
                int row = i % ColorTemplate.VORDIPLOM_COLORS.length;
                int score = (int) keys[i];
                scoreDetails.add(new ScoreDetail(scoreTable.get(score),
                        rangeArray[i], ColorTemplate.VORDIPLOM_COLORS[row]));
            }
            rvScoreDetails.setAdapter(scoreDetailsAdapter);
            scoreDetailsAdapter.setData(scoreDetails);
        } else {
            // A reply of mismatched or empty sizes removes any earlier chart and replaces the list
            // with a message.
            chart.clear();
            rvScoreDetails.setAdapter(new PlaceholderAdapter("No score details available"));
        }
    }

    /**
     * N bounds give N-1 "low-high" labels; for example, [0, 50, 100] gives "0-50" and "50-100". A
     * null or empty array gives no labels, which fails the size check in drawBarChart.
     */
    private String[] getRangesFromJSON(JSONArray jArray) {
        String[] rangeArray = new String[0];
        if (jArray != null && jArray.length() != 0) {
            rangeArray = new String[jArray.length() - 1];
            for (int i = 0; i < jArray.length() - 1; i++) {
                int intRange = jArray.optInt(i);
                rangeArray[i] = intRange + "-" + jArray.optInt(i + 1);
            }
        }
        return rangeArray;
    }

    /**
     * A null or empty array gives the single value -1, so the result is never empty; each element
     * is read as a long and then stored as a float.
     */
    private float[] getFrequenciesFromJSON(JSONArray jArray) {
        float[] frequencyData;

        if (jArray != null) {
            if (jArray.length() == 0) {
                frequencyData = new float[]{-1};
            } else {
                frequencyData = new float[jArray.length()];

                for (int i = 0; i < frequencyData.length; i++) {
                    frequencyData[i] = jArray.optLong(i);
                }
            }
        } else {
            frequencyData = new float[]{-1f};
        }
        return frequencyData;
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Score Comparison");
        }
    }

    /**
     * One row of the score list: the names in a range, the range label and the colour of its
     * matching bar.
     */
    public static class ScoreDetail {
        private String name;
        private String range;
        private int color;

        public ScoreDetail(String name, String range, int color){
            this.name = name;
            this.range = range;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public String getRange() {
            return range;
        }

        public int getColor() {
            return color;
        }
    }
}
