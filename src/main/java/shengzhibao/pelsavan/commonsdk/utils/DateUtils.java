package shengzhibao.pelsavan.commonsdk.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 两个日期之间相差的天数(只比较日期, 忽略时分秒)
     */
    public static int getGapCount(Date startDate, Date endDate) {
        long start = startOfDay(startDate);
        long end = startOfDay(endDate);
        // 四舍五入, 避免夏令时造成的 23/25 小时的天
        return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
