package com.smartadserver.android.library.coresdkdisplay.util;

/**
 * Device metadata getters. They carry no nullability annotations, so callers get no non-null
 * guarantee.
 */
public interface SCSDeviceInfoInterface {


    /**
     * Get the model name
     *
     * @return model name
     */
    String getModelName();

    /**
     * Get the OS Version
     *
     * @return OS version
     */
    String getVersion();


    /**
     * Get the locale language
     *
     * @return locale language
     */
    String getLocaleLanguage();


    /**
     * Get the device type
     *
     * @return the device type
     */
    SCSDeviceInfo.DeviceType getDeviceType();



}
