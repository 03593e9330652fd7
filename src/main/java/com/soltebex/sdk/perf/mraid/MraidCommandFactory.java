/*
 * Maps the command name sent by the creative to an MraidCommand subclass built with that command's
 * parameters and view. The static create delegates to INSTANCE, whose createCommand looks the name
 * up in CommandName and switches to the matching constructor. Unknown names resolve to UNSPECIFIED
 * and produce null, so callers must handle a null command.
 */
package com.soltebex.sdk.perf.mraid;

import java.util.Map;

public class MraidCommandFactory {

    enum CommandName {

        // Control commands to MRAID environment
        SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
        CLOSE("close"),
        EXPAND("expand"),
        USECUSTOMCLOSE("usecustomclose"),
        OPEN("open"),
        RESIZE("resize"),
        PLAY_VIDEO("playVideo"),
        STORE_PICTURE("storePicture"),
        CREATE_CALENDAR_EVENT("createCalendarEvent"),


        UNSPECIFIED("");

        private String name;

        CommandName(String name){
            this.name = name;
        }

        static CommandName fromName(final String name){
            return findByName(name);
        }

        /**
         * Linear, case-sensitive scan over the constants: "close" matches CLOSE, while "Close" or
         * "useCustomClose" fall through to UNSPECIFIED. A null name also ends at UNSPECIFIED
         * because equals(null) is false.
         */
        private static CommandName findByName(final String name){
            CommandName[] values = values();
            for (CommandName value : values) {
                if (value.name.equals(name)) {
                    return value;
                }
            }

            return UNSPECIFIED;
        }

        String getName() {
            return name;
        }

    }

    /**
     * Protected and non-final, so it can be reassigned to a subclass that overrides createCommand.
     */
    protected static MraidCommandFactory INSTANCE = new MraidCommandFactory();

    public static MraidCommand create(String command, Map<String, String> params, MraidView bridge) {
        return INSTANCE.createCommand(command, params, bridge);
    }

    protected MraidCommand createCommand(String command, Map<String, String> params, MraidView bridge) {

        CommandName commandName = CommandName.fromName(command);
        switch (commandName){

            case CLOSE:
                return new CloseCommand(params, bridge);

            case EXPAND:
                return new ExpandCommand(params, bridge);

            case USECUSTOMCLOSE:
                return new UseCustomCloseCommand(params, bridge);

            case OPEN:
                return new OpenCommand(params, bridge);

            case RESIZE:
                return new ResizeCommand(params, bridge);

            case PLAY_VIDEO:
                return new PlayVideoCommand(params, bridge);

            case STORE_PICTURE:
                return new StorePictureCommand(params, bridge);

            case CREATE_CALENDAR_EVENT:
                return new CreateCalendarEventCommand(params, bridge);

            case SET_ORIENTATION_PROPERTIES:
                return new SetOrientationCommand(params, bridge);
            // UNSPECIFIED, reached by any unknown or empty command name, returns null.
            default:
                return null;
        }
    }
}
