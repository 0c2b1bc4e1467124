/*
 * Stand-in for AnyChart-Android (a chart renderer): makes charts. The stand-in draws nothing; a
 * chart keeps its data and listeners.
 */
package com.anychart;

import com.anychart.charts.Pie;

public class AnyChart {

    private AnyChart() {
    }

    public static Pie pie() {
        return new Pie();
    }
}
