package com.ixvirel.meyoo.utils;

public class StringCheck {
    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    public static boolean phoneCheck(String phone) {
        return phone.matches("1\\d{10}");
    }
}
