/*
 * Stand-in for AnyChart-Android (a chart renderer): an event on a chart point, carrying the
 * fields that the listener asked for (e.g. "x" and "value") as text.
 */
package com.anychart.chart.common.listener;

import java.util.Map;

public class Event {

    private final Map<String, String> moData;

    public Event(Map<String, String> data) {
        moData = data;
    }

    public Map<String, String> getData() {
        return moData;
    }
}
