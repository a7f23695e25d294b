package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import java.util.List;

public class ListUtils {

    /** Joins the items with ",": ["a","b"] gives "a,b", an empty list "". */
    public static String listToString(List<String> list) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                result.append(",");
            }
            result.append(list.get(i));
        }
        return result.toString();
    }
}
