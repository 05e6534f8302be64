/*
 * Checks CalendarFormatter.getDateFormats against SimpleDateFormat in Locale.US, under a default
 * time zone picked so the local clock reads 14:05:30, and restores the original zone afterwards.
 */
package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;

import com.fenvetia.christmasphotoframe.firebase.CalendarFormatter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CalendarFormatterTest {

    @Test
    public void formatsAgreeWithTheClock() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is 14:05:30 now: an afternoon hour and minutes under ten.
        long day = 24 * 3600_000L;
        // The offset is (target − now) mod one day, and adding a day before a second mod keeps it
        // non-negative; for example, at 10:00:00 UTC it comes to 4h05m30s.
        long offset = ((14 * 3600_000L + 5 * 60_000L + 30_000L - System.currentTimeMillis()) % day + day) % day;
        // Offsets of half a day or more are moved down by a day to stay within ±12h; for example,
        // 20h becomes −4h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "Afternoon"));
        try {
            String[] formats = new CalendarFormatter().getDateFormats();
            Date now = new Date();
            assertEquals("2:05PM", formats[5]);
            // The null entry skips index 3.
            String[] expected = {"MMMM d", "EEEE", "MMMM yyyy h:mma", null, "M/d/yyyy", "h:mma", "EEEE, MMMM d, yyyy", "EEEE, MMMM d"};
            for (int i = 0; i < expected.length; i++) {
                if (expected[i] != null) {
                    assertEquals(new SimpleDateFormat(expected[i], Locale.US).format(now), formats[i]);
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
