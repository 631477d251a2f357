/*
 * Decides on each call whether to lay a holiday greeting over an activity. A New Year layout is
 * added on January 1st, and the Chinese one on the day the table gives for nowYear and the day
 * before. The day count compares the current clock time with that table date.
 */
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HolidayLayout {
    /**
     * There is one entry per year, indexed by year minus 2014.
     */
    private static final int[] CHINESE_NEW_YEAR = new int[]{
            0x83, 0xdb, 0xd0, 0x80, 0xd8, 0xcd,//2014-2019
            0x7d, 0xd4, 0xc9, 0x7a, 0xd2, 0x81, 0xd9, 0xce,//2020-2027
            0x7e, 0xd5, 0xcb, 0x7b, 0xd3, 0x83, 0xdb, 0xd0,//2028-2035
            0x80, 0xd7, 0xcc, 0x7c, 0xd4, 0xc9, 0x7a, 0xd2,//2036-2043
            0x82, 0xd9, 0xce, 0x7e, 0xd6, 0xca, 0x7b, 0xd3,//2044-2051
            0xc9, 0xdb, 0xd0, 0x80, 0xd7};//2052-2056

    public static int getToChineseNewYearDays(int nowYear) {
        try {
            // A year outside the table throws inside the try, and the method returns a count far
            // outside the greeting's days.
            String chineseNewYearDayStr = nowYear + "0" + CHINESE_NEW_YEAR[nowYear - 2014];
            // The entry's decimal value is appended after the year and a "0". The string is parsed
            // as yyyyMMdd in the default time zone, giving midnight of that date.
            Date chineseNewYearDay = new SimpleDateFormat("yyyyMMdd").parse(chineseNewYearDayStr);
            // "Now" comes from the clock, not from nowYear. Flooring gives 0 at any time on that
            // date and -1 on the day before: 10:00 the previous day is -14/24 = -0.58, which
            // floors to -1.
            long toMsec = (new Date()).getTime() - chineseNewYearDay.getTime();
            double dvalue = toMsec / 86400000d;
            return (int) Math.floor(dvalue);

        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }

    }

    // nowMonthDay is month * 100 + day, so 101 is January 1st
    public static void showLayout(Activity activity, int nowYear, int nowMonthDay, int width, int height) {
        // The range from 101 to 101 matches only January 1st.
        if (nowMonthDay >= 101 && nowMonthDay <= 101) {
            activity.addContentView(new HappyNewYearLayout(activity, width, height), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        int toChineseNewYearDays = getToChineseNewYearDays(nowYear);
        // The range covers only the day before (-1) and the day itself (0). Integer.MAX_VALUE from
        // a year outside the table never falls in it.
        if (toChineseNewYearDays >= -1 && toChineseNewYearDays <= 0) {
            activity.addContentView(new HappyChineseNewYearLayout(activity, width, height), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

}
