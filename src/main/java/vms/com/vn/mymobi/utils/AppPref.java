/*
 * Wraps one private preferences file in typed getters and setters over string keys, so callers
 * never touch the editor. Each setter commits with apply, which updates the shared in-memory
 * values at once and writes to disk in the background. Most values sit under fixed keys, but some
 * keys are built from arguments, and some entries hold JSON text that callers or getImagesEvent
 * parse. initSignature adds a signing object over an AndroidKeyStore key named by the stored phone
 * number, so the key chosen follows whichever number is saved.
 */
package vms.com.vn.mymobi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's settings and session, kept in one SharedPreferences file, so every instance made from
 * any Context sees the same values. Text getters answer "" when nothing was saved.
 */
public class AppPref {

    /**
     * File name passed to getSharedPreferences; changing it starts from an empty file, and no
     * stored value would be found.
     */
    public static final String PREF_NAME = "mymobifone_pref";

    /**
     * Key names also usable through the generic accessors; renaming one leaves values already
     * saved under the old name unread.
     */
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_API_SECRET = "api_secret";
    public static final String KEY_REFRESH_KEY = "refresh_key";
    public static final String KEY_IS_REFRESH_KEY = "is_refresh_key";
    public static final String KEY_IS_TERM = "is_term";
    public static final String KEY_NATIVE_LANGUAGE = "native_language";

    /**
     * Fetched once per instance; the platform caches preferences by file name, so separate
     * instances share the same state.
     */
    private final SharedPreferences pref;

    public AppPref(Context context) {
        // Taking the application context makes the file chosen independent of which Context the
        // caller passes; MODE_PRIVATE limits it to this app.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // generic accessors

    public String getString(String key) {
        // Unset keys read as an empty string, never null.
        return pref.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply reports no failure; a read right after this call already sees the new value.
        pref.edit().putString(key, value).apply();
    }

    /**
     * The caller picks the default, so each int accessor below states its own fallback.
     */
    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // Reads 0 when the key was never written.
        return pref.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // Unset flags read false.
        return pref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * Signature over the key kept in AndroidKeyStore under the phone number (the key that the
     * biometric settings create); null when there is no such key or no keystore.
     */
    public Signature initSignature() {
        // Uses whatever phone number is stored now, so after a change of account it looks up a
        // different key.
        return initSignature(getPhoneNumber());
    }

    /** As initSignature, over the key kept under this number (e.g. the last signed-in one). */
    public Signature initSignature(String phone) {
        try {
            // load(null) must run before the store can be queried; if no such keystore exists,
            // getInstance throws and the catch answers null.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // getKey gives null for an unknown alias, and initSign then throws, so a missing key
            // also ends as null.
            PrivateKey key = (PrivateKey) keyStore.getKey(phone, null);
            // This algorithm needs an elliptic-curve private key; a key of another type fails in
            // initSign.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key);
            return signature;
        } catch (Exception e) {
            // Every failure, from a missing key to a wrong key type, collapses to null, so callers
            // cannot tell the causes apart.
            return null;
        }
    }

    // session

    public String getPhoneNumber() { return getString(KEY_PHONE_NUMBER); }
    public void setPhoneNumber(String value) { setString(KEY_PHONE_NUMBER, value); }
    public String getApiSecret() { return getString(KEY_API_SECRET); }
    public void setApiSecret(String value) { setString(KEY_API_SECRET, value); }
    public void setRefreshKey(String value) { setString(KEY_REFRESH_KEY, value); }
    public boolean isRefreshKey() { return getBoolean(KEY_IS_REFRESH_KEY); }
    public void setIsRefreshKey(boolean value) { setBoolean(KEY_IS_REFRESH_KEY, value); }
    public String getUserName() { return getString("user_name"); }
    public void setUserName(String value) { setString("user_name", value); }
    /**
     * Reads 0 until a user id is saved.
     */
    public int getUserId() { return getInt("user_id", 0); }
    public void setUserId(int value) { setInt("user_id", value); }
    public String getUrlAvatar() { return getString("url_avatar"); }
    public void setUrlAvatar(String value) { setString("url_avatar", value); }
    public int getHasPass() { return getInt("has_pass", 0); }
    public void setHasPass(int value) { setInt("has_pass", value); }
    public int getTypePhone() { return getInt("type_phone", 0); }
    public void setTypePhone(int value) { setInt("type_phone", value); }
    public int getTypeOtp() { return getInt("type_otp", 0); }
    public void setTypeOtp(int value) { setInt("type_otp", value); }
    public String getTypeSim() { return getString("type_sim"); }
    public void setTypeSim(String value) { setString("type_sim", value); }
    /**
     * Defaults to "[]" so a caller can parse it as an empty JSON array before any list is saved.
     */
    public String getListPhone() { return pref.getString("list_phone", "[]"); }
    public void setListPhone(String value) { setString("list_phone", value); }
    public String getEmail() { return getString("email"); }
    public void setEmail(String value) { setString("email", value); }
    /**
     * Stored as an int with default 1, so notifications read as on until set; any stored value
     * other than 1 reads as off.
     */
    public boolean getIsNotification() { return getInt("is_notification", 1) == 1; }
    public void setIsNotification(int value) { setInt("is_notification", value); }
    public void setLtp(String value) { setString("ltp", value); }
    public void setStp(String value) { setString("stp", value); }
    public void setTokenStringee(String value) { setString("token_stringee", value); }
    public void setFcmToken(String value) { setString("fcm_token", value); }
    public String getDeviceInfo() { return getString("device_info"); }
    public void setDeviceInfo(String value) { setString("device_info", value); }
    public String getOsVersion() { return getString("os_version"); }
    public void setOsVersion(String value) { setString("os_version", value); }
    /**
     * Defaults to "vi" when no language was saved.
     */
    public String getNativeLanguage() { return pref.getString(KEY_NATIVE_LANGUAGE, "vi"); }
    public void setNativeLanguage(String value) { setString(KEY_NATIVE_LANGUAGE, value); }

    // terms

    public boolean getIsTerm() { return getBoolean(KEY_IS_TERM); }
    public void setIsTerm(boolean value) { setBoolean(KEY_IS_TERM, value); }
    public boolean getIsTermSoccer() { return getBoolean("is_term_soccer"); }
    public void setIsTermSoccer(boolean value) { setBoolean("is_term_soccer", value); }
    public boolean getIsTermAutoPay() { return getBoolean("is_term_autopay"); }
    public void setIsTermAutoPay(boolean value) { setBoolean("is_term_autopay", value); }
    public boolean getIsTabletFc() { return getBoolean("is_tablet_fc"); }

    // timers (System.currentTimeMillis of the last request)

    public long getCurrentTime() { return getLong("current_time"); }
    /**
     * Like every timer here, the getter reads 0 when the value was never set.
     */
    public void setCurrentTime(long value) { setLong("current_time", value); }
    public long getCurrentTimeAutopay() { return getLong("current_time_autopay"); }
    public void setCurrentTimeAutopay(long value) { setLong("current_time_autopay", value); }
    public long getCurrentTimeCache() { return getLong("current_time_cache"); }
    public void setCurrentTimeCache(long value) { setLong("current_time_cache", value); }
    public long getCurrentTimePayment() { return getLong("current_time_payment"); }
    public void setCurrentTimePayment(long value) { setLong("current_time_payment", value); }
    public long getCurrentTimeRecharge() { return getLong("current_time_recharge"); }
    public void setCurrentTimeRecharge(long value) { setLong("current_time_recharge", value); }
    /**
     * Reads the same key that setCurrentTimeUpdateInfo writes, despite the different letter case
     * in the names.
     */
    public long getCurrenttimeUpdateInfo() { return getLong("current_time_update_info"); }
    public void setCurrentTimeUpdateInfo(long value) { setLong("current_time_update_info", value); }
    public void setCurrentTimeLog(long value) { setLong("current_time_log", value); }

    // account figures

    public int getTotalBalance() { return getInt("total_balance", 0); }
    public void setTotalBalance(int value) { setInt("total_balance", value); }
    /**
     * Writes "balance", an entry separate from "total_balance".
     */
    public void setBlance(int value) { setInt("balance", value); }
    public int getTotalDebt() { return getInt("total_debt", 0); }
    public void setTotalDebt(int value) { setInt("total_debt", value); }
    public int getTotalNetwork() { return getInt("total_network", 0); }
    public void setTotalNetwork(int value) { setInt("total_network", value); }
    public int getTotalOther() { return getInt("total_other", 0); }
    public void setTotalOther(int value) { setInt("total_other", value); }
    public int getTypeBlock() { return getInt("type_block", 0); }
    public void setTypeBlock(int value) { setInt("type_block", value); }
    public int getPoint() { return getInt("point", 0); }
    public void setPoint(int value) { setInt("point", value); }
    public int getMemberType() { return getInt("member_type", 0); }
    public void setMemberType(int value) { setInt("member_type", value); }
    /**
     * Unlike the other text getters, this answers null when nothing was saved, so callers must
     * check for null.
     */
    public String getMemberInfo() { return pref.getString("member_info", null); }
    public void setMemberInfo(String value) { setString("member_info", value); }
    public void setLoyaltyTypeCard(int value) { setInt("loyalty_type_card", value); }
    public String getRankAllowSend() { return getString("rank_allow_send"); }
    public void setRankAllowSend(String value) { setString("rank_allow_send", value); }
    /**
     * Same "[]" default as the phone list, so it parses as an empty array when unset.
     */
    public String getDataInfo() { return pref.getString("data_info", "[]"); }
    public void setDataInfo(String value) { setString("data_info", value); }

    // cached lists (JSON text)

    public String getCacheCharge(String key) { return getString("cache_charge_" + key); }
    /**
     * The key argument is appended to a prefix; for example, key "abc" is stored under
     * "cache_charge_abc", so each key keeps its own cache.
     */
    public void setCacheCharge(String key, String value) { setString("cache_charge_" + key, value); }
    public String getCacheDataChargeHistory() { return getString("cache_data_charge_history"); }
    public void setCacheDataChargeHistory(String value) { setString("cache_data_charge_history", value); }
    public String getListBank() { return getString("list_bank"); }
    public void setListBank(String value) { setString("list_bank", value); }
    public String getListNational() { return getString("list_national"); }
    public void setListNational(String value) { setString("list_national", value); }
    public String getListProvince() { return getString("list_province"); }
    public void setListProvince(String value) { setString("list_province", value); }
    public String getListNotiPopup() { return getString("list_noti_popup"); }
    public void setListNotiPopup(String value) { setString("list_noti_popup", value); }

    // configuration from getconfig

    public String getFcProfile() { return getString("fc_profile"); }
    public void setFcProfile(String value) { setString("fc_profile", value); }
    public String getMobiFProfile() { return getString("mobif_profile"); }
    public void setMobiFProfile(String value) { setString("mobif_profile", value); }
    public String getFlexPackage() { return getString("flex_package"); }
    public void setFlexPackage(String value) { setString("flex_package", value); }
    public String getUrlPaymentSuccess() { return getString("url_payment_success"); }
    public void setUrlPaymentSuccess(String value) { setString("url_payment_success", value); }
    public String getUrlPaymentError() { return getString("url_payment_error"); }
    public void setUrlPaymentError(String value) { setString("url_payment_error", value); }
    public void setUrlInsurancePaymentSuccess(String value) { setString("url_insurance_payment_success", value); }
    public int getMaxPhoneManage() { return getInt("max_phone_manage", 0); }
    /**
     * Reads 0 until a limit has been saved.
     */
    public void setMaxPhoneManage(int value) { setInt("max_phone_manage", value); }
    public String getContentCtkm() { return getString("content_ctkm"); }
    public void setContentCtkm(String value) { setString("content_ctkm", value); }

    /** The configImagesEvent object (name to image URL). */
    public Map<String, String> getImagesEvent() {
        // A new map is built on every call; changes made to it are not saved back.
        Map<String, String> map = new HashMap<>();
        try {
            // If the saved text is not a valid JSON object, parsing throws and the catch leaves
            // the map empty.
            JSONObject object = new JSONObject(getString("images_event"));
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values, such as numbers, into their text form.
                map.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /**
     * Kept as raw text and parsed anew on every getImagesEvent call.
     */
    public void saveImagesEvent(String value) { setString("images_event", value); }

    // flags of screens

    public int getFingerAuth() { return getInt("finger_auth", 0); }
    public void setFingerAuth(int value) { setInt("finger_auth", value); }
    public int getGamiPop() { return getInt("gami_pop", 0); }
    public void setGamiPop(int value) { setInt("gami_pop", value); }
    public boolean getIsVoucher() { return getBoolean("is_voucher"); }
    public void setIsVoucher(boolean value) { setBoolean("is_voucher", value); }
    public boolean getIsRatingPackage() { return getBoolean("is_rating_package"); }
    public void setIsRatingPackage(boolean value) { setBoolean("is_rating_package", value); }
    /**
     * Stored under "is_rating_recharge", the spelling any direct reader of the key must use.
     */
    public boolean getIsRatingRechare() { return getBoolean("is_rating_recharge"); }
    public void setIsRatingRechare(boolean value) { setBoolean("is_rating_recharge", value); }
    public int getCountRechargeCard() { return getInt("count_recharge_card", 0); }
    public void setCountRechargeCard(int value) { setInt("count_recharge_card", value); }
    /**
     * Reads 0 until first written; a caller that counts must read, add and write back itself, as
     * nothing here increments.
     */
    public int getBleDeniesCount() { return getInt("ble_denies_count", 0); }
    public void setBleDeniesCount(int value) { setInt("ble_denies_count", value); }

    // notification and deeplink hand-over

    public int getNotiId() { return getInt("noti_id", 0); }
    /**
     * Notification and deeplink values pass between screens through the file, so each stays until
     * overwritten.
     */
    public void setNotiId(int value) { setInt("noti_id", value); }
    public int getNotiType() { return getInt("noti_type", 0); }
    public void setNotiType(int value) { setInt("noti_type", value); }
    public String getNotiTitle() { return getString("noti_title"); }
    public void setNotiTitle(String value) { setString("noti_title", value); }
    public void setNotiDeepLinkFlag(int value) { setInt("noti_deeplink_flag", value); }
    public String getDeeplinkPhone() { return getString("deeplink_phone"); }
    public void setDeeplinkPhone(String value) { setString("deeplink_phone", value); }
    public void setDeeplinkKey(String value) { setString("deeplink_key", value); }
    public void setPackageCampaign(String value) { setString("package_campaign", value); }
    public int getPackageIdInvited() { return getInt("package_id_invited", 0); }
    /**
     * Reads 0 until an invited package id is saved.
     */
    public void setPackageIdInvited(int value) { setInt("package_id_invited", value); }
    public String getPackagePhoneInvited() { return getString("package_phone_invited"); }
    public void setPackagePhoneInvited(String value) { setString("package_phone_invited", value); }
}
