/*
 * String helpers: a null-or-empty test, two-digit zero padding, and MD5 as lowercase hex.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import java.security.MessageDigest;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    public static String padTwoDigits(int n) {
        if (n < 10) {
            // Example: 5 becomes "05", while 12 comes back unchanged as "12".
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }

    public static String md5(String content) {
        char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String digest = null;
        MessageDigest mDigest = null;

        try {
            byte[] byteStr = content.getBytes();
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(byteStr);
            byteStr = mDigest.digest();
            char[] str = new char[byteStr.length * 2];
            int k = 0;
            for (int i = 0; i < byteStr.length; i++) {
                byte byte0 = byteStr[i];
                // Masking with 0xf drops the sign bits from the shift: byte 0xAB is -85, shifts to
                // -6 and masks to 10, giving 'a', and the low nibble gives 'b'.
                str[k++] = HEX_DIGITS[byte0 >> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            digest =  new String(str);
        } catch (Exception e) {

        }

        // Null when hashing throws, for example on null content; otherwise 32 hex characters from
        // the 16-byte digest.
        return digest;
    }
}
