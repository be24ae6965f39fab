/*
 * Orders WeightedPoint objects by their distance from a fixed origin, nearest first, so
 * DeviceProfile.computeInterpolatedScale can sort reference profiles and weight only the three
 * closest. Equal distances compare as 0.
 */
package com.welrovan.lollilauncher;

import android.graphics.PointF;

import java.util.Comparator;

final class ProfileDistanceComparator
        implements Comparator
{
    final DeviceProfile profile;
    private final PointF origin;

    ProfileDistanceComparator(DeviceProfile paramDeviceProfile, PointF paramPointF)
    {
        this.profile = paramDeviceProfile;
        this.origin = paramPointF;
    }

    public final int compare(Object paramObject1, Object paramObject2)
    {
        WeightedPoint wp1 = (WeightedPoint)paramObject1;
        WeightedPoint wp2 = (WeightedPoint)paramObject2;
        float distance1 = DeviceProfile.distanceBetween(this.origin, wp1.point);
        float distance2 = DeviceProfile.distanceBetween(this.origin, wp2.point);

        // The distances are compared as floats, so 2.3 orders before 2.9.
        return Float.compare(distance1, distance2);
    }
}
