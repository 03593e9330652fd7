/*
 * An AdException that carries the TrackError it was built from.
 */
package com.tappx.image;

class WrappedSource extends AdException {
    private final TrackError source;

    WrappedSource(TrackError error) {
        this.source = error;
    }

    public TrackError getSource() {
        return this.source;
    }
}
