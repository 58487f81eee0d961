package com.ixvirel.meyoo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Formats a time given in Unix seconds with the pattern, in the local time zone.
     */
    public static String getDateToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /**
     * Whether time "HH:mm:ss" lies in range "HH:mm:ss-HH:mm:ss", start included, end excluded. A
     * range whose end is not after its start runs over midnight: "23:00:00-08:00:00" holds
     * "02:00:00".
     */
    public static boolean isInTimeForS(String range, String time) {
        String[] ends = range.split("-");
        int start = seconds(ends[0]);
        int end = seconds(ends[1]);
        int now = seconds(time);
        if (start < end) {
            return now >= start && now < end;
        }
        return now >= start || now < end;
    }

    private static int seconds(String hms) {
        String[] p = hms.trim().split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Minutes from start to end, both "H:mm"; an end not after the start is on the next day, so
     * ("23:00", "8:00") gives "540".
     */
    public static String TimeDiffTwo(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("H:mm");
        long minutes = (format.parse(end).getTime() - format.parse(start).getTime()) / 60000;
        if (minutes <= 0) {
            minutes += 24 * 60;
        }
        return String.valueOf(minutes);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Unix seconds of a local time written "yyyy-MM-dd-HH-mm-ss".
     */
    public static String dataOne(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
