/*
 * Checks PersianDate's Gregorian-to-Jalali conversion, printed through the "Y/m/d" pattern, and
 * which mobile number forms Validations.isPhoneValid accepts.
 */
package ir.dalvetor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class RulesTest {

    private static String jalali(int year, int month, int day) {
        // GregorianCalendar months start at 0, hence month - 1.
        return new PersianDateFormat("Y/m/d").format(new PersianDate(new GregorianCalendar(year, month - 1, day)));
    }

    @Test
    public void gregorianDaysBecomeJalaliDates() {
        assertEquals("1405/09/21", jalali(2026, 12, 12));
        // These dates sit around the year's start and the change from month 6 to month 7, where
        // 06/31 shows that the first half of the year has 31-day months.
        assertEquals("1405/01/01", jalali(2026, 3, 21));
        assertEquals("1403/12/30", jalali(2025, 3, 20));
        assertEquals("1403/06/31", jalali(2024, 9, 21));
        assertEquals("1403/07/01", jalali(2024, 9, 22));
    }

    @Test
    public void iranianMobileNumbersAreValid() {
        assertTrue(Validations.isPhoneValid("09121234567"));
        assertTrue(Validations.isPhoneValid("+989121234567"));
        assertTrue(Validations.isPhoneValid("9121234567"));
        assertFalse(Validations.isPhoneValid("0912123456"));
        assertFalse(Validations.isPhoneValid("02112345678"));
        assertFalse(Validations.isPhoneValid("0912abc4567"));
    }
}
