package shengzhibao.pelsavan.commonsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NumberUtil {

    /**
     * 时间戳(毫秒)按 pattern 格式化
     */
    public static String timeStampToDate(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }
}
