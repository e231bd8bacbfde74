package ir.dalvetor.app.utils;

import java.util.Locale;

/**
 * Formats a PersianDate by a pattern in which Y is the year, m the two-digit month and d the
 * two-digit day; every other character is copied, so "Y/m/d" gives "1405/09/21".
 */
public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'Y') {
                // The year is not padded. Letters are matched by case, so "y" or "M" are copied as
                // they are.
                out.append(date.getShYear());
            } else if (c == 'm') {
                // US locale keeps the digits Latin on a device set to Persian.
                out.append(String.format(Locale.US, "%02d", date.getShMonth()));
            } else if (c == 'd') {
                out.append(String.format(Locale.US, "%02d", date.getShDay()));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
