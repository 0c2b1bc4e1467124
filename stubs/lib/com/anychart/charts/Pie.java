/*
 * Stand-in for AnyChart-Android (a chart renderer): a pie chart. It draws nothing; it keeps its
 * slices, title and animation switch, and tells its click listener when a slice is clicked.
 */
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Pie {

    private final List<DataEntry> moData = new ArrayList<>();
    private ListenersInterface.OnClickListener moOnClickListener;
    private boolean mAnimation;
    private String mTitle;

    public void setOnClickListener(ListenersInterface.OnClickListener listener) {
        moOnClickListener = listener;
    }

    public void animation(boolean enabled) {
        // Only stored; this stub draws nothing, so unlike the library nothing is animated.
        mAnimation = enabled;
    }

    public void data(List<DataEntry> data) {
        moData.clear();
        moData.addAll(data);
    }

    public List<DataEntry> getData() {
        return moData;
    }

    public void title(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Reports a click on the slice at index to the click listener, with the fields it asked for.
     */
    public void clickSlice(int index) {
        if (moOnClickListener == null || index < 0 || index >= moData.size()) {
            return;
        }
        DataEntry entry = moData.get(index);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : moOnClickListener.getFields()) {
            Object value = entry.getValue(field);
            fields.put(field, value == null ? null : String.valueOf(value));
        }
        moOnClickListener.onClick(new Event(fields));
    }
}
