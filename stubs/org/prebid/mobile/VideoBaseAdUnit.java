// Stand-in for Prebid Mobile's VideoBaseAdUnit (a video ad unit and its parameters), outside ad SDK.
// The member names are the ones the first commit's callers use.
package org.prebid.mobile;

import java.util.List;

public abstract class VideoBaseAdUnit extends AdUnit {
    private Parameters parameters;

    protected VideoBaseAdUnit(String configId) {
        super(configId);
    }

    /** Sets the video parameters. */
    public void f(Parameters parameters) { this.parameters = parameters; }

    public Parameters getParameters() { return parameters; }

    public static class Parameters {
        private List<String> mimes;
        private List<Signals.PlaybackMethod> playbackMethods;
        private List<Signals.Protocols> protocols;

        /** Sets the accepted MIME types. */
        public void j(List<String> mimes) { this.mimes = mimes; }

        /** Sets the accepted playback methods. */
        public void k(List<Signals.PlaybackMethod> playbackMethods) { this.playbackMethods = playbackMethods; }

        /** Sets the accepted protocols. */
        public void l(List<Signals.Protocols> protocols) { this.protocols = protocols; }

        public List<String> getMimes() { return mimes; }

        public List<Signals.PlaybackMethod> getPlaybackMethods() { return playbackMethods; }

        public List<Signals.Protocols> getProtocols() { return protocols; }
    }
}
