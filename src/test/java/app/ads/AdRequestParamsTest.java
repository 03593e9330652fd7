/*
 * Checks the key/value map built from an AdRequestParams for placement 42, with the paid flag set
 * on the shared AccountStatus singleton.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.AccountStatus;

@RunWith(RobolectricTestRunner.class)
public class AdRequestParamsTest {

    /**
     * Resets the singleton's paid flag so a true set here doesn't carry into other tests.
     */
    @After
    public void clearAccount() {
        AccountStatus.INSTANCE.setPaid(null);
    }

    @Test
    public void paramsAreMappedToTheirKeysAndUnknownOnesLeftOut() {
        AccountStatus.INSTANCE.setPaid(true);
        // The int 42 comes back as the string "42", and paid true as "1".
        HashMap<String, String> map = new AdRequestParams(42, "com.ixmeno").toParamMap();

        assertEquals("b", map.get("c"));
        assertEquals("json", map.get("res"));
        assertEquals("api", map.get("m"));
        assertEquals("42", map.get("placementId"));
        assertEquals("1", map.get("paid"));
        // No COPPA answer is known, so its key is left out.
        assertFalse(map.containsKey("coppa"));
    }
}
