/*
 * Has one abstract method, so a lambda or method reference can implement it where the source level
 * allows Java 8.
 */
package com.soltebex.listener;

import com.soltebex.models.BlueStackInitializationStatus;

/**
 * Told of the mediation adapters' initialization: each time an adapter reports, with the statuses
 * of all adapters reported so far.
 */
public interface SolteBexSDKFactoryListener {

    void onSolteBexSDKFactoryAdapterInitializationStatus(BlueStackInitializationStatus status);
}
