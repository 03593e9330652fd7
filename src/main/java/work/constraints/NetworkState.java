/*
 * Value object holding four network flags, with equality over all four flags and a hash that puts
 * each flag in its own hex digit. No shown method changes the flags after construction.
 */
package work.constraints;

import androidx.annotation.NonNull;

/*
 * A data class that expresses the state of a
 * network.
 * */

public class NetworkState {
    private boolean connected;
    private boolean validated;
    private boolean metered;
    /**
     * Stored in the negative sense: true means the network is not roaming.
     */
    private boolean notRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        connected = isConnected;
        validated = isValidated;
        metered = isMetered;
        notRoaming = isNotRoaming;
    }

    /**
     * Compares all four flags. Because it uses instanceof, a subclass instance with the same flags
     * also compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof NetworkState)) return false;

        NetworkState that = (NetworkState) o;

        return (connected == that.connected)
                && (validated == that.validated)
                && (metered == that.metered)
                && (notRoaming == that.notRoaming);
    }

    @Override
    public int hashCode() {
        // Each flag adds a distinct hex digit, so all 16 flag combinations hash differently;
        // connected and metered alone give 0x101.
        int result = 0;

        if (connected) result += 0x1;
        if (validated) result += 0x10;
        if (metered) result += 0x100;
        if (notRoaming) result += 0x1000;

        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces, for example, "[ Connected=true Validated=false Metered=true NotRoaming=true
        // ]".
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]",
                connected, validated, metered, notRoaming
        );
    }

    public boolean isConnected() {return connected;}
    public boolean isMetered() { return metered;}
    public boolean isNotRoaming() {return notRoaming;}
    public boolean isValidated() {return validated;}
}
