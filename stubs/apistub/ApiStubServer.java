// Stand-in for the operator's API server, which can't be had: a small HTTP server on this machine
// (loopback, a free port) that tests and the start command run in-process. Every endpoint the app
// calls answers in the shape its callers read ({"data": ...}, or {"errors": [{"code", "message"}]}
// for a refusal), from api-data.json; it computes what it can from the request: the OTP it issued
// and then checks, the login, the packages registered and then listed, the points deducted.
// Each part may add its own answers in apistub/answers/<part>.json. Tests can replace one
// endpoint's answer (answer) or make it fail with an HTTP error (fail), and read the fields that an
// endpoint last received (received).
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiStubServer {

    private final JSONObject subscriber;
    private final JSONArray packages;
    private final JSONObject answers;
    private final Map<String, String> replaced = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, JSONObject> received = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    /** The Smart OTP tokens issued, per number; the fingerprint keys registered and challenges issued, per biometric id. */
    private final Map<String, String> smartTokens = new HashMap<>();
    private final Map<String, String> publicKeys = new HashMap<>();
    private final Map<String, String> challenges = new HashMap<>();
    /** The actions confirmed with a code, and the request field that carries it. */
    private static final Map<String, String> CODES = Map.ofEntries(Map.entry("/api/others/change-physic-sim", "otp"),
            Map.entry("/api/pne/active", "otp"), Map.entry("/api/others/order-esim", "otp"), Map.entry("/api/package/share-package", "otp"),
            Map.entry("/api/mypoint/exchange-voucher", "otp"), Map.entry("/api/kndl/exchangecombo", "otp"),
            Map.entry("/api/kndl/exchange-datacode", "otp"), Map.entry("/api/kndl/submit-multi-vouchers", "otp"),
            Map.entry("/api/kndl/registermembershipv2", "otp"), Map.entry("/api/promotions/registerpromotion", "otp"),
            Map.entry("/api/user/rechargecard-other", "otp"), Map.entry("/api/auth/deletephonev2", "otp"),
            Map.entry("/api/c2c/active-customer", "otp"));
    private final Map<String, String> signals = new HashMap<>();
    private final Set<String> services = new HashSet<>();
    /** Registered package codes, with the kind of registration: "package" or "data". */
    private final Map<String, String> registered = new LinkedHashMap<>();
    /** The registrations made, as the package history lists them. */
    private final JSONArray history = new JSONArray();
    private final Map<String, String> transferAsked = new HashMap<>();
    private final JSONArray transfers = new JSONArray();
    private final Map<String, Boolean> cardsUsed = new HashMap<>();
    private final Map<String, Boolean> payments = new HashMap<>();
    /** The promotion registrations made (/api/ctkm/register), by promotion id. */
    private final Map<String, JSONObject> ctkmRegistered = new HashMap<>();
    /** The data transfers made, as the data transfer history lists them. */
    private final JSONArray dataTransfers = new JSONArray();
    private final SecureRandom random = new SecureRandom();
    private int points;
    /** Loyalty vouchers booked into the cart, one serial each, until submitted or cancelled. */
    private final JSONArray cart = new JSONArray();
    private String session;
    private HttpServer server;

    private ApiStubServer() {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("api-data.json")) {
            JSONObject data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            subscriber = data.getJSONObject("subscriber");
            packages = data.getJSONArray("packages");
            answers = data.getJSONObject("answers");
            addAnswers();
            points = subscriber.getInt("point");
            session = number(subscriber.getString("phone"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("api-data.json", e);
        }
    }

    /**
     * Each part's answers: every apistub/answers/*.json ({"/api/path": answer, ...}) found beside
     * api-data.json on the class path, in name order, adds to or replaces the answers there.
     */
    private void addAnswers() throws IOException, JSONException {
        URL dir = ApiStubServer.class.getResource("answers");
        File[] files = dir == null || !"file".equals(dir.getProtocol()) ? null
                : new File(URLDecoder.decode(dir.getPath(), StandardCharsets.UTF_8)).listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                JSONObject more = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
                for (Iterator<String> it = more.keys(); it.hasNext(); ) {
                    String path = it.next();
                    answers.put(path, more.get(path));
                }
            }
        }
    }

    /** A new stand-in, started on a free port of 127.0.0.1. */
    public static ApiStubServer start() throws IOException {
        ApiStubServer stub = new ApiStubServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app (ApiMyMobifone's setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on the endpoint (a path, e.g. /api/auth/getconfig) answers this JSON. */
    public synchronized void answer(String path, String json) {
        replaced.put(path, json);
    }

    /** From now on the endpoint fails with this HTTP status. */
    public synchronized void fail(String path, int status) {
        failures.put(path, status);
    }

    /** The OTP last sent to the number (as the SMS would show it), or null. */
    public synchronized String otp(String phone) {
        return otps.get(number(phone));
    }

    public synchronized int points() {
        return points;
    }

    /** The fields of the last request that the endpoint (a path) received, or null. */
    public synchronized JSONObject received(String path) {
        return received.get(path);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes = readAll(exchange.getRequestBody());
        int status = 200;
        String answer;
        try {
            JSONObject body = body(exchange.getRequestHeaders().getFirst("Content-Type"), bytes);
            received.put(path, body);
            String signedIn = exchange.getRequestHeaders().getFirst("phone");
            String phone = number(body.optString("phone", signedIn == null || signedIn.isEmpty() ? session : signedIn));
            if (path.equals("/payment/form")) {
                // The bank's web form: the payment of pay_no is made, then the page goes back to
                // the app's return address (getconfig's web_return_url_succ).
                payments.put(body.optString("pay_no"), true);
                String back = answers.getJSONObject("/api/auth/getconfig").getJSONObject("data").getString("web_return_url_succ");
                exchange.getResponseHeaders().set("Location", back + "?pay_no=" + body.optString("pay_no"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (failures.containsKey(path)) {
                status = failures.get(path);
                answer = new JSONObject().put("error", new JSONObject().put("message", "HTTP " + status)).toString();
            } else if (replaced.containsKey(path)) {
                answer = replaced.get(path);
            } else {
                answer = answer(path, body, phone).toString();
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"errors\":[{\"code\":400,\"message\":\"" + e.getMessage().replace("\"", "'") + "\"}]}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, JSONObject body, String phone) throws JSONException {
        // an action confirmed with a code: the code goes to the signed-in subscriber
        if (CODES.containsKey(path) && !otpChecked(new JSONObject().put("otp", body.optString(CODES.get(path))), session, false)) {
            return refusal("OTP_INVALID", "Mã OTP không chính xác");
        }
        switch (path) {
            case "/api/auth/getotp":
                if ("Transfer".equals(body.optString("type"))) {
                    transferAsked.put(phone, body.optString("content"));
                }
                otps.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                break;
            case "/api/auth/getloginotp":
            case "/api/auth/getotpfactor2":
            case "/api/auth/getaddnewphoneotp":
            case "/api/kndl/getotpregister":
            case "/api/pne/resend-otp":
            case "/api/pne/register":
            case "/api/c2c/register":
                otps.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                break;
            case "/api/auth/verifyotpfactor2":
                if (!otpChecked(body, phone, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                // the second factor's token: long-term for the fingerprint setting (type 2), else short-term
                return new JSONObject().put("data", ("2".equals(body.optString("type")) ? "LTP:" : "STP:") + random.nextInt(1000000));
            case "/api/package/register-other":
            case "/api/package/cancel-other": {
                // signed with getconfig's roaming key over the request and its captcha (type 0) or code (type 1)
                String key = new JSONObject(answers.getJSONObject("/api/auth/getconfig").getJSONObject("data")
                        .optString("packageOtherTokenAndroid", "{}")).optString("privateKey");
                String signed = key + ":" + body.optString("type") + ":" + body.optString("orderCode") + ":" + body.optString("phone")
                        + ":" + body.optString("requestId") + ":" + body.optString("captcha");
                if (!sha256(signed).equals(body.optString("signature"))) {
                    return refusal("SIGNATURE_INVALID", "Chữ ký không hợp lệ");
                }
                if (body.optInt("type") == 1 && !otpChecked(new JSONObject().put("otp", body.optString("captcha")), phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                break;
            }
            case "/api/transfer/transfer": {
                if (!otpChecked(body, phone, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                // The transfer asked with the OTP: "amount,receiver,fee".
                String[] asked = transferAsked.getOrDefault(phone, "").split(",");
                if (asked.length > 1) {
                    transfers.put(new JSONObject().put("to_phone", asked[1]).put("amount", Integer.parseInt(asked[0]))
                            .put("date", "17/12/2026").put("result", 1));
                }
                return new JSONObject().put("data", new JSONObject().put("result", true));
            }
            case "/api/transfer/history":
                return new JSONObject().put("data", transfers);
            case "/api/user/rechargecard":
            case "/api/user/rechargecard-other": {
                // A card of the data file, once.
                JSONObject cards = answers.getJSONObject("/api/user/rechargecard").getJSONObject("cards");
                String card = body.optString("cardCode");
                if (!cards.has(card) || cardsUsed.put(card, true) != null) {
                    return refusal("CARD_INVALID", "Mã thẻ không hợp lệ").put("data", false);
                }
                return new JSONObject().put("data", true).put("card_value", cards.getInt(card));
            }
            case "/api/user/addprepaidtoken":
            case "/api/user/addprepaidtoken-nologin": {
                String payNo = "P" + (100000 + random.nextInt(900000));
                payments.put(payNo, false);
                return new JSONObject().put("data", new JSONObject().put("pay_no", payNo).put("token_id", "")
                        .put("url", baseUrl() + "/payment/form").put("url_new", baseUrl() + "/payment/form"));
            }
            case "/api/transaction/getpaymenttransactionresult":
                return new JSONObject().put("data", Boolean.TRUE.equals(payments.get(body.optString("payNo")))
                        ? "Nạp tiền thành công" : "");
            case "/api/auth/otplogin":
                if (!otpChecked(body, phone, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                if (!body.isNull("signal") && !body.optString("signal").isEmpty()) {
                    signals.put(body.getString("signal"), phone);
                }
                return login(phone);
            case "/api/auth/loginwith3g4g":
                // The subscriber whose mobile data carries the request.
                return login(number(subscriber.getString("phone")));
            case "/api/auth/loginwithsignal":
                return signals.containsKey(body.optString("signal")) ? login(signals.get(body.optString("signal")))
                        : refusal("SIGNAL_NOT_LINKED", "Tài khoản chưa liên kết với số điện thoại");
            case "/api/auth/login-with-biometrics":
                return signed(body.optString("biometrics"), phone) ? login(phone)
                        : refusal("BIOMETRICS_INVALID", "Xác thực vân tay không thành công");
            case "/api/auth/changepassword":
                if (!subscriber.getString("password").equals(body.optString("oldPassword"))) {
                    return refusal("PASSWORD_INVALID", "Mật khẩu cũ không chính xác");
                }
                subscriber.put("password", body.getString("password"));
                return new JSONObject().put("data", true);
            case "/api/auth/changepassword2":
                subscriber.put("password", body.getString("password"));
                return new JSONObject().put("data", true);
            case "/api/auth/recoverpass":
                body.put("otp", body.optString("activeCode"));
                if (!otpChecked(body, phone, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                subscriber.put("password", body.getString("password"));
                return new JSONObject().put("data", true);
            case "/api/auth/addnewphone":
            case "/api/auth/regist-smart-otp":
            case "/api/userbiometrics/update-status-biometrics":
            case "/api/user/delete":
                if (!otpChecked(body, phone, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                if (path.equals("/api/auth/regist-smart-otp")) {
                    smartTokens.put(phone, "SMARTOTP" + random.nextInt(1000000));
                } else if (path.equals("/api/userbiometrics/update-status-biometrics")) {
                    publicKeys.put("bio-" + phone, body.optString("publicKey"));
                }
                if (path.equals("/api/auth/addnewphone")) {
                    return new JSONObject().put("data", new JSONObject().put("phone", phone).put("type", 1)
                            .put("name", subscriber.getString("name")));
                }
                return new JSONObject().put("data", path.equals("/api/user/delete") ? (Object) true
                        : new JSONObject().put("token", smartTokens.getOrDefault(phone, ""))
                        .put("biometric_id", "bio-" + phone));
            case "/api/service/register":
            case "/api/service/cancel":
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                JSONArray servicePackages = answers.getJSONObject("/api/service/detail-v2").getJSONObject("data").getJSONArray("packageItems");
                for (int i = 0; i < servicePackages.length() && path.endsWith("register"); i++) {
                    if (servicePackages.getJSONObject(i).getInt("id") == body.optInt("packageId")) {
                        services.add(servicePackages.getJSONObject(i).getString("code"));
                    }
                }
                if (path.endsWith("cancel") && !services.remove(body.optString("packageCode"))) {
                    return refusal("SERVICE_NOT_REGISTERED", "Thuê bao chưa đăng ký dịch vụ");
                }
                return new JSONObject().put("data", true).put("message", "Thành công");
            case "/api/service/detail-v2":
            case "/api/service/detail-nologin-v2": {
                JSONObject detail = new JSONObject(answers.getJSONObject(path).toString());
                JSONArray items = detail.getJSONObject("data").getJSONArray("packageItems");
                for (int i = 0; i < items.length(); i++) {
                    items.getJSONObject(i).put("isRegistered", services.contains(items.getJSONObject(i).getString("code")));
                }
                return detail;
            }
            case "/api/user/listmisscalled":
                // One page of missed calls; the next page is empty.
                return body.optInt("pageId") > 1 ? new JSONObject().put("data", new JSONArray()) : answers.getJSONObject(path);
            case "/api/userbiometrics/getchallenge":
                challenges.put(body.optString("biometricId"), "challenge-" + random.nextInt(1000000));
                return new JSONObject().put("data", challenges.get(body.optString("biometricId")));
            case "/api/auth/passwordlogin":
                return subscriber.getString("password").equals(body.optString("password")) ? login(phone)
                        : refusal("PASSWORD_INVALID", "Mật khẩu không chính xác");
            case "/api/package/register":
            case "/api/data/register":
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                JSONObject pack = findPackage(body.optString("id", body.optString("packageId", body.optString("dataCode"))));
                if (pack == null) {
                    return refusal("PACKAGE_NOT_FOUND", "Gói cước không tồn tại");
                }
                registered.put(pack.getString("code"), path.startsWith("/api/data/") ? "data" : "package");
                history.put(new JSONObject().put("phone", phone).put("packageRegister", pack.getString("code"))
                        .put("amount", pack.getInt("price")).put("timeReceive", System.currentTimeMillis() / 1000)
                        .put("status", 1).put("statusText", "Thành công"));
                return new JSONObject().put("data", true)
                        .put("message", "Đăng ký gói " + pack.getString("code") + " thành công");
            case "/api/package/cancel":
            case "/api/data/cancel":
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                String code = body.optString("packageCode", body.optString("dataCode"));
                if (registered.remove(code) == null) {
                    return refusal("PACKAGE_NOT_REGISTERED", "Thuê bao chưa đăng ký gói " + code);
                }
                return new JSONObject().put("data", true).put("message", "Hủy gói " + code + " thành công");
            case "/api/package/list-v2":
            case "/api/package/list-nologin-v2":
            case "/api/data/list":
            case "/api/data/list-nologin": {
                // one inner array per package type (a tab or group on the package screens)
                Map<Integer, JSONArray> groups = new LinkedHashMap<>();
                for (int i = 0; i < packages.length(); i++) {
                    JSONObject p = packages.getJSONObject(i);
                    if (p.getString("title").toLowerCase().contains(body.optString("key").toLowerCase())) {
                        groups.computeIfAbsent(p.getInt("type"), t -> new JSONArray()).put(withState(p));
                    }
                }
                return new JSONObject().put("data", new JSONArray(groups.values()));
            }
            case "/api/package/detail":
            case "/api/data/detail": {
                JSONObject found = findPackage(body.optString("id"));
                return found == null ? refusal("PACKAGE_NOT_FOUND", "Gói cước không tồn tại")
                        : new JSONObject().put("data", withState(found));
            }
            case "/api/user/getpackageanddata": {
                JSONArray packs = new JSONArray();
                JSONArray datas = new JSONArray();
                for (Map.Entry<String, String> entry : registered.entrySet()) {
                    JSONObject p = findPackage(entry.getKey());
                    if (entry.getValue().equals("data")) {
                        datas.put(new JSONObject().put("id", p.getInt("id")).put("dataCode", entry.getKey())
                                .put("dataName", p.getString("title")).put("total", 1024).put("remain", 1024)
                                .put("registerTime", "").put("expireTime", "").put("updateTime", "")
                                .put("isPrimary", true).put("needConfirm", 0));
                    } else {
                        packs.put(new JSONObject().put("id", p.getInt("id")).put("phone", phone)
                                .put("packageCode", entry.getKey()).put("packageName", p.getString("title"))
                                .put("packageNameEn", p.getString("titleEn")).put("price", String.valueOf(p.getInt("price")))
                                .put("networkCall", p.getInt("networkCall")).put("networkCallRemain", p.getInt("networkCall"))
                                .put("othersCall", 0).put("othersCallRemain", 0).put("networkSms", 0).put("othersSms", 0)
                                .put("networkSmsRemain", 0).put("othersSmsRemain", 0).put("data", 1024).put("dataRemain", 1024)
                                .put("autoRenew", 1).put("isEditAutoRenew", 1).put("registerTime", "")
                                .put("expireTime", "").put("updateTime", ""));
                    }
                }
                return new JSONObject().put("data", new JSONObject().put("package", packs).put("data", datas)
                        .put("phone", phone).put("point", points).put("balance", subscriber.getInt("balance")));
            }
            case "/api/vouchers/check": {
                // the package's voucher (answers/p4.json lists it) takes 10% off the price
                JSONObject found = findPackage(body.optString("packageCode"));
                if (found == null || !"GIAM10".equalsIgnoreCase(body.optString("voucher"))) {
                    return refusal("VOUCHER_INVALID", "Mã giảm giá không hợp lệ");
                }
                return new JSONObject().put("data", new JSONObject().put("history_id", "1").put("voucher", "GIAM10")
                        .put("vouchersNote", "Giảm 10%").put("price_after_discount", found.getInt("price") * 9 / 10));
            }
            case "/api/datatranfer/check-condition-transfer": {
                // "phone" is the receiver here: the OTP goes to the signed-in subscriber
                if (!number(body.optString("phone")).matches("9\\d{8}|[378]\\d{8}")) {
                    return refusal("PHONE_INVALID", "Số điện thoại nhận không hợp lệ");
                }
                otps.put(session, String.valueOf(100000 + random.nextInt(900000)));
                return new JSONObject().put("data", new JSONObject().put("dataTransferId", "DT" + (dataTransfers.length() + 1)));
            }
            case "/api/datatranfer/request-transfer": {
                if (!otpChecked(body, session, true)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                dataTransfers.put(new JSONObject().put("amountTitle", body.optString("amount")).put("phone", body.optString("phone"))
                        .put("createTime", System.currentTimeMillis() / 1000).put("status", 1).put("statusText", "Thành công"));
                return new JSONObject().put("data", true).put("message", "Chuyển " + body.optString("amount") + " cho "
                        + body.optString("phone") + " thành công");
            }
            case "/api/datatranfer/history":
                return new JSONObject().put("data", new JSONObject().put("historyTransfer", dataTransfers)
                        .put("historyReceive", new JSONArray()));
            case "/api/package/auto-renew": {
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                String renewed = body.optString("packageCode");
                return registered.containsKey(renewed) ? new JSONObject().put("data", true).put("message", "Gia hạn gói " + renewed + " thành công")
                        : refusal("PACKAGE_NOT_REGISTERED", "Thuê bao chưa đăng ký gói " + renewed);
            }
            case "/api/package/history":
                return new JSONObject().put("data", history);
            case "/api/user/getmemberinfo":
                return new JSONObject().put("data", new JSONObject().put("memberName", subscriber.getString("name"))
                        .put("type", 1).put("point", points));
            case "/api/kndl/exchangepoint": {
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                int point = body.optInt("point");
                if (point <= 0 || point > points) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                points -= point;
                return new JSONObject().put("data", true).put("message", "Đổi " + point + " điểm thành công");
            }
            case "/api/c2c/give-package":
            case "/api/c2c/accept-package":
                // "phone" here is the receiver: the OTP is the one the sender was last sent
                if (!otps.values().remove(body.optString("otp"))) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                return new JSONObject().put("data", true);
            case "/api/others/universal-search": {
                JSONArray found = new JSONArray();
                String key = body.optString("key").toLowerCase();
                for (int i = 0; i < packages.length(); i++) {
                    if (packages.getJSONObject(i).getString("title").toLowerCase().contains(key)) {
                        found.put(withState(packages.getJSONObject(i)));
                    }
                }
                return new JSONObject().put("data", new JSONObject().put("packages", found));
            }
            case "/api/kndl/book-voucher": {
                JSONArray vouchers = answers.getJSONObject("/api/partnervoucher/get-list").getJSONArray("data");
                for (int i = 0; i < vouchers.length(); i++) {
                    JSONObject voucher = vouchers.getJSONObject(i);
                    for (int n = 0; voucher.getString("voucherCode").equals(body.optString("voucherCode")) && n < body.optInt("countPack"); n++) {
                        String serial = "SR" + (1000 + cart.length());
                        cart.put(new JSONObject(voucher.toString()).put("count", 1).put("serial", serial)
                                .put("code", voucher.getString("voucherCode")).put("expireDateText", "31/12/2026"));
                    }
                }
                return new JSONObject().put("data", true).put("message", "Đặt voucher thành công");
            }
            case "/api/kndl/list-serials-booked":
                return new JSONObject().put("data", cart);
            case "/api/kndl/cancel-voucher":
                for (int i = 0; i < cart.length(); i++) {
                    if (cart.getJSONObject(i).getString("serial").equals(body.optString("serial"))) {
                        cart.remove(i);
                        return new JSONObject().put("data", true).put("message", "Hủy voucher thành công");
                    }
                }
                return refusal("VOUCHER_NOT_FOUND", "Không tìm thấy voucher");
            case "/api/microsite/list-v2": {
                // the deal groups whose deals' titles hold the searched words
                JSONArray groups = new JSONArray();
                JSONArray all = answers.getJSONObject(path).getJSONArray("data");
                for (int i = 0; i < all.length(); i++) {
                    JSONArray deals = new JSONArray();
                    for (int j = 0; j < all.getJSONArray(i).length(); j++) {
                        JSONObject deal = all.getJSONArray(i).getJSONObject(j);
                        if (deal.getString("title").toLowerCase().contains(body.optString("key").toLowerCase())) {
                            deals.put(deal);
                        }
                    }
                    if (deals.length() > 0) {
                        groups.put(deals);
                    }
                }
                return new JSONObject().put("data", groups);
            }
            case "/api/ctkm/register":
                ctkmRegistered.put(body.optString("ctkmId"), body);
                break;
            case "/api/ctkm/check-phone-register": {
                // registered once /api/ctkm/register was sent for the promotion, with the info it sent
                JSONObject check = new JSONObject(answers.getJSONObject(path).toString());
                JSONObject sent = ctkmRegistered.get(body.optString("ctkmId"));
                check.getJSONObject("data").put("status", sent == null ? 0 : 1);
                for (String key : new String[]{"cmt", "fullname", "addressReceiveGift"}) {
                    if (sent != null) {
                        check.getJSONObject("data").getJSONObject("info").put(key, sent.optString(key));
                    }
                }
                return check;
            }
            case "/api/transaction/paymenthistory":
                // a paged list: the answer's rows are page 1, later pages are empty
                if (body.optInt("pageId", 1) > 1) {
                    return new JSONObject().put("data", new JSONArray());
                }
                break;
            case "/api/mobifiber/reboot": {
                // only the contract's device (the serial get-device-serial lists) restarts
                JSONArray devices = answers.getJSONObject("/api/mobifiber/get-device-serial").getJSONObject("data").getJSONArray("data");
                for (int i = 0; i < devices.length(); i++) {
                    if (devices.getJSONObject(i).getString("serial").equals(body.optString("serial"))) {
                        return answers.getJSONObject(path);
                    }
                }
                return new JSONObject().put("data", new JSONObject().put("data", new JSONObject().put("errorCode", 404)));
            }
            case "/cms/user/upload":
            case "/cms/user/uploadfiles":
                return new JSONObject().put("data", body.getJSONArray("files"));
            case "/cms/user/uploadavatar":
            case "/api/others/upload-v2":
                return new JSONObject().put("data", body.getJSONArray("files").optString(0));
            default:
                break;
        }
        JSONObject answer = answers.optJSONObject(path);
        return answer != null ? answer : new JSONObject().put("data", new JSONObject());
    }

    /**
     * An action's OTP: right when it is the one last sent to the number (which is then used up), or
     * a Smart OTP ("smart:" and the code of the token issued to the number, this minute's or the last).
     * An empty one (or a biometric signature) passes unless the endpoint is the OTP check itself.
     */
    private boolean otpChecked(JSONObject body, String phone, boolean required) {
        String otp = body.optString("otp");
        if (!required && (otp.isEmpty() || otp.startsWith("biometrics:"))) {
            return true;
        }
        if (otp.startsWith("smart:") && smartTokens.containsKey(phone)) {
            long step = System.currentTimeMillis() / 1000 / 60;
            return otp.equals("smart:" + smartCode(smartTokens.get(phone), step)) || otp.equals("smart:" + smartCode(smartTokens.get(phone), step - 1));
        }
        if (!otp.isEmpty() && otp.equals(otps.get(phone))) {
            otps.remove(phone);
            return true;
        }
        return false;
    }

    /** The Smart OTP of the token for a 60-second step: 6 digits of its HMAC-SHA512 (RFC 6238). */
    private static String smartCode(String token, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int code = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", code % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fingerprint sign-in "biometrics:<signature>:<biometric id>": the number's id, and the last
     * challenge issued to it signed (SHA256withECDSA) with the public key registered under it.
     */
    private boolean signed(String biometrics, String phone) {
        String[] parts = biometrics.split(":");
        if (parts.length != 3 || !parts[2].equals("bio-" + phone) || !publicKeys.containsKey(parts[2]) || !challenges.containsKey(parts[2])) {
            return false;
        }
        try {
            byte[] key = Base64.getMimeDecoder().decode(publicKeys.get(parts[2]).replaceAll("-----[A-Z ]+-----", ""));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(key)));
            signature.update(challenges.remove(parts[2]).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getUrlDecoder().decode(parts[1]));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject login(String phone) throws JSONException {
        session = phone;
        String name = subscriber.getString("name");
        JSONArray phones = new JSONArray().put(new JSONObject().put("phone", phone).put("isPrimary", 1)
                .put("receive_noti", 1).put("type", 1).put("name", name));
        return new JSONObject().put("data", new JSONObject().put("apiSecret", "secret-" + phone)
                .put("refreshKey", "refresh-" + phone).put("avatar", "").put("hasPass", 1).put("userId", 1)
                .put("name", name).put("phone", phones));
    }

    private JSONObject findPackage(String idOrCode) throws JSONException {
        for (int i = 0; i < packages.length(); i++) {
            JSONObject p = packages.getJSONObject(i);
            if (String.valueOf(p.getInt("id")).equals(idOrCode) || p.getString("code").equals(idOrCode)) {
                return p;
            }
        }
        return null;
    }

    private JSONObject withState(JSONObject pack) throws JSONException {
        return new JSONObject(pack.toString()).put("isRegisted", registered.containsKey(pack.getString("code")));
    }

    private static JSONObject refusal(String code, String message) throws JSONException {
        return new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", code)
                .put("message", message)));
    }

    /** The number's last 9 digits, so that 0901234567, 84901234567 and 901234567 are one. */
    private static String number(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    private static JSONObject body(String contentType, byte[] bytes) throws JSONException {
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            JSONObject form = new JSONObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return form;
        }
        if (contentType != null && contentType.startsWith("multipart/")) {
            // The stored files' addresses: one per part that carries a file.
            JSONArray files = new JSONArray();
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
            while (m.find()) {
                files.put("https://api.carrier.example/uploads/" + m.group(1));
            }
            return new JSONObject().put("files", files);
        }
        return contentType != null && contentType.startsWith("application/json") && !text.isEmpty()
                ? new JSONObject(text) : new JSONObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
