/*
 * Emptiness checks for lists and maps that accept null: null counts as empty, so isHaveData(null)
 * is false.
 */
package com.bradavia.jinghedd.utils.text;

import java.util.List;
import java.util.Map;

public class ArrayUtil {

    public static boolean isHaveData(List<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
