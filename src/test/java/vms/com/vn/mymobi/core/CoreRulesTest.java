/*
 * Checks the AppUtils rules for formatting money, data, dates and phone numbers and for checking
 * passwords, then SpamHelper's spam list and FingerPrintAuthHelper's no-sensor path. Every test
 * runs on the plain Robolectric application with no server; the results are read directly, except
 * in the fingerprint test, which records which callback fired.
 */
package vms.com.vn.mymobi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vms.com.vn.mymobi.databases.SpamHelper;
import vms.com.vn.mymobi.entity.SpamPhone;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthCallback;
import vms.com.vn.mymobi.fingerprintauth.FingerPrintAuthHelper;
import vms.com.vn.mymobi.utils.AppUtils;

/** The formatting and checking rules the screens show, and the spam list lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    private final AppUtils appUtils = new AppUtils();

    @Test
    public void moneyAndDataAreShownInVietnameseForm() {
        // Thousands are grouped with dots and the minus sign is kept: 1234567 gives 1.234.567 and
        // -20000 gives -20.000.
        assertEquals("1.234.567", appUtils.formatNumber(1234567));
        assertEquals("5.000", appUtils.formatNumber(5000));
        assertEquals("-20.000", appUtils.formatNumber(-20000));
        // formatFileSize takes megabytes: 500 stays 500 MB, while 1536 is 1536 / 1024 = 1.5 and is
        // written 1,5 GB, with a decimal comma.
        assertEquals("500 MB", appUtils.formatFileSize(500));
        assertEquals("1,5 GB", appUtils.formatFileSize(1536));
        // convertDate keeps only the day/month/year part of a date-time.
        assertEquals("15/03/2024", appUtils.convertDate("15/03/2024 08:30:00"));
    }

    @Test
    public void phoneNumbersAreCheckedAndReducedToTheNationalNumber() {
        // A leading 0, 84 or +84 is removed, leaving the same nine-digit national number in all
        // three cases.
        assertEquals("901234567", AppUtils.convertPhone("0901234567"));
        assertEquals("901234567", AppUtils.convertPhone("84901234567"));
        assertEquals("901234567", AppUtils.convertPhone("+84901234567"));
        assertTrue(appUtils.validateMobile("0901234567"));
        assertTrue(appUtils.validateMobile("84771234567"));
        // 0201234567 is refused although ten digits long like 0901234567, so more than the length
        // is checked; 090123456, with nine digits, is refused too.
        assertFalse(appUtils.validateMobile("0201234567"));
        assertFalse(appUtils.validateMobile("090123456"));
        // validateMobile2 accepts the nine digits with no leading 0.
        assertTrue(appUtils.validateMobile2("901234567"));
        // From the account's phone list the entry with isPrimary 1 is returned, even though the
        // number passed in is the other entry.
        assertEquals("0912345678", appUtils.numberPrimary(
                "[{\"phone\":\"0901234567\",\"isPrimary\":0},{\"phone\":\"0912345678\",\"isPrimary\":1}]", "0901234567"));
    }

    @Test
    public void passwordRules() {
        // checkValidPassword accepts a symbol but refuses a space and the five digits 12345;
        // isValidPassword refuses letters alone, so abcdef fails where abc123 passes.
        assertTrue(appUtils.checkValidPassword("abc@12"));
        assertFalse(appUtils.checkValidPassword("ab 123"));
        assertFalse(appUtils.checkValidPassword("12345"));
        assertTrue(appUtils.isValidPassword("abc123"));
        assertFalse(appUtils.isValidPassword("abcdef"));
    }

    @Test
    public void blockedNumberIsFoundInAnyWritingAndListed() {
        SpamHelper spamHelper = new SpamHelper(RuntimeEnvironment.getApplication());
        SpamPhone phone = new SpamPhone();
        // The number is stored in its 84 form, yet it is found by the 0 and +84 forms, and a
        // number never stored gives null.
        phone.setPhone("84901234567");
        phone.setStatus("BLOCK");
        phone.setModifyTime("2024-03-15T08:30:00.000+0000");
        spamHelper.setSpam(phone);

        assertEquals("BLOCK", spamHelper.checkSpam("0901234567").getStatus());
        assertEquals("BLOCK", spamHelper.checkSpam("+84901234567").getStatus());
        assertNull(spamHelper.checkSpam("0912345678"));
        // The one BLOCK entry stored is the only one in the block list.
        assertEquals(1, spamHelper.getListBlock().size());
    }

    @Test
    public void fingerprintCheckWithoutSensorSaysSo() {
        final String[] heard = {""};
        FingerPrintAuthCallback callback = new FingerPrintAuthCallback() {
            public void onNoFingerPrintHardwareFound() { heard[0] = "no hardware"; }
            public void onNoFingerPrintRegistered() { heard[0] = "none registered"; }
            public void onBelowMarshmallow() { heard[0] = "old"; }
            public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) { heard[0] = "ok"; }
            public void onAuthFailed(int errorCode, String errorMessage) { heard[0] = "failed"; }
        };
        // The activity is only built, not created, which is enough for the helper to reach the
        // system's fingerprint service.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The test device has no fingerprint sensor, so startAuth ends in
        // onNoFingerPrintHardwareFound, and no other callback overwrites the recorded answer.
        FingerPrintAuthHelper.getHelper(activity, callback).startAuth();
        assertEquals("no hardware", heard[0]);
    }
}
