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

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's network class: each method posts its arguments as JSON to one endpoint of the API and
 * answers on the main thread through the CallBack set last (uploads through CallbackUpload, the
 * password recovery through CallBackRecoverPass) with the endpoint as HOST + path.
 *
 * <p>Requests go to the server named by the system property {@value #BASE_PROPERTY} or else the
 * string resource {@code api_base}; without either, to HOST. Requests that other code sends to HOST
 * through AndroidNetworking are sent there too.
 */
public class ApiMyMobifone {

    public static final String HOST = "https://api.carrier.example";
    public static final String BASE_PROPERTY = "mymobi.api.base";
    private static final String RECOVER_PASS = "/api/auth/recoverpass";

    private static Context appContext;

    public interface CallBack {

        void onResponse(JSONObject response, String url);

        void onError(ANError anError, String url);
    }

    private CallBack callBack;
    private CallbackApi.CallbackUpload callbackUpload;
    private CallbackApi.CallBackRecoverPass callBackRecoverPass;

    public ApiMyMobifone(Context context) {
        boolean first = appContext == null;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (first) {
            AndroidNetworking.initialize(appContext, new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build());
        }
    }

    /** The server that requests go to: the setting, else HOST. */
    public static String baseUrl() {
        String base = System.getProperty(BASE_PROPERTY);
        if ((base == null || base.isEmpty()) && appContext != null) {
            int id = appContext.getResources().getIdentifier("api_base", "string", appContext.getPackageName());
            base = id == 0 ? null : appContext.getString(id);
        }
        return base == null || base.isEmpty() ? HOST : base;
    }

    private static Request toServer(Request request) {
        String url = request.url().toString();
        String base = baseUrl();
        if (base.equals(HOST) || !url.startsWith(HOST)) {
            return request;
        }
        return request.newBuilder().url(HttpUrl.get(base + url.substring(HOST.length()))).build();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallbackUpload(CallbackApi.CallbackUpload callbackUpload) {
        this.callbackUpload = callbackUpload;
    }

    public void setCallBackRecoverPass(CallbackApi.CallBackRecoverPass callBackRecoverPass) {
        this.callBackRecoverPass = callBackRecoverPass;
    }

    private void post(String path, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                body.put((String) keysAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        send(path, headers(AndroidNetworking.post(HOST + path)).addJSONObjectBody(body).build(), false);
    }

    private void upload(String path, File file, String key, List<String> files, Object... keysAndValues) {
        ANRequest.MultiPartBuilder builder = headers(AndroidNetworking.upload(HOST + path));
        if (file != null) {
            builder.addMultipartFile(key, file);
        }
        if (files != null) {
            for (String name : files) {
                builder.addMultipartFile(key, new File(name));
            }
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.addMultipartParameter((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        builder.setUploadProgressListener((bytesUploaded, totalBytes) -> {
            if (callbackUpload != null) {
                callbackUpload.onUploadProgress(bytesUploaded, totalBytes);
            }
        });
        send(path, builder.build(), true);
    }

    private <T extends ANRequest.Builder<T>> T headers(T builder) {
        return builder;
    }

    private void send(String path, ANRequest request, boolean isUpload) {
        String url = HOST + path;
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (isUpload && callbackUpload != null) {
                    callbackUpload.onResponseUpload(response, url);
                } else if (RECOVER_PASS.equals(path) && callBackRecoverPass != null) {
                    callBackRecoverPass.onResponseRecoverPass(response, url);
                } else if (callBack != null) {
                    callBack.onResponse(response, url);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (callBack != null) {
                    callBack.onError(anError, url);
                }
            }
        });
    }

    public void activeEmail(String email, String otp) {
        post("/api/pne/active", "email", email, "otp", otp);
    }

    public void addInvoice(String posName, String mst, String address, String companyName, String provinceName, String provinceId, String posId, String resultFromBackend) {
        post("/api/payment/add-invoice-trans", "posName", posName, "mst", mst, "address", address, "companyName", companyName, "provinceName", provinceName, "provinceId", provinceId, "posId", posId, "resultFromBackend", resultFromBackend);
    }

    public void addNewPhone(String phone, String otp) {
        post("/api/auth/addnewphone", "phone", phone, "otp", otp);
    }

    public void addSignal(String socialId, String token, String type) {
        post("/api/signal/addsignal", "socialId", socialId, "token", token, "type", type);
    }

    public void addToken(String invoice, String posName, String mst, String address, String company, String provinceName, String provinceId, String posId, String phone, int amount, int quantity, int typePhone, String bankCode, String bankGate, String cardId, int channel, String isNewCard, boolean isSaveCard, int discount) {
        post("/api/user/addprepaidtoken", "invoice", invoice, "posName", posName, "mst", mst, "address", address, "company", company, "provinceName", provinceName, "provinceId", provinceId, "posId", posId, "phone", phone, "amount", amount, "quantity", quantity, "typePhone", typePhone, "bankCode", bankCode, "bankGate", bankGate, "cardId", cardId, "channel", channel, "isNewCard", isNewCard, "isSaveCard", isSaveCard, "discount", discount);
    }

    public void beaconActivePayArea(String code) {
        post("/api/beacon/get-active-pay-area", "code", code);
    }

    public void beaconCustomerRequest(String shopCode) {
        post("/api/beacon/get-customer-request", "shopCode", shopCode);
    }

    public void beaconGetQueue(String shopCode, String requestCode) {
        post("/api/beacon/get-queue", "shopCode", shopCode, "requestCode", requestCode);
    }

    public void beaconListNotification(int pageId) {
        post("/api/notificationbeacon/list", "pageId", pageId);
    }

    public void beaconListStores(String provinceCode, String districtCode, String beacon) {
        post("/api/beacon/get-list-stores", "provinceCode", provinceCode, "districtCode", districtCode, "beacon", beacon);
    }

    public void beaconUnread() {
        post("/api/notificationbeacon/unreadcount");
    }

    public void blockClient(String serial, String macAddress) {
        post("/api/mobifiber/block-client-access", "serial", serial, "macAddress", macAddress);
    }

    public void bsvMemberInfo() {
        post("/api/kndl/get-member-link-history");
    }

    public void c2cAcceptPackage(String otp) {
        post("/api/c2c/accept-package", "otp", otp);
    }

    public void c2cActiveCustomer(String otp) {
        post("/api/c2c/active-customer", "otp", otp);
    }

    public void c2cCheckGive(String phone, String packCode) {
        post("/api/c2c/check-give", "phone", phone, "packCode", packCode);
    }

    public void c2cCheckSell(String phone, String packCode) {
        post("/api/c2c/check-sell", "phone", phone, "packCode", packCode);
    }

    public void c2cCustomerSellCheck() {
        post("/api/c2c/customer-sell-check");
    }

    public void c2cGetAreas(String province, String district) {
        post("/api/c2c/get-areas", "province", province, "district", district);
    }

    public void c2cGetPackage() {
        post("/api/c2c/get-package-available");
    }

    public void c2cGivePackage(String phone, String packCode, String otp) {
        post("/api/c2c/give-package", "phone", phone, "packCode", packCode, "otp", otp);
    }

    public void c2cGiveTransHistory(long timeInMillis, long timeInMillis2) {
        post("/api/c2c/give-trans-history", "timeInMillis", timeInMillis, "timeInMillis2", timeInMillis2);
    }

    public void c2cRegister(String province, String district, String ward) {
        post("/api/c2c/register", "province", province, "district", district, "ward", ward);
    }

    public void c2cSellPackage(String phone, String packCode) {
        post("/api/c2c/sell-package", "phone", phone, "packCode", packCode);
    }

    public void c2cSellTransHistory(long timeInMillis, long timeInMillis2) {
        post("/api/c2c/sell-trans-history", "timeInMillis", timeInMillis, "timeInMillis2", timeInMillis2);
    }

    public void c2cUnregister() {
        post("/api/c2c/unregister");
    }

    public void cancelData(String dataCode, String textConfirm) {
        post("/api/data/cancel", "dataCode", dataCode, "textConfirm", textConfirm);
    }

    public void cancelPackage(String packageCode, String textConfirm, String otp) {
        post("/api/package/cancel", "packageCode", packageCode, "textConfirm", textConfirm, "otp", otp);
    }

    public void cancelRoaming(String authorization, String requestId, String phone, String orderCode, String captcha, String signature, int type) {
        post("/api/package/cancel-other", "authorization", authorization, "requestId", requestId, "phone", phone, "orderCode", orderCode, "captcha", captcha, "signature", signature, "type", type);
    }

    public void cancelService(String packageCode, String otp) {
        post("/api/service/cancel", "packageCode", packageCode, "otp", otp);
    }

    public void cancelService2(String packageCode, String textConfirm, String otp) {
        post("/api/service/cancel", "packageCode", packageCode, "textConfirm", textConfirm, "otp", otp);
    }

    public void changeData(String id) {
        post("/api/data/change", "id", id);
    }

    public void changePasswordDevice(String serial, String username, String newPass) {
        post("/api/mobifiber/change-password", "serial", serial, "username", username, "newPass", newPass);
    }

    public void changeSimPhysic(String serial, String otp) {
        post("/api/others/change-physic-sim", "serial", serial, "otp", otp);
    }

    public void checkAllowTransfer() {
        post("/api/datatranfer/check-allow-transfer");
    }

    public void checkBuyEsim() {
        post("/api/others/checkbuyesim");
    }

    public void checkConditionTransfer(String phone, String code, String title) {
        post("/api/datatranfer/check-condition-transfer", "phone", phone, "code", code, "title", title);
    }

    public void checkCSDLQG() {
        post("/api/user/check-csdlqg");
    }

    public void checkGiftSubsProgram(String promCode, int id) {
        post("/api/gift/check-subs-program", "promCode", promCode, "id", id);
    }

    public void checkOtp(String phone, String type, String otp) {
        post("/api/auth/verifyotpfactor2", "phone", phone, "type", type, "otp", otp);
    }

    public void checkPhone(String phone) {
        post("/api/user/checkphone", "phone", phone);
    }

    public void checkResponseFriend() {
        post("/api/ctkm/check-response-friend");
    }

    public void checkStatus() {
        post("/api/user/checkstatus");
    }

    public void checkStatusCtkm(String ctkmId) {
        post("/api/ctkm/check-status-in-ctkm", "ctkmId", ctkmId);
    }

    public void checkVoucher(String voucher, String packageCode) {
        post("/api/vouchers/check", "voucher", voucher, "packageCode", packageCode);
    }

    public void chonSoCheckBookingCode(String bookingCode) {
        post("/api/msale/check-booking-code", "bookingCode", bookingCode);
    }

    public void chonSoCheckCmt(String code, String orderCode, String urlCmtMT, String urlCmtMS) {
        post("/api/msale/check-cmt", "code", code, "orderCode", orderCode, "urlCmtMT", urlCmtMT, "urlCmtMS", urlCmtMS);
    }

    public void chonSoRequestCallVerify(String code, String roomId, String urlCmtMT, String urlCmtMS, String urlFace, String memberId, String msisdn) {
        post("/api/msale/request-call-verify", "code", code, "roomId", roomId, "urlCmtMT", urlCmtMT, "urlCmtMS", urlCmtMS, "urlFace", urlFace, "memberId", memberId, "msisdn", msisdn);
    }

    public void chonSoRequestCallVerify2(String code, String memberId, String msisdn) {
        post("/api/msale/request-call-verify-v2", "code", code, "memberId", memberId, "msisdn", msisdn);
    }

    public void chonSoRequestRegister(String document, String code, String faceSim, String name, String idNo, String msisdn, String phone, String subsType, String urlSign, String simType, String urlImgSim, String serial, String issueDate, String expiryDate, String email, String address, String birthday, String gender, String videoCallVerificationId, String docImgVideoCall, String videoCallId, String memberId, String provinceId, String districtId, String wardId, String jobId, String nationId, String issuePlace) {
        post("/api/msale/request-register", "document", document, "code", code, "faceSim", faceSim, "name", name, "idNo", idNo, "msisdn", msisdn, "phone", phone, "subsType", subsType, "urlSign", urlSign, "simType", simType, "urlImgSim", urlImgSim, "serial", serial, "issueDate", issueDate, "expiryDate", expiryDate, "email", email, "address", address, "birthday", birthday, "gender", gender, "videoCallVerificationId", videoCallVerificationId, "docImgVideoCall", docImgVideoCall, "videoCallId", videoCallId, "memberId", memberId, "provinceId", provinceId, "districtId", districtId, "wardId", wardId, "jobId", jobId, "nationId", nationId, "issuePlace", issuePlace);
    }

    public void chonSoVerifyFace(String code, String orderCode, String urlCmtMT, String urlFace) {
        post("/api/msale/verify-face", "code", code, "orderCode", orderCode, "urlCmtMT", urlCmtMT, "urlFace", urlFace);
    }

    public void chooseGiftProduct(String promCode, String pinCode, String provinceCode, String payAreaCode, String address, String receiveDate, String email, String productId, String note, String productName, int giftId) {
        post("/api/gift/choose-product", "promCode", promCode, "pinCode", pinCode, "provinceCode", provinceCode, "payAreaCode", payAreaCode, "address", address, "receiveDate", receiveDate, "email", email, "productId", productId, "note", note, "productName", productName, "giftId", giftId);
    }

    public void cmsn21HistoryPoint(int ctkmId, int page) {
        post("/api/ctkm/history-point", "ctkmId", ctkmId, "page", page);
    }

    public void cmsn21HistoryTurn(int ctkmId) {
        post("/api/ctkm/history-turn", "ctkmId", ctkmId);
    }

    public void contentPopup() {
        post("/api/others/content-popup");
    }

    public void ctkm21UsePoint(int ctkmId, int point) {
        post("/api/ctkm/use-point", "ctkmId", ctkmId, "point", point);
    }

    public void ctkm30YearsCurrentInfo(String ctkmId) {
        post("/api/ctkm/current-session-info", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayAcceptTerm(int ctkmId) {
        post("/api/ctkm/register", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayCheckPhone(int ctkmId) {
        post("/api/ctkm/check-phone-register", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayCheckXM() {
        post("/api/ctkm/check-xm");
    }

    public void ctkmBirthdayCountDaily(int ctkmId) {
        post("/api/ctkm/check-attendance-today", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayDailyCheckin(int ctkmId) {
        post("/api/ctkm/attendance", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayLuckWheel(int ctkmId) {
        post("/api/ctkm/dial", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayLuckWheel2023(int ctkmId) {
        post("/api/ctkm/dialv2", "ctkmId", ctkmId);
    }

    public void ctkmBirthdayRegister(int ctkmId, String name, String birthday, String otp) {
        post("/api/ctkm/register", "ctkmId", ctkmId, "name", name, "birthday", birthday, "otp", otp);
    }

    public void ctkmBirthdayRegisterData(int ctkmId, String dataCode, int id) {
        post("/api/data/register-data-ctkm", "ctkmId", ctkmId, "dataCode", dataCode, "id", id);
    }

    public void ctkmCheckSignup(int id) {
        post("/api/ctkm/check-signup", "id", id);
    }

    public void ctkmGetListReward2023(int id) {
        post("/api/ctkm/get-list-rewards-v2", "id", id);
    }

    public void ctkmPromotionCode(int ctkmId, String code) {
        post("/api/ctkm/use-promotion-code", "ctkmId", ctkmId, "code", code);
    }

    public void dataCheck(String dataCode) {
        post("/api/data/check", "dataCode", dataCode);
    }

    public void dataTransferHistory(String formattedDate) {
        post("/api/datatranfer/history", "formattedDate", formattedDate);
    }

    public void deleteCard(String id) {
        post("/api/user/deletecard", "id", id);
    }

    public void deleteEmail(String email) {
        post("/api/pne/delete-mail", "email", email);
    }

    public void deletePhone(String phone, String otp) {
        post("/api/block/list", "phone", phone, "otp", otp);
    }

    public void deleteSignal(String id) {
        post("/api/signal/deletesignal", "id", id);
    }

    public void detailPost(String id) {
        post("/api/others/detail-post", "id", id);
    }

    public void esimInstall(String iccid, String status) {
        post("/api/others/update-install-status-and-change-esim", "iccid", iccid, "status", status);
    }

    public void esimOrder(String otp, String type) {
        post("/api/others/order-esim", "otp", otp, "type", type);
    }

    public void exchangeVoucherMyPoint(String voucherId, String price, String otp) {
        post("/api/mypoint/exchange-voucher", "voucherId", voucherId, "price", price, "otp", otp);
    }

    public void forceUpdate(String type) {
        post("/api/user/force-update", "type", type);
    }

    public void gameGetSession(String id, String ctkmId) {
        post("/api/ctkm/get-session", "id", id, "ctkmId", ctkmId);
    }

    public void getAmountCharge() {
        post("/api/pne/get-amount-charge");
    }

    public void getBannerPromo(String type) {
        post("/api/functionpromote/list_" + type, "type", type);
    }

    public void getBlockClient(String serial) {
        post("/api/mobifiber/get-block-client", "serial", serial);
    }

    public void getBussiness() {
        post("/api/others/getlistbussiness");
    }

    public void getCardLoyalty() {
        post("/api/user/getcardloyalty");
    }

    public void getChallengeBiometrics(String biometricId) {
        post("/api/userbiometrics/getchallenge", "biometricId", biometricId);
    }

    public void getChecksum(String deeplinkPartnerId) {
        post("/api/sso/get-link-webview", "deeplinkPartnerId", deeplinkPartnerId);
    }

    public void getConfig() {
        post("/api/auth/getconfig");
    }

    public void getConnectedUser(String serial) {
        post("/api/mobifiber/get-connected-user-info", "serial", serial);
    }

    public void getCountry() {
        post("/api/others/getcountry");
    }

    public void getCountUnreadNoti() {
        post("/api/notification/unreadcount");
    }

    public void getDataDetail(int id) {
        post("/api/data/detail", "id", id);
    }

    public void getDataList() {
        post("/api/data/list");
    }

    public void getDataNoLogin() {
        post("/api/data/list-nologin");
    }

    public void getDataPackage() {
        post("/api/user/getpackageanddata");
    }

    public void getDetailVoucher(String id) {
        post("/api/mypoint/detail-voucher", "id", id);
    }

    public void getDeviceInfo(String serial) {
        post("/api/mobifiber/get-device-info", "serial", serial);
    }

    public void getDeviceSerial(String subCode) {
        post("/api/mobifiber/get-device-serial", "subCode", subCode);
    }

    public void getDistricts(String code) {
        post("/api/others/getlistdistricts", "code", code);
    }

    public void getEcodeHistory() {
        post("/api/kndl/ecode-history");
    }

    public void getFaq() {
        post("/api/faq/list");
    }

    public void getGameChart(String id) {
        post("/api/ctkm/ranks", "id", id);
    }

    public void getGamePoint(String id) {
        post("/api/ctkm/point-user", "id", id);
    }

    public void getGiftDistrict(String promCode, String code) {
        post("/api/gift/get-district", "promCode", promCode, "code", code);
    }

    public void getGiftHistory(String year) {
        post("/api/gift/cust-history", "year", year);
    }

    public void getGiftProduct(String promCode, String pinCode, String province, String district) {
        post("/api/gift/get-products", "promCode", promCode, "pinCode", pinCode, "province", province, "district", district);
    }

    public void getGiftProvince(String promCode) {
        post("/api/gift/get-province", "promCode", promCode);
    }

    public void getGiftSessionHistory(String ctkmId) {
        post("/api/gift/session-history", "ctkmId", ctkmId);
    }

    public void getGiftSubsProgram() {
        post("/api/gift/get-subs-program");
    }

    public void getHomeUtilities() {
        post("/api/config-utilities/list");
    }

    public void getInfoKhdn() {
        post("/api/phone/get-info-khdn");
    }

    public void getIntroducePackage() {
        post("/api/user/introducepackage");
    }

    public void getInvoiceMonth(String month, int type) {
        post("/api/transaction/invoice-month", "month", month, "type", type);
    }

    public void getJobs() {
        post("/api/others/getlistjobs");
    }

    public void getKndlCheckInfo(String phone) {
        post("/api/kndl/info", "phone", phone);
    }

    public void getLinkMerchant(String id) {
        post("/api/microsite/get-link-merchant", "id", id);
    }

    public void getLinkShareFriend() {
        post("/api/ctkm/getlinkshare");
    }

    public void getListBank() {
        post("/api/user/getbankslist");
    }

    public void getListCardPayment() {
        post("/api/user/listcardpayment");
    }

    public void getListCharge() {
        post("/api/user/getlistcharge");
    }

    public void getListChart() {
        post("/api/matchs/charts");
    }

    public void getListContract() {
        post("/api/mobifiber/get-contract-list");
    }

    public void getListNational() {
        post("/api/user/listnation");
    }

    public void getListPackage(String key) {
        post("/api/package/list-v2", "key", key);
    }

    public void getListProvince() {
        post("/api/auth/getlistprovince");
    }

    public void getListServiceSms() {
        post("/api/user/getservicev2");
    }

    public void getListSps() {
        post("/api/sps/get-list");
    }

    public void getLoyaltyOtp(String phone) {
        post("/api/kndl/getotpregister", "phone", phone);
    }

    public void getLoyaltyPolicy() {
        post("/api/kndl/introductionv2");
    }

    public void getMemberInfo() {
        post("/api/user/getmemberinfo");
    }

    public void getMicrositeHot() {
        post("/api/microsite/hot-nologin");
    }

    public void getMicrositeHotHome() {
        post("/api/microsite/hot");
    }

    public void getMultiSim() {
        post("/api/user/multisim");
    }

    public void getNotification(int pageId) {
        post("/api/notificationbeacon/list", "pageId", pageId);
    }

    public void getNotificationDetail(String noticationId) {
        post("/api/notification/list", "noticationId", noticationId);
    }

    public void getOtpFactory(String type) {
        post("/api/auth/getotpfactor2", "type", type);
    }

    public void getOtpLogin(String phone) {
        post("/api/auth/getloginotp", "phone", phone);
    }

    public void getOtpNewPhone(String phone) {
        post("/api/auth/getaddnewphoneotp", "phone", phone);
    }

    public void getPackageDetail(String id) {
        post("/api/package/detail", "id", id);
    }

    public void getPackageDetail(int id) {
        post("/api/package/detail", "id", id);
    }

    public void getPackageMyPoint() {
        post("/api/package/list-for-mypoint");
    }

    public void getPackageNoLogin(String key) {
        post("/api/package/list-nologin-v2", "key", key);
    }

    public void getPackagesHot() {
        post("/api/package/hot");
    }

    public void getPaymentHistory(int pageId) {
        post("/api/payment/get-payment-history", "pageId", pageId);
    }

    public void getPaymentPromoCode(String payNo) {
        post("/api/transaction/getpaymentpromotioncode", "payNo", payNo);
    }

    public void getPaymentResult(String payNo) {
        post("/api/transaction/getpaymenttransactionresult", "payNo", payNo);
    }

    public void getPhoneInfo() {
        post("/api/user/getphoneinfo");
    }

    public void getPneDetail(String type, String month) {
        post("/api/pne/get-files", "type", type, "month", month);
    }

    public void getProfile() {
        post("/api/user/getprofile");
    }

    public void getProfileInfo() {
        post("/api/user/getphoneinfond49");
    }

    public void getProfileUpdateInfo() {
        post("/api/user/update_info_v2");
    }

    public void getPromotionDetail(String promotionId) {
        post("/api/promotions/getpromotion", "promotionId", promotionId);
    }

    public void getPromotionGroup() {
        post("/api/grouppromotions/getlist");
    }

    public void getPromotionList(String groupId, String key) {
        post("/api/promotions/getlist", "groupId", groupId, "key", key);
    }

    public void getPromotionRegister(String name, String email, String partnerCode, String biometrics) {
        post("/api/promotions/registerpromotion", "name", name, "email", email, "partnerCode", partnerCode, "biometrics", biometrics);
    }

    public void getProvince() {
        post("/api/auth/getlistprovince");
    }

    public void getProvinceCmt() {
        post("/api/others/getprovincescmt");
    }

    public void getRechargePromotion(String phone, String bankCode, String amount) {
        post("/api/user/checkpromotion", "phone", phone, "bankCode", bankCode, "amount", amount);
    }

    public void getService() {
        post("/api/user/getservice");
    }

    public void getServiceDetail(String id) {
        post("/api/service/detail-v2", "id", id);
    }

    public void getServiceDetailNoLogin(int id) {
        post("/api/service/detail-nologin-v2", "id", id);
    }

    public void getServiceNoLogin() {
        post("/api/service/list-nologin");
    }

    public void getServiceScreen(String key) {
        post("/api/service/list-v2", "key", key);
    }

    public void getSpamPhoneList(String type) {
        post("/api/spamcall/report-phone", "type", type);
    }

    public void getStatusEsimSmdp(String iccid) {
        post("/api/others/check-esim-status-smdp", "iccid", iccid);
    }

    public void getStatusMyPoint() {
        post("/api/mypoint/check-phone");
    }

    public void getSubInfo() {
        post("/api/pne/get-sub-info");
    }

    public void getSubTopics() {
        post("/api/firebase/get-sub-topics");
    }

    public void getTransactionDetail(int id, String billCycle, String cycleStart, String cycleEnd) {
        post("/api/transaction/detail", "id", id, "billCycle", billCycle, "cycleStart", cycleStart, "cycleEnd", cycleEnd);
    }

    public void getTransactionPoint(String provinceCode, String districtCode, String wardCode, String lat, String lng) {
        post("/api/transactionpoints/list", "provinceCode", provinceCode, "districtCode", districtCode, "wardCode", wardCode, "lat", lat, "lng", lng);
    }

    public void getTranscationHistory() {
        post("/api/transaction/history");
    }

    public void getUtilities(String typePhone) {
        post("/api/utilitiesbanner/get-list", "typePhone", typePhone);
    }

    public void getVoucherMyPoint() {
        post("/api/mypoint/list-voucher");
    }

    public void getVoucherPackage(String packageCode) {
        post("/api/vouchers/package", "packageCode", packageCode);
    }

    public void getWards(String provinceCode, String districtCode) {
        post("/api/others/getlistwards", "provinceCode", provinceCode, "districtCode", districtCode);
    }

    public void giftPackage(int packageId, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, String giftNumber, String otp) {
        post("/api/package/share-package", "packageId", packageId, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "giftNumber", giftNumber, "otp", otp);
    }

    public void giftRate(String promCode, String year, String content, int ratingGift, int ratingProgram, String productId) {
        post("/api/gift/push-response", "promCode", promCode, "year", year, "content", content, "ratingGift", ratingGift, "ratingProgram", ratingProgram, "productId", productId);
    }

    public void historyKHDN(String timeDate) {
        post("/api/transaction/history-khdn", "timeDate", timeDate);
    }

    public void hmListDistrict(String code, String provinceId) {
        post("/api/msale/list-district", "code", code, "provinceId", provinceId);
    }

    public void hmListNationJob(String code) {
        post("/api/msale/national-and-job", "code", code);
    }

    public void hmListProvince(String code, String type) {
        post("/api/msale/list-provice", "code", code, "type", type);
    }

    public void hmListWard(String code, String districtId) {
        post("/api/msale/list-ward", "code", code, "districtId", districtId);
    }

    public void invitePackage(String code) {
        post("/api/package/invite-package", "code", code);
    }

    public void listActionsGetTurn(int id) {
        post("/api/ctkm/list-actions-get-turn", "id", id);
    }

    public void listApp() {
        post("/api/others/listapps");
    }

    public void listCtkm() {
        post("/api/ctkm/listctkm");
    }

    public void listCtkm2() {
        post("/api/ctkm/list-ctkm");
    }

    public void listMatch() {
        post("/api/matchs/listmatchs");
    }

    public void listMca(int pageId) {
        post("/api/user/listmisscalled", "pageId", pageId);
    }

    public void listMicrosite() {
        post("/api/microsite/get-lists-nologin");
    }

    public void listMiniGames(String gameIDs) {
        post("/api/minigames/get-list", "gameIDs", gameIDs);
    }

    public void listSignal() {
        post("/api/signal/listsignal");
    }

    public void listVoucherUser() {
        post("/api/ctkm/listvoucherofuser");
    }

    public void loginPassword(String phone, String password, String otp) {
        post("/api/auth/passwordlogin", "phone", phone, "password", password, "otp", otp);
    }

    /** Signs in with the OTP sent by getOtpLogin; answers as loginPassword does. */
    public void loginOtp(String phone, String otp) {
        post("/api/auth/loginotp", "phone", phone, "otp", otp);
    }

    public void loginQrCode(String token) {
        post("/api/auth/login-qr-code", "token", token);
    }

    public void loyaltyBookVoucher(String voucherCode, String countPack) {
        post("/api/kndl/book-voucher", "voucherCode", voucherCode, "countPack", countPack);
    }

    public void loyaltyCancelVoucher(String code, String serial) {
        post("/api/kndl/cancel-voucher", "code", code, "serial", serial);
    }

    public void loyaltyCheckVoucherCondition(String voucherCode) {
        post("/api/kndl/check-voucher-condition", "voucherCode", voucherCode);
    }

    public void loyaltyDataCode() {
        post("/api/partnervoucher/get-list-datacode");
    }

    public void loyaltyExchangeCombo(int packId, int count, String otp) {
        post("/api/kndl/exchangecombo", "packId", packId, "count", count, "otp", otp);
    }

    public void loyaltyExchangeDatacode(String voucherCode, String otp) {
        post("/api/kndl/exchange-datacode", "voucherCode", voucherCode, "otp", otp);
    }

    public void loyaltyExchangePoint(int point, String otp, String type) {
        post("/api/kndl/exchangepoint", "point", point, "otp", otp, "type", type);
    }

    public void loyaltyFeedback(String name, String phone, String flight_number, String flight_date, String station, String counters, String counters_reason, String check, String check_reason, String exit, String exit_reason, String air_gate, String air_gate_reason, String rate, String other_reason, String lotus_card, String lotus_name, String site_id) {
        post("/api/kndl/feedback", "name", name, "phone", phone, "flight_number", flight_number, "flight_date", flight_date, "station", station, "counters", counters, "counters_reason", counters_reason, "check", check, "check_reason", check_reason, "exit", exit, "exit_reason", exit_reason, "air_gate", air_gate, "air_gate_reason", air_gate_reason, "rate", rate, "other_reason", other_reason, "lotus_card", lotus_card, "lotus_name", lotus_name, "site_id", site_id);
    }

    public void loyaltyListSerial() {
        post("/api/kndl/list-serials-booked");
    }

    public void loyaltyPartnerVoucher() {
        post("/api/partnervoucher/get-list");
    }

    public void loyaltyRule() {
        post("/api/kndl/kndlrules");
    }

    public void loyaltySendPointPartner(String point, String phone, String otp) {
        post("/api/kndl/send-point-to-partner", "point", point, "phone", phone, "otp", otp);
    }

    public void loyaltySubmitVoucher(String verifyEmail, String phone, String name, String address, String note, String serials, String otp) {
        post("/api/kndl/submit-multi-vouchers", "verifyEmail", verifyEmail, "phone", phone, "name", name, "address", address, "note", note, "serials", serials, "otp", otp);
    }

    public void micrositeGetBanner() {
        post("/api/microsite/get-banners-nologin");
    }

    public void mSaleDecode(String code, String message, String requestId) {
        post("/api/msale/decode-message", "code", code, "message", message, "requestId", requestId);
    }

    public void mSaleEncode(String code, String message, String requestId) {
        post("/api/msale/encode-message", "code", code, "message", message, "requestId", requestId);
    }

    public void myPointGetRules() {
        post("/api/mypoint/get-rule");
    }

    public void onOffBiometrics(String publicKey, String status, String otp) {
        post("/api/userbiometrics/update-status-biometrics", "publicKey", publicKey, "status", status, "otp", otp);
    }

    public void packageAutoRenew(String packageCode, String status, String otp) {
        post("/api/package/auto-renew", "packageCode", packageCode, "status", status, "otp", otp);
    }

    public void packageCheck(String dataCode) {
        post("/api/package/check", "dataCode", dataCode);
    }

    public void packageHistory(String time) {
        post("/api/package/history", "time", time);
    }

    public void packageHistoryInvite(String time) {
        post("/api/package/history-invite-package-register", "time", time);
    }

    public void paymentHistory(int pageId) {
        post("/api/transaction/paymenthistory", "pageId", pageId);
    }

    public void paymentPos(String id) {
        post("/api/payment/get-pos", "id", id);
    }

    public void paymentProvince() {
        post("/api/payment/get-list-province");
    }

    public void pneResendOtp(String emailText) {
        post("/api/pne/resend-otp", "emailText", emailText);
    }

    public void quota() {
        post("/api/user/quota");
    }

    public void rateStore(String id, String rating, String content) {
        post("/api/store/rate", "id", id, "rating", rating, "content", content);
    }

    public void rebootDevice(String serial) {
        post("/api/mobifiber/reboot", "serial", serial);
    }

    public void rechargeCard(String cardCode, String phone, String otp) {
        post("/api/user/rechargecard", "cardCode", cardCode, "phone", phone, "otp", otp);
    }

    public void rechargeCardOther(String cardCode, String phone, String otp) {
        post("/api/user/rechargecard-other", "cardCode", cardCode, "phone", phone, "otp", otp);
    }

    public void recognitionCmtType(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String fileType1, String fileType2, String fileType3, String type) {
        post("/api/others/recognition-image", "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "type", type);
    }

    public void recognitionCmtTypeNoLogin(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String fileType1, String fileType2, String fileType3, String type, String phoneNumber) {
        post("/api/others/recognition-image-no-login", "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "type", type, "phoneNumber", phoneNumber);
    }

    public void recognitionImage(String filePath1, String fileSize1, String fileWidth1, String fileHeight1, String fileName1, String filePath2, String fileSize2, String fileWidth2, String fileHeight2, String fileName2, String filePath3, String fileSize3, String fileWidth3, String fileHeight3, String fileName3, String filePath4, String fileSize4, String fileWidth4, String fileHeight4, String fileName4, String fileType1, String fileType2, String fileType3, String fileType4) {
        post("/api/others/recognition-image", "filePath1", filePath1, "fileSize1", fileSize1, "fileWidth1", fileWidth1, "fileHeight1", fileHeight1, "fileName1", fileName1, "filePath2", filePath2, "fileSize2", fileSize2, "fileWidth2", fileWidth2, "fileHeight2", fileHeight2, "fileName2", fileName2, "filePath3", filePath3, "fileSize3", fileSize3, "fileWidth3", fileWidth3, "fileHeight3", fileHeight3, "fileName3", fileName3, "filePath4", filePath4, "fileSize4", fileSize4, "fileWidth4", fileWidth4, "fileHeight4", fileHeight4, "fileName4", fileName4, "fileType1", fileType1, "fileType2", fileType2, "fileType3", fileType3, "fileType4", fileType4);
    }

    public void recoverPass(String password, String phone, String activeCode) {
        post("/api/auth/recoverpass", "password", password, "phone", phone, "activeCode", activeCode);
    }

    public void refreshApi(String otp) {
        post("/api/auth/refreshlogin", "otp", otp);
    }

    public void refreshListCard(int type) {
        post("/api/others/recent-customer", "type", type);
    }

    public void registerAutopay(int dayPay, String cardId, String phone, String cardType, String bankCode, String amount) {
        post("/api/user/registautopay", "dayPay", dayPay, "cardId", cardId, "phone", phone, "cardType", cardType, "bankCode", bankCode, "amount", amount);
    }

    public void registerData(int id, String oldPackageCode, String textConfirm, String voucher) {
        post("/api/data/register", "id", id, "oldPackageCode", oldPackageCode, "textConfirm", textConfirm, "voucher", voucher);
    }

    public void registerEmail(String email) {
        post("/api/pne/register", "email", email);
    }

    public void registerMembership(JSONObject data, String otp) {
        post("/api/kndl/registermembershipv2", "data", data, "otp", otp);
    }

    public void registerPackage(int id, String rule, String oldPackageCode, String textConfirm, int isCheck, int autoRenew, String otp) {
        post("/api/package/register", "id", id, "rule", rule, "oldPackageCode", oldPackageCode, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "otp", otp);
    }

    public void registerPackage(int id, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int autoRenew, String invitePhone, String otp) {
        post("/api/package/register", "id", id, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "invitePhone", invitePhone, "otp", otp);
    }

    public void registerPackage(String dataCode, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int autoRenew, int invitePhone, String otp) {
        post("/api/package/register", "dataCode", dataCode, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "autoRenew", autoRenew, "invitePhone", invitePhone, "otp", otp);
    }

    public void registerPackage(int packageId, String rule, String oldPackageCode, String historyId, String voucher, String textConfirm, int isCheck, int isAutoExtended, String invitePhone, String otp, boolean isShowPoint, boolean isReduce) {
        post("/api/package/register", "packageId", packageId, "rule", rule, "oldPackageCode", oldPackageCode, "historyId", historyId, "voucher", voucher, "textConfirm", textConfirm, "isCheck", isCheck, "isAutoExtended", isAutoExtended, "invitePhone", invitePhone, "otp", otp, "isShowPoint", isShowPoint, "isReduce", isReduce);
    }

    public void registerRoaming(String authorization, String requestId, String phone, String orderCode, String captcha, String signature, int type) {
        post("/api/package/register-other", "authorization", authorization, "requestId", requestId, "phone", phone, "orderCode", orderCode, "captcha", captcha, "signature", signature, "type", type);
    }

    public void registerService(int packageId, String otp) {
        post("/api/service/register", "packageId", packageId, "otp", otp);
    }

    public void registerService2(int packageId, String textConfirm, String otp) {
        post("/api/service/register", "packageId", packageId, "textConfirm", textConfirm, "otp", otp);
    }

    public void registerSmartOtp(String otp) {
        post("/api/service/register", "otp", otp);
    }

    public void reloadMyPoint() {
        post("/api/mypoint/force-update");
    }

    public void renewData(String dataCode, String textConfirm) {
        post("/api/data/renew", "dataCode", dataCode, "textConfirm", textConfirm);
    }

    public void renewGame30yrs(String ctkmId) {
        post("/api/ctkm/renew-session", "ctkmId", ctkmId);
    }

    public void reportSpamPhone(String phone, String type) {
        post("/api/spamcall/report", "phone", phone, "type", type);
    }

    public void requiredLinkingMyPoint() {
        post("/api/mypoint/request-link-account");
    }

    public void responseInviteFriend(String deeplinkPhone) {
        post("/api/ctkm/responseinvitefriend", "deeplinkPhone", deeplinkPhone);
    }

    public void searchAll(String key) {
        post("/api/c2c/customer-sell-check", "key", key);
    }

    public void searchMicrosite(String key) {
        post("/api/microsite/list-v2", "key", key);
    }

    public void sendFeedback(String codeProvince, String content, String email, String compType, String pType, String callbackRequire, String callbackPhone, String images) {
        post("/api/feedback/send", "codeProvince", codeProvince, "content", content, "email", email, "compType", compType, "pType", pType, "callbackRequire", callbackRequire, "callbackPhone", callbackPhone, "images", images);
    }

    public void sendOtp(String phone, String type, String content) {
        post("/api/auth/getotp", "phone", phone, "type", type, "content", content);
    }

    public void sendSurvey(String chooseToBuy, String reason, String value2_1, String value2_2, String value2_3, String value2_4, String value2_5, String value2_6, String value2_7, String value3_1, String value3_2, String value3_3, String value3_4, String value3_5, String other, String value4, String value5) {
        post("/api/survey/send", "chooseToBuy", chooseToBuy, "reason", reason, "value2_1", value2_1, "value2_2", value2_2, "value2_3", value2_3, "value2_4", value2_4, "value2_5", value2_5, "value2_6", value2_6, "value2_7", value2_7, "value3_1", value3_1, "value3_2", value3_2, "value3_3", value3_3, "value3_4", value3_4, "value3_5", value3_5, "other", other, "value4", value4, "value5", value5);
    }

    public void serviceHot() {
        post("/api/service/hot");
    }

    public void shakeGame30yrs(String ctkmId) {
        post("/api/ctkm/dialv3", "ctkmId", ctkmId);
    }

    public void sharePackageGame30yrs(String code) {
        post("/api/package/share-package-add-turn", "code", code);
    }

    public void soccerPredict(String id, String predictTeamID) {
        post("/api/matchs/predict", "id", id, "predictTeamID", predictTeamID);
    }

    public void termCtkm(String id) {
        post("/api/ctkm/get-term-and-condition-ctkm", "id", id);
    }

    public void transferCheckPhone(String phone, String amount) {
        post("/api/transfer/check-phone-transfer", "phone", phone, "amount", amount);
    }

    public void transferHistory() {
        post("/api/transfer/history");
    }

    public void unBlockClient(String serial, Object macAddress) {
        post("/api/mobifiber/unblock-client-access", "serial", serial, "macAddress", macAddress);
    }

    public void updateAvatar(String url) {
        post("/api/user/update", "url", url);
    }

    public void updateInfo(String fullName, String gender, String address, String wardCode, String districtCode, String provinceCode, String nationality, String idNumber, String idDate, String idPlace, String passportNumber, String passportDate, String passportPlace, String careerCode, String jobCode, String subId, String birthday, String frontImageUrl, String frontImageSize, String frontImageWidth, String frontImageHeight, String frontImageType, String backImageUrl, String backImageSize, String backImageWidth, String backImageHeight, String backImageType, String portraitUrl, String portraitSize, String portraitWidth, String portraitHeight, String portraitType, String signatureUrl, String signatureSize, String signatureWidth, String signatureHeight, String signatureType, String frontImageFlag, String backImageFlag, String portraitFlag, String signatureFlag, String street) {
        post("/api/user/update_info_v2", "fullName", fullName, "gender", gender, "address", address, "wardCode", wardCode, "districtCode", districtCode, "provinceCode", provinceCode, "nationality", nationality, "idNumber", idNumber, "idDate", idDate, "idPlace", idPlace, "passportNumber", passportNumber, "passportDate", passportDate, "passportPlace", passportPlace, "careerCode", careerCode, "jobCode", jobCode, "subId", subId, "birthday", birthday, "frontImageUrl", frontImageUrl, "frontImageSize", frontImageSize, "frontImageWidth", frontImageWidth, "frontImageHeight", frontImageHeight, "frontImageType", frontImageType, "backImageUrl", backImageUrl, "backImageSize", backImageSize, "backImageWidth", backImageWidth, "backImageHeight", backImageHeight, "backImageType", backImageType, "portraitUrl", portraitUrl, "portraitSize", portraitSize, "portraitWidth", portraitWidth, "portraitHeight", portraitHeight, "portraitType", portraitType, "signatureUrl", signatureUrl, "signatureSize", signatureSize, "signatureWidth", signatureWidth, "signatureHeight", signatureHeight, "signatureType", signatureType, "frontImageFlag", frontImageFlag, "backImageFlag", backImageFlag, "portraitFlag", portraitFlag, "signatureFlag", signatureFlag, "street", street);
    }

    public void updateNotification(String status) {
        post("/api/user/update", "status", status);
    }

    public void uploadFileAvatar(File file) {
        upload("/api/others/upload-avatar", file, "file", null);
    }

    public void uploadFileCMT(File file, String type) {
        upload("/api/others/upload", file, "file", null, "type", type);
    }

    public void uploadFiles(List<String> files) {
        upload("/api/feedback/upload", null, "files", files);
    }

    public void uploadFileV2(File datFile) {
        upload("/api/others/upload-v2", datFile, "file", null);
    }

    public void userInfov2() {
        post("/api/user/userinfov2");
    }

    public void verifyOtpFactory(String otp, String type) {
        post("/api/auth/verifyotpfactor2", "otp", otp, "type", type);
    }
}
