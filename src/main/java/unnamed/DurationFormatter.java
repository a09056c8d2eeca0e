/*
 * Formats durations and numbers as text. It gives minutes as hours with at most two decimals,
 * minutes as localized hour and minute strings, a type code as an index, and doubles without
 * trailing zeros. The int overloads format, formatMinutes, formatHours and formatDuration all
 * return minutesToHours.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.base.R;

import java.math.BigDecimal;

public class DurationFormatter {

    /**
     * 将分钟时长格式化为小时数
     */
    public static String minutesToHours(int txclassHour) {
        //时长是60的倍数直接除以60
        if (txclassHour % 60 == 0) {
            // Whole hours carry no decimals: 120 gives "2".
            return String.valueOf(txclassHour / 60);
        }
        //保留两位小数，四舍五入
        String av = new BigDecimal(txclassHour).divide(new BigDecimal(60), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        //只有当av中包含小数位时，才进行去除末尾的0操作
        if (av.contains(".") && av.endsWith("0")) {
            // One zero is enough to strip. The remainder r/60 for r from 1 to 59 rounds to between
            // .02 and .98, never .00; 90 gives "1.50", then "1.5".
            return av.substring(0, av.length() - 1);
        }
        return av;
    }
    public static String formatDuration(Context context, int duration) {
        int hour = duration / 60;
        int minute = duration % 60;
        // Zero or negative durations show as zero minutes.
        if (duration <= 0) {
            return context.getString(R.string.tx_minute, 0);
        } else if (hour > 0 && minute > 0) {
            // 135 gives hour 2 and minute 15.
            return context.getString(R.string.tx_hour_and_minute, hour, minute);
        } else if (hour > 0 && minute <= 0) {
            return context.getString(R.string.tx_hour, hour);
        } else if (hour <= 0 && minute > 0) {
            return context.getString(R.string.tx_minute, minute);
        } else {
            return "0";
        }
    }

    /**
     * 将类型值映射为下标，其他类型返回7
     */
    public static int toIndex(int type){
        // Types 2 to 7 map to 1 to 6; every other value, including 0 and 1, gives 7.
        switch (type) {
            case 2:  return 1;
            case 3:  return 2;
            case 4:  return 3;
            case 5:  return 4;
            case 6:  return 5;
            case 7:  return 6;
            default: return 7;
        }
    }

    /**
     * A duration in minutes as hours, like minutesToHours: 90 gives "1.5".
     */
    public static String format(int minutes) {
        return minutesToHours(minutes);
    }

    public static String formatMinutes(int minutes) {
        return minutesToHours(minutes);
    }

    public static String formatHours(int minutes) {
        return minutesToHours(minutes);
    }

    public static String formatDuration(int minutes) {
        return minutesToHours(minutes);
    }

    /**
     * A count or amount with at most two decimals and no trailing zeros: 12.0 gives "12",
     * 2.345 gives "2.35".
     */
    public static String format(double value) {
        // String.valueOf keeps the decimal as printed. new BigDecimal(2.345) would be 2.34499… and
        // round to 2.34, while "2.345" rounds to 2.35.
        String text = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        if (text.contains(".")) {
            // Zeros are stripped only after a decimal point, so "100" stays whole, while "12.00"
            // becomes "12." and then "12".
            text = text.replaceAll("0+$", "");
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }
}
