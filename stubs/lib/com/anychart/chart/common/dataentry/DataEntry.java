/*
 * Stand-in for AnyChart-Android (a chart renderer): one row of a chart's data, as named fields.
 */
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {

    private final Map<String, Object> moFields = new LinkedHashMap<>();

    public void setValue(String field, Object value) {
        moFields.put(field, value);
    }

    public Object getValue(String field) {
        return moFields.get(field);
    }
}
