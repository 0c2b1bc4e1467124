/*
 * Stand-in for AnyChart-Android (a chart renderer): a data row with a name ("x") and a value
 * ("value"), e.g. one pie slice.
 */
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
