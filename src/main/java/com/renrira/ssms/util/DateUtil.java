package com.renrira.ssms.util;

import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * The two dates as text. The millis are UTC midnights from MaterialDatePicker, so they are
     * formatted in UTC.
     */
    public static Pair<String, String> getDateRangeString2(long from, long to) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Util.getDefaultLocale());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Pair.create(format.format(new Date(from)), format.format(new Date(to)));
    }
}
