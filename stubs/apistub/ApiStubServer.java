// Stand-in for the operator's API server, which can't be had: a small HTTP server on this machine
// (loopback, a free port) that tests and the start command run in-process. Every endpoint the app
// calls answers in the shape its callers read ({"data": ...}, or {"errors": [{"code", "message"}]}
// for a refusal), from api-data.json; it computes what it can from the request: the OTP it issued
// and then checks, the login, the packages registered and then listed, the points deducted, what
// was just done as the histories list it; it also serves the bill files it lists and a speed test file.
// More answers, by screen area, are in apistub/answers/<area>.json. Tests can replace one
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiStubServer {

    /** The size of the speed test's download file. */
    private static final int SPEED_TEST_BYTES = 8 << 20;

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
            Map.entry("/api/mypoint/exchange-voucher", "otp"),
            Map.entry("/api/mypoint/verify-link-account", "otp"),
            Map.entry("/api/kndl/exchange-datacode", "otp"), Map.entry("/api/kndl/submit-multi-vouchers", "otp"),
            Map.entry("/api/kndl/registermembershipv2", "otp"), Map.entry("/api/promotions/registerpromotion", "otp"),
            Map.entry("/api/user/rechargecard-other", "otp"), Map.entry("/api/auth/deletephonev2", "otp"),
            Map.entry("/api/c2c/active-customer", "otp"));
    private final Map<String, String> signals = new HashMap<>();
    /** The service packages registered, per number. */
    private final Map<String, Set<String>> services = new HashMap<>();
    /** The package codes registered, per number, with the kind of registration: "package" or "data". */
    private final Map<String, Map<String, String>> registered = new HashMap<>();
    /** The registrations made, per number, as the package history lists them. */
    private final Map<String, JSONArray> history = new HashMap<>();
    private final Map<String, String> transferAsked = new HashMap<>();
    private final JSONArray transfers = new JSONArray();
    private final Map<String, Boolean> cardsUsed = new HashMap<>();
    /** What each number's main balance gained here (cards and bank top-ups) or lost (money sent with its fee). */
    private final Map<String, Integer> balanceMoved = new HashMap<>();
    /** What was paid for each number on the bank's form: a postpaid number's payment of its bills. */
    private final Map<String, Integer> paid = new HashMap<>();
    /** A charge in a transaction detail's rows, wherever they sit. */
    private static final Pattern CHARGE = Pattern.compile("\"charge\":(\\d+)");
    private final Map<String, Boolean> payments = new HashMap<>();
    /** The number and amount of each bank top-up asked (addprepaidtoken), by its pay_no: the amount tops the number up once the form pays it. */
    private final Map<String, JSONObject> topUps = new HashMap<>();
    /** The notifications read (their detail asked), as "number,notiId". */
    private final Set<String> notesRead = new HashSet<>();
    /** The promotion registrations made (/api/ctkm/register), by "number,promotion id". */
    private final Map<String, JSONObject> ctkmRegistered = new HashMap<>();
    /** The addresses that each number's bills go to, with their status: 1 waiting for the code sent, 2 confirmed. */
    private final Map<String, Map<String, Integer>> billEmails = new HashMap<>();
    /** The data transfers made, as the data transfer history lists them. */
    private final JSONArray dataTransfers = new JSONArray();
    private final SecureRandom random = new SecureRandom();
    /** The loyalty points of each number: its getmemberinfo's at first, less those spent here. */
    private final Map<String, Integer> points = new HashMap<>();
    /** The eSIMs ordered. */
    private int esimOrders;
    /** The queue numbers issued by each store (its shopCode). */
    private final Map<String, Integer> queues = new HashMap<>();
    /** Loyalty vouchers booked into the cart, one serial each, until submitted or cancelled. */
    private final JSONArray cart = new JSONArray();
    /**
     * Each account's numbers as userinfov2 lists them, by the number signed in: the data file's for
     * its primary number, any other account its own number alone; less those deleted, plus those added.
     */
    private final Map<String, JSONArray> managed = new HashMap<>();
    /** The account of the request being answered: the number that its API secret was issued to, else the number signed in. */
    private String account;
    /** The number whose services and packages the request's answers mark registered: its own, none ("") for one that carries no number and no secret issued here (signed out). */
    private String holder;
    /** The autopay cards with the numbers each pays for. */
    private final JSONArray autopay;
    /** MyPoint's points of the numbers that spent some here, and per number and promotion ("number,id") the points used and the spin turns used. */
    private final Map<String, Integer> myPoints = new HashMap<>();
    /** The numbers linked to MyPoint here (verify-link-account), and the cards of those registered as loyalty members here. */
    private final Set<String> myPointLinked = new HashSet<>();
    private final Map<String, JSONObject> members = new HashMap<>();
    private final Map<String, Integer> pointsUsed = new HashMap<>();
    private final Map<String, Integer> turnsUsed = new HashMap<>();
    /** The lucky money envelopes opened (dialv2), by "number,promotion id". */
    private final Map<String, Integer> envelopes = new HashMap<>();
    /** The birthday games (by "number,game" + promotion id) whose session ended at its last turn: their journey is completed. */
    private final Set<String> gamesEnded = new HashSet<>();
    /** The promotions checked in to today (a turn each), those whose terms were accepted, and the prizes (history ids) registered, as "number,id". */
    private final Set<String> attended = new HashSet<>();
    private final Set<String> termsAccepted = new HashSet<>();
    private final Set<String> prizesUsed = new HashSet<>();
    /** The sale point's status (customer-sell-check's), null while the number is none. */
    private String salePoint;
    /** What was done, newest first, per history endpoint (the promotions' per number: "number,endpoint,..."); listed before the data file's rows. */
    private final Map<String, JSONArray> done = new HashMap<>();
    private String session;
    private HttpServer server;

    private ApiStubServer() {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("api-data.json")) {
            JSONObject data = new JSONObject(dated(new String(readAll(in), StandardCharsets.UTF_8)));
            subscriber = data.getJSONObject("subscriber");
            packages = data.getJSONArray("packages");
            answers = data.getJSONObject("answers");
            addAnswers();
            JSONObject memberInfo = answers.getJSONObject("/api/user/getmemberinfo").getJSONObject("answers");
            for (Iterator<String> it = memberInfo.keys(); it.hasNext(); ) {
                String member = it.next();
                points.put(member, memberInfo.getJSONObject(member).getJSONObject("data").getInt("point"));
            }
            session = number(subscriber.getString("phone"));
            JSONArray numbers = answers.getJSONObject("/api/user/userinfov2").getJSONObject("data").getJSONArray("phone");
            for (int i = 0; i < numbers.length(); i++) {
                if (numbers.getJSONObject(i).optInt("isPrimary") == 1) {
                    managed.put(number(numbers.getJSONObject(i).getString("phone")), numbers);
                }
            }
            autopay = answers.getJSONObject("/api/user/listcardpayment").getJSONArray("data");
            // the services that the data file lists registered are the subscriber's from the start, with their packages
            JSONArray serviceGroups = answers.getJSONObject("/api/service/list-v2").getJSONArray("data");
            for (int i = 0; i < serviceGroups.length(); i++) {
                for (int j = 0; j < serviceGroups.getJSONArray(i).length(); j++) {
                    JSONObject service = serviceGroups.getJSONArray(i).getJSONObject(j);
                    JSONArray items = service.optBoolean("isRegistered") ? servicePackages(service.getInt("id")) : new JSONArray();
                    for (int k = 0; k < items.length(); k++) {
                        services(session).add(items.getJSONObject(k).getString("code"));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("api-data.json", e);
        }
    }

    /**
     * The answers by screen area: every apistub/answers/*.json ({"/api/path": answer, ...}) found beside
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
                JSONObject more = new JSONObject(dated(new String(readAll(in), StandardCharsets.UTF_8)));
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

    /** The loyalty points of the number signed in. */
    public synchronized int points() {
        return points(session);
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
            String secret = exchange.getRequestHeaders().getFirst("api_secret");
            boolean issued = secret != null && secret.startsWith("secret-");
            account = issued ? number(secret.substring(7))
                    : signedIn == null || signedIn.isEmpty() ? session : number(signedIn);
            holder = body.optString("phone").isEmpty() && (signedIn == null || signedIn.isEmpty()) && !issued ? "" : phone;
            if (path.equals("/payment/form")) {
                // The bank's web form: the payment of pay_no is made, then the page goes back to
                // the app's return address (getconfig's web_return_url_succ).
                if (Boolean.FALSE.equals(payments.put(body.optString("pay_no"), true))) {
                    JSONObject topUp = topUps.get(body.optString("pay_no"));
                    balanceMoved.merge(topUp.getString("phone"), topUp.getInt("amount"), Integer::sum);
                    paid.merge(topUp.getString("phone"), topUp.getInt("amount"), Integer::sum);
                }
                String back = answers.getJSONObject("/api/auth/getconfig").getJSONObject("data").getString("web_return_url_succ");
                exchange.getResponseHeaders().set("Location", back + "?pay_no=" + body.optString("pay_no"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (path.endsWith("/files/download/test-download") || path.startsWith("/files/") && billed(path)) {
                // The speed test's download, large enough for a rate to be measured; a bill file
                // that get-files lists: a PDF that names it.
                byte[] file = path.startsWith("/files/") ? pdf(path.substring(7)) : new byte[SPEED_TEST_BYTES];
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            if (failures.containsKey(path)) {
                status = failures.get(path);
                answer = new JSONObject().put("error", new JSONObject().put("message", "HTTP " + status)).toString();
            } else if (replaced.containsKey(path)) {
                answer = replaced.get(path);
            } else {
                answer = answer(path, body, phone, signedIn == null || signedIn.isEmpty() ? session : number(signedIn)).toString();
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

    private JSONObject answer(String path, JSONObject body, String phone, String signedIn) throws JSONException {
        // an action confirmed with a code: the code goes to the signed-in subscriber (the number the app signs in with); none is a wrong one
        if (CODES.containsKey(path) && (body.optString(CODES.get(path)).isEmpty() || !otpChecked(new JSONObject().put("otp", body.optString(CODES.get(path))), signedIn, false))) {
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
            case "/api/mypoint/request-link-account":
            case "/api/pne/resend-otp":
            case "/api/c2c/register":
                otps.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                if (path.equals("/api/c2c/register")) {
                    // the sale point waits to be activated with the code just sent
                    salePoint = "pending-active";
                }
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
                            .put("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).put("result", 1));
                    balanceMoved.merge(phone, -Integer.parseInt(asked[0]) - (asked.length > 2 ? Integer.parseInt(asked[2]) : 0), Integer::sum);
                }
                return new JSONObject().put("data", new JSONObject().put("result", true));
            }
            case "/api/transfer/history":
                return new JSONObject().put("data", transfers);
            case "/api/notification/list":
            case "/api/notificationbeacon/list":
                // the data file's notifications are the first page; the pages after it are empty
                if (body.optInt("pageId", 1) > 1) {
                    return new JSONObject().put("data", new JSONArray());
                }
                if (path.equals("/api/notification/list")) {
                    return new JSONObject().put("data", notices(phone));
                }
                break;
            case "/api/notification/detail": {
                // the notice asked, of the number's inbox (its description as the content; one not listed: the data file's empty detail), read from now on
                notesRead.add(phone + "," + body.optInt("noticationId"));
                JSONArray notices = notices(phone);
                for (int i = 0; i < notices.length(); i++) {
                    JSONObject notice = notices.getJSONObject(i);
                    if (notice.getInt("notiId") == body.optInt("noticationId")) {
                        return new JSONObject().put("data", new JSONObject().put("title", notice.getString("title"))
                                .put("content", notice.getString("description")).put("publishTime", notice.getString("publishTime")));
                    }
                }
                break;
            }
            case "/api/notification/unreadcount": {
                // the notifications not read yet, in all and per group (typeReceiveNoti)
                JSONArray notices = notices(phone);
                JSONObject groups = new JSONObject().put("1", 0).put("2", 0).put("3", 0);
                int unread = 0;
                for (int i = 0; i < notices.length(); i++) {
                    if (notices.getJSONObject(i).getInt("status") == 0) {
                        unread++;
                        String group = String.valueOf(notices.getJSONObject(i).getInt("typeReceiveNoti"));
                        groups.put(group, groups.optInt(group) + 1);
                    }
                }
                return new JSONObject().put("data", unread).put("details", groups);
            }
            case "/api/user/rechargecard":
            case "/api/user/rechargecard-other": {
                // A card of the data file, once.
                JSONObject cards = answers.getJSONObject("/api/user/rechargecard").getJSONObject("cards");
                String card = body.optString("cardCode");
                if (!cards.has(card) || cardsUsed.put(card, true) != null) {
                    return refusal("CARD_INVALID", "Mã thẻ không hợp lệ").put("data", false);
                }
                balanceMoved.merge(phone, cards.getInt(card), Integer::sum);
                return new JSONObject().put("data", true).put("card_value", cards.getInt(card));
            }
            case "/api/user/addprepaidtoken":
            case "/api/user/addprepaidtoken-nologin": {
                String payNo = "P" + (100000 + random.nextInt(900000));
                payments.put(payNo, false);
                topUps.put(payNo, new JSONObject().put("phone", phone).put("amount", body.optInt("amount")));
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
                    unmanage(phone);
                    managed(account).put(new JSONObject().put("phone", "0" + phone).put("isPrimary", 0).put("type", typeOf(phone))
                            .put("name", subscriber.getString("name")).put("receive_noti", 1));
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
                JSONArray details = answers.getJSONObject("/api/service/detail-v2").getJSONArray("data");
                for (int d = 0; d < details.length(); d++) {
                    JSONArray servicePackages = details.getJSONObject(d).getJSONArray("packageItems");
                    for (int i = 0; i < servicePackages.length() && path.endsWith("register"); i++) {
                        if (servicePackages.getJSONObject(i).getInt("id") == body.optInt("packageId")) {
                            services(phone).add(servicePackages.getJSONObject(i).getString("code"));
                        }
                    }
                }
                if (path.endsWith("cancel") && !services(phone).remove(body.optString("packageCode"))) {
                    return refusal("SERVICE_NOT_REGISTERED", "Thuê bao chưa đăng ký dịch vụ");
                }
                return new JSONObject().put("data", true).put("message", "Thành công");
            case "/api/service/detail-v2":
            case "/api/service/detail-nologin-v2": {
                // the service asked, its packages marked registered or not
                JSONObject detail = matching(path, "id", body.optString("id")).getJSONArray("data").optJSONObject(0);
                if (detail == null) {
                    return refusal("SERVICE_NOT_FOUND", "Dịch vụ không tồn tại");
                }
                JSONArray items = detail.getJSONArray("packageItems");
                for (int i = 0; i < items.length(); i++) {
                    items.getJSONObject(i).put("isRegistered", services(holder).contains(items.getJSONObject(i).getString("code")));
                }
                return new JSONObject().put("data", detail);
            }
            case "/api/service/list-v2": {
                // the groups of the services whose title holds the key typed, each registered while one of its packages is
                JSONArray groups = titled(path, body.optString("key"));
                for (int i = 0; i < groups.length(); i++) {
                    for (int j = 0; j < groups.getJSONArray(i).length(); j++) {
                        JSONObject service = groups.getJSONArray(i).getJSONObject(j);
                        service.put("isRegistered", serviceHeld(service.getInt("id"), holder));
                    }
                }
                return new JSONObject().put("data", groups);
            }
            case "/api/package/hot": {
                // the data file's hot packages, each as the lists answer it (registered or not, its link)
                JSONArray rows = answers.getJSONObject(path).getJSONArray("data");
                JSONArray hot = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    hot.put(withState(rows.getJSONObject(i)));
                }
                return new JSONObject().put("data", hot);
            }
            case "/api/service/hot": {
                JSONArray hot = new JSONArray(answers.getJSONObject(path).getJSONArray("data").toString());
                for (int i = 0; i < hot.length(); i++) {
                    hot.getJSONObject(i).put("isRegistered", serviceHeld(hot.getJSONObject(i).getInt("id"), holder));
                }
                return new JSONObject().put("data", hot);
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
                registered(phone).put(pack.getString("code"), path.startsWith("/api/data/") ? "data" : "package");
                history(phone).put(new JSONObject().put("phone", phone).put("packageRegister", pack.getString("code"))
                        .put("amount", pack.getInt("price")).put("timeRegister", System.currentTimeMillis() / 1000)
                        .put("timeReceive", System.currentTimeMillis() / 1000).put("status", 1).put("statusText", "Thành công")
                        .put("resultForClient", "Đăng ký gói " + pack.getString("code") + " thành công").put("textConfirm", body.optString("textConfirm")));
                return new JSONObject().put("data", true)
                        .put("message", "Đăng ký gói " + pack.getString("code") + " thành công");
            case "/api/package/cancel":
            case "/api/data/cancel":
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                String code = body.optString("packageCode", body.optString("dataCode"));
                if (registered(phone).remove(code) == null) {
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
            case "/api/package/check":
            case "/api/data/check": {
                // the package asked needs a confirmation when its data says so
                JSONObject asked = findPackage(body.optString("dataCode"));
                JSONObject check = new JSONObject(answers.getJSONObject(path).toString());
                check.getJSONObject("data").put("needConfirm", asked == null ? 0 : asked.optInt("needConfirm"));
                return check;
            }
            case "/api/package/detail":
            case "/api/data/detail": {
                JSONObject found = findPackage(body.optString("id"));
                return found == null ? refusal("PACKAGE_NOT_FOUND", "Gói cước không tồn tại")
                        : new JSONObject().put("data", withState(found));
            }
            case "/api/user/getpackageanddata": {
                // each package held: its data sized from the package, held from its registration for its days, as
                // of now; each is listed with the packages, and a data package or one carrying data with the data too
                // (the home's data gauge opens its sheet from there)
                JSONArray packs = new JSONArray();
                JSONArray datas = new JSONArray();
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                SimpleDateFormat held = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                for (Map.Entry<String, String> entry : registered(phone).entrySet()) {
                    JSONObject p = findPackage(entry.getKey());
                    int[] size = dataSize(p);
                    long since = heldSince(phone, entry.getKey());
                    String from = held.format(new Date(since));
                    String until = held.format(new Date(since + p.optInt("commited_days") * 86400000L));
                    if (entry.getValue().equals("data") || size[0] > 0) {
                        datas.put(new JSONObject().put("id", p.getInt("id")).put("dataCode", entry.getKey())
                                .put("dataName", p.getString("title")).put("total", size[0]).put("remain", size[1])
                                .put("registerTime", from).put("expireTime", until).put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
                                .put("isPrimary", true).put("needConfirm", p.optInt("needConfirm")));
                    }
                    packs.put(new JSONObject().put("id", p.getInt("id")).put("phone", phone)
                            .put("packageCode", entry.getKey()).put("packageName", p.getString("title"))
                            .put("packageNameEn", p.getString("titleEn")).put("price", String.valueOf(p.getInt("price")))
                            .put("networkCall", p.getInt("networkCall")).put("networkCallRemain", p.getInt("networkCall"))
                            .put("othersCall", 0).put("othersCallRemain", 0).put("networkSms", 0).put("othersSms", 0)
                            .put("networkSmsRemain", 0).put("othersSmsRemain", 0).put("data", size[0]).put("dataRemain", size[1])
                            .put("autoRenew", 1).put("isEditAutoRenew", 1).put("isAutoRenewApi", 1).put("registerTime", from)
                            .put("expireTime", until).put("updateTime", utc.format(new Date())).put("listPromotionAccount", p.getJSONArray("listPromotionAccount")));
                }
                return new JSONObject().put("data", new JSONObject().put("package", packs).put("data", datas)
                        .put("phone", phone).put("point", points(phone)).put("balance", subscriber.getInt("balance")));
            }
            case "/api/vouchers/check": {
                // the package's voucher (answers/pack.json lists it) takes 10% off the price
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
                return new JSONObject().put("data", new JSONObject().put("historyTransfer", ofMonth(dataTransfers, "createTime", body.optString("formattedDate")))
                        .put("historyReceive", new JSONArray()));
            case "/api/package/auto-renew": {
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                String renewed = body.optString("packageCode");
                return registered(phone).containsKey(renewed) ? new JSONObject().put("data", true).put("message", "Gia hạn gói " + renewed + " thành công")
                        : refusal("PACKAGE_NOT_REGISTERED", "Thuê bao chưa đăng ký gói " + renewed);
            }
            case "/api/package/history":
                return new JSONObject().put("data", ofMonth(history(phone), "timeReceive", body.optString("time")));
            case "/api/package/invite-package": {
                // the link the number signed in shares for the package, in the query form the app's link reader takes (SplashScreenActivity)
                JSONObject invited = findPackage(body.optString("code"));
                return invited == null ? refusal("PACKAGE_NOT_FOUND", "Gói cước không tồn tại") : new JSONObject(answers.getJSONObject(path).toString())
                        .put("deeplink", link(invited, signedIn));
            }
            case "/api/user/getmemberinfo":
                // the card and rank of a number that is a member, else type 0
                return new JSONObject().put("data", member(body, phone).put("memberName", subscriber.getString("name")).put("point", points(phone)));
            case "/api/kndl/info":
                // whether the number asked is a member, and of which rank
                return new JSONObject().put("data", new JSONObject().put("type", member(body, phone).optInt("type")));
            case "/api/kndl/registermembershipv2": {
                // a card of the lowest rank (type 1) in the name registered, issued today, its rank held to the year's end
                String year = new SimpleDateFormat("yyyy").format(new Date());
                members.put(phone, new JSONObject().put("type", 1).put("rankId", "BRONZE").put("cardNO", "9704000" + phone)
                        .put("cardName", body.getJSONObject("data").optString("name")).put("cardExpire", "12/" + (Integer.parseInt(year) + 1))
                        .put("imageCard", "").put("issueDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).put("rankDate", "31/12/" + year)
                        .put("sumRankMark", 0).put("rankMark", 0).put("sumEndOfCycle", 0).put("endOfCycle", 0)
                        .put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())));
                break;
            }
            case "/api/sso/get-link-webview":
                // the partner's page signed for the number: a token from the partner id and the number
                return new JSONObject().put("data", answers.getJSONObject(path).getString("data") + "?partner="
                        + body.optString("deeplinkPartnerId") + "&token=" + sha256(body.optString("deeplinkPartnerId") + ":" + phone).substring(0, 16));
            case "/api/auth/getconfig": {
                // the centre tab is the partner's page for the numbers the data names (by the phone header), with the
                // settings it gives them (a partner id), else the deals
                JSONObject config = new JSONObject(answers.getJSONObject(path).toString());
                JSONObject tab = keyed(answers.getJSONObject("center_tab_bottom"), body, signedIn).optJSONObject("data");
                if (tab == null) {
                    config.getJSONObject("data").remove("center_tab_bottom");
                } else {
                    for (Iterator<String> it = tab.keys(); it.hasNext(); ) {
                        String key = it.next();
                        config.getJSONObject("data").put(key, tab.get(key));
                    }
                }
                return config;
            }
            case "/api/promotions/getpromotion": {
                // the promotion asked: the data file's detail of it, else its row of the list
                JSONObject row = matching("/api/promotions/getlist", "id", body.optString("promotionId")).getJSONArray("data").optJSONObject(0);
                if (row == null) {
                    return refusal("PROMOTION_NOT_FOUND", "Ưu đãi không tồn tại");
                }
                return new JSONObject().put("data", data(path).getInt("id") == row.getInt("id") ? data(path) : row);
            }
            case "/api/kndl/exchangepoint": {
                if (!otpChecked(body, phone, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                int point = body.optInt("point");
                if (point <= 0 || point > points(phone)) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                points.put(phone, points(phone) - point);
                return new JSONObject().put("data", true).put("message", "Đổi " + point + " điểm thành công");
            }
            case "/api/c2c/give-package":
            case "/api/c2c/accept-package":
                // "phone" here is the receiver: the OTP is the one the sender was last sent
                if (!otps.values().remove(body.optString("otp"))) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                if (path.endsWith("give-package")) {
                    listed("/api/c2c/give-trans-history", c2c(phone, body.optString("packCode")));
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
                // the services and the loyalty promotions too, as the results list them
                JSONArray serviceRows = new JSONArray();
                JSONArray groups = answers.getJSONObject("/api/service/list-v2").getJSONArray("data");
                for (int i = 0; i < groups.length(); i++) {
                    for (int j = 0; j < groups.getJSONArray(i).length(); j++) {
                        if (groups.getJSONArray(i).getJSONObject(j).getString("title").toLowerCase().contains(key)) {
                            serviceRows.put(groups.getJSONArray(i).get(j));
                        }
                    }
                }
                JSONArray partners = new JSONArray();
                JSONArray promotions = answers.getJSONObject("/api/promotions/getlist").getJSONArray("data");
                for (int i = 0; i < promotions.length(); i++) {
                    JSONObject p = promotions.getJSONObject(i);
                    if (p.getString("name").toLowerCase().contains(key)) {
                        partners.put(new JSONObject().put("id", p.getInt("id")).put("title", p.getString("name"))
                                .put("titleEn", p.getString("nameEn")).put("banner", p.optString("imageCover")));
                    }
                }
                return new JSONObject().put("data", new JSONObject().put("packages", found).put("services", serviceRows)
                        .put("loyaltyPartners", partners));
            }
            case "/api/kndl/book-voucher": {
                JSONArray vouchers = answers.getJSONObject("/api/partnervoucher/get-list").getJSONArray("data");
                for (int i = 0; i < vouchers.length(); i++) {
                    JSONObject voucher = vouchers.getJSONObject(i);
                    for (int n = 0; voucher.getString("voucherCode").equals(body.optString("voucherCode")) && n < body.optInt("countPack"); n++) {
                        String serial = "SR" + (1000 + cart.length());
                        cart.put(new JSONObject(voucher.toString()).put("count", 1).put("serial", serial)
                                .put("code", voucher.getString("voucherCode")).put("expireDateText", dated("31/12/2026")));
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
                return new JSONObject().put("data", titled(path, body.optString("key")));
            }
            case "/api/msale/encode-message":
                // the call's message, encoded for the signalling channel
                return new JSONObject().put("data", new JSONObject().put("encode",
                        Base64.getEncoder().encodeToString(body.optString("message").getBytes(StandardCharsets.UTF_8))));
            case "/api/auth/deletephonev2":
                unmanage(number(body.optString("phone")));
                break;
            case "/api/mypoint/exchange-voucher":
                if (body.optInt("price") > myPoints(phone)) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                myPoints.put(phone, myPoints(phone) - body.optInt("price"));
                break;
            case "/api/kndl/exchangecombo":
            case "/api/kndl/exchange-datacode": {
                // a combo's code given is checked, none is the older rewards screen's way (as exchangepoint)
                if (path.endsWith("exchangecombo") && !otpChecked(body, signedIn, false)) {
                    return refusal("OTP_INVALID", "Mã OTP không chính xác");
                }
                // each combo at the member's rate (getmemberinfo's type 1), a data code at its points
                int cost = path.endsWith("exchangecombo") ? body.optInt("count") * data("/api/kndl/kndlrules").getJSONObject("1").getInt("pointToExchange")
                        : matching("/api/partnervoucher/get-list-datacode", "voucherCode", body.optString("voucherCode")).getJSONArray("data").getJSONObject(0).getInt("point");
                if (cost > points(phone)) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                points.put(phone, points(phone) - cost);
                break;
            }
            case "/api/kndl/submit-multi-vouchers": {
                // the vouchers of the cart whose serials are sent ({"code": ["serial", ...], ...}) are
                // paid with points and leave the cart, answered one by one
                int cost = 0;
                JSONArray results = new JSONArray();
                JSONObject result = answers.getJSONObject(path).getJSONArray("data").getJSONObject(0);
                for (int i = 0; i < cart.length(); i++) {
                    if (body.optString("serials").contains("\"" + cart.getJSONObject(i).getString("serial") + "\"")) {
                        cost += cart.getJSONObject(i).getInt("point");
                        results.put(new JSONObject(result.toString()).put("partnerTitle", cart.getJSONObject(i).getString("partnerTitle"))
                                .put("partnerTitleEn", cart.getJSONObject(i).getString("partnerTitleEn")));
                    }
                }
                if (cost > points(signedIn)) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                for (int i = cart.length() - 1; i >= 0; i--) {
                    if (body.optString("serials").contains("\"" + cart.getJSONObject(i).getString("serial") + "\"")) {
                        cart.remove(i);
                    }
                }
                points.put(signedIn, points(signedIn) - cost);
                return new JSONObject().put("data", results);
            }
            case "/api/user/getcardloyalty":
                // the number's card, as getmemberinfo gives it, with its points
                return new JSONObject().put("data", member(body, phone).put("point", points(phone)));
            case "/api/kndl/send-point-to-partner": {
                int point = body.optInt("point");
                if (point <= 0 || point > points(signedIn)) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để chuyển");
                }
                points.put(signedIn, points(signedIn) - point);
                break;
            }
            case "/api/ctkm/point-user":
                return new JSONObject().put("data", pointUser(phone + "," + body.optString("id")));
            case "/api/ctkm/use-point": {
                int point = body.optInt("point");
                if (point <= 0 || point > pointUser(phone + "," + body.optString("ctkmId")).getInt("totalPoint")) {
                    return refusal("POINT_NOT_ENOUGH", "Không đủ điểm để đổi");
                }
                pointsUsed.merge(phone + "," + body.optString("ctkmId"), point, Integer::sum);
                break;
            }
            case "/api/mypoint/check-phone":
            case "/api/mypoint/force-update": {
                // a number linked here (verify-link-account) is linked
                JSONObject myPoint = new JSONObject(keyed(answers.getJSONObject(path), body, phone).getJSONObject("data").toString()).put("point", myPoints(phone));
                return new JSONObject().put("data", myPointLinked.contains(phone) ? myPoint.put("status", 1) : myPoint);
            }
            case "/api/mypoint/verify-link-account":
                myPointLinked.add(phone);
                break;
            case "/api/ctkm/check-attendance-today": {
                // the turns left (a check-in adds one) and whether today's check-in is still open
                String ctkm = phone + "," + body.optString("ctkmId");
                int turns = turnsLeft(ctkm);
                return new JSONObject().put("data", data(path).put("totalSpinTurn", turns).put("totalPoint", turns).put("attendance", !attended.contains(ctkm)));
            }
            case "/api/ctkm/attendance":
                if (!attended.add(phone + "," + body.optString("ctkmId"))) {
                    return refusal("ATTENDED", "Quý khách đã điểm danh hôm nay");
                }
                // the check-in's turn, listed in the turn history (asked with no type), now
                listed(phone + ",/api/ctkm/history-turns-ctkm-2021," + body.optString("ctkmId") + ",", madeNow("Điểm danh", "Check-in", "+1"));
                break;
            case "/api/ctkm/accept-term-ctkm":
                termsAccepted.add(phone + "," + body.optString("ctkmId"));
                break;
            case "/api/ctkm/check-status-in-ctkm": {
                // a new promotion (status 0) is joined once its terms are accepted
                JSONObject status = new JSONObject(keyed(answers.getJSONObject(path), body, phone).toString());
                if (termsAccepted.contains(phone + "," + body.optString("ctkmId")) && status.has("data") && status.getJSONObject("data").getInt("status") == 0) {
                    status.getJSONObject("data").put("status", 1);
                }
                return status;
            }
            case "/api/ctkm/get-session":
                // a session of the game asked (a mini game's id), its address naming the game
                if (matching("/api/minigames/get-list", "id", body.optString("id")).getJSONArray("data").length() == 0) {
                    return refusal("GAME_NOT_FOUND", "Trò chơi không tồn tại");
                }
                return new JSONObject().put("data", answers.getJSONObject(path).getString("data") + "?game=" + body.optString("id")
                        + "&session=" + phone + "-" + random.nextInt(1000000));
            case "/api/data/register-data-ctkm":
                // a data prize (its history id) is registered once, and then listed used
                if (!prizesUsed.add(phone + "," + body.optInt("id"))) {
                    return refusal("PRIZE_USED", "Gói đã được đăng ký");
                }
                break;
            case "/api/ctkm/responseinvitefriend":
                listed("/api/ctkm/list-friend-invite", new JSONObject().put("id", 100 + done.getOrDefault("/api/ctkm/list-friend-invite", new JSONArray()).length())
                        .put("phoneFriend", body.optString("deeplinkPhone")).put("status", 2).put("friendCreateTime", System.currentTimeMillis() / 1000));
                break;
            case "/api/c2c/customer-sell-check":
                // a sale point once registered: waiting for its code, then active
                return new JSONObject().put("data", salePoint == null ? new JSONObject().put("result", false) : new JSONObject().put("result", true)
                        .put("status", salePoint).put("statusText", salePoint.equals("active") ? "Đang hoạt động" : "Chờ kích hoạt"));
            case "/api/c2c/active-customer":
                // its code (checked above) activates the sale point
                salePoint = "active";
                break;
            case "/api/c2c/unregister":
                salePoint = null;
                break;
            case "/api/ctkm/current-session-info":
            case "/api/ctkm/dialv3": {
                // the game's session less its shakes: each uses a turn and adds the roll's points; the
                // last one ends the session and completes the journey
                JSONObject info = data("/api/ctkm/current-session-info");
                JSONObject session = info.getJSONObject("session");
                String game = phone + ",game" + body.optString("ctkmId");
                if (path.endsWith("dialv3") && turnsUsed.getOrDefault(game, 0) >= session.getInt("totalSpinTurn")) {
                    return refusal("NO_TURN", "Quý khách đã hết lượt lắc");
                }
                if (path.endsWith("dialv3")) {
                    turnsUsed.merge(game, 1, Integer::sum);
                    // listed in the roll history (type 2), now, with its points
                    listed(phone + ",/api/ctkm/history-point-ctkm-2021," + body.optString("ctkmId") + ",2", madeNow("Lắc xúc xắc", "Dice roll", String.valueOf(data(path).getInt("point"))));
                    // and, as a turn used, in the turn history (the journey's)
                    listed(phone + ",/api/ctkm/history-turns-ctkm-2021," + body.optString("ctkmId") + ",", madeNow("Lắc xúc xắc", "Dice roll", "-1"));
                }
                JSONObject roll = data("/api/ctkm/dialv3");
                int shakes = turnsUsed.getOrDefault(game, 0);
                session.put("totalSpinTurn", session.getInt("totalSpinTurn") - shakes)
                        .put("pointTotal", session.getInt("pointTotal") + shakes * roll.getInt("point"));
                if (session.getInt("totalSpinTurn") == 0) {
                    gamesEnded.add(game);
                }
                info.put("isCompleted", gamesEnded.contains(game));
                return new JSONObject().put("data", path.endsWith("dialv3") ? roll.put("totalSpinTurn", session.getInt("totalSpinTurn"))
                        .put("pointTotal", session.getInt("pointTotal")).put("endSession", session.getInt("totalSpinTurn") == 0) : info);
            }
            case "/api/ctkm/renew-session": {
                // play more: a completed journey gets a session's turns again
                String game = phone + ",game" + body.optString("ctkmId");
                if (!gamesEnded.contains(game)) {
                    return refusal("SESSION_NOT_ENDED", "Phiên chơi chưa kết thúc");
                }
                turnsUsed.remove(game);
                break;
            }
            case "/api/ctkm/dial":
            case "/api/ctkm/dialv2": {
                // a spin or a shake uses a turn of the promotion; a spin's prize is listed in the history
                String ctkm = body.optString("ctkmId");
                String mine = phone + "," + ctkm;
                if (turnsLeft(mine) <= 0) {
                    return refusal("NO_TURN", "Quý khách đã hết lượt quay");
                }
                turnsUsed.merge(mine, 1, Integer::sum);
                listed(phone + ",/api/ctkm/history-turns-ctkm-2021," + ctkm + ",", path.endsWith("dialv2") ? madeNow("Lắc lì xì", "Shake", "-1") : madeNow("Quay thưởng", "Spin", "-1"));
                JSONObject prize = data(path).put("history_id", data(path).getInt("history_id") + turnsUsed.get(mine) - 1);
                if (path.endsWith("dialv2")) {
                    envelopes.merge(mine, 1, Integer::sum);
                    // listed in the histories of envelopes opened (type 0) and of money received (type 1), now, with its amount
                    for (String type : new String[]{"0", "1"}) {
                        listed(phone + ",/api/ctkm/history-point-ctkm-2021," + ctkm + "," + type, madeNow("Mở lì xì", "Lucky money opened", dong(prize.getInt("amount"))));
                    }
                    return new JSONObject().put("data", prize);
                }
                listed(phone + ",/api/ctkm/history-use-point", new JSONObject().put("id", prize.getInt("history_id")).put("ctkmId", body.optInt("ctkmId"))
                        .put("action", prize.getString("prize")).put("actionEn", prize.getString("prizeEn"))
                        .put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date())).put("status", 0)
                        .put("type", prize.getInt("type")).put("statusText", "Chưa sử dụng"));
                return new JSONObject().put("data", prize);
            }
            case "/api/ctkm/history-turns-ctkm-2021":
            case "/api/ctkm/history-point-ctkm-2021":
            case "/api/ctkm/session-history": {
                // what was done here for the promotion and kind asked (its type), newest first; then the data file's rows,
                // the first of yesterday and each next one a day earlier, in seconds as the app reads them
                JSONArray rows = newestFirst(phone + "," + path + "," + body.optString("ctkmId") + "," + body.optString("type"));
                JSONArray given = keyed(answers.getJSONObject(path), body, phone).getJSONArray("data");
                for (int i = 0; i < given.length(); i++) {
                    rows.put(daysBack(given.getJSONObject(i), path.endsWith("session-history") ? "createDate" : "time", i + 1));
                }
                return new JSONObject().put("data", rows);
            }
            case "/api/c2c/sell-package":
                listed("/api/c2c/sell-trans-history", c2c(phone, body.optString("packCode")));
                break;
            case "/api/gift/choose-product": {
                JSONObject programme = matching("/api/gift/get-subs-program", "promCode", body.optString("promCode")).getJSONArray("data").optJSONObject(0);
                if (programme == null) {
                    // one that it does not list (the e-point programme): the number's entry in it, as check-subs-program gives it
                    JSONObject entry = answer("/api/gift/check-subs-program", body, phone, signedIn);
                    if (entry.has("errors")) {
                        return entry;
                    }
                    programme = entry.getJSONObject("data").getJSONArray("data").getJSONObject(0);
                }
                // listed with the day the gift is to be received, as it was asked
                listed("/api/gift/cust-history", new JSONObject().put("id", body.optInt("giftId")).put("promCode", body.optString("promCode"))
                        .put("promName", programme.getString("promName")).put("productName", body.optString("productName"))
                        .put("productId", body.optString("productId")).put("receiveStatus", 1).put("receiveStatusName", "Chờ giao quà")
                        .put("isExchange", 1).put("year", programme.getString("year")).put("imageUrl", "").put("imageLargeUrl", "")
                        .put("receiveDate", body.optString("receiveDate")));
                break;
            }
            case "/api/feedback/send":
                listed("/api/feedback/history", new JSONObject().put("id", 100 + done.getOrDefault("/api/feedback/history", new JSONArray()).length())
                        .put("phone", "0" + phone).put("images", new JSONArray()).put("pType", body.optInt("pType"))
                        .put("province", body.optString("codeProvince")).put("content", body.optString("content"))
                        .put("province_name", matching("/api/auth/getlistprovince", "code", body.optString("codeProvince")).getJSONArray("data").getJSONObject(0).getString("name"))
                        .put("compType", body.optInt("compType")).put("callBackRequire", body.optInt("callbackRequire"))
                        .put("callBackPhone", body.optString("callbackPhone")).put("email", body.optString("email"))
                        .put("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date())));
                break;
            case "/api/ctkm/first-time-login-survey":
                listed("/api/ctkm/first-time-login-survey-history", new JSONObject().put("id", 100 + done.getOrDefault(path + "-history", new JSONArray()).length())
                        .put("phone", "0" + phone).put("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()))
                        .put("chooseToBuy", body.optString("chooseToBuy")).put("productService", body.optInt("value4")));
                break;
            case "/api/feedback/history":
            case "/api/ctkm/first-time-login-survey-history":
            case "/api/gift/cust-history":
            case "/api/c2c/give-trans-history":
            case "/api/c2c/sell-trans-history":
            case "/api/ctkm/list-friend-invite":
            case "/api/ctkm/history-use-point": {
                // what was just done, newest first, then the data file's rows (the invites': the first of yesterday and each
                // next one a day earlier, in seconds as the app reads them)
                JSONArray rows = newestFirst(path.endsWith("history-use-point") ? phone + "," + path : path);
                JSONArray given = answers.getJSONObject(path).getJSONArray("data");
                for (int i = 0; i < given.length(); i++) {
                    rows.put(path.endsWith("list-friend-invite") ? daysBack(given.getJSONObject(i), "friendCreateTime", i + 1) : given.get(i));
                }
                // a programme's gift history (its promCode asked) lists its gifts only; a prize registered is used
                String programme = body.isNull("promCode") ? "" : body.getString("promCode");
                for (int i = rows.length() - 1; i >= 0; i--) {
                    JSONObject row = rows.getJSONObject(i);
                    if (!programme.isEmpty() && !programme.equals(row.optString("promCode"))) {
                        rows.remove(i);
                    } else if (path.endsWith("history-use-point") && prizesUsed.contains(phone + "," + row.optInt("id"))) {
                        rows.put(i, new JSONObject(row.toString()).put("status", 1).put("statusText", "Đã sử dụng"));
                    }
                }
                return new JSONObject(answers.getJSONObject(path).toString()).put("data", rows);
            }
            case "/api/user/userinfov2":
                return new JSONObject().put("data", data(path).put("phone", managed(account)));
            case "/api/user/checkphone": {
                // the number asked (here "phone"): prepaid or postpaid, a prepaid one with the amounts it can be paid
                if (!phone.matches("9\\d{8}|[378]\\d{8}")) {
                    return refusal("PHONE_INVALID", "Số điện thoại không hợp lệ");
                }
                JSONObject asked = data(path).put("type", typeOf(phone));
                JSONArray cards = new JSONArray();
                JSONArray charges = answers.getJSONObject("/api/user/getlistcharge").getJSONArray("data");
                for (int i = 0; i < charges.length() && asked.getInt("type") == 1; i++) {
                    cards.put(charges.getJSONObject(i).getInt("amount"));
                }
                return new JSONObject().put("data", asked.put("list_card", cards));
            }
            case "/api/user/listcardpayment":
                return new JSONObject().put("data", autopay);
            case "/api/user/registautopay":
            case "/api/user/cancelautopay":
                // the number ("phone") leaves every card, and a registered one joins its card
                for (int i = 0; i < autopay.length(); i++) {
                    JSONArray numbers = autopay.getJSONObject(i).getJSONArray("listPhone");
                    for (int j = numbers.length() - 1; j >= 0; j--) {
                        if (number(numbers.getJSONObject(j).getString("isdn")).equals(phone)) {
                            numbers.remove(j);
                        }
                    }
                    if (path.endsWith("registautopay") && String.valueOf(autopay.getJSONObject(i).getInt("id")).equals(body.optString("cardId"))) {
                        numbers.put(new JSONObject().put("isdn", phone).put("formIsdn", "0" + phone).put("amount", body.optInt("amount"))
                                .put("paymentDay", body.optString("dayPay")).put("subtype", typeOf(phone) == 2 ? "MF" : "1")
                                .put("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
                    }
                }
                break;
            case "/api/promotions/getlist":
                // the promotions of the group asked (all of them without one)
                return body.optString("groupId").isEmpty() ? answers.getJSONObject(path) : matching(path, "groupId", body.optString("groupId"));
            case "/api/c2c/get-areas":
                // the provinces, a province's districts or a district's wards, as the sale point's form asks them
                return body.optString("province").isEmpty() ? answers.getJSONObject("/api/auth/getlistprovince")
                        : body.optString("district").isEmpty() ? matching("/api/others/getlistdistricts", "province_code", body.optString("province"))
                        : matching("/api/others/getlistwards", "district_code", body.optString("district"));
            case "/api/gift/get-province":
            case "/api/gift/get-district":
                // the gift's delivery areas: the provinces, or the districts of the province asked
                return path.endsWith("province") ? answers.getJSONObject("/api/auth/getlistprovince")
                        : matching("/api/others/getlistdistricts", "province_code", body.optString("code"));
            case "/api/beacon/get-active-pay-area":
                // the store queue's provinces (no code asked: the rows of no province), or the districts of the province asked
                return matching(path, "province", body.optString("code"));
            case "/api/beacon/get-list-stores":
                // the stores of the province and district asked, or by a beacon the store that it stands in
                return body.optString("beacon").isEmpty()
                        ? matching(path, "provinceCode", body.optString("provinceCode"), "districtCode", body.optString("districtCode"))
                        : matching(path, "beacon", body.optString("beacon"));
            case "/api/beacon/get-customer-request": {
                // the open request of the store asked (its shopCode); a store with none answers no customerRequests
                JSONObject request = matching(path, "shopCode", body.optString("shopCode")).getJSONArray("data").optJSONObject(0);
                return new JSONObject().put("data", request == null ? new JSONObject() : request);
            }
            case "/api/beacon/get-queue": {
                // each store counts its own queue: the data file's number is its first, each later one the next
                String first = answers.getJSONObject(path).getString("data");
                String prefix = first.replaceAll("\\d+$", "");
                int taken = queues.merge(body.optString("shopCode"), 1, Integer::sum) - 1;
                return new JSONObject().put("data", String.format("%s%0" + (first.length() - prefix.length()) + "d",
                        prefix, Integer.parseInt(first.substring(prefix.length())) + taken));
            }
            case "/api/gift/check-subs-program": {
                // the number's entry in the programme asked (its promCode)
                JSONArray entries = data(path).getJSONArray("data");
                for (int i = entries.length() - 1; i >= 0; i--) {
                    if (!entries.getJSONObject(i).optString("promCode").equals(body.optString("promCode"))) {
                        entries.remove(i);
                    }
                }
                return entries.length() == 0 ? refusal("PROGRAM_NOT_FOUND", "Quý khách không thuộc chương trình")
                        : new JSONObject().put("data", new JSONObject().put("data", entries));
            }
            case "/api/others/getlistdistricts":
                return matching(path, "province_code", body.optString("code"));
            case "/api/others/getlistwards":
                return matching(path, "district_code", body.optString("districtCode"));
            case "/api/others/order-esim": {
                // each order takes the next eSIM of the data file's (the first one is installed at the store)
                JSONArray esims = answers.getJSONObject(path).getJSONArray("data");
                return new JSONObject().put("data", esims.getJSONObject(esimOrders++ % esims.length()));
            }
            case "/api/others/check-esim-status-smdp":
                // the SM-DP state of the eSIM asked
                return new JSONObject().put("data", new JSONObject().put("profileStatusList", matching(path, "iccid", body.optString("iccid")).getJSONArray("data")));
            case "/api/msale/check-booking-code": {
                JSONArray items = answers.getJSONObject(path).getJSONObject("data").getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).getString("bookingCode").equalsIgnoreCase(body.optString("bookingCode"))) {
                        return new JSONObject().put("data", new JSONObject().put("items", new JSONArray().put(items.get(i))));
                    }
                }
                return refusal("BOOKING_NOT_FOUND", "Mã đặt chỗ không tồn tại");
            }
            case "/api/pne/get-files": {
                // the bill files of the month (one that has a bill) and type, served by this stand-in
                JSONArray names = billFiles(body.optString("type"), body.optString("month"));
                if (names == null) {
                    return refusal("BILL_NOT_FOUND", "Không có hóa đơn tháng " + body.optString("month"));
                }
                JSONArray files = new JSONArray();
                for (int i = 0; i < names.length(); i++) {
                    files.put(baseUrl() + "/files/" + body.optString("month").replace('/', '-') + "/" + names.getString(i));
                }
                return new JSONObject().put("data", files);
            }
            case "/api/pne/register":
            case "/api/pne/active":
            case "/api/pne/delete-mail": {
                // an address registered waits for the code sent, which confirms it (the code is checked above)
                Map<String, Integer> addresses = billEmails.computeIfAbsent(phone, number -> new LinkedHashMap<>());
                if (path.endsWith("register")) {
                    otps.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                }
                if (path.endsWith("delete-mail")) {
                    addresses.remove(body.optString("email"));
                } else {
                    addresses.put(body.optString("email"), path.endsWith("active") ? 2 : 1);
                }
                break;
            }
            case "/api/pne/get-sub-info": {
                // the number's bill addresses
                JSONArray emails = new JSONArray();
                for (Map.Entry<String, Integer> address : billEmails.getOrDefault(phone, new HashMap<>()).entrySet()) {
                    emails.put(new JSONObject().put("email", address.getKey()).put("status", address.getValue()));
                }
                return new JSONObject().put("data", data(path).put("listEmail", emails));
            }
            case "/api/payment/get-invoice-by-month": {
                // the invoice of the type asked for a month (MM-yyyy) that has a bill, its file served by this stand-in
                JSONObject invoice = data(path).optJSONObject(body.optString("type"));
                if (invoice == null || !hasBill(body.optString("month").replace('-', '/'))) {
                    return refusal("INVOICE_NOT_FOUND", "Không có hóa đơn tháng " + body.optString("month").replace('-', '/'));
                }
                return new JSONObject().put("data", invoice.put("file", baseUrl() + "/files/" + body.optString("month") + "/" + invoice.getString("file")));
            }
            case "/api/pne/get-amount-charge": {
                // the data file's bill cycles (oldest first) end with this month; listMonth names them newest first
                JSONObject charges = new JSONObject(answers.getJSONObject(path).toString());
                JSONArray cycles = charges.getJSONArray("data");
                JSONArray months = new JSONArray();
                for (int back = 0; back < cycles.length(); back++) {
                    cycles.getJSONObject(cycles.length() - 1 - back).put("month", monthsAgo(back, 1, "dd/MM/yyyy"));
                    months.put(new JSONObject().put("month", monthsAgo(back, 1, "dd/MM/yyyy")));
                }
                return charges.put("listMonth", months);
            }
            case "/api/transaction/history": {
                // the data file's charge cycles (oldest first) end with this month; each type's total is the sum of the
                // charges of the rows detail gives for its id (the service's: its own and the SMS's) and the cycle
                JSONArray cycles = new JSONArray(answers.getJSONObject(path).getJSONArray("data").toString());
                for (int back = 0; back < cycles.length(); back++) {
                    JSONObject cycle = cycles.getJSONObject(cycles.length() - 1 - back).put("billCycle", monthsAgo(back, 1, "yyyy-MM-dd"))
                            .put("cycleStart", monthsAgo(back, 1, "yyyy-MM-dd")).put("cycleEnd", monthsAgo(back, 0, "yyyy-MM-dd"));
                    for (String type : new String[]{"call:1", "vas:4", "vas:2", "data:3", "package:6", "cvqt:5"}) {
                        String[] kind = type.split(":");
                        JSONObject detail = answer("/api/transaction/detail", new JSONObject().put("id", kind[1]).put("billCycle", cycle.getString("billCycle")), phone, signedIn);
                        for (Matcher charge = CHARGE.matcher(detail.toString()); charge.find(); ) {
                            cycle.put(kind[0], cycle.optInt(kind[0]) + Integer.parseInt(charge.group(1)));
                        }
                    }
                }
                return new JSONObject().put("data", cycles);
            }
            case "/api/user/getprofile": {
                // the accounts of this month's period, updated as answered; a postpaid number's figures from its bills (get-amount-charge's, the
                // last this month's): this cycle's id and charge, the earlier bills as the debt at its start, what was paid on the bank's form,
                // all of them less it as the debt, to pay this month (from its 1st); a prepaid one's balance with the cards topped up and money sent here
                JSONArray accounts = new JSONArray(answers.getJSONObject(path).getJSONArray("data").toString());
                JSONArray bills = answers.getJSONObject("/api/pne/get-amount-charge").getJSONArray("data");
                int debt = 0;
                for (int i = 0; i < bills.length() - 1; i++) {
                    debt += bills.getJSONObject(i).getInt("amount_charge");
                }
                JSONObject bill = bills.getJSONObject(bills.length() - 1);
                for (int i = 0; i < accounts.length(); i++) {
                    accounts.getJSONObject(i).put("period", monthsAgo(0, 1, "MM/yyyy")).put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                    if (typeOf(phone) == 2) {
                        accounts.getJSONObject(i).put("billCycleId", bill.getInt("bill_cycle_id")).put("balance", bill.getInt("amount_charge"))
                                .put("debtStartCyCle", debt).put("payment", paid.getOrDefault(phone, 0)).put("totalDebt", debt + bill.getInt("amount_charge") - paid.getOrDefault(phone, 0))
                                .put("paymentDate", monthsAgo(0, 1, "dd/MM/yyyy") + " 00:00:00");
                    } else {
                        accounts.getJSONObject(i).put("balance", accounts.getJSONObject(i).getInt("balance") + balanceMoved.getOrDefault(phone, 0));
                    }
                }
                return new JSONObject().put("data", accounts);
            }
            case "/api/transaction/history-khdn": {
                // the enterprise bill of the month asked (M/yyyy) that has a bill: the number's figures of that
                // month (the data file's, newest first)
                JSONObject bills = keyed(answers.getJSONObject(path), body, phone);
                String month = body.optString("timeDate").matches("\\d/.*") ? "0" + body.optString("timeDate") : body.optString("timeDate");
                int back = monthsBack("/api/pne/get-amount-charge", month, "MM/yyyy");
                JSONObject figures = bills.has("errors") || back < 0 ? null : bills.getJSONArray("data").optJSONObject(back);
                return bills.has("errors") ? bills : figures == null ? refusal("BILL_NOT_FOUND", "Không có hóa đơn tháng " + month)
                        : new JSONObject().put("data", figures);
            }
            case "/api/transaction/detail": {
                // the rows of the charge type asked (its id), on their days of the cycle asked, one that the history lists
                // (this month's on today at the latest, today's in the part of the day gone by, in their order)
                JSONObject detail = new JSONObject(keyed(answers.getJSONObject(path), body, phone).toString());
                int back = monthsBack("/api/transaction/history", body.optString("billCycle"), "yyyy-MM-dd");
                JSONArray rows = detail.optJSONArray("data");
                for (int i = rows == null ? -1 : rows.length() - 1; i >= 0; i--) {
                    JSONObject row = rows.getJSONObject(i);
                    if (back < 0) {
                        rows.remove(i);
                    } else {
                        boolean today = back == 0 && row.getInt("day") >= Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        long time = java.time.LocalTime.parse(row.getString("time")).toSecondOfDay() * (today ? java.time.LocalTime.now().toSecondOfDay() : 86400L) / 86400;
                        row.put("time", monthsAgo(back, Math.min(row.getInt("day"), back == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : 31), "dd/MM/yyyy") + " "
                                + java.time.LocalTime.ofSecondOfDay(time).format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"))).remove("day");
                    }
                }
                return detail;
            }
            case "/api/ctkm/register":
                ctkmRegistered.put(phone + "," + body.optString("ctkmId"), body);
                break;
            case "/api/ctkm/check-phone-register": {
                // the number asking (its phone), registered once it sent /api/ctkm/register for the promotion, with the info it sent (where it sent none, the subscriber's)
                JSONObject check = new JSONObject(answers.getJSONObject(path).toString());
                String mine = phone + "," + body.optString("ctkmId");
                JSONObject sent = ctkmRegistered.get(mine);
                JSONObject info = check.getJSONObject("data").getJSONObject("info").put("phone", "0" + phone);
                check.getJSONObject("data").put("status", sent == null ? 0 : 1);
                for (String key : new String[]{"cmt", "fullname", "addressReceiveGift"}) {
                    if (sent != null && !sent.optString(key).isEmpty()) {
                        info.put(key, sent.optString(key));
                    }
                }
                // its spin turns less those used; a check-in adds one to them and to the turns earned
                int checkIn = attended.contains(mine) ? 1 : 0;
                info.put("totalSpinTurn", info.getInt("totalSpinTurn") + checkIn - turnsUsed.getOrDefault(mine, 0));
                // the dice rolled here (its roll history) add to the turns played; each session of rolls played out to the sessions, and its reward to the money
                int rolls = done.getOrDefault(phone + ",/api/ctkm/history-point-ctkm-2021," + body.optString("ctkmId") + ",2", new JSONArray()).length();
                int sessions = rolls / data("/api/ctkm/current-session-info").getJSONObject("session").getInt("totalSpinTurn");
                info.put("totalTurn", info.getInt("totalTurn") + checkIn + rolls).put("totalSession", info.getInt("totalSession") + sessions)
                        .put("totalAmount", info.getInt("totalAmount") + sessions * data("/api/ctkm/dialv3").getInt("amount"));
                // the envelopes opened here add to those opened and to the money received (each one dialv2's amount)
                int opened = envelopes.getOrDefault(mine, 0);
                info.put("totalUsePoint", info.getInt("totalUsePoint") + opened);
                int money = Integer.parseInt(check.getJSONObject("data").getString("totalTopupWin").replaceAll("\\D", "")) + opened * data("/api/ctkm/dialv2").getInt("amount");
                check.getJSONObject("data").put("totalTopupWin", dong(money));
                // the game's points as point-user counts them (left, and gathered), the journey's gifts as session-history lists them
                JSONObject points = pointUser(mine);
                info.put("totalPoint", points.getInt("totalPoint")).put("totalGetPoint", points.getInt("pointInit"))
                        .put("totalGift", answers.getJSONObject("/api/ctkm/session-history").getJSONArray("data").length());
                return check;
            }
            case "/api/transaction/paymenthistory":
            case "/api/payment/get-payment-history":
                // paged lists: the answer's rows are page 1, later pages are empty
                if (body.optInt("pageId", 1) > 1) {
                    return new JSONObject().put("data", new JSONArray());
                }
                break;
            case "/api/mobifiber/reboot":
            case "/api/mobifiber/change-password": {
                // only the contract's device (the serial get-device-serial lists) restarts or has its password changed
                JSONArray devices = answers.getJSONObject("/api/mobifiber/get-device-serial").getJSONObject("data").getJSONArray("data");
                for (int i = 0; i < devices.length(); i++) {
                    if (devices.getJSONObject(i).getString("serial").equals(body.optString("serial"))) {
                        return answers.getJSONObject(path);
                    }
                }
                return new JSONObject().put("data", new JSONObject().put("data", new JSONObject().put("errorCode", 404)
                        .put("errorMessage", "Thiết bị không thuộc hợp đồng của quý khách")));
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
        return answer != null ? keyed(answer, body, phone) : new JSONObject().put("data", new JSONObject());
    }

    /** The inbox's notifications (the data file's), read (status 1) once the number asked their detail. */
    private JSONArray notices(String phone) throws JSONException {
        JSONArray notices = new JSONArray(answers.getJSONObject("/api/notification/list").getJSONArray("data").toString());
        for (int i = 0; i < notices.length(); i++) {
            if (notesRead.contains(phone + "," + notices.getJSONObject(i).getInt("notiId"))) {
                notices.getJSONObject(i).put("status", 1);
            }
        }
        return notices;
    }

    /**
     * An answer that depends on the request: {"by": "field,...", "answers": {"value,...": answer},
     * "otherwise": answer} picks by the request's values of the fields ("phone": the number asked).
     */
    private static JSONObject keyed(JSONObject answer, JSONObject body, String phone) throws JSONException {
        if (!answer.has("by")) {
            return answer;
        }
        List<String> values = new ArrayList<>();
        for (String field : answer.getString("by").split(",")) {
            values.add(field.equals("phone") ? phone : body.optString(field));
        }
        JSONObject found = answer.getJSONObject("answers").optJSONObject(String.join(",", values));
        return found != null ? found : answer.getJSONObject("otherwise");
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

    /** The number's member info: the data file's; one registered here has the card it was given then. */
    private JSONObject member(JSONObject body, String phone) throws JSONException {
        JSONObject info = new JSONObject(keyed(answers.getJSONObject("/api/user/getmemberinfo"), body, phone).getJSONObject("data").toString());
        return members.containsKey(phone) && info.optInt("type") == 0 ? new JSONObject(members.get(phone).toString()) : info;
    }

    /** A copy of the data file's "data" object of the endpoint. */
    private JSONObject data(String path) throws JSONException {
        return new JSONObject(answers.getJSONObject(path).getJSONObject("data").toString());
    }

    /** The data file's rows of the endpoint whose fields hold the values (field, value, field, value...). */
    private JSONObject matching(String path, String... asked) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = answers.getJSONObject(path).getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            boolean holds = true;
            for (int j = 0; j < asked.length; j += 2) {
                holds &= all.getJSONObject(i).optString(asked[j]).equals(asked[j + 1]);
            }
            if (holds) {
                found.put(new JSONObject(all.getJSONObject(i).toString()));
            }
        }
        return new JSONObject().put("data", found);
    }

    /** The data file's groups (lists) of the endpoint, each narrowed to copies of the items whose title holds the key; the empty ones left out. */
    private JSONArray titled(String path, String key) throws JSONException {
        JSONArray groups = new JSONArray();
        JSONArray all = answers.getJSONObject(path).getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            JSONArray found = new JSONArray();
            for (int j = 0; j < all.getJSONArray(i).length(); j++) {
                JSONObject item = all.getJSONArray(i).getJSONObject(j);
                if (item.getString("title").toLowerCase().contains(key.toLowerCase())) {
                    found.put(new JSONObject(item.toString()));
                }
            }
            if (found.length() > 0) {
                groups.put(found);
            }
        }
        return groups;
    }

    /** What was just done under this key (as listed), newest first. */
    private JSONArray newestFirst(String key) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray made = done.getOrDefault(key, new JSONArray());
        for (int i = made.length() - 1; i >= 0; i--) {
            rows.put(made.get(i));
        }
        return rows;
    }

    /** A row of the promotions' point and turn histories, done now. */
    private static JSONObject madeNow(String action, String actionEn, String point) throws JSONException {
        return new JSONObject().put("time", System.currentTimeMillis() / 1000).put("action", action).put("actionEn", actionEn).put("point", point);
    }

    /** A copy of a data file's row, its time under the field named that many days before now, in seconds as the app reads them. */
    private static JSONObject daysBack(JSONObject row, String field, int days) throws JSONException {
        return new JSONObject(row.toString()).put(field, System.currentTimeMillis() / 1000 - days * 86400L);
    }

    /** An amount of money as the app shows it: "20.000đ". */
    private static String dong(int amount) {
        return String.format(java.util.Locale.US, "%,dđ", amount).replace(',', '.');
    }

    /** The rows made in the month asked (yyyy-MM), by their time in seconds under the field named. */
    private static JSONArray ofMonth(JSONArray rows, String field, String month) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (new SimpleDateFormat("yyyy-MM").format(new Date(rows.getJSONObject(i).getLong(field) * 1000)).equals(month)) {
                found.put(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** A promotion's spin turns left for a number (by "number,promotion id"): the data file's, one more once checked in today, less those used. */
    private int turnsLeft(String ctkm) throws JSONException {
        return data("/api/ctkm/check-attendance-today").getInt("totalSpinTurn") + (attended.contains(ctkm) ? 1 : 0) - turnsUsed.getOrDefault(ctkm, 0);
    }

    private void listed(String history, JSONObject row) {
        done.computeIfAbsent(history, h -> new JSONArray()).put(row);
    }

    /** A package given or sold by the signed-in number to the receiver, as the C2C histories list it: done ("ok"). */
    private JSONObject c2c(String receiver, String packCode) throws JSONException {
        JSONObject pack = matching("/api/c2c/get-package-available", "packCode", packCode).getJSONArray("data").getJSONObject(0);
        long now = System.currentTimeMillis();
        return new JSONObject().put("msisdnSend", "0" + session).put("msisdnReceive", "0" + receiver).put("packName", packCode)
                .put("price", pack.getInt("packPrice")).put("createTime", now).put("transTime", now)
                .put("period", String.valueOf(pack.getInt("duration"))).put("status", "ok").put("deptName", "").put("areaName", "")
                .put("commissionValue", "").put("commissionType", "").put("description", "");
    }

    /** A promotion's point totals for a number (by "number,promotion id"): the data file's, less the points used. */
    private JSONObject pointUser(String ctkm) throws JSONException {
        JSONObject totals = data("/api/ctkm/point-user");
        int used = pointsUsed.getOrDefault(ctkm, 0);
        return totals.put("totalPoint", totals.getInt("totalPoint") - used).put("pointUse", totals.optInt("pointUse") + used);
    }

    /** The packages of a service (by its id), as its detail lists them. */
    private JSONArray servicePackages(int id) throws JSONException {
        JSONObject detail = matching("/api/service/detail-v2", "id", String.valueOf(id)).getJSONArray("data").optJSONObject(0);
        return detail == null ? new JSONArray() : detail.getJSONArray("packageItems");
    }

    /** Whether one of the service's packages is registered for the number. */
    private boolean serviceHeld(int id, String phone) throws JSONException {
        JSONArray items = servicePackages(id);
        for (int i = 0; i < items.length(); i++) {
            if (services(phone).contains(items.getJSONObject(i).getString("code"))) {
                return true;
            }
        }
        return false;
    }

    /** 1 prepaid, 2 postpaid: an account's number has its own type, any other the data file's. */
    private int typeOf(String phone) throws JSONException {
        for (JSONArray numbers : managed.values()) {
            for (int i = 0; i < numbers.length(); i++) {
                if (number(numbers.getJSONObject(i).getString("phone")).equals(phone)) {
                    return numbers.getJSONObject(i).getInt("type");
                }
            }
        }
        return data("/api/user/checkphone").getInt("type");
    }

    /** The number's MyPoint points: its check-phone's, less those spent here. */
    private int myPoints(String phone) throws JSONException {
        return myPoints.containsKey(phone) ? myPoints.get(phone)
                : keyed(answers.getJSONObject("/api/mypoint/check-phone"), new JSONObject(), phone).getJSONObject("data").getInt("point");
    }

    /** The number's loyalty points (none for one that is no member). */
    private int points(String phone) {
        return points.getOrDefault(phone, 0);
    }

    /** The packages registered for the number, with the kind of registration: at first none. */
    private Map<String, String> registered(String phone) {
        return registered.computeIfAbsent(phone, number -> new LinkedHashMap<>());
    }

    /** The registrations the number made, as its package history lists them: at first none. */
    private JSONArray history(String phone) {
        return history.computeIfAbsent(phone, number -> new JSONArray());
    }

    /** The service packages registered for the number: at first none. */
    private Set<String> services(String phone) {
        return services.computeIfAbsent(phone, number -> new HashSet<>());
    }

    /** The numbers of the account of a number signed in: at first its own number alone, as its primary one. */
    private JSONArray managed(String owner) throws JSONException {
        if (!managed.containsKey(owner)) {
            managed.put(owner, new JSONArray().put(new JSONObject().put("phone", "0" + owner).put("isPrimary", 1)
                    .put("type", typeOf(owner)).put("name", subscriber.getString("name")).put("receive_noti", 1)));
        }
        return managed.get(owner);
    }

    /** The number leaves the request's account. */
    private void unmanage(String phone) throws JSONException {
        JSONArray numbers = managed(account);
        for (int i = numbers.length() - 1; i >= 0; i--) {
            if (number(numbers.getJSONObject(i).getString("phone")).equals(phone)) {
                numbers.remove(i);
            }
        }
    }

    /** Whether a month (MM/yyyy) has a bill: get-amount-charge lists it. */
    private boolean hasBill(String month) throws JSONException {
        return monthsBack("/api/pne/get-amount-charge", month, "MM/yyyy") >= 0;
    }

    /**
     * The data files are written as of 17/12/2026: each of their dates of 2026 and 2027 (dd/MM/yyyy or
     * yyyy-MM-dd) moves by the days from then to today, so that what was recent, running or to come stays so.
     */
    private static String dated(String text) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2026, 12, 17), java.time.LocalDate.now());
        Matcher m = Pattern.compile("(?<!\\d)(\\d{2})/(\\d{2})/(202[67])(?!\\d)|(?<!\\d)(202[67])-(\\d{2})-(\\d{2})(?!\\d)").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            boolean slashed = m.group(1) != null;
            java.time.LocalDate date = slashed ? java.time.LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)))
                    : java.time.LocalDate.of(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
            m.appendReplacement(out, date.plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern(slashed ? "dd/MM/yyyy" : "yyyy-MM-dd")));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** A day of the month that is some months before this one (day 0: its last day), in the pattern. */
    private static String monthsAgo(int back, int day, String pattern) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, -back);
        date.set(Calendar.DAY_OF_MONTH, day == 0 ? date.getActualMaximum(Calendar.DAY_OF_MONTH) : day);
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    /**
     * How many months before this one the month of the date (the first of it in the pattern) is, among the months of
     * the endpoint's data file rows (one a month, the last this month); -1 for another.
     */
    private int monthsBack(String path, String date, String pattern) throws JSONException {
        for (int back = 0; back < answers.getJSONObject(path).getJSONArray("data").length(); back++) {
            if (monthsAgo(back, 1, pattern).equals(date)) {
                return back;
            }
        }
        return -1;
    }

    /** The names of the bill files of the type for a month (MM/yyyy) that has a bill, else null. */
    private JSONArray billFiles(String type, String month) throws JSONException {
        return hasBill(month) ? data("/api/pne/get-files").optJSONArray(type) : null;
    }

    /** Whether get-files lists the bill file, or it is an invoice of a month that has a bill: /files/MM-yyyy/name. */
    private boolean billed(String path) throws JSONException {
        String[] file = path.split("/");
        for (Iterator<String> it = data("/api/pne/get-files").keys(); it.hasNext() && file.length == 4; ) {
            JSONArray names = billFiles(it.next(), file[2].replace('-', '/'));
            if (names != null && names.toString().contains("\"" + file[3] + "\"")) {
                return true;
            }
        }
        JSONObject invoices = data("/api/payment/get-invoice-by-month");
        for (Iterator<String> it = invoices.keys(); it.hasNext() && file.length == 4; ) {
            if (invoices.getJSONObject(it.next()).getString("file").equals(file[3]) && hasBill(file[2].replace('-', '/'))) {
                return true;
            }
        }
        return false;
    }

    /** A one-page PDF that shows the text (plain ASCII). */
    private static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 10 40 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 80]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>stream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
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
        // the numbers of the account signed in
        JSONArray phones = managed(phone);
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

    /** A package's data in MB, in all and left: its data account's (listPromotionAccount type 3), else its size, all left. */
    private static int[] dataSize(JSONObject pack) throws JSONException {
        JSONArray accounts = pack.getJSONArray("listPromotionAccount");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optInt("type") == 3) {
                return new int[]{megabytes(accounts.getJSONObject(i).getString("total")), megabytes(accounts.getJSONObject(i).getString("remain"))};
            }
        }
        int total = pack.optInt("data") > 0 ? pack.optInt("data") : megabytes(pack.optString("size"));
        return new int[]{total, total};
    }

    /** An amount of data such as "4GB/ngày" or "200MB" in MB (0 without one). */
    private static int megabytes(String amount) {
        Matcher m = Pattern.compile("(\\d+)\\s*([GM])B").matcher(amount);
        return m.find() ? Integer.parseInt(m.group(1)) * (m.group(2).equals("G") ? 1024 : 1) : 0;
    }

    /** When the number last registered the package (milliseconds), as its package history lists it. */
    private long heldSince(String phone, String code) throws JSONException {
        JSONArray history = history(phone);
        for (int i = history.length() - 1; i >= 0; i--) {
            if (history.getJSONObject(i).getString("packageRegister").equals(code)) {
                return history.getJSONObject(i).getLong("timeReceive") * 1000;
            }
        }
        return System.currentTimeMillis();
    }

    /** A package as the stand-in answers it: whether it is registered, and its link for the number asking (holder). */
    private JSONObject withState(JSONObject pack) throws JSONException {
        return new JSONObject(pack.toString()).put("isRegisted", registered(holder).containsKey(pack.getString("code")))
                .put("deeplink", link(pack, holder));
    }

    /** A package's share link, in the query form the app's link reader takes (SplashScreenActivity): with the number (9 digits) where there is one. */
    private static String link(JSONObject pack, String number) throws JSONException {
        return "mymobi://app?screen=package&package_id=" + pack.getInt("id") + (number.isEmpty() ? "" : "&phone=0" + number);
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
