// Stand-in for Prebid Mobile's Signals (OpenRTB video signal values), outside ad SDK. The member
// names are the ones the first commit's callers use.
package org.prebid.mobile;

public class Signals {
    public static class PlaybackMethod {
        /** Auto-play with sound on. */
        public static final PlaybackMethod b = new PlaybackMethod(1);
        /** Auto-play with sound off. */
        public static final PlaybackMethod c = new PlaybackMethod(2);

        private final int value;

        private PlaybackMethod(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public static class Protocols {
        /** VAST 2.0. */
        public static final Protocols c = new Protocols(2);
        /** VAST 3.0. */
        public static final Protocols d = new Protocols(3);

        private final int value;

        private Protocols(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
