package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The page an HTML ad's fetcher hands on. */
@RunWith(RobolectricTestRunner.class)
public class HtmlFetcherTest {

    @Test
    public void aPageIsDecodedWithTheCharsetItsContentTypeDeclares() {
        String[] page = new String[1];
        HtmlFetcher fetcher = new HtmlFetcher(null, e -> { }, content -> page[0] = content.content);

        fetcher.onPostExecute(new HttpResponseData(200, "<p>café</p>".getBytes(StandardCharsets.ISO_8859_1),
                null, null, new HeaderMap(Collections.singletonMap("Content-Type",
                Collections.singletonList("text/html; charset=ISO-8859-1"))), null));

        assertEquals("<p>café</p>", page[0]);
    }
}
