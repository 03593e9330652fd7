/*
 * Base for MRAID commands: holds the creative's string parameters and the view, offers typed
 * getters, and leaves execute to subclasses.
 */
package com.soltebex.sdk.perf.mraid;

import com.soltebex.sdk.perf.util.PlacementType;

import java.util.Map;

abstract class MraidCommand {

    protected Map<String,String> params;
    protected MraidView bridge;

    MraidCommand(Map<String,String> params, MraidView bridge){
        this.params = params;
        this.bridge = bridge;
    }

    abstract void execute();

    /**
     * Every placement is refused unless a subclass overrides this.
     */
    protected boolean isSupportedPlacement (PlacementType type) {
        return false;
    }

    protected boolean getBoolean(String key){
        // Only the exact string "true" yields true; "TRUE", "1" or a missing key all give false.
        return "true".equals(params.get(key));
    }

    /**
     * Get key int value from the parameters
     * @param key the parameter name
     * @return int value if the key has a int value, -1 if it is missing or fails to parse
     */
    protected int getInt(String key){
        String value = params.get(key);
        if(value == null) return -1;
        try {
            // Example: "320" gives 320, while "12px" gives -1.
            return Integer.parseInt(value, 10);
        } catch ( NumberFormatException e) {
            return -1;
        }
    }

    protected String getString(String key){
        return params.get(key);
    }
}
