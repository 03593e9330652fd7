/*
 * Defines nine log severities, each with a name and a numeric priority, and indexes them in two
 * maps for lookup by either value.
 */
package logging;

import java.util.HashMap;

public enum LogLevel {

    /**
     * Default Level
     */
    DEFAULT("DEFAULT",0),

    /**
     * Debug Level
     */
    DEBUG("DEBUG", 100),

    /**
     * Info Level
     */
    INFO("INFO", 200),

    /**
     * Notice Level
     */
    NOTICE("NOTICE", 300),

    /**
     * Warning Level
     */
    WARNING("WARNING", 400),

    /**
     * Error Level
     */
    ERROR("ERROR", 500),

    /**
     * Critical Level
     */
    CRITICAL("CRITICAL", 600),

    /**
     * Alert Level
     */
    ALERT("ALERT", 700),
    /**
     * Emergency Level
     */
    EMERGENCY("EMERGENCY", 800);

    public static final class LevelInitializer{

    }

    public static final HashMap byName;
    /**
     * Keys are autoboxed Integers, so byPriority.get(400) returns WARNING, while 450 returns null.
     * Priorities rise by 100 from 0 to 800 and never repeat, so no entry is overwritten.
     */
    public static final HashMap byPriority;
    static {
        new LevelInitializer();
        byName = new HashMap();
        byPriority = new HashMap();

        for (LogLevel level : LogLevel.values()) {
            byName.put(level.name, level);
            byPriority.put(level.priority, level);
        }
    }


    public final String name;
    public final int priority;

    private LogLevel(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
