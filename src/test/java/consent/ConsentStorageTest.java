/*
 * Checks that ConsentStorage keeps consent in the SharedPreferences it is given and not in the
 * instance. Each step uses a new ConsentStorage over the same file.
 */
package consent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentStorageTest {

    @Test
    public void consentIsKeptInThePreferences() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("consent", Context.MODE_PRIVATE);
        // A fresh preferences file reads as no consent.
        assertFalse(new ConsentStorage(prefs).isConsentGiven());

        new ConsentStorage(prefs).setConsentGiven(true);

        assertTrue(new ConsentStorage(prefs).isConsentGiven());
    }
}
