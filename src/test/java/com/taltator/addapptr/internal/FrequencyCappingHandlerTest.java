/*
 * Tests FrequencyCappingHandler's cap decisions without starting AATKit. Impressions of placement
 * p are stored in shared preferences under aatkit_placement_p as a JSON array of epoch-millisecond
 * times. capWith applies a fresh PlacementConfig and then asks which cap type, if any, is reached.
 * A new handler created after onPause acts as the next session: it reads the stored times, while
 * its session count starts from zero.
 */
package com.taltator.addapptr.internal;

import static com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType.DAILY;
import static com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType.HOURLY;
import static com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType.NONE;
import static com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType.SESSION;
import static com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType.TIME_BETWEEN_IMPRESSIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltator.addapptr.internal.FrequencyCappingHandler.FrequencyCapType;
import android.os.SystemClock;

import com.taltator.addapptr.internal.config.PlacementConfig;
import com.taltator.addapptr.internal.module.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCappingHandlerTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * The day cap asks the framework whether a time is today, by the framework's clock.
     */
    @Before
    public void setUp() {
        // Robolectric's SystemClock runs on its own clock. Setting it to System.currentTimeMillis
        // puts the day check on the same clock as the stored times.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Initialised before any write or handler, so both use the application's preferences.
        SharedPreferencesHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /**
     * An impression of 25 hours ago, stored by an earlier session, and one shown now; the next
     * session keeps the impressions but not the session count.
     */
    @Test
    public void eachCapCountsTheImpressionsOfItsOwnWindow() {
        // Written before the handler is created, so the handler sees this earlier impression as
        // well as the one shown next.
        SharedPreferencesHelper.INSTANCE.write("aatkit_placement_p", "[" + (System.currentTimeMillis() - 25 * HOUR) + "]");
        FrequencyCappingHandler handler = new FrequencyCappingHandler("p");
        handler.handleAdShown();

        // The session and hour windows each hold 1 impression, the one just shown. The day window
        // also holds 1, because the 25-hour-old impression falls outside it. So each cap of 1 is
        // reached and each cap of 2 is not.
        assertEquals(SESSION, capWith(handler, 1, 0, 0, 0));
        assertEquals(NONE, capWith(handler, 2, 0, 0, 0));
        assertEquals(HOURLY, capWith(handler, 0, 1, 0, 0));
        assertEquals(NONE, capWith(handler, 0, 2, 0, 0));
        assertEquals(DAILY, capWith(handler, 0, 0, 1, 0));
        assertEquals(NONE, capWith(handler, 0, 0, 2, 0));
        // Almost no time has passed since the last impression, well under the 30 s minimum.
        assertEquals(TIME_BETWEEN_IMPRESSIONS, capWith(handler, 0, 0, 0, 30));

        handler.onPause();
        FrequencyCappingHandler nextSession = new FrequencyCappingHandler("p");
        // The new session has no session impressions, but the shown impression still fills the
        // hourly cap, so onPause must have stored it.
        assertEquals(NONE, capWith(nextSession, 1, 0, 0, 0));
        assertEquals(HOURLY, capWith(nextSession, 0, 1, 0, 0));
    }

    /**
     * Weeks start on Monday, months on the 1st, both at midnight.
     */
    @Test
    public void weekAndMonthCountFromTheirCalendarStart() {
        FrequencyCappingHandler handler = new FrequencyCappingHandler("p");
        Date wednesday = at(2026, Calendar.DECEMBER, 16, 12);
        // Sunday 23:00 lies before the week's start at Monday midnight and Monday 01:00 after it.
        // So the week counts 1, while the month, which holds both, counts 2.
        List<Long> aroundMonday = Arrays.asList(at(2026, Calendar.DECEMBER, 13, 23).getTime(), at(2026, Calendar.DECEMBER, 14, 1).getTime());
        // The 30th at 23:00 belongs to the month before, the 1st at 01:00 to this one, so the
        // month count is 1.
        List<Long> aroundFirst = Arrays.asList(at(2026, Calendar.NOVEMBER, 30, 23).getTime(), at(2026, Calendar.DECEMBER, 1, 1).getTime());

        assertEquals(1, handler.countTimestampsFromWeek(aroundMonday, wednesday));
        assertEquals(2, handler.countTimestampsFromMonth(aroundMonday, wednesday));
        assertEquals(1, handler.countTimestampsFromMonth(aroundFirst, wednesday));
    }

    /**
     * A cache may load ahead while the cap lifts within a minute, not while it holds longer; the
     * session cap has no end and never holds a cache back.
     */
    @Test
    public void cacheLoadsAheadOnlyWhenTheCapEndsWithinAMinute() {
        FrequencyCappingHandler handler = new FrequencyCappingHandler("p");
        handler.handleAdShown();

        // Only the 30 s minimum gap applies. It lifts within a minute, so loading ahead is
        // allowed, and the time left is about 30 s minus what has elapsed.
        capWith(handler, 0, 0, 0, 30);
        assertTrue(handler.canLoadAdsForCache());
        long endsAfter = handler.frequencyCapEndsAfter();
        assertTrue(endsAfter > 29_000 && endsAfter <= 30_500);

        // An hourly cap of 1 with one impression can hold for up to an hour, longer than a minute,
        // so no loading ahead.
        capWith(handler, 0, 1, 0, 0);
        assertFalse(handler.canLoadAdsForCache());

        // The session cap is reached but has no end time, so frequencyCapEndsAfter is null and the
        // cache may still load.
        capWith(handler, 1, 0, 0, 0);
        assertTrue(handler.canLoadAdsForCache());
        assertNull(handler.frequencyCapEndsAfter());
    }

    private static FrequencyCapType capWith(FrequencyCappingHandler handler, int session, int hour, int day, int minSeconds) {
        // Each call applies a new config to the same handler, so only the four cap values given
        // decide the result.
        handler.applyPlacementConfig(new PlacementConfig("p", 1, session, hour, day, 0, 0, minSeconds, 0));
        return handler.getTypeOfImpressionCapReached();
    }

    private static Date at(int year, int month, int day, int hour) {
        // clear() zeroes minutes, seconds and milliseconds, so the Date falls exactly on the hour
        // in the default time zone. Months are zero-based, hence the Calendar constants.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }
}
