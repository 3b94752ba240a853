package com.tellenex.photo.transfer;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it.
 * If a value changes here, classes compiled against the old value keep using it until they are
 * rebuilt too. The values must also match the resource table packaged with the app, or lookups
 * return the wrong string or fail. Because they are constants, they can also serve as switch case
 * labels.
 */
public final class R$string
{
    /**
     * The upper-case names take one unbroken run of IDs in name order, from 0x7f05002e here to
     * 0x7f05009e at YOUR_EMAIL_ADDRESS. They start right after the library blocks, which end at
     * 0x7f05002d. Every ID in this class is distinct, and a duplicate would make two names resolve
     * to the same string.
     */
    public static final int ABOUT = 0x7f05002e;
    public static final int ALL = 0x7f05002f;
    public static final int ANSWER1 = 0x7f050030;
    public static final int ANSWER2 = 0x7f050031;
    public static final int ANSWER3 = 0x7f050032;
    public static final int ANSWER4 = 0x7f050033;
    public static final int ANSWER5 = 0x7f050034;
    public static final int ANSWER6 = 0x7f050035;
    public static final int ANSWER7 = 0x7f050036;
    public static final int APP_NAME = 0x7f050037;
    public static final int AUTHORIZE = 0x7f050038;
    public static final int BUYNOW = 0x7f050039;
    public static final int CANCEL = 0x7f05003a;
    public static final int CANNOT_CONNECT_GOOGLE_PLAY = 0x7f05003b;
    public static final int CHATS = 0x7f05003c;
    public static final int COMPUTER_QR_INFO = 0x7f05003d;
    public static final int CONFIG_WIFI = 0x7f05003e;
    public static final int CONNECTED_TO = 0x7f05003f;
    public static final int CONNECT_A_DEVICE = 0x7f050040;
    public static final int CREATE_QR_CODE_FAILED = 0x7f050041;
    /**
     * This ID, 0x7f05009f, lies outside the alphabetical run. It follows YOUR_EMAIL_ADDRESS at
     * 0x7f05009e, so ordering the fields by name does not give increasing IDs.
     */
    public static final int DEVICE = 0x7f05009f;
    public static final int DEVICEHELPINFO1 = 0x7f050042;
    public static final int DEVICEHELPINFO2 = 0x7f050043;
    public static final int DEVICEHELPINFO3 = 0x7f050044;
    public static final int DEVICE_QR_INFO = 0x7f050045;
    public static final int DISCONNECTED = 0x7f050046;
    public static final int DONE = 0x7f050047;
    public static final int EMAIL_FORMAT_ERROR = 0x7f050048;
    public static final int EMAIL_START_MSG = 0x7f050049;
    /**
     * Like DEVICE, this ID sits after the main run. EMAIL_TITLE, OS_VERSION, REGION and
     * TRANSFER_VERSION take 0x7f0500a0 through 0x7f0500a3 in that order.
     */
    public static final int EMAIL_TITLE = 0x7f0500a0;
    public static final int EMPTY_ALBUM = 0x7f05004a;
    public static final int FACEBOOK_APP_CAPTION = 0x7f05004b;
    public static final int FAQ = 0x7f05004c;
    public static final int FEEDBACK = 0x7f05004d;
    public static final int FEEDBACK_EMAIL_PREFIX = 0x7f05004e;
    public static final int FEEDBACK_EMAIL_TITLE = 0x7f05004f;
    public static final int HI_THERE = 0x7f050050;
    public static final int IN_APP_PURCHASE = 0x7f050051;
    public static final int LATER = 0x7f050052;
    public static final int LOAD_ALBUM = 0x7f050053;
    public static final int LONG_WAITS_PROMPT = 0x7f050054;
    public static final int MARK_IN_APPSTORE = 0x7f050055;
    public static final int MOMENTS = 0x7f050056;
    public static final int MY_QR_CODE = 0x7f050057;
    public static final int NOTIFICATION_RECEIVE_SUCCESS = 0x7f050058;
    public static final int NOTIFICATION_SEND_FAILED = 0x7f050059;
    public static final int NOTIFICATION_SEND_SUCCESS = 0x7f05005a;
    public static final int NO_DEVICE = 0x7f05005b;
    public static final int NO_PURCHASED_ITEM = 0x7f05005c;
    public static final int NO_SERVER = 0x7f05005d;
    public static final int NO_WI_FI = 0x7f05005e;
    /**
     * OS_VERSION is 0x7f0500a1, part of the trailing group of IDs that follows the main run.
     */
    public static final int OS_VERSION = 0x7f0500a1;
    public static final int OVERLIMIT = 0x7f05005f;
    public static final int PCHELPINFO1 = 0x7f050060;
    public static final int PCHELPINFO2 = 0x7f050061;
    public static final int PCHELPINFO3 = 0x7f050062;
    public static final int PCHELPINFO4 = 0x7f050063;
    public static final int PERSONAL_HOTSPOT = 0x7f050064;
    public static final int PHOTO = 0x7f050065;
    public static final int PHOTO_PICKED = 0x7f050066;
    public static final int PICK_ALL = 0x7f050067;
    public static final int PICK_NONE = 0x7f050068;
    public static final int PLEASE_RATE = 0x7f050069;
    public static final int QRCODEINFO = 0x7f05006a;
    public static final int QR_INVALID = 0x7f05006b;
    public static final int QUESTION1 = 0x7f05006c;
    public static final int QUESTION2 = 0x7f05006d;
    public static final int QUESTION3 = 0x7f05006e;
    public static final int QUESTION4 = 0x7f05006f;
    public static final int QUESTION5 = 0x7f050070;
    public static final int QUESTION6 = 0x7f050071;
    public static final int QUESTION7 = 0x7f050072;
    public static final int RATE_IT = 0x7f050073;
    public static final int RECEIVE = 0x7f050074;
    public static final int RECEIVE_FROM_COMPUTER = 0x7f050075;
    public static final int RECEIVE_FROM_DEVICE = 0x7f050076;
    public static final int RECEIVE_FROM_DEVICE_INFO1 = 0x7f050077;
    public static final int RECEIVE_FROM_DEVICE_INFO2 = 0x7f050078;
    public static final int RECEIVE_FROM_PC_INFO1 = 0x7f050079;
    public static final int RECEIVE_FROM_PC_INFO2 = 0x7f05007a;
    public static final int RECEIVING = 0x7f05007b;
    public static final int RECOMMEND = 0x7f05007c;
    public static final int REGION = 0x7f0500a2;
    public static final int REMOTE_MOUSE = 0x7f05007d;
    public static final int REMOVE_ADS = 0x7f05007e;
    public static final int REMOVE_LIMIT = 0x7f05007f;
    public static final int REPEAT_PURCHASE = 0x7f050080;
    public static final int RESTORE = 0x7f050081;
    public static final int RESTORE_PURCHASE_FAILED = 0x7f050082;
    public static final int RESTORE_PURCHASE_ING = 0x7f050083;
    public static final int REVIEW_NOTICE = 0x7f050084;
    public static final int SAVED = 0x7f050085;
    public static final int SCAN_QR_CODE = 0x7f050086;
    public static final int SD_CARD_FREE_SPACE_SHORTAGE = 0x7f050087;
    public static final int SEARCHING = 0x7f050088;
    public static final int SELECT_A_COMPUTER = 0x7f050089;
    public static final int SEND = 0x7f05008a;
    public static final int SENDCOMPLETE = 0x7f05008b;
    public static final int SENDING = 0x7f05008c;
    public static final int SENDTOCOMPUTER = 0x7f05008d;
    public static final int SENDTODEVICE = 0x7f05008e;
    public static final int SEND_AGAIN = 0x7f05008f;
    public static final int SEND_FAILED = 0x7f050090;
    public static final int SEND_SUCCESS = 0x7f050091;
    public static final int SETTINGS = 0x7f050092;
    public static final int SHARE = 0x7f050093;
    public static final int SHARE_BODY = 0x7f050094;
    public static final int SHARE_ON_FACEBOOK = 0x7f050095;
    public static final int SHARE_TITLE = 0x7f050096;
    public static final int SHARE_WECHAT = 0x7f050097;
    public static final int TRANSFER_VERSION = 0x7f0500a3;
    public static final int UNLOCK_SUCCESS = 0x7f050098;
    public static final int UPLOAD_PAGE_COMPLETE = 0x7f050099;
    public static final int UPLOAD_TO = 0x7f05009a;
    public static final int VERSION = 0x7f05009b;
    public static final int WAITING = 0x7f05009c;
    public static final int WECHAT_SHART_ALERT = 0x7f05009d;
    public static final int YOUR_EMAIL_ADDRESS = 0x7f05009e;
    /**
     * The abc_ names hold the lowest IDs, 0x7f050000 through 0x7f05000e, ahead of every other
     * string in the class.
     */
    public static final int abc_action_bar_home_description = 0x7f050000;
    public static final int abc_action_bar_home_description_format = 0x7f050001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f050002;
    public static final int abc_action_bar_up_description = 0x7f050003;
    public static final int abc_action_menu_overflow_description = 0x7f050004;
    public static final int abc_action_mode_done = 0x7f050005;
    public static final int abc_activity_chooser_view_see_all = 0x7f050006;
    public static final int abc_activitychooserview_choose_application = 0x7f050007;
    public static final int abc_searchview_description_clear = 0x7f050008;
    public static final int abc_searchview_description_query = 0x7f050009;
    public static final int abc_searchview_description_search = 0x7f05000a;
    public static final int abc_searchview_description_submit = 0x7f05000b;
    public static final int abc_searchview_description_voice = 0x7f05000c;
    public static final int abc_shareactionprovider_share_with = 0x7f05000d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f05000e;
    /**
     * accept is 0x7f0500a4. Together with create_calendar_message, create_calendar_title, decline,
     * store_picture_message and store_picture_title, it fills 0x7f0500a4 through 0x7f0500a9, the
     * highest IDs in the class.
     */
    public static final int accept = 0x7f0500a4;
    /**
     * The common_ names fill the gap between the abc_ block and the upper-case run, from
     * 0x7f05000f through 0x7f05002d. They are referenced only by numeric ID, so their text can
     * change without touching these values, but renaming a string changes which field refers to
     * it.
     */
    public static final int common_google_play_services_api_unavailable_text = 0x7f05000f;
    public static final int common_google_play_services_enable_button = 0x7f050010;
    public static final int common_google_play_services_enable_text = 0x7f050011;
    public static final int common_google_play_services_enable_title = 0x7f050012;
    public static final int common_google_play_services_install_button = 0x7f050013;
    public static final int common_google_play_services_install_text_phone = 0x7f050014;
    public static final int common_google_play_services_install_text_tablet = 0x7f050015;
    public static final int common_google_play_services_install_title = 0x7f050016;
    public static final int common_google_play_services_invalid_account_text = 0x7f050017;
    public static final int common_google_play_services_invalid_account_title = 0x7f050018;
    public static final int common_google_play_services_network_error_text = 0x7f050019;
    public static final int common_google_play_services_network_error_title = 0x7f05001a;
    public static final int common_google_play_services_notification_ticker = 0x7f05001b;
    public static final int common_google_play_services_resolution_required_text = 0x7f05001c;
    public static final int common_google_play_services_resolution_required_title = 0x7f05001d;
    public static final int common_google_play_services_restricted_profile_text = 0x7f05001e;
    public static final int common_google_play_services_restricted_profile_title = 0x7f05001f;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f050020;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f050021;
    public static final int common_google_play_services_unknown_issue = 0x7f050022;
    public static final int common_google_play_services_unsupported_text = 0x7f050023;
    public static final int common_google_play_services_unsupported_title = 0x7f050024;
    public static final int common_google_play_services_update_button = 0x7f050025;
    public static final int common_google_play_services_update_text = 0x7f050026;
    public static final int common_google_play_services_update_title = 0x7f050027;
    public static final int common_google_play_services_updating_text = 0x7f050028;
    public static final int common_google_play_services_updating_title = 0x7f050029;
    public static final int common_google_play_services_wear_update_text = 0x7f05002a;
    public static final int common_open_on_phone = 0x7f05002b;
    public static final int common_signin_button_text = 0x7f05002c;
    public static final int common_signin_button_text_long = 0x7f05002d;
    public static final int create_calendar_message = 0x7f0500a5;
    public static final int create_calendar_title = 0x7f0500a6;
    public static final int decline = 0x7f0500a7;
    public static final int store_picture_message = 0x7f0500a8;
    public static final int store_picture_title = 0x7f0500a9;
}
