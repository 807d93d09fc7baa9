package com.jalmetia.vyncs.util;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Labels a graph's date axis, whose values are epoch milliseconds, with "MM/dd" on every other
 * day and nothing in between, so daily labels don't run into each other. Which days get a label
 * depends on the value, not on the drawing order, so redrawing keeps the same labels.
 */
public class AlternatingDateGraphLabelFormat extends Format {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        long timestamp = ((Number) obj).longValue();
        if (Math.round((double) timestamp / DAY_MILLIS) % 2 == 0) {
            toAppendTo.append(dateFormat.format(new Date(timestamp)));
        }
        return toAppendTo;
    }

    /**
     * Labels are only drawn, never read back.
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return null;
    }
}
