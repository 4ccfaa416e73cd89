// Stand-in for the maker's framework class (not served): a small working version with only the members the app uses.
package com.beltetix.kmf.android.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String getNow() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /** The date part "yyyy-MM-dd" of a "yyyy-MM-dd HH:mm:ss" string; the input unchanged if it does not parse. */
    public static String getString(String s) {
        if (s == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat(DATE_TIME, Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(s.trim()));
        } catch (ParseException e) {
            return s;
        }
    }
}
