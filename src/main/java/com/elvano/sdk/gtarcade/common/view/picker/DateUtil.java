package com.elvano.sdk.gtarcade.common.view.picker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具：日期字符串格式为 年-月-日
 */
public class DateUtil {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static long timeMillis(String date) {
        try {
            return format().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getToday() {
        return format().format(new Date());
    }

    public static String getToDate(long timeMillis) {
        return format().format(new Date(timeMillis));
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return [年, 月, 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String s : date.split("-")) {
            list.add(Integer.parseInt(s.trim()));
        }
        return list;
    }
}
