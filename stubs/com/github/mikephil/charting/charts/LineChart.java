// Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A line chart. The x values of the data span the view's width from left to right; a tap (a touch
 * that does not move beyond the touch slop) selects the entry whose x is nearest to the tapped x,
 * the first data set winning a tie, and tells the listener. With no entries the tap selects nothing.
 */
public class LineChart extends Chart<LineData> {

    private final int touchSlop;
    private OnChartValueSelectedListener onChartValueSelectedListener;
    private boolean tapping;
    private float downX;
    private float downY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        onChartValueSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapping = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    performClick();
                    selectValueAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void selectValueAt(float touchX) {
        if (onChartValueSelectedListener == null) {
            return;
        }
        LineData data = getData();
        Entry selected = null;
        int selectedDataSet = -1;
        if (data != null) {
            float fraction = getWidth() > 0 ? Math.max(0, Math.min(1, touchX / getWidth())) : 0;
            float x = data.getXMin() + (data.getXMax() - data.getXMin()) * fraction;
            float distance = Float.POSITIVE_INFINITY;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet dataSet = data.getDataSetByIndex(i);
                for (int j = 0; j < dataSet.getEntryCount(); j++) {
                    Entry entry = dataSet.getEntryForIndex(j);
                    if (Math.abs(entry.getX() - x) < distance) {
                        distance = Math.abs(entry.getX() - x);
                        selected = entry;
                        selectedDataSet = i;
                    }
                }
            }
        }
        if (selected != null) {
            onChartValueSelectedListener.onValueSelected(selected,
                    new Highlight(selected.getX(), selected.getY(), selectedDataSet));
        } else {
            onChartValueSelectedListener.onNothingSelected();
        }
    }
}
