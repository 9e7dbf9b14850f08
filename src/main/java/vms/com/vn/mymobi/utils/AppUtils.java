package vms.com.vn.mymobi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualtrics.digital.Qualtrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import vms.com.vn.mymobi.fragments.custom.SuccessConfirmBottomSheetFragment;

/**
 * Shared helpers of the screens: number, money, data and date formatting, phone numbers, units,
 * keyboard, dialogs, links and the flags that screens hand to each other.
 */
public class AppUtils {

    public static final String[] BLE_PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] ANDROID_12_BLE_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** Latest app version code from getconfig. */
    public static int VERSION_CODE;
    public static boolean ctkmPop;
    public static boolean esimPop;
    public static boolean isFocusVoucher;
    public static boolean isLoadService;
    public static boolean isLoyaltyResult;
    public static boolean isPop;
    public static boolean isTest;
    public static boolean isVoucher;
    public static double lat;
    public static double lng;
    public static String payNo = "";
    public static String reward = "";
    /** Data package codes whose remaining data may be renewed. */
    public static List<String> listRenew = new ArrayList<>();

    /** Opens the screen named by a link key; set by the main screen, which knows every screen. */
    public interface DeepLinkHandler {
        void openScreen(Activity activity, String key, JSONObject queryParams);
    }

    public static DeepLinkHandler deepLinkHandler;

    // ---- phone numbers ----

    /** The national number without its prefix: "0901234567", "84901234567", "+84901234567" give "901234567". */
    public static String convertPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim().replace(" ", "");
        if (p.startsWith("+")) {
            p = p.substring(1);
        }
        if (p.startsWith("84") && p.length() > 10) {
            p = p.substring(2);
        } else if (p.startsWith("0")) {
            p = p.substring(1);
        }
        return p;
    }

    /** A Vietnamese mobile number: 0 or 84 followed by 9 digits whose first is 3, 5, 7, 8 or 9. */
    public boolean validateMobile(String phone) {
        return phone != null && phone.trim().matches("^(0|84|\\+84)[35789][0-9]{8}$");
    }

    /** As validateMobile, and also numbers written without their leading 0. */
    public boolean validateMobile2(String phone) {
        return phone != null && phone.trim().matches("^(0|84|\\+84)?[35789][0-9]{8}$");
    }

    public boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** 6 to 20 characters: digits, letters and special characters, no spaces. */
    public boolean checkValidPassword(String pass) {
        return pass != null && pass.matches("^\\S{6,20}$");
    }

    /** A valid password holding at least one letter and one digit. */
    public boolean isValidPassword(String pass) {
        return checkValidPassword(pass) && pass.matches(".*[A-Za-z].*") && pass.matches(".*[0-9].*");
    }

    /** The primary number of the saved phone list (isPrimary 1), else the given phone. */
    public String numberPrimary(String listPhone, String phone) {
        try {
            JSONArray array = new JSONArray(listPhone);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.optInt("isPrimary") == 1) {
                    return item.optString("phone");
                }
            }
        } catch (Exception ignored) {
        }
        return phone;
    }

    /** True the first time it is asked for this phone number. */
    public boolean checkFirstLogin(String phone, AppPref appPref) {
        String key = "first_login_" + phone;
        if (appPref.getBoolean(key)) {
            return false;
        }
        appPref.setBoolean(key, true);
        return true;
    }

    // ---- numbers, money, data ----

    /** Thousands separated by dots: 1234567 gives "1.234.567". */
    public String formatNumber(int number) {
        String digits = String.valueOf(Math.abs((long) number));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append('.');
            }
            out.append(digits.charAt(i));
        }
        return (number < 0 ? "-" : "") + out;
    }

    /** The amount text with its currency unit drawn smaller. */
    public SpannableString formatBalance(String text, String unit) {
        SpannableString spannable = new SpannableString(text);
        int start = text.lastIndexOf(unit);
        if (start >= 0) {
            spannable.setSpan(new RelativeSizeSpan(0.6f), start, start + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** A data amount given in MB: under 1024 MB as "500 MB", else as GB ("1,5 GB"). */
    public String formatFileSize(double mb) {
        if (mb < 1024) {
            return trim(mb) + " MB";
        }
        return trim(mb / 1024) + " GB";
    }

    /** A data amount given in MB, always as GB. */
    public String formatFileSizeGb(double mb) {
        return trim(mb / 1024) + " GB";
    }

    private static String trim(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        if (rounded == Math.floor(rounded)) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded).replace('.', ',');
    }

    /** The "remain/total" text of a data pack, with spaces around the slash. */
    public String formatDataInfo(Context context, String info) {
        return info == null ? "" : info.replace("/", " / ");
    }

    // ---- dates ----

    public String convertDate(String date, String fromFormat, String toFormat) {
        try {
            Date d = new SimpleDateFormat(fromFormat, Locale.US).parse(date);
            return new SimpleDateFormat(toFormat, Locale.US).format(d);
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }

    /** A date of the server's "dd/MM/yyyy HH:mm:ss" form shown as its day, "dd/MM/yyyy". */
    public String convertDate(String date) {
        return convertDate(date, "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy");
    }

    public String convertDate(long time, String fromFormat, String toFormat) {
        return new SimpleDateFormat(toFormat, Locale.US).format(new Date(time));
    }

    /** An ISO time of the server (UTC when it names no zone) shown in local time. */
    public String convertDateV2(String date, String fromFormat, String toFormat) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(fromFormat, Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new SimpleDateFormat(toFormat, Locale.US).format(in.parse(date));
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }

    public String convertDateV2(long time, String fromFormat, String toFormat) {
        return convertTimestampToDate(time, toFormat);
    }

    public String convertDateV3(String date, String fromFormat, String toFormat) {
        return convertDate(date, fromFormat, toFormat);
    }

    public String convertTimestampToDate(long time, String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(time));
    }

    /** A "yyyy-MM-dd" day as milliseconds. */
    public long convertDateLong(String date) {
        return convertDateToLong(date, "yyyy-MM-dd");
    }

    /** A "yyyy-MM" month as milliseconds. */
    public long convertMonthLong(String month) {
        return convertDateToLong(month, "yyyy-MM");
    }

    public long convertDateToLong(String date, String format) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(format, Locale.US);
            if (format.endsWith("Z")) {
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return in.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public String convertTimeString(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- text ----

    /** The text without Vietnamese accents ("Hà Nội" gives "Ha Noi"). */
    public static String removeAccent(String s) {
        if (s == null) {
            return "";
        }
        String normalized = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return normalized.replace('đ', 'd').replace('Đ', 'D');
    }

    /** A province name without its kind ("Tỉnh", "Thành phố", "TP"), without accents, in lower case. */
    public String formatProvinceName(String name) {
        String n = removeAccent(name).toLowerCase(Locale.US).trim();
        for (String prefix : new String[]{"thanh pho ", "tinh ", "tp. ", "tp."}) {
            if (n.startsWith(prefix)) {
                n = n.substring(prefix.length()).trim();
            }
        }
        return n;
    }

    private static SpannableString span(SpannableString spannable, String full, String part, Object... spans) {
        if (full == null || part == null || part.isEmpty()) {
            return spannable;
        }
        int start = full.indexOf(part);
        if (start < 0 || start + part.length() > spannable.length()) {
            return spannable;
        }
        for (Object s : spans) {
            spannable.setSpan(s, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Colours the first occurrence of part within full. */
    public SpannableString getSpannableColor(SpannableString spannable, String full, String part, int color) {
        return span(spannable, full, part, new ForegroundColorSpan(color));
    }

    /** Colours part and sets it in bold. */
    public SpannableString getSpannableColorSize(SpannableString spannable, String full, String part, int color) {
        return span(spannable, full, part, new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD));
    }

    /** Colours part and sets it larger. */
    public SpannableString getSpannableColorSizev2(SpannableString spannable, String full, String part, int color) {
        return span(spannable, full, part, new ForegroundColorSpan(color), new RelativeSizeSpan(1.2f));
    }

    /** Colours part and sets it larger and in bold. */
    public SpannableString getSpannableColorSizev3(SpannableString spannable, String full, String part, int color) {
        return span(spannable, full, part, new ForegroundColorSpan(color), new RelativeSizeSpan(1.2f), new StyleSpan(Typeface.BOLD));
    }

    /** Colours part and sets it in the bold font. */
    public SpannableString getSpannableFont(Context context, SpannableString spannable, String full, String part, int color) {
        return span(spannable, full, part, new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD));
    }

    /** Shows full in the view with part coloured. */
    public void setColor(TextView textView, String full, String part, int color) {
        textView.setText(getSpannableColor(new SpannableString(full), full, part, color));
    }

    // ---- screen ----

    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int dpToPxVer2(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The status bar height, at least 24dp where the system gives none. */
    public static int getStatusBarHeightv2(Context context) {
        return Math.max(getStatusBarHeight(context), dp2px(context, 24));
    }

    public static int getWidthScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** 1 shows the soft keyboard, 0 hides it. */
    public void showHideKeyboard(Activity activity, int show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show == 1) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = activity.getWindow().getDecorView();
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 1 shows the soft keyboard for the view, 0 hides it. */
    public void showHideKeyboard(Activity activity, View view, int show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show == 1) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- language ----

    /**
     * The context with its resources in the saved language. Everything else (theme, windows,
     * inflation) stays the given context's, so dialogs and views can be made with it.
     */
    public Context getContext(Context context) {
        Locale locale = new Locale(new AppPref(context).getNativeLanguage());
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        final Resources resources = context.createConfigurationContext(configuration).getResources();
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /** Applies the saved language to the activity's resources. */
    public void changeLocale(AppPref appPref, Activity activity) {
        Locale locale = new Locale(appPref.getNativeLanguage());
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // ---- system ----

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks for the permissions of the list that are not granted yet. */
    public void checkAndAddPermission(List<String> permissions, Context context, Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    /** A JSON object's members as a Bundle of strings. */
    public static Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return bundle;
    }

    /** A QR code of the text, size by size pixels. */
    public Bitmap encodeAsBitmap(String content, int size) throws WriterException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The flag image of a team as the server names it. */
    public String getFlag(String team) {
        return team;
    }

    // ---- links ----

    /** The query parameters of a link; empty when there are none. */
    public JSONObject getQueryString(String url) {
        JSONObject params = new JSONObject();
        try {
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                if (key != null) {
                    params.put(key, uri.getQueryParameter(key));
                }
            }
        } catch (Exception ignored) {
        }
        return params;
    }

    /** Opens the screen that the key names, with the data of the notification that named it. */
    public void deepLink(String key, Activity activity, AppPref appPref) {
        if (key != null && deepLinkHandler != null) {
            JSONObject data;
            try {
                data = new JSONObject(appPref.getString("gift_metadata"));
            } catch (Exception e) {
                data = new JSONObject();
            }
            deepLinkHandler.openScreen(activity, key, data);
        }
    }

    /**
     * Web links open in the browser; app links (and the app's dynamic links) open the screen named by
     * their "screen" or "deepLink" parameter.
     */
    public void openMMLink(Activity activity, AppPref appPref, String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("http") && !url.contains("/dynamiclink")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            JSONObject params = getQueryString(url);
            String key = params.has("screen") ? params.optString("screen") : params.optString("deepLink");
            if (deepLinkHandler != null) {
                deepLinkHandler.openScreen(activity, key, params);
            }
        }
    }

    // ---- dialogs and surveys ----

    public void showDialogNotification(Activity activity, String title, String message, String button) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The result sheet of an action (SuccessConfirmBottomSheetFragment): its picture, title, message and details. */
    public void showSuccessConfirmDialog(Fragment fragment, FragmentManager fragmentManager, String title, String message, int image, SpannableString content) {
        showSuccessConfirmDialog2(fragment, fragmentManager, title, message, image, content, null);
    }

    /** As showSuccessConfirmDialog; onClose runs when the sheet is closed by its button. */
    public void showSuccessConfirmDialog2(Fragment fragment, FragmentManager fragmentManager, String title, String message, int image, SpannableString content, Runnable onClose) {
        if (fragment.getActivity() == null) {
            return;
        }
        new SuccessConfirmBottomSheetFragment(title, message, image, content, onClose == null ? null : onClose::run)
                .show(fragmentManager, "success_confirm");
    }

    /** The survey service needs no set-up of its own here: intercepts are shown by id. */
    public void initQualtrics(Context context, AppPref appPref) {
    }

    /** Shows the survey of the intercept. */
    public void showSurvey(Context activity, AppPref appPref, String interceptId) {
        if (interceptId == null || interceptId.isEmpty()) {
            return;
        }
        Qualtrics.instance().displayIntercept(activity, interceptId);
    }
}
