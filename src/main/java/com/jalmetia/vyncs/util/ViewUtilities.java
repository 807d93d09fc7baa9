package com.jalmetia.vyncs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.XYPlot;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalmetia.vyncs.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * View helpers shared by the screens: keyboard, dialogs and toasts, sizes, images for upload and
 * the two kinds of graphs.
 */
public class ViewUtilities {
    /**
     * Images for upload are scaled down until the longer side is at most this many pixels, as the
     * profile images are.
     */
    private static final int MAX_UPLOAD_SIZE = 256;

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, null);
    }

    /**
     * Hides the soft keyboard of the given view, or of the focused view when view is null.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        if (view == null) {
            view = activity.getCurrentFocus();
        }
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard and takes the focus off the field, so it doesn't come back by itself.
     */
    public static void hideKeyboardForView(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A dialog with an OK button that closes it.
     */
    public static void showDialog(Activity activity, String title, String message) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    public static void showDialog(Activity activity, int title, int message, int positiveButtonText,
                                  DialogInterface.OnClickListener onPositiveButtonClick) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClick);
        builder.create().show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int getPixelsFromDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Shows the password as text when shown is true, masked otherwise. The icon offers the other
     * state, and the cursor stays at the end of the text.
     */
    public static void togglePasswordFieldVisibility(boolean shown, EditText passwordField, ImageView icon) {
        if (shown) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            icon.setImageResource(R.drawable.password_hide);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            icon.setImageResource(R.drawable.password_show);
        }
        passwordField.setSelection(passwordField.getText().length());
    }

    public static String formatDateRange(Date start, Date end) {
        return formatDateRange(start, end, " - ");
    }

    /**
     * Both dates as Utils.formatDate writes them, e.g. "Jan 01 2024 to Jan 31 2024".
     */
    public static String formatDateRange(Date start, Date end, String separator) {
        return Utils.formatDate(start) + separator + Utils.formatDate(end);
    }

    /**
     * Lets a list inside a scrolling row show all its items: its height becomes the sum of the
     * items' heights and the dividers between them.
     */
    public static void expandListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Draws a view that is not on screen (e.g. an inflated map marker) at its natural size. Null
     * when it has no size.
     */
    public static Bitmap createBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Scales down, keeping the aspect ratio, until the longer side is at most MAX_UPLOAD_SIZE; a
     * smaller image is returned as it is. For example 1024x768 becomes 256x192.
     */
    public static Bitmap scaleBitmapForUpload(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_UPLOAD_SIZE && height <= MAX_UPLOAD_SIZE) {
            return bitmap;
        }
        int newWidth;
        int newHeight;
        if (width > height) {
            newWidth = MAX_UPLOAD_SIZE;
            newHeight = height * newWidth / width;
        } else {
            newHeight = MAX_UPLOAD_SIZE;
            newWidth = width * newHeight / height;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    /**
     * JPEG at quality 100, Base64 with line breaks (Base64.DEFAULT), as the uploads send it.
     */
    public static String imageToBase64String(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Sets up an androidplot graph: the range axis fixed from minRange to maxRange, and the axis
     * titles. The caller adds the series.
     */
    public static void drawGraph(XYPlot plot, int minRange, int maxRange, String rangeTitle, String domainTitle) {
        plot.setRangeBoundaries(minRange, maxRange, BoundaryMode.FIXED);
        plot.setRangeLabel(rangeTitle);
        plot.setDomainLabel(domainTitle);
    }

    /**
     * Replaces the chart's data with one line of entries whose x values are epoch milliseconds;
     * the x axis labels them as dates.
     */
    public static void drawNewLineChartWrtTime(Context context, LineChart chart, String label, List<Entry> entries) {
        chart.clear();
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Utils.formatDate(new Date((long) value));
            }
        });
        // Rotated so the long date labels don't overlap.
        xAxis.setLabelRotationAngle(-45f);

        int color = ContextCompat.getColor(context, R.color.blue);
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setDrawIcons(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setValueTextSize(12f);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        dataSet.setDrawFilled(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }
}
