package com.draverix.e.utils;

import java.text.DecimalFormat;

public class NumberHelper {

    /**
     * Pads to at least two digits: 5 gives "05", 123 gives "123", -5 gives "-05".
     */
    public static String LeftPad_Tow_Zero(int str) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(str);
    }
}
