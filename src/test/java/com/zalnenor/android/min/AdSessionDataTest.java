/*
 * Checks that AdSessionData resolves a percentage skip offset from the parsed ad against its own
 * duration.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSessionDataTest {

    @Test
    public void skipOffsetIsTakenFromTheParsedAdAgainstItsDuration() {
        EventReporter parsed = new EventReporter(new VastVersion(4));
        parsed.skipOffset = "25%";
        AdSessionData data = new AdSessionData();
        data.duration = 20_000L;

        // With no config applied there is no offset, and -1 comes back. After applyConfig, 25% of
        // 20000 ms gives 5000 ms.
        assertEquals(-1L, data.getSkipOffsetMillis());
        data.applyConfig(parsed);
        assertEquals(5_000L, data.getSkipOffsetMillis());
    }
}
