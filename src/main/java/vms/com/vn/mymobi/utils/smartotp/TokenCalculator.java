package vms.com.vn.mymobi.utils.smartotp;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Computes HMAC-based one-time codes. There are numeric counter and time variants, plus a
 * Steam-style variant that uses letters and digits.
 */
public class TokenCalculator {
    public static final int HOTP_INITIAL_COUNTER = 1;
    /**
     * The defaults are a 60-second step and 8 digits.
     */
    public static final int TOTP_DEFAULT_PERIOD = 60;
    public static final int TOTP_DEFAULT_DIGITS = 8;
    public static final int STEAM_DEFAULT_DIGITS = 5;
    public static final HashAlgorithm DEFAULT_ALGORITHM = HashAlgorithm.SHA1;
    /**
     * A 26-symbol alphabet. Each Steam character is one base-26 digit of the code.
     */
    private static final char[] STEAMCHARS =
            new char[]{'2', '3', '4', '5', '6', '7', '8', '9', 'B', 'C', 'D', 'F', 'G', 'H', 'J',
                    'K', 'M', 'N', 'P', 'Q', 'R', 'T', 'V', 'W', 'X', 'Y'};

    private static byte[] generateHash(HashAlgorithm algo, byte[] key, byte[] mesg)
            throws NoSuchAlgorithmException
            , InvalidKeyException {

        // Builds names such as "HmacSHA256", so the HashAlgorithm constant names must match Mac
        // algorithm suffixes.
        String crypto = "Hmac" + algo.toString();

        Mac hmac = Mac.getInstance(crypto);
        SecretKeySpec macKey = new SecretKeySpec(key, crypto);
        hmac.init(macKey);
        return hmac.doFinal(mesg);
    }

    /**
     * This method generates a TOTP value for the given set of parameters.
     *
     * @param key The shared secret
     * @param period a time period from the Unix epoch used as the basis for the counter C
     * @param T0 the time in seconds used to compute the time step counter
     * @param returnDigits Number of digits to return
     * @param algo the hash algorithm to use for the HMAC
     * @return the TOTP value truncated to returnDigits digits
     */
    public static int TOTP_RFC6238(byte[] key, int period, long T0,
                                   int returnDigits, HashAlgorithm algo) {
        return TOTP_RFC6238(key, period, T0, returnDigits, algo, 0);
    }

    /**
     * This method generates a TOTP value for the given set of parameters.
     *
     * @param key The shared secret
     * @param period a time period from the Unix epoch used as the basis for the counter C
     * @param T0 the time in seconds used to compute the time step counter
     * @param returnDigits Number of digits to return
     * @param algo the hash algorithm to use for the HMAC
     * @param offset time steps offset
     * @return the TOTP value truncated to returnDigits digits
     */
    public static int TOTP_RFC6238(byte[] key, int period, long T0, int returnDigits,
                                   HashAlgorithm algo, int offset) {
        // For returnDigits 8 the modulus is 100000000. At 10 or more, 10^n no longer fits in an
        // int and the cast clamps it to Integer.MAX_VALUE.
        return TOTP(key, period, T0, algo, offset) % (int) Math.pow(10, returnDigits);
    }

    /**
     * This method generates a TOTP value for the given set of parameters.
     *
     * @param secretBytes The shared secret
     * @param period a time period from the Unix epoch used as the basis for the counter C
     * @param returnDigits Number of digits to return
     * @param algo the hash algorithm to use for the HMAC function
     * @param offset time steps offset
     * @return a numeric String in base 10 that includes
     * returnDigits digits
     */
    public static String TOTP_RFC6238(byte[] secretBytes, int period, int returnDigits,
                                      HashAlgorithm algo, int offset) {
        Calendar cal =
                Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));

        // Using the counter
        // First 8 bytes are for the movingFactor
        // Compliant with base RFC 4226 (HOTP)
        long now = System.currentTimeMillis();

        // now / 1000 turns milliseconds into Unix seconds. Those seconds become the time value
        // that TOTP divides by period.
        return formatTokenString(
                TOTP_RFC6238(secretBytes, period, now / 1000, returnDigits, algo, offset),
                returnDigits);
    }

    /**
     * This method generates a TOTP-like value for the given set of parameters.
     *
     * @param secretBytes The shared secret
     * @param period a time period from the Unix epoch used as the basis for the counter C
     * @param returnDigits Number of digits to return
     * @param algo the hash algorithm to use for the HMAC function
     * @param offset time steps offset
     * @return a Steam TOTP for the current time
     */
    public static String TOTP_Steam(byte[] secretBytes, int period, int returnDigits,
                                    HashAlgorithm algo, int offset) {
        Calendar cal =
                Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));

        // Using the counter
        // First 8 bytes are for the movingFactor
        // Compliant with base RFC 4226 (HOTP)
        long now = System.currentTimeMillis();
        int TOTPValue =
                TOTP(secretBytes, period, now / 1000, algo, offset);

        StringBuilder result = new StringBuilder();

        // Emits the least significant base-26 digit first. For example, value 27 with 5 digits
        // gives "33222": 27 % 26 = 1 gives '3', then 27 / 26 = 1 gives '3', then zeros give '2'.
        for (int i = 0; i < returnDigits; i++) {
            result.append(STEAMCHARS[TOTPValue % STEAMCHARS.length]);
            TOTPValue /= STEAMCHARS.length;
        }

        return result.toString();
    }

    /**
     * This method generates an OTP value for the given set of parameters.
     *
     * @param secret the shared secret
     * @param movingFactor the counter, time, or other value that
     * index a specific hashed password
     * @param codeDigits the number of digits in the OTP, not
     * including the checksum, if any
     * @param algo the hash algorithm to use for the HMAC function
     * @return a numeric String in base 10 that includes
     * codeDigits digits
     */
    public static String HOTP(byte[] secret, long movingFactor, int codeDigits,
                              HashAlgorithm algo) {

        int otp = HOTP(secret, movingFactor, algo);
        // Keeps the low codeDigits decimal digits. 1234567890 with 6 digits becomes 567890.
        otp = otp % (int) Math.pow(10, codeDigits);

        return formatTokenString(otp, codeDigits);
    }

    /**
     * This method generates an OTP value for the given set of parameters.
     *
     * @param secret the shared secret
     * @param period the length of a time step
     * @param movingFactor the counter, time, or other value that
     * index a specific hashed password
     * @param algo the hash algorithm to use for the HMAC function
     * @param offset time steps offset
     * @return an int containing a TOTP value
     */
    private static int TOTP(byte[] secret, int period, long movingFactor,
                            HashAlgorithm algo, int offset) {
        // The step is the whole number of periods, shifted by offset. For example, 125 s with
        // period 60 is step 2, and offset -1 gives step 1, the previous window.
        return HOTP(secret, (movingFactor / period) + offset, algo);
    }

    /**
     * This method generates an OTP value for the given set of parameters.
     *
     * @param secret the shared secret
     * @param movingFactor the counter, time, or other value that
     * index a specific hashed password
     * @param algo the hash algorithm to use for the HMAC function
     * @return an int containing an HOTP value
     */
    private static int HOTP(byte[] secret, long movingFactor, HashAlgorithm algo) {
        int code = 0;

        try {
            // ByteBuffer writes the counter as 8 bytes in big-endian order, by default.
            byte[] hash = generateHash(algo, secret, ByteBuffer.allocate(8).putLong(movingFactor)
                    .array());

            // put selected bytes into result int
            int offset = hash[hash.length - 1] & 0xf;

            // Masking the top bit keeps the code non-negative, from 0 to 2147483647.
            code =
                    ((hash[offset] & 0x7f) << 24) |
                            ((hash[offset + 1] & 0xff) << 16) |
                            ((hash[offset + 2] & 0xff) << 8) |
                            (hash[offset + 3] & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Formats the token so that it has at least
     * codeDigits characters.
     *
     * @param otp The One-time Password
     * @param codeDigits the minimum number of digits
     * @return A codeDigits-digit number, represented as
     * string, left-padded with zeros (if necessary).
     */
    public static String formatTokenString(int otp, int codeDigits) {
        // Locale.ENGLISH fixes ASCII digits whatever the device locale is. Turning grouping off
        // stops separators from appearing in long codes.
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        // This sets a minimum only: 42 with 6 digits becomes "000042", but longer values are not
        // cut.
        nf.setMinimumIntegerDigits(codeDigits);
        nf.setGroupingUsed(false);
        return nf.format(otp);
    }

    /**
     * Each name is appended to "Hmac" to form the Mac algorithm name.
     */
    public enum HashAlgorithm {
        SHA1, SHA256, SHA512
    }
}
