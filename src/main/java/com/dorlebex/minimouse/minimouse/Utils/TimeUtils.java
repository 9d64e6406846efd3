/*
 * Turns a day number into its localized weekday name from string resources.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;

import com.dorlebex.minimouse.minimouse.R;

public class TimeUtils {

    public static String getWeekdayName(int dayOfWeek, Context context) {
        String dayStr = null;
        // Numbering starts with Monday as 1 and runs to Saturday as 6; every other value,
        // including 0, 7 and negatives, gives Sunday. This differs from Calendar.DAY_OF_WEEK,
        // where 1 is Sunday, so such values must be converted first.
        switch (dayOfWeek) {
            case 1:
                dayStr = context.getResources().getString(R.string.monday);
                break;
            case 2:
                dayStr = context.getResources().getString(R.string.tuesday);
                break;
            case 3:
                dayStr = context.getResources().getString(R.string.wednesday);
                break;
            case 4:
                dayStr = context.getResources().getString(R.string.thursday);
                break;
            case 5:
                dayStr = context.getResources().getString(R.string.friday);
                break;
            case 6:
                dayStr = context.getResources().getString(R.string.saturday);
                break;
            default:
                dayStr = context.getResources().getString(R.string.sunday);
                break;
        }
        return dayStr;
    }
}
