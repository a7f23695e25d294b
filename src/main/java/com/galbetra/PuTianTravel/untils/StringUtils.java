package com.galbetra.PuTianTravel.untils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * True for null, "" and text of only whitespace.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The items joined with commas, e.g. [a, b] gives "a,b".
     */
    public static String stringListToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * The comma-separated items of the text, e.g. "a,b" gives [a, b]; empty items are left out.
     */
    public static ArrayList<String> stringToListString(String text) {
        ArrayList<String> list = new ArrayList<String>();
        for (String item : text.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * A date-time such as "2017-05-03 08:30:00" as "05月03日 08:30"; text that is no such
     * date-time is returned unchanged.
     */
    public static String changetimeStyle(String time) {
        String digits = time == null ? "" : time.replaceAll("\\D", "");
        if (digits.length() < 12) {
            return time;
        }
        return digits.substring(4, 6) + "月" + digits.substring(6, 8) + "日 " + digits.substring(8, 10) + ":"
                + digits.substring(10, 12);
    }
}
