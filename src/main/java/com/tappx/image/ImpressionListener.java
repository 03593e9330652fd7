/*
 * addObstruction registers a view lying over the ad, with its ObstructionType; isSessionActive
 * reports whether a session is running.
 */
package com.tappx.image;

import android.view.View;

/**
 * A measurement session of one ad view: started, told of the impression, stopped.
 */
public interface ImpressionListener {
    void start();

    void recordImpression();

    void stop();

    void addObstruction(View view, ObstructionType type);

    boolean isSessionActive();
}
