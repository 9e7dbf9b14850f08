/*
 * Holds the addresses of the remote API endpoints, plus one integer code, as shared constants
 * rather than values read at run time. Most values are built by joining HOST, the OPTION_API
 * prefix and a service path, so each target is fixed when the code that uses it is compiled.
 * Interface fields are implicitly public static final, and these initialisers are constant
 * expressions, so the compiler copies the final strings into each class that reads them. After
 * HOST or a path is edited, every caller has to be recompiled or it keeps the old address. No
 * mutable state is shared here and no call order is needed.
 */
package vms.com.vn.mymobi.utils;

/**
 * Being an interface with no methods, it only carries fields; code can name them as Constant.NAME
 * or implement the interface to use them unqualified. A same-named field in an implementing class
 * hides the constant for that class instead of replacing it, so editing the value here is the one
 * way to change it everywhere.
 */
public interface Constant {
    /**
     * Stands apart from HOST. It is a complete literal with a plain http scheme and its own path,
     * so changing HOST or OPTION_API leaves it unchanged. HOST + OPTION_API + "/auth/detectheader"
     * would give the same path but with the https scheme, and no constant here builds it that way.
     */
    String URL_34G = "http://api.carrier.example/api/auth/detectheader";
    /**
     * Bare host name with no scheme and no path, unlike HOST. Nothing in the code links the two,
     * so if the server name changes, this, HOST and URL_34G each hold it separately and each has
     * to be edited.
     */
    String DOMAIN = "api.carrier.example";
    /**
     * Base of nearly every constant below. It includes the https scheme and has no trailing slash,
     * because every appended part begins with its own slash. For example, HOST + OPTION_API +
     * "/auth/logout" gives HOST followed by "/api/auth/logout", with one slash between parts. A
     * trailing slash here would put a double slash into each endpoint.
     */
    String HOST = "https://api.carrier.example";

    /**
     * Prefix placed between HOST and each service path; it starts with a slash and ends without
     * one. PROFILE_INFO_UPLOAD_AVATAR, CMS_UPLOAD_FILE, CMS_UPLOAD_CMT and SPEEDTEST_DOWNLOAD_1
     * leave it out, so changing it does not move those four.
     */
    String OPTION_API = "/api";
    /**
     * HOST + OPTION_API + "/auth/passwordlogin" is folded into one interned string at compile
     * time. Two constants whose text comes out the same are therefore the same String object and
     * even compare equal with ==.
     */
    String LOGIN_PASS = HOST + OPTION_API + "/auth/passwordlogin";
    String LOGIN_34G = HOST + OPTION_API + "/auth/loginwith3g4g";
    String LOGIN_SOCIAL = HOST + OPTION_API + "/auth/loginwithsignal";
    /**
     * REGISTER_SMART_OTP and CHECK_SMART_OTP differ only in the verb inside the path. Callers see
     * only the string, so renaming a constant changes nothing in the request, while editing the
     * path text changes the target.
     */
    String REGISTER_SMART_OTP = HOST + OPTION_API + "/auth/regist-smart-otp";
    String CHECK_SMART_OTP = HOST + OPTION_API + "/auth/check-smart-otp";
    String LOGIN_PHONE = HOST + OPTION_API + "/auth/getloginotp";
    String LOGIN_OTP = HOST + OPTION_API + "/auth/otplogin";
    String GET_CONFIG = HOST + OPTION_API + "/auth/getconfig";
    String RECOVER_PASS = HOST + OPTION_API + "/auth/recoverpass";
    String CHECK_OTP = HOST + OPTION_API + "/auth/checkotp";
    String CHANGE_PASS = HOST + OPTION_API + "/auth/changepassword";
    /**
     * Its path is CHANGE_PASS's path with a trailing 2. The two are separate targets, and swapping
     * one name for the other points a call at a different endpoint.
     */
    String CHANGE_PASS2 = HOST + OPTION_API + "/auth/changepassword2";
    String GET_OTP = HOST + OPTION_API + "/auth/getotp";
    String OTP_ADD_NEW_PHONE = HOST + OPTION_API + "/auth/getaddnewphoneotp";
    /**
     * Resolves to "/user/getservicev2", which is GET_SERVICE's path "/user/getservice" plus a v2
     * suffix. The constant name does not show this pairing, so compare the strings before choosing
     * one.
     */
    String LIST_SERVICE_SMS = HOST + OPTION_API + "/user/getservicev2";
    String ADD_NEW_PHONE = HOST + OPTION_API + "/auth/addnewphone";
    String GET_DATA_LIST = HOST + OPTION_API + "/data/list";
    /**
     * The GET_DATA_LIST path with "-nologin" appended. The same suffix pattern recurs below for
     * prepaid tokens, services, packages and microsite lists, and each pair is two distinct
     * strings.
     */
    String GET_DATA_NOLOGIN = HOST + OPTION_API + "/data/list-nologin";
    String REGISTER_DATA = HOST + OPTION_API + "/data/register";
    String CHANGE_DATA = HOST + OPTION_API + "/data/change";
    String DATA_CHECK = HOST + OPTION_API + "/data/check";
    /**
     * Holds the same text as LIST_SIGNAL, "/signal/listsignal". A switch over URL strings cannot
     * use both as case labels, because equal constant labels fail to compile, and a map keyed by
     * URL treats them as a single key.
     */
    String CHECK_LOGIN_FB_GOOGLE = HOST + OPTION_API + "/signal/listsignal";
    String ADD_SIGNAL = HOST + OPTION_API + "/signal/addsignal";
    String DELETE_SIGNAL = HOST + OPTION_API + "/signal/deletesignal";
    String REFRESH_CACHE = HOST + OPTION_API + "/user/refresh";
    String GET_STATUS_MYPOINT = HOST + OPTION_API + "/mypoint/check-phone";
    String LIST_SIGNAL = HOST + OPTION_API + "/signal/listsignal";
    String DEBUG_LOG = HOST + OPTION_API + "/buglog/new";
    String GET_PROFILE = HOST + OPTION_API + "/user/getprofile";
    /**
     * Gives "/user/update", the same string as UPDATE_NOTIFICATION further down. At run time the
     * two names cannot be told apart, so code that branches on the URL gets the same answer for
     * both.
     */
    String UPDATE_AVATAR = HOST + OPTION_API + "/user/update";
    String UPDATE_INFO = HOST + OPTION_API + "/user/update_info_v2";
    String GET_USER_INFO = HOST + OPTION_API + "/user/getuserinfo";
    String CHECK_PHONE = HOST + OPTION_API + "/user/checkphone";
    String GET_MEMBER_INFO = HOST + OPTION_API + "/user/getmemberinfo";
    String GET_LIST_CHARGE = HOST + OPTION_API + "/user/getlistcharge";
    String GET_BANK_LIST = HOST + OPTION_API + "/user/getbankslist";
    String LIST_NATIONAL = HOST + OPTION_API + "/user/listnation";
    String LOGOUT = HOST + OPTION_API + "/auth/logout";
    String PAYMENT_HISTORY = HOST + OPTION_API + "/transaction/paymenthistory";
    String TRANSACTION_HISTORY = HOST + OPTION_API + "/transaction/history";
    String TRANSACTION_POINTS = HOST + OPTION_API + "/transactionpoints/list";
    String GET_SERVICE = HOST + OPTION_API + "/user/getservice";
    String PROMOTION_GROUP = HOST + OPTION_API + "/grouppromotions/getlist";
    String PROMOTION_LIST = HOST + OPTION_API + "/promotions/getlist";
    String PROMOTION_REGISTER = HOST + OPTION_API + "/promotions/registerpromotion";
    String PROMOTION_DETAIL = HOST + OPTION_API + "/promotions/getpromotion";
    String PROMOTION_CODE_HISTORY = HOST + OPTION_API + "/promotions/getecodehistory";
    String DELETE_CARD = HOST + OPTION_API + "/user/deletecard";
    String LOYALTY_RULE = HOST + OPTION_API + "/kndl/kndlrules";
    /**
     * Equal to KNDL_CHECK_INFO, which is also built from "/kndl/info", so the duplicate-key and
     * duplicate-case-label rules that apply to CHECK_LOGIN_FB_GOOGLE and LIST_SIGNAL apply to this
     * pair too.
     */
    String LOYALTY_INFO = HOST + OPTION_API + "/kndl/info";
    String LOYALTY_REGISTER_MEMBERSHIP = HOST + OPTION_API + "/kndl/registermembershipv2";
    String LOYALTY_CARD_TYPE = HOST + OPTION_API + "/kndl/getcardtypelist";
    String LOYALTY_REGISTER_CARD = HOST + OPTION_API + "/kndl/registercard";
    String LOYALTY_EXCHANGEPOINT = HOST + OPTION_API + "/kndl/exchangepoint";
    String LOYALTY_SEND_POINT = HOST + OPTION_API + "/kndl/sendpoint";
    String LOYALTY_SEND_POINT_TO_PARTNER = HOST + OPTION_API + "/kndl/send-point-to-partner";
    String LOYALTY_FEEDBACK = HOST + OPTION_API + "/kndl/sendfeedback";
    String LOYALTY_POLICY = HOST + OPTION_API + "/kndl/introductionv2";
    String LOYALTY_OTP = HOST + OPTION_API + "/kndl/getotpregister";
    String LOYALTY_VOUCHER_CONDITION = HOST + OPTION_API + "/kndl/check-voucher-condition";
    String HOME_SCREEN = HOST + OPTION_API + "/user/homescreen";
    String DATA_SCREEN = HOST + OPTION_API + "/user/datascreen";
    String PACKAGE_SCREEN = HOST + OPTION_API + "/user/packageinfo";
    String RECHARGE_CARD = HOST + OPTION_API + "/user/rechargecard";
    String REGISTER_PACKAGE = HOST + OPTION_API + "/package/register";
    String CANCEL_PACKAGE = HOST + OPTION_API + "/package/cancel";
    String CANCEL_DATA = HOST + OPTION_API + "/data/cancel";
    String DATA_INFO = HOST + OPTION_API + "/user/datainfo";
    String GET_VOUCHER = HOST + OPTION_API + "/ctkm/getvoucher";
    String GET_PAYMENT_RESULT = HOST + OPTION_API + "/transaction/getpaymenttransactionresult";
    String GET_PAYMENT_PROMO_CODE = HOST + OPTION_API + "/transaction/getpaymentpromotioncode";
    /**
     * The v2 in the path belongs to the string and not to the name DELETE_PHONE. Moving to another
     * version means editing the path text here.
     */
    String DELETE_PHONE = HOST + OPTION_API + "/auth/deletephonev2";
    String GET_ALL_ADDRESS = HOST + OPTION_API + "/others/getalladdress";
    String ADD_PREPAID_TOKEN = HOST + OPTION_API + "/user/addprepaidtoken";
    /**
     * The "-nologin" counterpart of ADD_PREPAID_TOKEN above; the two strings differ only in that
     * suffix.
     */
    String ADD_PREPAIDTOKEN_NOLOGIN = HOST + OPTION_API + "/user/addprepaidtoken-nologin";

    String DATA_DETAIL = HOST + OPTION_API + "/data/detail";

    String REQUEST_CHANGE_NETWORK = HOST + OPTION_API + "/auth/requestchangenetwork";
    String LIST_MATCH = HOST + OPTION_API + "/matchs/listmatchs";
    String STATISTIC_SOCCER = HOST + OPTION_API + "/matchs/statistic";
    String PREDICT_SOCCER = HOST + OPTION_API + "/matchs/predict";
    String LIST_APP = HOST + OPTION_API + "/others/listapps";
    String GET_GAME_POINTS = HOST + OPTION_API + "/ctkm/point-user";

    String GET_INVOICE_MONTH = HOST + OPTION_API + "/payment/get-invoice-by-month";
    String CHANGE_SIM = HOST + OPTION_API + "/others/change-physic-sim";
    String MULTI_SIM = HOST + OPTION_API + "/others/check-multi-sim";
    String INTRODUCE_PACKAGE = HOST + OPTION_API + "/user/introducepackage";
    /**
     * The segment "datatranfer" is shared, exactly as written, by this constant, REQUEST_TRANSFER,
     * CHECK_ALLOW_TRANSFER and CHECK_CONDITION_TRANSFER. Changing it in some of them but not all
     * would split these related calls across two paths.
     */
    String DATA_TRANSFER_HISTORY = HOST + OPTION_API + "/datatranfer/history";
    String REQUEST_TRANSFER = HOST + OPTION_API + "/datatranfer/request-transfer";
    String CHECK_ALLOW_TRANSFER = HOST + OPTION_API + "/datatranfer/check-allow-transfer";
    String ADD_INVOICE = HOST + OPTION_API + "/payment/add-invoice-trans";
    String GET_TICKET = HOST + OPTION_API + "/others/getticket-v2";
    String REPORT_BUGS = HOST + OPTION_API + "/buglog/report";
    String GET_INFO_1414 = HOST + OPTION_API + "/user/get-info-1414";

    /**
     * Built the same way as the login paths, giving HOST followed by "/api/auth/refreshlogin". The
     * compile-time inlining described at the top applies here as well.
     */
    String REFRESH_API = HOST + OPTION_API + "/auth/refreshlogin";

    //packge screen
    String PACKAGES_HOT = HOST + OPTION_API + "/package/hot";
    /**
     * PACKAGE_HISTORY, PACKAGE_CHECK, PACKAGE_AUTO_RENEW and PACKAGE_DETAIL all sit under
     * "/package/". Other constants such as GIFT_PACKAGE, INVITE_PACKAGE and CTKM_BIRTHDAY_CHECK_XM
     * also resolve under that segment even though their names suggest other groups.
     */
    String PACKAGE_HISTORY = HOST + OPTION_API + "/package/history";
    String PACKAGE_CHECK = HOST + OPTION_API + "/package/check";
    String PACKAGE_AUTO_RENEW = HOST + OPTION_API + "/package/auto-renew";
    String PACKAGE_DETAIL = HOST + OPTION_API + "/package/detail";

    /**
     * These seven constants share the "/pne/" segment. Their paths mix hyphenated words
     * ("get-sub-info") with plain ones ("active", "register"), so each string has to be copied
     * exactly rather than derived from the constant name.
     */
    String GET_SUB_INFO = HOST + OPTION_API + "/pne/get-sub-info";
    String DELETE_EMAIL = HOST + OPTION_API + "/pne/delete-mail";
    String GET_PNE_DETAIL = HOST + OPTION_API + "/pne/get-files";
    String GET_AMOUNT_CHARGE = HOST + OPTION_API + "/pne/get-amount-charge";
    String CHARGE_REGISTER_EMAIL = HOST + OPTION_API + "/pne/register";
    String ACTIVE_EMAIL = HOST + OPTION_API + "/pne/active";
    String PNE_RESEND_OTP = HOST + OPTION_API + "/pne/resend-otp";

    //web view
    String GET_CHECKSUM = HOST + OPTION_API + "/sso/get-link-webview";
    /**
     * Resolves under "/microsite/", like the MICROSITE_ constants further down, even though it is
     * declared next to GET_CHECKSUM, whose path is under "/sso/".
     */
    String GET_LINK_MERCHANT = HOST + OPTION_API + "/microsite/get-link-merchant";

    //noti
    String UPDATE_NOTIFICATION = HOST + OPTION_API + "/user/update";
    /**
     * Lists come from "/notification/list". The unread count and detail endpoints are declared
     * separately as NOTIFICATION_UNREAD and NOTIFICATION_DETAIL, while UPDATE_NOTIFICATION just
     * above reuses "/user/update".
     */
    String API_NOTIFICATION = HOST + OPTION_API + "/notification/list";
    String SEND_FEEDBACK = HOST + OPTION_API + "/feedback/send";
    String GET_LIST_CTKM = HOST + OPTION_API + "/ctkm/listctkm";
    /**
     * Differs from GET_LIST_CTKM only by a hyphen ("listctkm" versus "list-ctkm"). The two are
     * different strings and different targets.
     */
    String GET_LIST_CTKM_2 = HOST + OPTION_API + "/ctkm/list-ctkm";
    /**
     * The name is used as it stands. Its value is HOST followed by "/api/ctkm/listvoucherofuser".
     */
    String LIST_VOOUCHER_USER = HOST + OPTION_API + "/ctkm/listvoucherofuser";
    String USE_VOUCHER = HOST + OPTION_API + "/ctkm/usevoucher";
    String USERINFO_v2 = HOST + OPTION_API + "/user/userinfov2";
    String TRANSFER_CHECK_PHONE = HOST + OPTION_API + "/transfer/check-phone-transfer";
    String TRANSFER_TRANSFER = HOST + OPTION_API + "/transfer/transfer";
    String TRANSFER_HISTORY = HOST + OPTION_API + "/transfer/history";
    String UPDATE_TOKEN = HOST + OPTION_API + "/user/updatefcmtoken";
    String GET_TOKEN = HOST + OPTION_API + "/call/gettoken";
    String GET_SERVICE_NOLOGIN = HOST + OPTION_API + "/service/list-nologin";
    String GET_SERVICE_DETAIL_NOLOGIN = HOST + OPTION_API + "/service/detail-nologin-v2";
    String REGISTER_SERVICE = HOST + OPTION_API + "/service/register";
    String CANCEL_SERVICE = HOST + OPTION_API + "/service/cancel";
    String TERM_CTKM = HOST + OPTION_API + "/ctkm/get-term-and-condition-ctkm";
    String SURVEY_HISTORY = HOST + OPTION_API + "/ctkm/first-time-login-survey-history";
    String SEND_SURVEY = HOST + OPTION_API + "/ctkm/first-time-login-survey";
    // bsv
    String BSV_MEMBER_INFO = HOST + OPTION_API + "/kndl/get-member-link-history";
    /**
     * Same text as LOYALTY_INFO ("/kndl/info"), so the two constants are equal and interned to one
     * object.
     */
    String KNDL_CHECK_INFO = HOST + OPTION_API + "/kndl/info";

    String REGISTER_ROAMING = HOST + OPTION_API + "/package/register-other";
    String CANCEL_ROAMING = HOST + OPTION_API + "/package/cancel-other";
    String REGISTER_AUTOPAY = HOST + OPTION_API + "/user/registautopay";
    String CANCEL_AUTOPAY = HOST + OPTION_API + "/user/cancelautopay";
    String CHECK_RESPONSE_FRIEND = HOST + OPTION_API + "/ctkm/check-response-friend";
    String RESPONE_INVITE_FRIEND = HOST + OPTION_API + "/ctkm/responseinvitefriend";
    String CHECK_CONDITION_TRANSFER = HOST + OPTION_API + "/datatranfer/check-condition-transfer";

    //CTKM
    String GIFT_CHECK_SUBS_PROGRAM = HOST + OPTION_API + "/gift/check-subs-program";
    /**
     * This constant and the gift constants around it share "/gift/". GIFT_SESSION_HISTORY resolves
     * under "/ctkm/" and GIFT_PACKAGE under "/package/", so the prefix of a name does not tell you
     * the path segment.
     */
    String GIFT_GET_PRODUCTS = HOST + OPTION_API + "/gift/get-products";
    String GIFT_SUBS_PROGRAM = HOST + OPTION_API + "/gift/get-subs-program";
    String GIFT_CHOOSE_PRODUCT = HOST + OPTION_API + "/gift/choose-product";
    String GIFT_GET_PROVINCE = HOST + OPTION_API + "/gift/get-province";
    String GIFT_GET_DISTRICT = HOST + OPTION_API + "/gift/get-district";
    String GIFT_RATE = HOST + OPTION_API + "/gift/push-response";
    String GIFT_CUST_HISTORY = HOST + OPTION_API + "/gift/cust-history";
    String GIFT_SESSION_HISTORY = HOST + OPTION_API + "/ctkm/session-history";
    /**
     * Resolves to "/package/share-package", not to a "/gift/" path. SHARE_PACKAGE_30YRS further
     * down adds "-add-turn" to this same path and is a separate string.
     */
    String GIFT_PACKAGE = HOST + OPTION_API + "/package/share-package";
    String CHOOSE_GIFT_TYPE = HOST + OPTION_API + "/ctkm/choose-gift-type";
    String CTKM_PROMOTION_CODE = HOST + OPTION_API + "/ctkm/use-promotion-code";
    String LIST_ACTIONS_GET_TURN = HOST + OPTION_API + "/ctkm/list-actions-get-turn";

    String INVITE_PACKAGE = HOST + OPTION_API + "/package/invite-package";
    String GET_MYPOINT_VOUCHER = HOST + OPTION_API + "/mypoint/list-voucher";
    String GET_MYPOINT_DETAIL_VOUCHER = HOST + OPTION_API + "/mypoint/detail-voucher";
    String GET_PACKAGE_MYPOINT = HOST + OPTION_API + "/package/list-for-mypoint";
    String EXCHANGE_VOUCHER_MYPOINT = HOST + OPTION_API + "/mypoint/exchange-voucher";
    String PACKAGE_HISTORY_INVITE = HOST + OPTION_API + "/package/history-invite-package-register";
    String MYPOINT_GET_RULES = HOST + OPTION_API + "/mypoint/get-rule";
    String RELOAD_MYPOINT = HOST + OPTION_API + "/mypoint/force-update";
    String REQUIRED_LINKING_MYPOINT = HOST + OPTION_API + "/mypoint/request-link-account";
    String CONFIRM_LINKING_MYPOINT = HOST + OPTION_API + "/mypoint/verify-link-account";
    /**
     * Both a "-nologin" suffix and a v2 suffix are part of the path. The plain list for logged-in
     * use is LIST_PACKAGE, which is "/package/list-v2".
     */
    String GET_PACKAGE_NOLOGIN = HOST + OPTION_API + "/package/list-nologin-v2";
    String LOYALTY_PARTNER_VOUCHER = HOST + OPTION_API + "/partnervoucher/get-list";
    String LOYALTY_BOOK_VOUCHER = HOST + OPTION_API + "/kndl/book-voucher";
    String LOYALTY_EXCHANGECOMBO = HOST + OPTION_API + "/kndl/exchangecombo";
    String LOYALTY_LIST_SERIAL = HOST + OPTION_API + "/kndl/list-serials-booked";
    String LOYALTY_CANCEL_VOUCHER = HOST + OPTION_API + "/kndl/cancel-voucher";
    String LOYALTY_SUBMIT_VOUCHER = HOST + OPTION_API + "/kndl/submit-multi-vouchers";

    /**
     * The C2C_ constants all sit under "/c2c/". The check and action paths come in matching
     * give/sell pairs, for example check-give with give-package and check-sell with sell-package.
     */
    String C2C_REGISTER = HOST + OPTION_API + "/c2c/register";
    String C2C_UNREGISTER = HOST + OPTION_API + "/c2c/unregister";
    String C2C_ACTIVE_CUSTOMER = HOST + OPTION_API + "/c2c/active-customer";
    String C2C_ACCEPT_PACKAGE = HOST + OPTION_API + "/c2c/accept-package";
    String C2C_CHECK_GIVE = HOST + OPTION_API + "/c2c/check-give";
    String C2C_CHECK_SELL = HOST + OPTION_API + "/c2c/check-sell";
    String C2C_GIVE_PACKAGE = HOST + OPTION_API + "/c2c/give-package";
    String C2C_SELL_PACKAGE = HOST + OPTION_API + "/c2c/sell-package";
    String C2C_SELL_TRANS_HISTORY = HOST + OPTION_API + "/c2c/sell-trans-history";
    String C2C_GIVE_TRANS_HISTORY = HOST + OPTION_API + "/c2c/give-trans-history";
    String C2C_GET_PACKAGE = HOST + OPTION_API + "/c2c/get-package-available";
    String C2C_GET_AREAS = HOST + OPTION_API + "/c2c/get-areas";
    String C2C_CUSTOMER_SELL_CHECK = HOST + OPTION_API + "/c2c/customer-sell-check";
    String C2C_CUSTOMER_INFO = HOST + OPTION_API + "/c2c/get-customer-info";

    String GET_CARD_LOYALTY = HOST + OPTION_API + "/user/getcardloyalty";
    String LIST_CARD_PAYMENT = HOST + OPTION_API + "/user/listcardpayment";
    String TRANSACTION_DETAIL = HOST + OPTION_API + "/transaction/detail";
    String GET_PAYMENT_HISTORY = HOST + OPTION_API + "/payment/get-payment-history";
    String PAYMENT_PROVINCE = HOST + OPTION_API + "/payment/get-list-province";
    String PAYMENT_POS = HOST + OPTION_API + "/payment/get-pos";
    String LOYALTY_DATA_CODE = HOST + OPTION_API + "/partnervoucher/get-list-datacode";
    String HISTORY_KHDN = HOST + OPTION_API + "/transaction/history-khdn";

    //keeplogin
    String BIOMETRICS_ON_OFF = HOST + OPTION_API + "/userbiometrics/update-status-biometrics";
    /**
     * Shares "/userbiometrics/" with BIOMETRICS_ON_OFF above. BIOMETRICS_LOGIN, further down,
     * resolves under "/auth/" instead.
     */
    String BIOMETRICS_GET_CHALLENGE = HOST + OPTION_API + "/userbiometrics/getchallenge";

    String QR_CODE_LOGIN = HOST + OPTION_API + "/auth/login-qr-code";

    //khdn
    String INFO_KHDN = HOST + OPTION_API + "/phone/get-info-khdn";

    String LOYALTY_EXCHANGE_DATACODE = HOST + OPTION_API + "/kndl/exchange-datacode";
    String RATE_STORE = HOST + OPTION_API + "/store/rate";
    String RECHARGE_CARD_OTHER = HOST + OPTION_API + "/user/rechargecard-other";
    String GET_SUB_TOPICS = HOST + OPTION_API + "/firebase/get-sub-topics";

    /**
     * Gives "/auth/getlistprovince", the same string as LIST_PROVINCE, even though the other
     * PROFILE_INFO_ lookups here resolve under "/others/".
     */
    String PROFILE_INFO_PROVINCE = HOST + OPTION_API + "/auth/getlistprovince";
    String PROFILE_INFO_BUSSINESS = HOST + OPTION_API + "/others/getlistbussiness";
    String PROFILE_INFO_JOBS = HOST + OPTION_API + "/others/getlistjobs";
    String PROFILE_INFO_COUNTRY = HOST + OPTION_API + "/others/getcountry";
    String PROFILE_INFO_PROVINCE_CMT = HOST + OPTION_API + "/others/getprovincescmt";
    String PROFILE_INFO_DISTRICTS = HOST + OPTION_API + "/others/getlistdistricts";
    String PROFILE_INFO_WARDS = HOST + OPTION_API + "/others/getlistwards";
    String PROFILE_INFO_UPLOAD = HOST + OPTION_API + "/others/upload";
    String PROFILE_INFO_UPLOADV2 = HOST + OPTION_API + "/others/upload-v2";
    /**
     * Has no OPTION_API prefix, so it resolves to HOST followed by "/cms/user/uploadavatar". If
     * OPTION_API changes, this address stays where it is.
     */
    String PROFILE_INFO_UPLOAD_AVATAR = HOST + "/cms/user/uploadavatar";
    String PROFILE_INFO = HOST + OPTION_API + "/user/profileinfo";
    String PROFILE_INFO_CHECK_STATUS = HOST + OPTION_API + "/user/checkstatus";
    String PROFILE_INFO_GET_INFO = HOST + OPTION_API + "/user/getphoneinfond49";
    String PROFILE_RECOGNNITION_IMAGE = HOST + OPTION_API + "/others/recognition-image";
    String PROFILE_RECOGNNITION_IMAGE_NO_LOGIN = HOST + OPTION_API + "/others/recognition-image-no-login";

    String RECHARGE_PROMOTION = HOST + OPTION_API + "/user/checkpromotion";

    /**
     * Also leaves out OPTION_API, like CMS_UPLOAD_CMT below. Both resolve under HOST +
     * "/cms/user/".
     */
    String CMS_UPLOAD_FILE = HOST + "/cms/user/uploadfiles";

    String CMSN21_GET_SESSION = HOST + OPTION_API + "/ctkm/get-session";
    String CMSN21_LIST_REWARDS = HOST + OPTION_API + "/ctkm/get-list-rewards";
    String CMSN21_HISTORY_TURNS = HOST + OPTION_API + "/ctkm/history-turns-ctkm-2021";
    String CMSN21_HISTORY_POINT = HOST + OPTION_API + "/ctkm/history-point-ctkm-2021";
    String CMSN21_USE_POINT = HOST + OPTION_API + "/ctkm/use-point";

    String GET_OTP_FACTOR = HOST + OPTION_API + "/auth/getotpfactor2";
    String VERIFY_OTP_FACTOR = HOST + OPTION_API + "/auth/verifyotpfactor2";

    /**
     * The only int constant here; it is a code, not an address. As a compile-time constant it can
     * serve as a case label in an int switch, and it is inlined into callers just like the strings
     * are.
     */
    int TYPE_OTP_LOGIN = 0;
    /**
     * Resolves to HOST followed by "/cms/user/upload", skipping OPTION_API. It is distinct from
     * PROFILE_INFO_UPLOAD, which is "/api/others/upload".
     */
    String CMS_UPLOAD_CMT = HOST + "/cms/user/upload";

    String HOME_UTILITIES = HOST + OPTION_API + "/utilitiesbanner/get-list";

    String FEATURES_LIST = HOST + OPTION_API + "/features/list";

    String NOTIFICATION_UNREAD = HOST + OPTION_API + "/notification/unreadcount";
    String NOTIFICATION_DETAIL = HOST + OPTION_API + "/notification/detail";

    String CTKM_CHECK_SIGNUP = HOST + OPTION_API + "/ctkm/check-signup";
    //ctkm bd
    String CTKM_BIRTHDAY_REGISTER = HOST + OPTION_API + "/ctkm/register";
    /**
     * The CTKM_BIRTHDAY_ group mostly resolves under "/ctkm/". The exceptions are
     * CTKM_BIRTHDAY_REGISTER_DATA, under "/data/", and CTKM_BIRTHDAY_CHECK_XM, under "/package/".
     */
    String CTKM_BIRTHDAY_GET_POINT = HOST + OPTION_API + "/ctkm/history-get-point";
    String CTKM_BIRTHDAY_LIST_REWARD = HOST + OPTION_API + "/ctkm/get-list-rewards-v2";
    String CTKM_BIRTHDAY_USE_POINT = HOST + OPTION_API + "/ctkm/history-use-point";
    String CTKM_BIRTHDAY_ACCEPT_TERM = HOST + OPTION_API + "/ctkm/accept-term-ctkm";
    String CTKM_BIRTHDAY_CHECK_DAILY = HOST + OPTION_API + "/ctkm/check-attendance-today";
    String CTKM_BIRTHDAY_DAILY_CHECKIN = HOST + OPTION_API + "/ctkm/attendance";
    String CTKM_BIRTHDAY_LUCKY_WHEEL = HOST + OPTION_API + "/ctkm/dial";
    /**
     * Points to "dialv2", while CTKM_BIRTHDAY_LUCKY_WHEEL uses "dial" and SHAKE_GAME_30YRS uses
     * "dialv3". These are three separate endpoints.
     */
    String CTKM_BIRTHDAY_LUCKY_WHEEL_2023 = HOST + OPTION_API + "/ctkm/dialv2";
    String CTKM_BIRTHDAY_CHECK_REGISTER = HOST + OPTION_API + "/ctkm/check-phone-register";
    String CTKM_BIRTHDAY_REGISTER_DATA = HOST + OPTION_API + "/data/register-data-ctkm";
    String CTKM_GET_LINK_SHARE = HOST + OPTION_API + "/ctkm/getlinkshare";
    String CTKM_LIST_FRIEND = HOST + OPTION_API + "/ctkm/list-friend-invite";
    String CTKM_BIRTHDAY_CHECK_XM = HOST + OPTION_API + "/package/check-voucher-for-xm-package";
    String CTKM_BIRTHDAY_30_YEARS_CURRENT_SESSION = HOST + OPTION_API + "/ctkm/current-session-info";
    String RENEW_GAME_30YRS = HOST + OPTION_API + "/ctkm/renew-session";
    String SHAKE_GAME_30YRS = HOST + OPTION_API + "/ctkm/dialv3";
    String SHARE_PACKAGE_30YRS = HOST + OPTION_API + "/package/share-package-add-turn";
    String CHECK_STATUS_CTKM = HOST + OPTION_API + "/ctkm/check-status-in-ctkm";
    String CONTENT_POPUP = HOST + OPTION_API + "/others/content-popup";
    //esim
    String ESIM_ORDER = HOST + OPTION_API + "/others/order-esim";
    /**
     * ESIM_ORDER, ESIM_STATUS_SMDP and ESIM_INSTALL all resolve under "/others/", along with
     * CHECK_BUY_ESIM further down.
     */
    String ESIM_STATUS_SMDP = HOST + OPTION_API + "/others/check-esim-status-smdp";
    String ESIM_INSTALL = HOST + OPTION_API + "/others/update-install-status-and-change-esim";
    String UNIVERSAL_SEARCH = HOST + OPTION_API + "/others/universal-search";
    //log test speed
    String SPEEDTEST_DOWNLOAD_1 = HOST + "/files/download/test-download";
    /**
     * Goes through OPTION_API, unlike SPEEDTEST_DOWNLOAD_1 above, which is HOST followed by
     * "/files/download/test-download". The upload and download tests therefore hit different path
     * trees.
     */
    String SPEEDTEST_UPLOAD = HOST + OPTION_API + "/others/test-upload-file";
    String SPEEDTEST_SAVE = HOST + OPTION_API + "/others/save-log-test-speed";
    String SPEEDTEST_HISTORY = HOST + OPTION_API + "/others/log-test-speed-history";
    String DELETE_ACCOUNT = HOST + OPTION_API + "/user/delete";
    String DETAIL_POST = HOST + OPTION_API + "/others/detail-post";
    String CHECK_CSDLQG = HOST + OPTION_API + "/user/check-csdlqg";
    String CHECK_BUY_ESIM = HOST + OPTION_API + "/others/checkbuyesim";

    String LIST_MCA = HOST + OPTION_API + "/user/listmisscalled";

    /**
     * Equal to PROFILE_INFO_PROVINCE, so these two constants cannot both be case labels in one
     * switch over strings.
     */
    String LIST_PROVINCE = HOST + OPTION_API + "/auth/getlistprovince";

    String FORCE_UPDATE = HOST + OPTION_API + "/user/force-update";
    String QUOTA = HOST + OPTION_API + "/user/check-bundle-limit";
    String GET_BANNER_PROMO = HOST + OPTION_API + "/functionpromote/list";
    String HM_NATIONJOB = HOST + OPTION_API + "/msale/national-and-job";
    /**
     * The path holds "list-provice" exactly as written. Its neighbours HM_DISTRICT and HM_WARD
     * follow the same "/msale/list-..." form.
     */
    String HM_PROVINCE = HOST + OPTION_API + "/msale/list-provice";
    String HM_DISTRICT = HOST + OPTION_API + "/msale/list-district";
    String HM_WARD = HOST + OPTION_API + "/msale/list-ward";
    String MSALE_ENCODE = HOST + OPTION_API + "/msale/encode-message";
    String MSALE_DECODE = HOST + OPTION_API + "/msale/decode-message";
    String CHONSO_CHECK_BOOKING_CODE = HOST + OPTION_API + "/msale/check-booking-code";
    String CHONSO_CHECK_CMT = HOST + OPTION_API + "/msale/check-cmt";
    /**
     * Resolves under "/chonso/", while the other CHONSO_ constants resolve under "/msale/".
     */
    String CHONSO_CHECK_STATUS_CALL = HOST + OPTION_API + "/chonso/check-status-call";
    String CHONSO_REQUEST_CALL_VERIFY = HOST + OPTION_API + "/msale/request-call-verify";
    /**
     * The "-v2" variant of CHONSO_REQUEST_CALL_VERIFY. Both strings exist, so callers pick the
     * version by choosing the constant.
     */
    String CHONSO_REQUEST_CALL_VERIFY2 = HOST + OPTION_API + "/msale/request-call-verify-v2";
    String CHONSO_REQUEST_REGISTER = HOST + OPTION_API + "/msale/request-register";
    String CHONSO_UPDATE_STATUS_VIDEOCALL = HOST + OPTION_API + "/msale/update-status-videocall";
    String CHONSO_VERIFY_FACE = HOST + OPTION_API + "/msale/verify-face";
    String LIST_PACKAGE = HOST + OPTION_API + "/package/list-v2";
    String UTILITIES_LIST = HOST + OPTION_API + "/config-utilities/list";

    //Services
    String SERVICE_LIST = HOST + OPTION_API + "/service/list-v2";
    /**
     * SERVICE_LIST and SERVICE_DETAIL carry "-v2" in their paths, while SERVICE_HOT does not.
     */
    String SERVICE_HOT = HOST + OPTION_API + "/service/hot";
    String SERVICE_DETAIL = HOST + OPTION_API + "/service/detail-v2";
    String SPS_LIST = HOST + OPTION_API + "/sps/get-list";

    //SOEKET
    String SOCKETIO_GET_JWT = HOST + OPTION_API + "/socketio/get-jwt";

    //MICROSITE new
    String MICROSITE_BANNER = HOST + OPTION_API + "/microsite/get-banners";
    /**
     * The MICROSITE_ logged-in constants end plainly, while their no-login counterparts below add
     * "-nologin". MICROSITE_SEARCH is "/microsite/list-v2" instead.
     */
    String MICROSITE_LIST = HOST + OPTION_API + "/microsite/get-lists";
    String MICROSITE_SEARCH = HOST + OPTION_API + "/microsite/list-v2";
    String MICROSITE_HOT = HOST + OPTION_API + "/microsite/hot";
    String MICROSITE_REPORT = HOST + OPTION_API + "/microsite/report";

    String MICROSITE_BANNER_NO_LOGIN = HOST + OPTION_API + "/microsite/get-banners-nologin";
    String MICROSITE_LIST_NO_LOGIN = HOST + OPTION_API + "/microsite/get-lists-nologin";
    String MICROSITE_HOT_NO_LOGIN = HOST + OPTION_API + "/microsite/hot-nologin";
    /**
     * Despite its MICROSITE_ name, it resolves to "/block/list" rather than anything under
     * "/microsite/".
     */
    String MICROSITE_HOT_HOME = HOST + OPTION_API + "/block/list";
    String CHECK_VOUCHER = HOST + OPTION_API + "/vouchers/check";
    String VOUCHER_PACKAGE_CODE = HOST + OPTION_API + "/vouchers/check-list";
    String RECENT_CUSTOMER = HOST + OPTION_API + "/others/recent-customer";
    String GET_DATA_PACKAGE = HOST + OPTION_API + "/user/getpackageanddata";
    //bot
    String BEACON_LIST_NOTI = HOST + OPTION_API + "/notificationbeacon/list";
    /**
     * The beacon notification endpoints are split between "/notificationbeacon/" (list, unread
     * count, detail) and "/beacon/" (delete and the other actions).
     */
    String BEACON_UNREAD = HOST + OPTION_API + "/notificationbeacon/unreadcount";
    String NOTIFICATION_BEACON_DETAIL = HOST + OPTION_API + "/notificationbeacon/detail";
    String BEACON_DELE_NOTI = HOST + OPTION_API + "/beacon/delete-noti";
    String BEACON_CUSTOMER_REQUEST = HOST + OPTION_API + "/beacon/get-customer-request";
    String BEACON_ACTIVE_PAY_AREA = HOST + OPTION_API + "/beacon/get-active-pay-area";
    String BEACON_LIST_STORES = HOST + OPTION_API + "/beacon/get-list-stores";
    String BEACON_GET_QUEUE = HOST + OPTION_API + "/beacon/get-queue";
    String BEACON_GET_NOTIFY = HOST + OPTION_API + "/beacon/get-noti";
    /**
     * Same text as BEACON_LIST_NOTI, "/notificationbeacon/list", so the two names are
     * interchangeable at run time.
     */
    String BEACON_LIST_NOTIFICATION = HOST + OPTION_API + "/notificationbeacon/list";
    String TOKEN_CHATBOT = HOST + OPTION_API + "/beacon/get-token";

    //CHAT
    String LIST_MINI_GAMES = HOST + OPTION_API + "/minigames/get-list";
    /**
     * Declared in the chat block but resolves under "/ctkm/ranks".
     */
    String GET_GAME_CHART = HOST + OPTION_API + "/ctkm/ranks";
    String LIST_CHATROOM = HOST + OPTION_API + "/chatrooms/get-list";
    String CHATROOM_CHECK_PHONE = HOST + OPTION_API + "/chatrooms/check-phone";
    String LIST_CHATMESSAGE = HOST + OPTION_API + "/chatmessages/get-list";
    //von toi
    String GET_PHONE_INFO = HOST + OPTION_API + "/user/getphoneinfo";

    //CSKH
    String FAQ = HOST + OPTION_API + "/faq/list";
    /**
     * Shares "/feedback/" with SEND_FEEDBACK above, which is "/feedback/send".
     */
    String FEEDBACK_HISTORY = HOST + OPTION_API + "/feedback/history";
    String SPAM_LIST_PHONE = HOST + OPTION_API + "/spamcall/get-list";
    String SPAM_REPORT = HOST + OPTION_API + "/spamcall/report-phone";
    // sinh trac hoc
    String BIOMETRICS_LOGIN = HOST + OPTION_API + "/auth/login-with-biometrics";

    /**
     * Resolves to "/data/renew", next to the other "/data/" paths such as REGISTER_DATA and
     * CANCEL_DATA.
     */
    String DATA_RENEW = HOST + OPTION_API + "/data/renew";

    //mobifiber
    String MOBIFIBER_BLOCK = HOST + OPTION_API + "/mobifiber/block-client-access";
    /**
     * The MOBIFIBER_ constants all sit under "/mobifiber/". The block and unblock actions are
     * separate paths, "block-client-access" and "unblock-client-access".
     */
    String MOBIFIBER_CONTRACT_LIST = HOST + OPTION_API + "/mobifiber/get-contract-list";
    String MOBIFIBER_DEVICE_INFO = HOST + OPTION_API + "/mobifiber/get-device-info";
    String MOBIFIBER_LIST_BLOCK = HOST + OPTION_API + "/mobifiber/get-block-client";
    String MOBIFIBER_LIST_SUB_DEVICE = HOST + OPTION_API + "/mobifiber/get-connected-user-info";
    String MOBIFIBER_PASSWORD_DEVICE = HOST + OPTION_API + "/mobifiber/change-password";
    String MOBIFIBER_RESTART_DEVICE = HOST + OPTION_API + "/mobifiber/reboot";
    String MOBIFIBER_SERIAL_DEVICE = HOST + OPTION_API + "/mobifiber/get-device-serial";
    /**
     * The counterpart of MOBIFIBER_BLOCK; the two paths differ only by the "un" prefix.
     */
    String MOBIFIBER_UNBLOCK = HOST + OPTION_API + "/mobifiber/unblock-client-access";
}
