/*
 * Converts a Gregorian Calendar day to a Jalali year, month and day once in the constructor and
 * keeps them unchanged after that.
 */
package ir.dalvetor.app.utils;

import java.util.Calendar;

/**
 * A day of the Jalali (Solar Hijri) calendar; new PersianDate() is today.
 */
public class PersianDate {

    private final int shYear;
    private final int shMonth;
    private final int shDay;

    public PersianDate() {
        this(Calendar.getInstance());
    }

    public PersianDate(Calendar calendar) {
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);
        // Days since a fixed epoch, then 33-year cycles (12053 days) and 4-year groups (1461 days)
        // of the Jalali calendar.
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Counting leap days up to gy2 adds the current year's leap day only from March on.
        int gy2 = (gm > 2) ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBeforeMonth[gm - 1];
        // Trace: 2024-03-20 gives days 1094997. That is 90 cycles with 10227 left, then exactly
        // seven groups with 0 left, so the year is 1403, month 1 and day 1.
        int jy = -1595 + 33 * (int) (days / 12053);
        days %= 12053;
        jy += 4 * (int) (days / 1461);
        days %= 1461;
        // The first year of a four-year group holds days 0 to 365; for the later years that extra
        // day is subtracted first.
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        shYear = jy;
        // The first 186 days are six 31-day months, and the rest are 30-day months.
        if (days < 186) {
            shMonth = 1 + (int) (days / 31);
            shDay = 1 + (int) (days % 31);
        } else {
            shMonth = 7 + (int) ((days - 186) / 30);
            shDay = 1 + (int) ((days - 186) % 30);
        }
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }
}
