/*
 * Holds the relative request paths of the web service, one public static string per call. Each
 * path is a group segment and an action segment, such as user/login or card/addcard, with no
 * leading slash. The fields are static and not final, so a value assigned at run time is what
 * every later reader gets.
 */
package com.welvonex.webservice.rxJava;

/**
 * Class contains the API end points specific to the web services
 */

public class ApiEndpoints {

    /**
     * The user group starts here and covers login, registration, password, profile, ads, logout
     * and content pages.
     */
    public static String loginPath = "user/login";

    public static String registerPath = "user/register";

    public static String forgotPasswordPath = "user/forgotpassword";

    public static String resendEmailPath = "user/resendemail";

    public static String getProfilePath = "user/getprofile";

    public static String getAdPath = "user/getad";

    public static String changePasswordPath = "user/changepassword";

    public static String editProfilePath = "user/editprofile";

    public static String logoutPath = "user/logout";

    public static String cmsPagesPath = "user/cmspages";

    /**
     * The feelingstation group starts here and covers search, filters, reviews, feedback,
     * notifications and station detail.
     */
    public static String searchStationPath = "feelingstation/search";

    public static String filterDataPath = "feelingstation/filterdata";

    public static String giveReviewPath = "feelingstation/givereview";

    public static String giveFeedbackPath = "feelingstation/givefeedback";

    public static String getReviewsPath = "feelingstation/getreviews";

    public static String myReviewsPath = "feelingstation/myreviews";

    public static String submitFeedbackPath = "feelingstation/submitfeedback";

    public static String notificationListPath = "feelingstation/notificationlist";

    public static String clearNotificationPath = "feelingstation/clearnotification";

    public static String checkNearbyPath = "feelingstation/checknearby";

    /**
     * updateDevicePath and adListPath return to the user group, so entries are not kept in group
     * order.
     */
    public static String updateDevicePath = "user/updatedevice";

    public static String stationDetailPath = "feelingstation/detail";

    public static String adListPath = "user/adlist";

    /**
     * The redem group starts here, and redeemHistoryPath further down also belongs to it.
     */
    public static String redeemPointPackagePath = "redem/redeempointpackage";

    public static String redeemPointPath = "redem/redeempoint";

    public static String redeemVerificationPath = "redem/redeemverification";

    public static String redeemCouponPath = "redem/redeemcoupon";

    public static String sendOtpPath = "user/sendotp";

    /**
     * The card group runs from here to getCardOfferPath.
     */
    public static String getCardListPath = "card/getcardlist";

    public static String addCardPath = "card/addcard";

    public static String addCardVerificationPath = "card/addcardverifaction";

    public static String getCardDetailsPath = "card/getcarddetails";

    public static String getCardRevaluesPath = "card/getcardrevalues";

    public static String getCardTransactionPath = "card/getcardtransaction";

    public static String getCardOfferPath = "card/getcardoffer";

    public static String redeemHistoryPath = "redem/redeemhistory";

    /**
     * The store group ends the list.
     */
    public static String getOfferCategoryListPath = "store/getoffercategorylist";

    public static String getStoreListPath = "store/getstorelist";

    public static String addRemoveFavouritePath = "store/addremovefavourite";

    public static String getStoreDetailPath = "store/getstoredetail";
}
