// Stand-in for the B4J runtime's DateTime keyword: ticks are epoch milliseconds.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static final long TicksPerDay = 86400000L;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    public static void setDateFormat(String f) {
        dateFormat = f;
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setTimeFormat(String f) {
        timeFormat = f;
    }

    public static long DateParse(String date) throws java.text.ParseException {
        return new SimpleDateFormat(dateFormat).parse(date).getTime();
    }
}
