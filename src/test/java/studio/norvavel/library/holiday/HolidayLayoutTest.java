package studio.norvavel.library.holiday;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

public class HolidayLayoutTest {

    private static long daysSince(int year, int month, int day) {
        long midnight = LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return Math.floorDiv(System.currentTimeMillis() - midnight, 86400000L);
    }

    @Test
    public void daysFromTheChineseNewYearOfTheGivenYear() {
        assertEquals(daysSince(2014, 1, 31), HolidayLayout.getToChineseNewYearDays(2014));
        assertEquals(daysSince(2026, 2, 17), HolidayLayout.getToChineseNewYearDays(2026));
        assertEquals(daysSince(2056, 2, 15), HolidayLayout.getToChineseNewYearDays(2056));
        // Years outside the table give 0.
        assertEquals(0, HolidayLayout.getToChineseNewYearDays(2013));
        assertEquals(0, HolidayLayout.getToChineseNewYearDays(2057));
    }
}
