package ir.dalvetor.app.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatHelper {

    /**
     * Groups the digits of a whole number in thousands with commas, so "4316" gives "4,316";
     * removing the commas gives the number back.
     */
    public static String numberFormatter(String number) {
        // US symbols keep the comma as separator whatever the device's locale.
        DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
        // parseLong throws on an empty string, a decimal point, commas or a value beyond a long; a
        // leading minus is kept, e.g. "-4316" gives "-4,316".
        return format.format(Long.parseLong(number));
    }
}
