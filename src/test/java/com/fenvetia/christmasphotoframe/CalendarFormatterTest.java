package com.fenvetia.christmasphotoframe;

import static org.junit.Assert.assertEquals;

import com.fenvetia.christmasphotoframe.firebase.CalendarFormatter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarFormatterTest {

    @Test
    public void formatsAgreeWithTheClock() {
        String[] formats = new CalendarFormatter().getDateFormats();
        Date now = new Date();
        String[] expected = {"MMMM d", "EEEE", "MMMM yyyy H:ma", null, "M/d/yyyy", "H:ma", "EEEE, MMMM d, yyyy", "EEEE, MMMM d"};
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] != null) {
                assertEquals(new SimpleDateFormat(expected[i], Locale.US).format(now), formats[i]);
            }
        }
    }
}
