/*
 * Turns a PlacementContext2 constant into the BREAKPOSITION URL macro. The string value is
 * computed once in the constructor, and getValue returns it unchanged.
 */
package com.zalnenor.android.min;

public final class BreakPositionParameter implements UrlMacro {

    public final String value;

    public BreakPositionParameter(PlacementContext2 breakPosition) {
        if(breakPosition != null){
            // Maps by ordinal: ordinals 1 to 4 give "4", "1", "2" and "3". Ordinal 0, any other
            // ordinal and null all give "0". Reordering the enum's constants changes the output.
            switch (breakPosition.ordinal()) {
                case 1: {
                    value = "4";
                    break;
                }
                case 2: {
                    value = "1";
                    break;
                }
                case 3: {
                    value = "2";
                    break;
                }
                case 4: {
                    value = "3";
                    break;
                }
                default: {
                    value = "0";
                    break;
                }
            }
        } else
            value = "0";
    }

    @Override
    public final String getName() {
        return "BREAKPOSITION";
    }

    @Override
    public final String getValue() {
        return value;
    }
}
