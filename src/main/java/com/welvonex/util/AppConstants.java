package com.welvonex.util;

/**
 * Changing any key string here breaks lookups of values already stored or passed under the old
 * string.
 */
public class AppConstants {
    public static String isFromPush = "is_from_push";

    public static String reference = "reference";
    public static String aboutUs = "about_us";
    public static String tnc = "tnc";
    public static String contactUs = "cntc_us";
    /**
     * MODE_DEFAULT and MODE_ALT must stay distinct.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_ALT = 1;

    public static String totalPoints = "total_points";

    public static String cardId = "card_id";
    public static String offerId = "offer_id";
    public static String cardNumber = "card_number";
    public static String categoryId = "category_id";
    public static String storeId = "store_id";

    public static Integer defaultCount = 0;
    public static Boolean defaultFlag = false;
}
