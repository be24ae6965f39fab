/*
 * Orders CPU monitor items by rate, highest first. For a left rate of 5 and a right rate of 3,
 * compare returns -1, so 5 sorts ahead.
 */
package com.welrovan.kkwidget.toolbox.battery;

import java.util.Comparator;

final class CpuRateComparator implements Comparator<Object>
{
    final CpuMonitorHandler handler;

    CpuRateComparator(CpuMonitorHandler handler) {
        this.handler = handler;
    }

    public final int compare(Object lhs, Object rhs)
    {
        CpuMonitorItem x = (CpuMonitorItem)lhs;
        CpuMonitorItem y = (CpuMonitorItem)rhs;
        return y.rate > x.rate ? 1 : y.rate == x.rate ? 0 : -1;
    }
}
