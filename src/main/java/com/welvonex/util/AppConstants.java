/*
 * Shared string keys and numeric codes used across the app, plus two mutable static fields that
 * act as app-wide state.
 */
package com.welvonex.util;

public class AppConstants {
    public static String isFromPush = "is_from_push";

    public static String KEY_CMS_PAGE = "reference";
    public static String CMS_ABOUT_US = "about_us";
    public static String CMS_TERMS_AND_CONDITIONS = "tnc";
    public static String CMS_CONTACT_US = "cntc_us";
    /**
     * MODE_DEFAULT and OTP_TYPE_ADD_CARD must stay distinct.
     */
    public static int MODE_DEFAULT = 0;
    public static int OTP_TYPE_ADD_CARD = 1;

    public static String KEY_TOTAL_POINTS = "total_points";

    public static String KEY_CARD_ID = "card_id";
    public static String KEY_OFFER_ID = "offer_id";
    public static String KEY_CARD_NUMBER = "card_number";
    public static String KEY_CATEGORY_ID = "category_id";
    public static String KEY_STORE_ID = "store_id";

    /**
     * Non-final and static, so any class can change these; they live only as long as the process
     * and start again at 0 and false.
     */
    public static Integer selectedTabPosition = 0;
    public static Boolean refreshOffers = false;
}
