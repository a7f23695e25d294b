package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");

    /**
     * Whether the text is a mainland mobile number (11 digits, 13x to 19x).
     */
    public static boolean newPhoneValidation(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Whether the text is a mobile number or a landline number with its area code.
     */
    public static boolean phoneValidation(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Opens the dialer with the number.
     */
    public static void takecall(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
