/*
 * Turns each endpoint call of the app into an AndroidNetworking request: the public methods name
 * an endpoint constant and list alternating body keys and values, post packs them into a JSON body
 * (upload into multipart parts), headers adds the caller's number, secret and language from
 * AppPref, and send delivers the answer. The endpoint string travels with the request as the tag
 * callers compare against. The static appContext ties instances together: the first constructor
 * installs one OkHttp client whose interceptor passes every request through toServer, and baseUrl
 * is looked up again on each request, so a changed setting applies to the next one.
 */
package vms.com.vn.mymobi.network;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import vms.com.vn.mymobi.utils.AppPref;
import vms.com.vn.mymobi.utils.Constant;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's network class: each method posts its arguments as JSON to one endpoint of Constant and
 * answers on the main thread through the CallBack set last (uploads through CallbackUpload, the
 * password recovery through CallBackRecoverPass) with that endpoint's address.
 *
 * <p>Requests go to the server named by the system property {@value #BASE_PROPERTY} or else the
 * string resource {@code api_base}; without either, to HOST. Requests that other code sends to HOST
 * through AndroidNetworking are sent there too.
 */
public class ApiMyMobifone implements Constant {

    /**
     * baseUrl reads this property on each request, before the resource, so System.setProperty with
     * a non-empty server address redirects later requests; an empty value counts as unset.
     */
    public static final String BASE_PROPERTY = "mymobi.api.base";

    /**
     * Shared by all instances. Null means no instance has been built yet: the constructor then
     * runs the one-time AndroidNetworking setup, and until then baseUrl skips the resource lookup.
     */
    private static Context appContext;

    /**
     * url is the endpoint string the request was built with, before toServer rewrites it, so it
     * can be compared with the Constant values even when another server is in use.
     */
    public interface CallBack {

        void onResponse(JSONObject response, String url);

        /**
         * Errors of every request come here, uploads and password recovery included.
         */
        void onError(ANError anError, String url);
    }

    /**
     * The header values are read from it for each new request, not once when this object is built.
     */
    private final AppPref appPref;
    /**
     * The three listeners are read when an answer arrives, not when its request is sent, so the
     * one set last by then receives it; a null listener means the answer is dropped.
     */
    private CallBack callBack;
    private CallbackApi.CallbackUpload callbackUpload;
    private CallbackApi.CallBackRecoverPass callBackRecoverPass;

    /**
     * Only the first construction in the process installs the networking client; later ones just
     * refresh appContext and make their own AppPref.
     */
    public ApiMyMobifone(Context context) {
        appPref = new AppPref(context);
        // Taken before appContext is overwritten on the next line; afterwards it could never be
        // true.
        boolean first = appContext == null;
        // Falls back to the given context when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (first) {
            // The client is given to AndroidNetworking for all its requests, so requests built
            // elsewhere with HOST addresses pass through the same rewrite.
            AndroidNetworking.initialize(appContext, new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build());
        }
    }

    /** The server that requests go to: the setting, else HOST. */
    public static String baseUrl() {
        // Lookup order is system property, then the string resource api_base, then HOST; an empty
        // string at any step counts as absent.
        String base = System.getProperty(BASE_PROPERTY);
        if ((base == null || base.isEmpty()) && appContext != null) {
            // Looked up by name so the resource may be absent; getIdentifier returns 0 then, and 0
            // becomes null.
            int id = appContext.getResources().getIdentifier("api_base", "string", appContext.getPackageName());
            base = id == 0 ? null : appContext.getString(id);
        }
        return base == null || base.isEmpty() ? HOST : base;
    }

    /**
     * Rewrites only the HOST prefix: with base B, HOST + "/api/x?y=1" becomes B + "/api/x?y=1",
     * path and query kept as they were.
     */
    private static Request toServer(Request request) {
        String url = request.url().toString();
        String base = baseUrl();
        // Unchanged when no other server is set or when the address points somewhere other than
        // HOST.
        if (base.equals(HOST) || !url.startsWith(HOST)) {
            return request;
        }
        // The tail is appended verbatim, so B must end the way HOST does as to a trailing slash,
        // and HttpUrl.get throws IllegalArgumentException if the joined string is not an http or
        // https URL.
        return request.newBuilder().url(HttpUrl.get(base + url.substring(HOST.length()))).build();
    }

    /**
     * Replaces any earlier listener, so the previous screen stops receiving answers, even for
     * requests it sent.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Gets progress and answers of upload requests only; their errors still go to the CallBack.
     */
    public void setCallbackUpload(CallbackApi.CallbackUpload callbackUpload) {
        this.callbackUpload = callbackUpload;
    }

    /**
     * Gets only answers to RECOVER_PASS; when it is null, those answers fall through to the
     * CallBack.
     */
    public void setCallBackRecoverPass(CallbackApi.CallBackRecoverPass callBackRecoverPass) {
        this.callBackRecoverPass = callBackRecoverPass;
    }

    /**
     * Keys sit at even positions and values at odd ones: post(U, "a", 1, "b", null) sends
     * {"a":1,"b":null} to U.
     */
    private void post(String url, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            // An odd count makes keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException, and a
            // non-String key throws ClassCastException; neither is caught.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                // JSONObject.put with a null value removes the key, so null is swapped for
                // JSONObject.NULL to keep the key in the body.
                body.put((String) keysAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            // A JSONException, such as one for a NaN or infinite double, stops the loop; the pairs
            // put so far are still sent.
            Logger.e(e.toString());
        }
        // With no pairs the body is the empty object {}, and the headers alone go with it.
        send(url, headers(AndroidNetworking.post(url)).addJSONObjectBody(body).build(), false);
    }

    private void upload(String url, File file, String key, List<String> files, Object... keysAndValues) {
        // The same headers as post go on the multipart request.
        ANRequest.MultiPartBuilder builder = headers(AndroidNetworking.upload(url));
        if (file != null) {
            // The single file and each listed file all share one part name, key.
            builder.addMultipartFile(key, file);
        }
        if (files != null) {
            for (String name : files) {
                // Each entry is a file path, wrapped in a File.
                builder.addMultipartFile(key, new File(name));
            }
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Values travel as text: 5 becomes "5", true becomes "true", and null becomes the text
            // "null".
            builder.addMultipartParameter((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        // Progress goes to whatever upload listener is set at each event; with none it is skipped.
        builder.setUploadProgressListener((bytesUploaded, totalBytes) -> {
            if (callbackUpload != null) {
                callbackUpload.onUploadProgress(bytesUploaded, totalBytes);
            }
        });
        send(url, builder.build(), true);
    }

    /** The signed-in number, its API secret and the language, as every request carries them. */
    private <T extends ANRequest.Builder<T>> T headers(T builder) {
        return builder.addHeaders("api_secret", appPref.getApiSecret())
                .addHeaders("phone", appPref.getPhoneNumber())
                .addHeaders("lang", appPref.getNativeLanguage());
    }

    /** The signed-in form of an endpoint that has a no-login form. */
    private String loggedIn(String url, String noLogin) {
        // An empty stored number is read as nobody signed in; the choice is made at call time, and
        // the chosen address is also the tag of the answer.
        return appPref.getPhoneNumber().isEmpty() ? noLogin : url;
    }

    private void send(String url, ANRequest request, boolean isUpload) {
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Priority runs upload listener for uploads, then recovery listener for
                // RECOVER_PASS, then the CallBack; an answer reaches at most one of them.
                if (isUpload && callbackUpload != null) {
                    callbackUpload.onResponseUpload(response, url);
                } else if (RECOVER_PASS.equals(url) && callBackRecoverPass != null) {
                    callBackRecoverPass.onResponseRecoverPass(response, url);
                } else if (callBack != null) {
                    callBack.onResponse(response, url);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Errors skip the upload and recovery listeners and go only to the CallBack,
                // tagged with the same url.
                if (callBack != null) {
                    callBack.onError(anError, url);
                }
            }
        });
    }

    /**
     * The email and OTP go as strings, and the answer is tagged ACTIVE_EMAIL.
     */
    public void activeEmail(String email, String otp) {
        post(ACTIVE_EMAIL, "email", email, "otp", otp);
    }

    /**
     * All eight invoice fields are strings; a null one is sent as JSON null, not left out.
     */
    public void addInvoice(String posName, String mst, String address, String companyName, String provinceName, String provinceId, String posId, String resultFromBackend) {
        post(ADD_INVOICE, "posName", posName, "mst", mst, "address", address, "companyName", companyName, "provinceName", provinceName, "provinceId", provinceId, "posId", posId, "resultFromBackend", resultFromBackend);
    }

    public void addNewPhone(String phone, String otp) {
        post(ADD_NEW_PHONE, "phone", phone, "otp", otp);
    }

    /**
     * socialId, token and type go as strings to ADD_SIGNAL; deleteSignal removes one by id.
     */
    public void addSignal(String socialId, String token, String type) {
        post(ADD_SIGNAL, "socialId", socialId, "token", token, "type", type);
    }

    /**
     * Signed in, this posts to ADD_PREPAID_TOKEN, otherwise to ADD_PREPAIDTOKEN_NOLOGIN, and the
     * answer carries that same address as its tag; amount, quantity, typePhone, channel and
     * discount go as JSON numbers, isSaveCard as a JSON boolean and isNewCard as a string.
     */
    public void addToken(String invoice, String posName, String mst, String address, String company, String provinceName, String provinceId, String posId, String phone, int amount, int quantity, int typePhone, String bankCode, String bankGate, String cardId, int channel, String isNewCard, boolean isSaveCard, int discount) {
        post(loggedIn(ADD_PREPAID_TOKEN, ADD_PREPAIDTOKEN_NOLOGIN), "invoice", invoice, "posName", posName, "mst", mst, "address", address, "company", company, "provinceName", provinceName, "provinceId", provinceId, "posId", posId, "phone", phone, "amount", amount, "quantity", quantity, "typePhone", typePhone, "bankCode", bankCode, "bankGate", bankGate, "cardId", cardId, "channel", channel, "isNewCard", isNewCard, "isSaveCard", isSaveCard, "discount", discount);
    }

    public void beaconActivePayArea(String code) {
        post(BEACON_ACTIVE_PAY_AREA, "code", code);
    }

    public void beaconCustomerRequest(String shopCode) {
        post(BEACON_CUSTOMER_REQUEST, "shopCode", shopCode);
    }

    public void beaconGetQueue(String shopCode, String requestCode) {
        post(BEACON_GET_QUEUE, "shopCode", shopCode, "requestCode", requestCode);
    }

    /**
     * pageId goes as a JSON number, 2 rather than "2".
     */
    public void beaconListNotification(int pageId) {
        post(BEACON_LIST_NOTIFICATION, "pageId", pageId);
    }

    public void beaconListStores(String provinceCode, String districtCode, String beacon) {
        post(BEACON_LIST_STORES, "provinceCode", provinceCode, "districtCode", districtCode, "beacon", beacon);
    }

    /**
     * Sends {} with the usual headers.
     */
    public void beaconUnread() {
        post(BEACON_UNREAD);
    }

    /**
     * serial and macAddress go as strings; unBlockClient takes the address as any object.
     */
    public void blockClient(String serial, String macAddress) {
        post(MOBIFIBER_BLOCK, "serial", serial, "macAddress", macAddress);
    }

    public void bsvMemberInfo() {
        post(BSV_MEMBER_INFO);
    }

    public void c2cAcceptPackage(String otp) {
        post(C2C_ACCEPT_PACKAGE, "otp", otp);
    }

    public void c2cActiveCustomer(String otp) {
        post(C2C_ACTIVE_CUSTOMER, "otp", otp);
    }

    public void c2cCheckGive(String phone, String packCode) {
        post(C2C_CHECK_GIVE, "phone", phone, "packCode", packCode);
    }

    public void c2cCheckSell(String phone, String packCode) {
        post(C2C_CHECK_SELL, "phone", phone, "packCode", packCode);
    }

    public void c2cCustomerSellCheck() {
        post(C2C_CUSTOMER_SELL_CHECK);
    }

    public void c2cGetAreas(String province, String district) {
        post(C2C_GET_AREAS, "province", province, "district", district);
    }

    public void c2cGetPackage() {
        post(C2C_GET_PACKAGE);
    }

    public void c2cGivePackage(String phone, String packCode, String otp) {
        post(C2C_GIVE_PACKAGE, "phone", phone, "packCode", packCode, "otp", otp);
    }

    /**
     * Both times go as JSON numbers, the longs written in full with no rounding.
     */
    public void c2cGiveTransHistory(long timeInMillis, long timeInMillis2) {
        post(C2C_GIVE_TRANS_HISTORY, "timeInMillis", timeInMillis, "timeInMillis2", timeInMillis2);
    }

    public void c2cRegister(String province, String district, String ward) {
        post(C2C_REGISTER, "province", province, "district", district, "ward", ward);
    }

    public void c2cSellPackage(String phone, String packCode) {
        post(C2C_SELL_PACKAGE, "phone", phone, "packCode", packCode);
    }

    public void c2cSellTransHistory(long timeInMillis, long timeInMillis2) {
        post(C2C_SELL_TRANS_HISTORY, "timeInMillis", timeInMillis, "timeInMillis2", timeInMillis2);
    }

    public void c2cUnregister() {
        post(C2C_UNREGISTER);
    }

    public void cancelAutopay(String phone) {
        post(CANCEL_AUTOPAY, "phone", phone);
    }

    /**
     * dataCode and textConfirm go as strings; cancelPackage adds an otp and uses a different
     * endpoint.
     */
    public void cancelData(String dataCode, String textConfirm) {
        post(CANCEL_DATA, "dataCode", dataCode, "textConfirm", textConfirm);
    }

    public void cancelPackage(String packageCode, String textConfirm, String otp) {
        post(CANCEL_PACKAGE, "packageCode", packageCode, "textConfirm", textConfirm, "otp", otp);
    }

    /**
     * authorization goes in the body alongside the other strings, not as a header, and type is a
     * JSON number; registerRoaming sends the same fields to REGISTER_ROAMING.
     */
    public void cancelRoaming(String authorization, String requestId, String phone, String orderCode, String captcha, String signature, int type) {
        post(CANCEL_ROAMING, "authorization", authorization, "requestId", requestId, "phone", phone, "orderCode", orderCode, "captcha", captcha, "signature", signature, "type", type);
    }

    /**
     * cancelService2 posts to the same CANCEL_SERVICE address with an extra textConfirm, so both
     * answers carry the same tag.
     */
    public void cancelService(String packageCode, String otp) {
        post(CANCEL_SERVICE, "packageCode", packageCode, "otp", otp);
    }

    public void cancelService2(String packageCode, String textConfirm, String otp) {
        post(CANCEL_SERVICE, "packageCode", packageCode, "textConfirm", textConfirm, "otp", otp);
    }

    public void changeData(String id) {
        post(CHANGE_DATA, "id", id);
    }

    public void changePasswordDevice(String serial, String username, String newPass) {
        post(MOBIFIBER_PASSWORD_DEVICE, "serial", serial, "username", username, "newPass", newPass);
    }

    public void changeSimPhysic(String serial, String otp) {
        post(CHANGE_SIM, "serial", serial, "otp", otp);
    }

    public void checkAllowTransfer() {
        post(CHECK_ALLOW_TRANSFER);
    }

    public void checkBuyEsim() {
        post(CHECK_BUY_ESIM);
    }

    public void checkConditionTransfer(String phone, String code, String title) {
        post(CHECK_CONDITION_TRANSFER, "phone", phone, "code", code, "title", title);
    }

    public void checkCSDLQG() {
        post(CHECK_CSDLQG);
    }

    public void checkGiftSubsProgram(String promCode, int id) {
        post(GIFT_CHECK_SUBS_PROGRAM, "promCode", promCode, "id", id);
    }

    /**
     * Posts to TRANSFER_TRANSFER, so its answer arrives with that tag.
     */
    public void checkOtp(String phone, String type, String otp) {
        post(TRANSFER_TRANSFER, "phone", phone, "type", type, "otp", otp);
    }

    public void checkPhone(String phone) {
        post(CHECK_PHONE, "phone", phone);
    }

    public void checkResponseFriend() {
        post(CHECK_RESPONSE_FRIEND);
    }

    public void checkStatus() {
        post(PROFILE_INFO_CHECK_STATUS);
    }

    /**
     * ctkmId goes as a string here, while the birthday endpoints below send it as a number.
     */
    public void checkStatusCtkm(String ctkmId) {
        post(CHECK_STATUS_CTKM, "ctkmId", ctkmId);
    }

    public void checkCallStatus(String code, int callId) {
        post(CHONSO_CHECK_STATUS_CALL, "code", code, "callId", callId);
    }

    public void checkVoucher(String voucher, String packageCode) {
        post(CHECK_VOUCHER, "voucher", voucher, "packageCode", packageCode);
    }

    public void chonSoCheckBookingCode(String bookingCode) {
        post(CHONSO_CHECK_BOOKING_CODE, "bookingCode", bookingCode);
    }

    public void chonSoCheckCmt(String code, String orderCode, String urlCmtMT, String urlCmtMS) {
        post(CHONSO_CHECK_CMT, "code", code, "orderCode", orderCode, "urlCmtMT", urlCmtMT, "urlCmtMS", urlCmtMS);
    }

    public void chonSoRequestCallVerify(String code, String roomId, String urlCmtMT, String urlCmtMS, String urlFace, String memberId, String msisdn) {
        post(CHONSO_REQUEST_CALL_VERIFY, "code", code, "roomId", roomId, "urlCmtMT", urlCmtMT, "urlCmtMS", urlCmtMS, "urlFace", urlFace, "memberId", memberId, "msisdn", msisdn);
    }

    public void chonSoRequestCallVerify2(String code, String memberId, String msisdn) {
        post(CHONSO_REQUEST_CALL_VERIFY2, "code", code, "memberId", memberId, "msisdn", msisdn);
    }

    /**
     * Every field is a string; nulls become JSON null, so unused fields still appear as keys.
     */
    public void chonSoRequestRegister(String document, String code, String faceSim, String name, String idNo, String msisdn, String phone, String subsType, String urlSign, String simType, String urlImgSim, String serial, String issueDate, String expiryDate, String email, String address, String birthday, String gender, String videoCallVerificationId, String docImgVideoCall, String videoCallId, String memberId, String provinceId, String districtId, String wardId, String jobId, String nationId, String issuePlace) {
        post(CHONSO_REQUEST_REGISTER, "document", document, "code", code, "faceSim", faceSim, "name", name, "idNo", idNo, "msisdn", msisdn, "phone", phone, "subsType", subsType, "urlSign", urlSign, "simType", simType, "urlImgSim", urlImgSim, "serial", serial, "issueDate", issueDate, "expiryDate", expiryDate, "email", email, "address", address, "birthday", birthday, "gender", gender, "videoCallVerificationId", videoCallVerificationId, "docImgVideoCall", docImgVideoCall, "videoCallId", videoCallId, "memberId", memberId, "provinceId", provinceId, "districtId", districtId, "wardId", wardId, "jobId", jobId, "nationId", nationId, "issuePlace", issuePlace);
    }

    public void chonSoVerifyFace(String code, String orderCode, String urlCmtMT, String urlFace) {
        post(CHONSO_VERIFY_FACE, "code", code, "orderCode", orderCode, "urlCmtMT", urlCmtMT, "urlFace", urlFace);
    }

    /**
     * giftId is the only number; the other fields go as strings.
     */
    public void chooseGiftProduct(String promCode, String pinCode, String provinceCode, String payAreaCode, String address, String receiveDate, String email, String productId, String note, String productName, int giftId) {
        post(GIFT_CHOOSE_PRODUCT, "promCode", promCode, "pinCode", pinCode, "provinceCode", provinceCode, "payAreaCode", payAreaCode, "address", address, "receiveDate", receiveDate, "email", email, "productId", productId, "note", note, "productName", productName, "giftId", giftId);
    }

    /**
     * ctkmId and type both go as JSON numbers.
     */
    public void cmsn21HistoryPoint(int ctkmId, int type) {
        post(CMSN21_HISTORY_POINT, "ctkmId", ctkmId, "type", type);
    }

    public void cmsn21HistoryTurn(int ctkmId) {
        post(CMSN21_HISTORY_TURNS, "ctkmId", ctkmId);
    }

    public void contentPopup() {
        post(CONTENT_POPUP);
    }

    public void ctkm21UsePoint(int ctkmId, int point) {
        post(CMSN21_USE_POINT, "ctkmId", ctkmId, "point", point);
    }

    public void ctkm30YearsCurrentInfo(String ctkmId) {
        post(CTKM_BIRTHDAY_30_YEARS_CURRENT_SESSION, "ctkmId", ctkmId);
    }

    /**
     * TermFragment sends this when the user accepts, and reads a true data value in the answer as
     * acceptance.
     */
    public void ctkmBirthdayAcceptTerm(int ctkmId) {
        post(CTKM_BIRTHDAY_ACCEPT_TERM, "ctkmId", ctkmId);
    }

    public void ctkmBirthdayCheckPhone(int ctkmId) {
        post(CTKM_BIRTHDAY_CHECK_REGISTER, "ctkmId", ctkmId);
    }

    public void ctkmBirthdayCheckXM() {
        post(CTKM_BIRTHDAY_CHECK_XM);
    }

    public void ctkmBirthdayCountDaily(int ctkmId) {
        post(CTKM_BIRTHDAY_CHECK_DAILY, "ctkmId", ctkmId);
    }

    public void ctkmBirthdayDailyCheckin(int ctkmId) {
        post(CTKM_BIRTHDAY_DAILY_CHECKIN, "ctkmId", ctkmId);
    }

    /**
     * The 2023 wheel below uses its own endpoint with the same single numeric ctkmId.
     */
    public void ctkmBirthdayLuckWheel(int ctkmId) {
        post(CTKM_BIRTHDAY_LUCKY_WHEEL, "ctkmId", ctkmId);
    }

    public void ctkmBirthdayLuckWheel2023(int ctkmId) {
        post(CTKM_BIRTHDAY_LUCKY_WHEEL_2023, "ctkmId", ctkmId);
    }

    /**
     * ctkmId goes as a number and the personal fields as strings.
     */
    public void ctkmBirthdayRegister(int ctkmId, String cmt, String fullname, String addressReceiveGift) {
        post(CTKM_BIRTHDAY_REGISTER, "ctkmId", ctkmId, "cmt", cmt, "fullname", fullname, "addressReceiveGift", addressReceiveGift);
    }

    /**
     * ctkmId and id go as numbers, dataCode as a string.
     */
    public void ctkmBirthdayRegisterData(int ctkmId, String dataCode, int id) {
        post(CTKM_BIRTHDAY_REGISTER_DATA, "ctkmId", ctkmId, "dataCode", dataCode, "id", id);
    }

    public void ctkmCheckSignup(int id) {
        post(CTKM_CHECK_SIGNUP, "id", id);
    }

    public void ctkmGetListReward2023(int id) {
        post(CTKM_BIRTHDAY_LIST_REWARD, "id", id);
    }

    public void ctkmHistoryGetPoint(int ctkmId) {
        post(CTKM_BIRTHDAY_GET_POINT, "ctkmId", ctkmId);
    }

    public void ctkmHistoryUsePoint(int ctkmId) {
        post(CTKM_BIRTHDAY_USE_POINT, "ctkmId", ctkmId);
    }

    public void ctkmPromotionCode(int ctkmId, String code) {
        post(CTKM_PROMOTION_CODE, "ctkmId", ctkmId, "code", code);
    }

    public void dataCheck(String dataCode) {
        post(DATA_CHECK, "dataCode", dataCode);
    }

    public void dataTransferHistory(String formattedDate) {
        post(DATA_TRANSFER_HISTORY, "formattedDate", formattedDate);
    }

    public void deleteCard(String id) {
        post(DELETE_CARD, "id", id);
    }

    public void deleteEmail(String email) {
        post(DELETE_EMAIL, "email", email);
    }

    public void deletePhone(String phone, String otp) {
        post(DELETE_PHONE, "phone", phone, "otp", otp);
    }

    public void deleteSignal(String id) {
        post(DELETE_SIGNAL, "id", id);
    }

    public void detailPost(String id) {
        post(DETAIL_POST, "id", id);
    }

    public void esimInstall(String iccid, String status) {
        post(ESIM_INSTALL, "iccid", iccid, "status", status);
    }

    public void esimOrder(String otp, String signatureUrl) {
        post(ESIM_ORDER, "otp", otp, "signatureUrl", signatureUrl);
    }

    public void exchangeVoucherMyPoint(String voucherId, String price, String otp) {
        post(EXCHANGE_VOUCHER_MYPOINT, "voucherId", voucherId, "price", price, "otp", otp);
    }

    /**
     * type goes as a string to FORCE_UPDATE.
     */
    public void forceUpdate(String type) {
        post(FORCE_UPDATE, "type", type);
    }

    /**
     * Both ids go as strings here, unlike the int ctkmId of the birthday calls.
     */
    public void gameGetSession(String id, String ctkmId) {
        post(CMSN21_GET_SESSION, "id", id, "ctkmId", ctkmId);
    }

    public void getAmountCharge() {
        post(GET_AMOUNT_CHARGE);
    }

    /**
     * The type is both appended to the address and sent in the body: with type T the request goes
     * to GET_BANNER_PROMO + "_T", which is also the tag, so each type has its own tag.
     */
    public void getBannerPromo(String type) {
        post(GET_BANNER_PROMO + "_" + type, "type", type);
    }

    public void getBlockClient(String serial) {
        post(MOBIFIBER_LIST_BLOCK, "serial", serial);
    }

    public void getBussiness() {
        post(PROFILE_INFO_BUSSINESS);
    }

    public void getCardLoyalty() {
        post(GET_CARD_LOYALTY);
    }

    public void getChallengeBiometrics(String biometricId) {
        post(BIOMETRICS_GET_CHALLENGE, "biometricId", biometricId);
    }

    public void getChecksum(String deeplinkPartnerId) {
        post(GET_CHECKSUM, "deeplinkPartnerId", deeplinkPartnerId);
    }

    public void getConfig() {
        post(GET_CONFIG);
    }

    public void getConnectedUser(String serial) {
        post(MOBIFIBER_LIST_SUB_DEVICE, "serial", serial);
    }

    public void getCountry() {
        post(PROFILE_INFO_COUNTRY);
    }

    public void getCountUnreadNoti() {
        post(NOTIFICATION_UNREAD);
    }

    public void getDataDetail(int id) {
        post(DATA_DETAIL, "id", id);
    }

    public void getDataList() {
        post(GET_DATA_LIST);
    }

    public void getDataNoLogin() {
        post(GET_DATA_NOLOGIN);
    }

    public void getDataPackage() {
        post(GET_DATA_PACKAGE);
    }

    public void getDetailVoucher(String id) {
        post(GET_MYPOINT_DETAIL_VOUCHER, "id", id);
    }

    public void getDeviceInfo(String serial) {
        post(MOBIFIBER_DEVICE_INFO, "serial", serial);
    }

    public void getDeviceSerial(String subCode) {
        post(MOBIFIBER_SERIAL_DEVICE, "subCode", subCode);
    }

    public void getDistricts(String code) {
        post(PROFILE_INFO_DISTRICTS, "code", code);
    }

    public void getEcodeHistory() {
        post(PROMOTION_CODE_HISTORY);
    }

    public void getFeedbackHistory() {
        post(FEEDBACK_HISTORY);
    }

    public void getFaq() {
        post(FAQ);
    }

    public void getGameChart(String id) {
        post(GET_GAME_CHART, "id", id);
    }

    public void getGamePoint(String id) {
        post(GET_GAME_POINTS, "id", id);
    }

    /**
     * promCode and code go as strings; getGiftProvince sends only promCode.
     */
    public void getGiftDistrict(String promCode, String code) {
        post(GIFT_GET_DISTRICT, "promCode", promCode, "code", code);
    }

    /**
     * The promotion code is the only field, and the answer is tagged GIFT_CUST_HISTORY.
     */
    public void getGiftHistory(String promCode) {
        post(GIFT_CUST_HISTORY, "promCode", promCode);
    }

    public void getGiftProduct(String promCode, String pinCode, String province, String district) {
        post(GIFT_GET_PRODUCTS, "promCode", promCode, "pinCode", pinCode, "province", province, "district", district);
    }

    public void getGiftProvince(String promCode) {
        post(GIFT_GET_PROVINCE, "promCode", promCode);
    }

    public void getGiftSessionHistory(String ctkmId) {
        post(GIFT_SESSION_HISTORY, "ctkmId", ctkmId);
    }

    public void getGiftSubsProgram() {
        post(GIFT_SUBS_PROGRAM);
    }

    public void getHomeUtilities() {
        post(UTILITIES_LIST);
    }

    public void getInfoKhdn() {
        post(INFO_KHDN);
    }

    public void getIntroducePackage() {
        post(INTRODUCE_PACKAGE);
    }

    /**
     * month goes as a string and type as a number.
     */
    public void getInvoiceMonth(String month, int type) {
        post(GET_INVOICE_MONTH, "month", month, "type", type);
    }

    public void getJobs() {
        post(PROFILE_INFO_JOBS);
    }

    public void getKndlCheckInfo(String phone) {
        post(KNDL_CHECK_INFO, "phone", phone);
    }

    public void getLinkMerchant(String id) {
        post(GET_LINK_MERCHANT, "id", id);
    }

    public void getLinkShareFriend() {
        post(CTKM_GET_LINK_SHARE);
    }

    public void getListBank() {
        post(GET_BANK_LIST);
    }

    public void getListCardPayment() {
        post(LIST_CARD_PAYMENT);
    }

    public void getListCharge() {
        post(GET_LIST_CHARGE);
    }

    public void getListChart() {
        post(STATISTIC_SOCCER);
    }

    public void getListContract() {
        post(MOBIFIBER_CONTRACT_LIST);
    }

    public void getListNational() {
        post(LIST_NATIONAL);
    }

    public void getListPackage(String key) {
        post(LIST_PACKAGE, "key", key);
    }

    public void getListProvince() {
        post(PROFILE_INFO_PROVINCE);
    }

    public void getListServiceSms() {
        post(LIST_SERVICE_SMS);
    }

    public void getListSps() {
        post(SPS_LIST);
    }

    public void getLoyaltyOtp(String phone) {
        post(LOYALTY_OTP, "phone", phone);
    }

    public void getLoyaltyPolicy() {
        post(LOYALTY_POLICY);
    }

    public void getMemberInfo() {
        post(GET_MEMBER_INFO);
    }

    /**
     * Chooses MICROSITE_HOT when signed in and MICROSITE_HOT_NO_LOGIN otherwise, with an empty
     * body either way.
     */
    public void getMicrositeHot() {
        post(loggedIn(MICROSITE_HOT, MICROSITE_HOT_NO_LOGIN));
    }

    /**
     * Always the signed-in address, unlike getMicrositeHot.
     */
    public void getMicrositeHotHome() {
        post(MICROSITE_HOT_HOME);
    }

    public void getMultiSim() {
        post(MULTI_SIM);
    }

    public void getNotification(int pageId) {
        post(API_NOTIFICATION, "pageId", pageId);
    }

    /**
     * The body key is noticationId, spelled as written here, with the id as a number.
     */
    public void getNotificationDetail(int noticationId) {
        post(NOTIFICATION_DETAIL, "noticationId", noticationId);
    }

    public void getOtpFactory(String type) {
        post(GET_OTP_FACTOR, "type", type);
    }

    public void getOtpLogin(String phone) {
        post(LOGIN_PHONE, "phone", phone);
    }

    public void getOtpNewPhone(String phone) {
        post(OTP_ADD_NEW_PHONE, "phone", phone);
    }

    /**
     * This overload sends id as a JSON string and the int one below as a number, both to
     * PACKAGE_DETAIL with the same tag.
     */
    public void getPackageDetail(String id) {
        post(PACKAGE_DETAIL, "id", id);
    }

    public void getPackageDetail(int id) {
        post(PACKAGE_DETAIL, "id", id);
    }

    public void getPackageMyPoint() {
        post(GET_PACKAGE_MYPOINT);
    }

    public void getPackageNoLogin(String key) {
        post(GET_PACKAGE_NOLOGIN, "key", key);
    }

    public void getPackagesHot() {
        post(PACKAGES_HOT);
    }

    public void getPaymentHistory(int pageId) {
        post(GET_PAYMENT_HISTORY, "pageId", pageId);
    }

    /**
     * getPaymentPromoCode and getPaymentResult each send only the payment number, as a string, to
     * their own endpoints.
     */
    public void getPaymentPromoCode(String payNo) {
        post(GET_PAYMENT_PROMO_CODE, "payNo", payNo);
    }

    public void getPaymentResult(String payNo) {
        post(GET_PAYMENT_RESULT, "payNo", payNo);
    }

    public void getPhoneInfo() {
        post(GET_PHONE_INFO);
    }

    public void getPneDetail(String type, String month) {
        post(GET_PNE_DETAIL, "type", type, "month", month);
    }

    public void getProfile() {
        post(GET_PROFILE);
    }

    /**
     * getProfileUpdateInfo posts to the same PROFILE_INFO_GET_INFO address, so a CallBack cannot
     * tell the two apart by url.
     */
    public void getProfileInfo() {
        post(PROFILE_INFO_GET_INFO);
    }

    public void getProfileUpdateInfo() {
        post(PROFILE_INFO_GET_INFO);
    }

    public void getPromotionDetail(String promotionId) {
        post(PROMOTION_DETAIL, "promotionId", promotionId);
    }

    public void getPromotionGroup() {
        post(PROMOTION_GROUP);
    }

    /**
     * groupId and key go as strings; null ones become JSON null.
     */
    public void getPromotionList(String groupId, String key) {
        post(PROMOTION_LIST, "groupId", groupId, "key", key);
    }

    public void getPromotionRegister(String name, String email, String partnerCode, String otp) {
        post(PROMOTION_REGISTER, "name", name, "email", email, "partnerCode", partnerCode, "otp", otp);
    }

    public void getProvince() {
        post(LIST_PROVINCE);
    }

    public void getProvinceCmt() {
        post(PROFILE_INFO_PROVINCE_CMT);
    }

    /**
     * amount goes as a string, unlike the numeric amount of addToken.
     */
    public void getRechargePromotion(String phone, String bankCode, String amount) {
        post(RECHARGE_PROMOTION, "phone", phone, "bankCode", bankCode, "amount", amount);
    }

    public void getService() {
        post(GET_SERVICE);
    }

    public void getServiceDetail(String id) {
        post(SERVICE_DETAIL, "id", id);
    }

    public void getServiceDetailNoLogin(int id) {
        post(GET_SERVICE_DETAIL_NOLOGIN, "id", id);
    }

    /**
     * The no-login service list has its own endpoint here rather than going through loggedIn.
     */
    public void getServiceNoLogin() {
        post(GET_SERVICE_NOLOGIN);
    }

    public void getServiceScreen(String key) {
        post(SERVICE_LIST, "key", key);
    }

    public void getSpamPhoneList(String type) {
        post(SPAM_LIST_PHONE, "type", type);
    }

    public void getStatusEsimSmdp(String iccid) {
        post(ESIM_STATUS_SMDP, "iccid", iccid);
    }

    public void getStatusMyPoint() {
        post(GET_STATUS_MYPOINT);
    }

    public void getSubInfo() {
        post(GET_SUB_INFO);
    }

    public void getSurveyHistory() {
        post(SURVEY_HISTORY);
    }

    public void getSubTopics() {
        post(GET_SUB_TOPICS);
    }

    public void getTicket() {
        post(GET_TICKET);
    }

    /**
     * id goes as a number; the cycle fields go as strings.
     */
    public void getTransactionDetail(int id, String billCycle, String cycleStart, String cycleEnd) {
        post(TRANSACTION_DETAIL, "id", id, "billCycle", billCycle, "cycleStart", cycleStart, "cycleEnd", cycleEnd);
    }

    /**
     * The coordinates go as strings, not JSON numbers.
     */
    public void getTransactionPoint(String provinceCode, String districtCode, String wardCode, String lat, String lng) {
        post(TRANSACTION_POINTS, "provinceCode", provinceCode, "districtCode", districtCode, "wardCode", wardCode, "lat", lat, "lng", lng);
    }

    public void getTranscationHistory() {
        post(TRANSACTION_HISTORY);
    }

    /**
     * typePhone goes as a string here but as a number in addToken.
     */
    public void getUtilities(String typePhone) {
        post(HOME_UTILITIES, "typePhone", typePhone);
    }

    public void getVoucherMyPoint() {
        post(GET_MYPOINT_VOUCHER);
    }

    public void getVoucherPackage(String packageCode) {
        post(VOUCHER_PACKAGE_CODE, "packageCode", packageCode);
    }

    public void getWards(String provinceCode, String districtCode) {
        post(PROFILE_INFO_WARDS, "provinceCode", provinceCode, "districtCode", districtCode);
    }

    /**
     * packageId is a number; the rest, giftNumber included, are strings.
     */
    public void giftPackage(int packageId, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, String giftNumber, String otp) {
        post(GIFT_PACKAGE, "packageId", packageId, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "giftNumber", giftNumber, "otp", otp);
    }

    /**
     * Both ratings go as JSON numbers; year and productId as strings.
     */
    public void giftRate(String promCode, String year, String content, int ratingGift, int ratingProgram, String productId) {
        post(GIFT_RATE, "promCode", promCode, "year", year, "content", content, "ratingGift", ratingGift, "ratingProgram", ratingProgram, "productId", productId);
    }

    public void historyKHDN(String timeDate) {
        post(HISTORY_KHDN, "timeDate", timeDate);
    }

    public void hmListDistrict(String code, String provinceId) {
        post(HM_DISTRICT, "code", code, "provinceId", provinceId);
    }

    public void hmListNationJob(String code) {
        post(HM_NATIONJOB, "code", code);
    }

    public void hmListProvince(String code, String type) {
        post(HM_PROVINCE, "code", code, "type", type);
    }

    public void hmListWard(String code, String districtId) {
        post(HM_WARD, "code", code, "districtId", districtId);
    }

    public void invitePackage(String code) {
        post(INVITE_PACKAGE, "code", code);
    }

    public void listActionsGetTurn(int id) {
        post(LIST_ACTIONS_GET_TURN, "id", id);
    }

    public void listApp() {
        post(LIST_APP);
    }

    public void listCtkm() {
        post(GET_LIST_CTKM);
    }

    public void listCtkm2() {
        post(GET_LIST_CTKM_2);
    }

    public void listMatch() {
        post(LIST_MATCH);
    }

    public void listMca(int pageId) {
        post(LIST_MCA, "pageId", pageId);
    }

    /**
     * Like getMicrositeHot, picks MICROSITE_LIST or MICROSITE_LIST_NO_LOGIN from whether a number
     * is stored.
     */
    public void listMicrosite() {
        post(loggedIn(MICROSITE_LIST, MICROSITE_LIST_NO_LOGIN));
    }

    /**
     * InviteHistoryFragment calls this and reads the answer's data as a list of friends.
     */
    public void listFriendInvite() {
        post(CTKM_LIST_FRIEND);
    }

    /**
     * gameIDs is one string, so any list of ids must already be joined by the caller.
     */
    public void listMiniGames(String gameIDs) {
        post(LIST_MINI_GAMES, "gameIDs", gameIDs);
    }

    public void listSignal() {
        post(LIST_SIGNAL);
    }

    public void listVoucherUser() {
        post(LIST_VOOUCHER_USER);
    }

    /**
     * Phone, password and OTP go as strings to LOGIN_PASS.
     */
    public void loginPassword(String phone, String password, String otp) {
        post(LOGIN_PASS, "phone", phone, "password", password, "otp", otp);
    }

    /** Signs in with the OTP sent by getOtpLogin; answers as loginPassword does. */
    public void loginOtp(String phone, String otp) {
        // Same LOGIN_OTP address as the five-argument form below, so the two answers share a tag.
        post(LOGIN_OTP, "phone", phone, "otp", otp);
    }

    /** The OTP login that also links a Facebook/Google account (signal) to the number. */
    public void loginOtp(String phone, String otp, String signal, String accessToken, String accountType) {
        // The token and account keys are access_token and account_type, the same keys loginSocial
        // sends.
        post(LOGIN_OTP, "phone", phone, "otp", otp, "signal", signal, "access_token", accessToken, "account_type", accountType);
    }

    /** The 3G/4G login: the operator's network names the subscriber. */
    public void login34G() {
        // Sends {} with the usual headers.
        post(LOGIN_34G);
    }

    /**
     * No phone field is sent, only signal, access_token and account_type.
     */
    public void loginSocial(String signal, String accessToken, String accountType) {
        post(LOGIN_SOCIAL, "signal", signal, "access_token", accessToken, "account_type", accountType);
    }

    public void loginBiometrics(String phone, String biometrics) {
        post(BIOMETRICS_LOGIN, "phone", phone, "biometrics", biometrics);
    }

    /**
     * ChangePasswordFragment calls this in change mode; both passwords go as plain strings in the
     * JSON body.
     */
    public void changePassword(String oldPassword, String password) {
        post(CHANGE_PASS, "oldPassword", oldPassword, "password", password);
    }

    /**
     * The set form: only the new password, to CHANGE_PASS2.
     */
    public void setPassword(String password) {
        post(CHANGE_PASS2, "password", password);
    }

    public void deleteAccount(String otp) {
        post(DELETE_ACCOUNT, "otp", otp);
    }

    public void confirmLinkingMyPoint(String mfaToken, String otp) {
        post(CONFIRM_LINKING_MYPOINT, "mfaToken", mfaToken, "otp", otp);
    }

    /**
     * amount and dataTransferId go as strings.
     */
    public void requestTransferData(String phone, String amount, String dataTransferId, String otp) {
        post(REQUEST_TRANSFER, "phone", phone, "amount", amount, "dataTransferId", dataTransferId, "otp", otp);
    }

    public void loginQrCode(String token) {
        post(QR_CODE_LOGIN, "token", token);
    }

    /**
     * countPack goes as a string, not a number.
     */
    public void loyaltyBookVoucher(String voucherCode, String countPack) {
        post(LOYALTY_BOOK_VOUCHER, "voucherCode", voucherCode, "countPack", countPack);
    }

    public void loyaltyCancelVoucher(String code, String serial) {
        post(LOYALTY_CANCEL_VOUCHER, "code", code, "serial", serial);
    }

    public void loyaltyCheckVoucherCondition(String voucherCode) {
        post(LOYALTY_VOUCHER_CONDITION, "voucherCode", voucherCode);
    }

    public void loyaltyDataCode() {
        post(LOYALTY_DATA_CODE);
    }

    /**
     * packId and count go as numbers, otp as a string.
     */
    public void loyaltyExchangeCombo(int packId, int count, String otp) {
        post(LOYALTY_EXCHANGECOMBO, "packId", packId, "count", count, "otp", otp);
    }

    public void loyaltyExchangeDatacode(String voucherCode, String otp) {
        post(LOYALTY_EXCHANGE_DATACODE, "voucherCode", voucherCode, "otp", otp);
    }

    /**
     * point goes as a number; otp and type as strings.
     */
    public void loyaltyExchangePoint(int point, String otp, String type) {
        post(LOYALTY_EXCHANGEPOINT, "point", point, "otp", otp, "type", type);
    }

    /**
     * Every key is the parameter's own name, snake_case ones included, and every value a string.
     */
    public void loyaltyFeedback(String name, String phone, String flight_number, String flight_date, String station, String counters, String counters_reason, String check, String check_reason, String exit, String exit_reason, String air_gate, String air_gate_reason, String rate, String other_reason, String lotus_card, String lotus_name, String site_id) {
        post(LOYALTY_FEEDBACK, "name", name, "phone", phone, "flight_number", flight_number, "flight_date", flight_date, "station", station, "counters", counters, "counters_reason", counters_reason, "check", check, "check_reason", check_reason, "exit", exit, "exit_reason", exit_reason, "air_gate", air_gate, "air_gate_reason", air_gate_reason, "rate", rate, "other_reason", other_reason, "lotus_card", lotus_card, "lotus_name", lotus_name, "site_id", site_id);
    }

    public void loyaltyListSerial() {
        post(LOYALTY_LIST_SERIAL);
    }

    public void loyaltyPartnerVoucher() {
        post(LOYALTY_PARTNER_VOUCHER);
    }

    public void loyaltyRule() {
        post(LOYALTY_RULE);
    }

    /**
     * point goes as a string here, unlike loyaltyExchangePoint.
     */
    public void loyaltySendPointPartner(String point, String phone, String partnerCode) {
        post(LOYALTY_SEND_POINT_TO_PARTNER, "point", point, "phone", phone, "partnerCode", partnerCode);
    }

    public void loyaltySubmitVoucher(String verifyEmail, String phone, String name, String address, String note, String serials, String otp) {
        post(LOYALTY_SUBMIT_VOUCHER, "verifyEmail", verifyEmail, "phone", phone, "name", name, "address", address, "note", note, "serials", serials, "otp", otp);
    }

    /**
     * Picks MICROSITE_BANNER or MICROSITE_BANNER_NO_LOGIN from whether a number is stored.
     */
    public void micrositeGetBanner() {
        post(loggedIn(MICROSITE_BANNER, MICROSITE_BANNER_NO_LOGIN));
    }

    public void mSaleDecode(String code, String message, String requestId) {
        post(MSALE_DECODE, "code", code, "message", message, "requestId", requestId);
    }

    public void mSaleEncode(String code, String message, String requestId) {
        post(MSALE_ENCODE, "code", code, "message", message, "requestId", requestId);
    }

    public void myPointGetRules() {
        post(MYPOINT_GET_RULES);
    }

    /**
     * publicKey, status and otp all go as strings.
     */
    public void onOffBiometrics(String publicKey, String status, String otp) {
        post(BIOMETRICS_ON_OFF, "publicKey", publicKey, "status", status, "otp", otp);
    }

    public void packageAutoRenew(String packageCode, String textConfirm, String otp) {
        post(PACKAGE_AUTO_RENEW, "packageCode", packageCode, "textConfirm", textConfirm, "otp", otp);
    }

    public void packageCheck(String dataCode) {
        post(PACKAGE_CHECK, "dataCode", dataCode);
    }

    /**
     * time is a string prepared by the caller; the invite history below sends the same field to
     * its own endpoint.
     */
    public void packageHistory(String time) {
        post(PACKAGE_HISTORY, "time", time);
    }

    public void packageHistoryInvite(String time) {
        post(PACKAGE_HISTORY_INVITE, "time", time);
    }

    public void paymentHistory(int pageId) {
        post(PAYMENT_HISTORY, "pageId", pageId);
    }

    public void paymentPos(String id) {
        post(PAYMENT_POS, "id", id);
    }

    public void paymentProvince() {
        post(PAYMENT_PROVINCE);
    }

    public void pneResendOtp(String emailText) {
        post(PNE_RESEND_OTP, "emailText", emailText);
    }

    public void quota() {
        post(QUOTA);
    }

    /**
     * rating goes as a string, unlike the numeric ratings of giftRate.
     */
    public void rateStore(String id, String rating, String content) {
        post(RATE_STORE, "id", id, "rating", rating, "content", content);
    }

    public void rebootDevice(String serial) {
        post(MOBIFIBER_RESTART_DEVICE, "serial", serial);
    }

    /**
     * rechargeCardOther sends the same three fields to RECHARGE_CARD_OTHER.
     */
    public void rechargeCard(String cardCode, String phone, String otp) {
        post(RECHARGE_CARD, "cardCode", cardCode, "phone", phone, "otp", otp);
    }

    public void rechargeCardOther(String cardCode, String phone, String otp) {
        post(RECHARGE_CARD_OTHER, "cardCode", cardCode, "phone", phone, "otp", otp);
    }

    /**
     * Three images, each described by path, size, width, height, name and type, all as strings,
     * plus a type field.
     */
    public void recognitionCmtType(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String fileType1, String fileType2, String fileType3, String type) {
        post(PROFILE_RECOGNNITION_IMAGE, "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "type", type);
    }

    /**
     * The no-login form names its endpoint directly rather than through loggedIn and adds
     * phoneNumber.
     */
    public void recognitionCmtTypeNoLogin(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String fileType1, String fileType2, String fileType3, String type, String phoneNumber) {
        post(PROFILE_RECOGNNITION_IMAGE_NO_LOGIN, "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "type", type, "phoneNumber", phoneNumber);
    }

    /**
     * Same PROFILE_RECOGNNITION_IMAGE address as recognitionCmtType but with a fourth image and no
     * type field, so both answers carry one tag.
     */
    public void recognitionImage(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String filePath4, String fileSize4, String fileWidth4, String fileHeight4, String fileName4, String fileType1, String fileType2, String fileType3, String fileType4) {
        post(PROFILE_RECOGNNITION_IMAGE, "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "filePath4", filePath4, "fileSize4", fileSize4, "fileWidth4", fileWidth4, "fileHeight4", fileHeight4, "fileName4", fileName4, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "fileType4", fileType4);
    }

    /**
     * The answer goes to the recovery listener when one is set, else to the CallBack; errors
     * always go to the CallBack.
     */
    public void recoverPass(String password, String phone, String activeCode) {
        post(RECOVER_PASS, "password", password, "phone", phone, "activeCode", activeCode);
    }

    public void refreshApi(String otp) {
        post(REFRESH_API, "otp", otp);
    }

    /**
     * Posts to RECENT_CUSTOMER with type as a number.
     */
    public void refreshListCard(int type) {
        post(RECENT_CUSTOMER, "type", type);
    }

    /**
     * dayPay is a number, amount a string.
     */
    public void registerAutopay(int dayPay, String cardId, String phone, String cardType, String bankCode, String amount) {
        post(REGISTER_AUTOPAY, "dayPay", dayPay, "cardId", cardId, "phone", phone, "cardType", cardType, "bankCode", bankCode, "amount", amount);
    }

    public void registerData(int id, String oldPackageCode, String textConfirm, String voucher) {
        post(REGISTER_DATA, "id", id, "oldPackageCode", oldPackageCode, "textConfirm", textConfirm, "voucher", voucher);
    }

    public void registerEmail(String email) {
        post(CHARGE_REGISTER_EMAIL, "email", email);
    }

    /**
     * data is put as a nested JSON object, so the body is {"data":{...},"otp":...}, not a quoted
     * string.
     */
    public void registerMembership(JSONObject data, String otp) {
        post(LOYALTY_REGISTER_MEMBERSHIP, "data", data, "otp", otp);
    }

    /**
     * The shortest overload: id, isCheck and autoRenew as numbers, without historyId, voucher or
     * invitePhone.
     */
    public void registerPackage(int id, String rule, String oldPackageCode, String textConfirm, int isCheck, int autoRenew, String otp) {
        post(REGISTER_PACKAGE, "id", id, "rule", rule, "oldPackageCode", oldPackageCode, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "otp", otp);
    }

    /**
     * Adds historyId, voucher and invitePhone as strings to the fields of the form above.
     */
    public void registerPackage(int id, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int autoRenew, String invitePhone, String otp) {
        post(REGISTER_PACKAGE, "id", id, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "invitePhone", invitePhone, "otp", otp);
    }

    /**
     * Keys the package by dataCode instead of id, and sends invitePhone as a number, not a string.
     */
    public void registerPackage(String dataCode, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int autoRenew, int invitePhone, String otp) {
        post(REGISTER_PACKAGE, "dataCode", dataCode, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "invitePhone", invitePhone, "otp", otp);
    }

    /**
     * Keys the package by packageId, sends isAutoExtended instead of autoRenew, and adds
     * isShowPoint and isReduce as JSON booleans.
     */
    public void registerPackage(int packageId, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int isAutoExtended, String invitePhone, String otp, boolean isShowPoint, boolean isReduce) {
        post(REGISTER_PACKAGE, "packageId", packageId, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "isAutoExtended", isAutoExtended, "invitePhone", invitePhone, "otp", otp, "isShowPoint", isShowPoint, "isReduce", isReduce);
    }

    public void registerRoaming(String authorization, String requestId, String phone, String orderCode, String captcha, String signature, int type) {
        post(REGISTER_ROAMING, "authorization", authorization, "requestId", requestId, "phone", phone, "orderCode", orderCode, "captcha", captcha, "signature", signature, "type", type);
    }

    /**
     * registerService2 posts to the same REGISTER_SERVICE address with textConfirm added;
     * packageId is a number in both.
     */
    public void registerService(int packageId, String otp) {
        post(REGISTER_SERVICE, "packageId", packageId, "otp", otp);
    }

    public void registerService2(int packageId, String textConfirm, String otp) {
        post(REGISTER_SERVICE, "packageId", packageId, "textConfirm", textConfirm, "otp", otp);
    }

    public void registerSmartOtp(String otp) {
        post(REGISTER_SMART_OTP, "otp", otp);
    }

    public void reloadMyPoint() {
        post(RELOAD_MYPOINT);
    }

    /**
     * dataCode and textConfirm go as strings to DATA_RENEW.
     */
    public void renewData(String dataCode, String textConfirm) {
        post(DATA_RENEW, "dataCode", dataCode, "textConfirm", textConfirm);
    }

    /**
     * Both 30-year game calls, this and shakeGame30yrs, send ctkmId as a string.
     */
    public void renewGame30yrs(String ctkmId) {
        post(RENEW_GAME_30YRS, "ctkmId", ctkmId);
    }

    public void reportBugs(String content) {
        post(REPORT_BUGS, "content", content);
    }

    public void reportSpamPhone(String phone, String type) {
        post(SPAM_REPORT, "phone", phone, "type", type);
    }

    public void requiredLinkingMyPoint() {
        post(REQUIRED_LINKING_MYPOINT);
    }

    /**
     * The key is deeplinkPhone, sent as a string.
     */
    public void responseInviteFriend(String deeplinkPhone) {
        post(RESPONE_INVITE_FRIEND, "deeplinkPhone", deeplinkPhone);
    }

    public void searchAll(String key) {
        post(UNIVERSAL_SEARCH, "key", key);
    }

    /**
     * The address is HOST plus a fixed path rather than a Constant, so toServer still redirects it
     * and the tag is that joined string.
     */
    public void searchInfoCSDLQG(String idNumber) {
        post(HOST + "/api/user/search-csdlqg", "idNumber", idNumber);
    }

    public void searchMicrosite(String key) {
        post(MICROSITE_SEARCH, "key", key);
    }

    public void sendFeedback(String codeProvince, String content, String email, String compType, String pType, String callbackRequire, String callbackPhone, String images) {
        post(SEND_FEEDBACK, "codeProvince", codeProvince, "content", content, "email", email, "compType", compType, "pType", pType, "callbackRequire", callbackRequire, "callbackPhone", callbackPhone, "images", images);
    }

    /**
     * phone, type and content go as strings to GET_OTP.
     */
    public void sendOtp(String phone, String type, String content) {
        post(GET_OTP, "phone", phone, "type", type, "content", content);
    }

    /**
     * Every survey answer goes as a string under its parameter's name.
     */
    public void sendSurvey(String chooseToBuy, String reason, String value2_1, String value2_2, String value2_3, String value2_4, String value2_5, String value2_6, String value2_7, String value3_1, String value3_2, String value3_3, String value3_4, String value3_5, String other, String value4, String value5) {
        post(SEND_SURVEY, "chooseToBuy", chooseToBuy, "reason", reason, "value2_1", value2_1, "value2_2", value2_2, "value2_3", value2_3, "value2_4", value2_4, "value2_5", value2_5, "value2_6", value2_6, "value2_7", value2_7, "value3_1", value3_1, "value3_2", value3_2, "value3_3", value3_3, "value3_4", value3_4, "value3_5", value3_5, "other", other, "value4", value4, "value5", value5);
    }

    public void serviceHot() {
        post(SERVICE_HOT);
    }

    public void shakeGame30yrs(String ctkmId) {
        post(SHAKE_GAME_30YRS, "ctkmId", ctkmId);
    }

    public void sharePackageGame30yrs(String code) {
        post(SHARE_PACKAGE_30YRS, "code", code);
    }

    public void soccerPredict(String id, String predictTeamID) {
        post(PREDICT_SOCCER, "id", id, "predictTeamID", predictTeamID);
    }

    /**
     * CtkmFragment sends the promotion id here as a string and reads title, term and their English
     * forms from the answer's data.
     */
    public void termCtkm(String id) {
        post(TERM_CTKM, "id", id);
    }

    public void transferCheckPhone(String phone, String amount) {
        post(TRANSFER_CHECK_PHONE, "phone", phone, "amount", amount);
    }

    public void transferHistory() {
        post(TRANSFER_HISTORY);
    }

    /**
     * macAddress is stored as passed: a String goes as a string, a JSONArray as an array, null as
     * JSON null.
     */
    public void unBlockClient(String serial, Object macAddress) {
        post(MOBIFIBER_UNBLOCK, "serial", serial, "macAddress", macAddress);
    }

    public void updateAvatar(String url) {
        post(UPDATE_AVATAR, "url", url);
    }

    /**
     * Every field, the image sizes and flags included, goes as a string; a null one is still sent
     * as a key with JSON null.
     */
    public void updateInfo(String fullName, String gender, String address, String wardCode, String districtCode, String provinceCode, String nationality, String idNumber, String idDate, String idPlace, String passportNumber, String passportDate, String passportPlace, String careerCode, String jobCode, String subId, String birthday, String frontImageUrl, String frontImageSize, String frontImageWidth, String frontImageHeight, String frontImageType, String backImageUrl, String backImageSize, String backImageWidth, String backImageHeight, String backImageType, String portraitUrl, String portraitSize, String portraitWidth, String portraitHeight, String portraitType, String signatureUrl, String signatureSize, String signatureWidth, String signatureHeight, String signatureType, String frontImageFlag, String backImageFlag, String portraitFlag, String signatureFlag, String street) {
        post(UPDATE_INFO, "fullName", fullName, "gender", gender, "address", address, "wardCode", wardCode, "districtCode", districtCode, "provinceCode", provinceCode, "nationality", nationality, "idNumber", idNumber, "idDate", idDate, "idPlace", idPlace, "passportNumber", passportNumber, "passportDate", passportDate, "passportPlace", passportPlace, "careerCode", careerCode, "jobCode", jobCode, "subId", subId, "birthday", birthday, "frontImageUrl", frontImageUrl, "frontImageSize", frontImageSize, "frontImageWidth", frontImageWidth, "frontImageHeight", frontImageHeight, "frontImageType", frontImageType, "backImageUrl", backImageUrl, "backImageSize", backImageSize, "backImageWidth", backImageWidth, "backImageHeight", backImageHeight, "backImageType", backImageType, "portraitUrl", portraitUrl, "portraitSize", portraitSize, "portraitWidth", portraitWidth, "portraitHeight", portraitHeight, "portraitType", portraitType, "signatureUrl", signatureUrl, "signatureSize", signatureSize, "signatureWidth", signatureWidth, "signatureHeight", signatureHeight, "signatureType", signatureType, "frontImageFlag", frontImageFlag, "backImageFlag", backImageFlag, "portraitFlag", portraitFlag, "signatureFlag", signatureFlag, "street", street);
    }

    public void updateNotification(String status) {
        post(UPDATE_NOTIFICATION, "status", status);
    }

    /**
     * Goes through upload, so progress and the answer reach the upload listener when one is set;
     * the file is the part named file.
     */
    public void uploadFileAvatar(File file) {
        upload(PROFILE_INFO_UPLOAD_AVATAR, file, "file", null);
    }

    /**
     * Adds type as a text part next to the file.
     */
    public void uploadFileCMT(File file, String type) {
        upload(CMS_UPLOAD_CMT, file, "file", null, "type", type);
    }

    /**
     * No single file; each path in the list becomes its own part, all named files.
     */
    public void uploadFiles(List<String> files) {
        upload(CMS_UPLOAD_FILE, null, "files", files);
    }

    /**
     * The same single-file upload as uploadFileAvatar, to PROFILE_INFO_UPLOADV2.
     */
    public void uploadFileV2(File datFile) {
        upload(PROFILE_INFO_UPLOADV2, datFile, "file", null);
    }

    public void userInfov2() {
        post(USERINFO_v2);
    }

    /**
     * otp and type go as strings to VERIFY_OTP_FACTOR.
     */
    public void verifyOtpFactory(String otp, String type) {
        post(VERIFY_OTP_FACTOR, "otp", otp, "type", type);
    }
}
