/*
 * Formats the current date as year-month-day in the device's default time zone.
 */
package mobile.xinhuamm.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 今天的日期，如 2016-07-28 */
    public static String getDateTady() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
