/*
 * Reads server date-time strings into epoch milliseconds with a fresh formatter per call. A null
 * or badly formed string falls into the catch and gives 0.
 */
package com.bradavia.jinghedd.utils.system;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" as milliseconds; 0 when it cannot be read.
     */
    public static long getDateTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
