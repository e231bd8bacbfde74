package ir.dalvetor.app.utils;

import java.util.regex.Pattern;

public class Validations {

    /**
     * Iranian mobile numbers: 9 and nine more digits, after 0, 98, +98 or 0098 or alone.
     */
    private static final Pattern IRAN_MOBILE = Pattern.compile("^(\\+98|0098|98|0)?9\\d{9}$");

    public static boolean isPhoneValid(String phone) {
        // matches() needs the whole string, so spaces or dashes, as in "0912 123 4567", fail; a
        // null phone throws.
        return IRAN_MOBILE.matcher(phone).matches();
    }
}
