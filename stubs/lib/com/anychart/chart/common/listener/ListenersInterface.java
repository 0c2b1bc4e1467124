/*
 * Stand-in for AnyChart-Android (a chart renderer): the chart listeners.
 */
package com.anychart.chart.common.listener;

public class ListenersInterface {

    private ListenersInterface() {
    }

    /**
     * Told when a chart point is clicked; the event carries the given fields of that point.
     */
    public abstract static class OnClickListener {

        private final String[] moFields;

        public OnClickListener(String[] fields) {
            moFields = fields;
        }

        public String[] getFields() {
            return moFields;
        }

        public abstract void onClick(Event event);
    }
}
