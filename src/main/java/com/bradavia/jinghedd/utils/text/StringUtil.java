package com.bradavia.jinghedd.utils.text;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 50.0 gives "50", 12.5 gives "12.5"; kept to two decimals.
     */
    public static String getIntOrDoubleString(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String getNotNullDefaultText(String str, String defaultText) {
        return isEmpty(str) ? defaultText : str;
    }
}
