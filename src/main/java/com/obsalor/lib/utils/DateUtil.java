/*
 * Converts between Date, Calendar, epoch milliseconds and the patterns yyyy-MM-dd and yyyy-MM-dd
 * HH:mm, and builds relative labels in Chinese. Parsing goes through strToTime, which yields null
 * on failure, and each relative formatter turns that null into a fixed fallback. Day differences
 * come from getBegin, which moves a Date back to local midnight.
 */
package com.obsalor.lib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式转换通用类
 *
 */

public class DateUtil {

    /**
     * Each thread gets its own formatter, because SimpleDateFormat keeps mutable state and is not
     * safe to share across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    public static Date getDate() {
        return new Date();
    }

    public static Calendar getCal() {
        return Calendar.getInstance();
    }

    public static String dateToStr(Date date) {
        return date != null ? dateFormat.get().format(date) : null;
    }

    /**
     * Produces the same yyyy-MM-dd HH:mm text as timeToStr; both return null for a null date.
     */
    public static String dateToTime(Date date) {
        return date != null ? timeFormat.get().format(date) : null;
    }

    public static String timeToStr(Date date) {
        return date != null ? timeFormat.get().format(date) : null;
    }

    public static Date strToDate(String str) {
        Date dat = null;
        try {
            // Any parse failure, including a null string, is caught and printed, and the result
            // stays null.
            dat = dateFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dat;
    }

    /**
     * 时间戳值转化为时间
     * @param str 时间戳值
     * @return    时间
     */
    public static String longToString(long str) {
        // Formats epoch milliseconds, with seconds, in the default time zone. It builds a new
        // formatter on each call, so it needs no ThreadLocal.
        String dateString = null;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(str);
        dateString = formatter.format(cal.getTime());
        return dateString;
    }

    public static Date strToTime(String str) {
        Date dat = null;
        try {
            dat = timeFormat.get().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dat;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm string into a relative label; unparsable input returns ":)". Times
     * more than seven days back show the full date and time.
     */
    public static String friendlyFormat(String date) {
        Date timeDate = strToTime(date);
        if (timeDate == null) {
            return ":)";
        }
        Calendar cal = getCal();
        String timeStr = new SimpleDateFormat("HH:mm").format(timeDate);
        String date1 = dateFormat.get().format(cal.getTime());
        String date2 = dateFormat.get().format(timeDate);
        if (date1.equals(date2)) {
            // Integer division makes hours zero for anything under 60 minutes old, so only those
            // get minute labels, and older times from the same day keep HH:mm. For example, 1
            // minute gives 刚刚 (just now), 25 minutes gives 25分钟前, and 45 minutes gives 半个小时以前
            // (over half an hour ago).
            int hours = (int) ((cal.getTimeInMillis() - timeDate.getTime()) / 3600000);
            if (hours <= 0) {
                int minutes = (int) ((cal.getTimeInMillis() - timeDate.getTime()) / 60000);
                if (minutes < 2) {
                    timeStr = "刚刚";
                } else if (minutes > 30) {
                    timeStr = "半个小时以前";
                } else {
                    timeStr = minutes + "分钟前";
                }
            }
        } else {
            // Counts calendar days between the two midnights, not 24-hour spans. A time late
            // yesterday is 1 day back and shows 昨天 (yesterday) with its HH:mm, 2 shows 前天 (day
            // before yesterday), and up to 7 shows N天前 (N days ago).
            int days = (int) ((getBegin(getDate()).getTime() - getBegin(timeDate).getTime()) / 86400000);
            if (days == 1) {
                timeStr = "昨天 " + timeStr;
            } else if (days == 2) {
                timeStr = "前天 " + timeStr;
            } else if (days <= 7) {
                timeStr = days + "天前";
            } else {
                timeStr = dateToTime(timeDate);
            }
        }
        return timeStr;
    }
    /**
     * Follows the same rules as friendlyFormat, but unparsable input returns ":" and times over
     * seven days old show only yyyy-MM-dd.
     */
    public static String dateFormat(String date) {
        Date time = strToTime(date);
        if (time == null) {
            return ":";
        }
        Calendar cal = getCal();
        String timeStr = new SimpleDateFormat("HH:mm").format(time);
        String date1 = dateFormat.get().format(cal.getTime());
        String date2 = dateFormat.get().format(time);
        if (date1.equals(date2)) {
            int hours = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hours <= 0) {
                int minutes = (int) ((cal.getTimeInMillis() - time.getTime()) / 60000);
                if (minutes < 2) {
                    timeStr = "刚刚";
                } else if (minutes > 30) {
                    timeStr = "半个小时以前";
                } else {
                    timeStr = minutes + "分钟前";
                }
            }
        } else {
            int days = (int) ((getBegin(getDate()).getTime() - getBegin(time).getTime()) / 86400000);
            if (days == 1) {
                timeStr = "昨天 " + timeStr;
            } else if (days == 2) {
                timeStr = "前天 " + timeStr;
            } else if (days <= 7) {
                timeStr =  days + "天前";
            } else {
                timeStr = dateToStr(time);
            }
        }
        return timeStr;
    }

    public static Date getBegin(Date date) {
        // Parsing with the yyyy-MM-dd HH:mm pattern reads up to the first 00:00 and ignores the
        // trailing :00. The result is midnight at the start of that date in the default time zone.
        return strToTime(dateToStr(date) + " 00:00:00");
    }
    public static String secToTime(int secs){
        String timeStr = "";
        // Buckets a span of seconds and rounds down. For example, 90 gives 1分钟前; 5000 is 83
        // minutes and gives 1小时前; 90000 is 25 hours and gives 1天前. Anything up to 60 seconds also
        // reads 1分钟前.
        int minutes = secs / 60;
        if(secs <= 60){
            timeStr = "1分钟前";
        }
        else{
            if(minutes < 60){
                timeStr = minutes + "分钟前";
            }
            else{
                int hours = minutes / 60;
                if(hours < 24){
                    timeStr = hours + "小时前";
                }
                else{
                    int days = hours / 24;
                    timeStr = days + "天前";
                }
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits, so 7 becomes 07; negative and larger values pass through
        // unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static String homeFriendFormat(String date) {
        Date time = strToTime(date);
        if (time == null) {
            return ":)";
        }
        Calendar cal = getCal();
        String timeStr = new SimpleDateFormat("HH:mm").format(time);
        String date1 = dateFormat.get().format(cal.getTime());
        String date2 = dateFormat.get().format(time);
        if (date1.equals(date2)) {
            int hours = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hours <= 0) {
                int minutes = (int) ((cal.getTimeInMillis() - time.getTime()) / 60000);
                if (minutes < 2) {
                    timeStr = "刚刚";
                } else if (minutes > 30) {
                    timeStr = "半个小时以前";
                } else {
                    timeStr = minutes + "分钟前";
                }
            }
        } else {
            int days = (int) ((getBegin(getDate()).getTime() - getBegin(time).getTime()) / 86400000);
            if (days == 1) {
                timeStr = "昨天 " + timeStr;
            } else if (days == 2) {
                timeStr = "前天 " + timeStr;
            } else if (days <= 7) {
                timeStr = days + "天前";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                Date now = new Date();
                String year = sdf.format(now);
                // Past seven days, a time whose formatted text contains the current year drops its
                // year prefix through substring(5), leaving MM-dd HH:mm. Otherwise only the
                // four-digit year is kept.
                if (dateToTime(time).contains(year)) {
                    timeStr = dateToTime(time).substring(5);
                } else {
                    timeStr = dateToTime(time).substring(0, 4);
                }

            }
        }
        return timeStr;
    }
}
