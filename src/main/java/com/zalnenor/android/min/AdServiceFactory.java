package com.zalnenor.android.min;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Simple static factory to create the entire chain of services
 */
public final class AdServiceFactory {

    /**
     * The main factory method creating all services, which are necessary based on the given context
     *
     * @param application the application to use as initial context
     * @return the app info provider to use
     */
    @NonNull
    public static AppInfoProvider createService(@NonNull final Application application) {
        // get the application context
        final Context context = application.getApplicationContext();

        // create the default device info
        final DefaultDeviceInfo deviceInfo = new DefaultDeviceInfo();

        // create the device info helper using the locale formatter
        final DeviceInfoProvider deviceInfoHelper = new DeviceInfoProvider(deviceInfo, context,
                (Mapper<Locale, String>) LocaleFormatter::formatLocale);

        // create the connection info provider
        final ConnectionTypeProvider connectionInfo = new ConnectionTypeProvider(context, deviceInfoHelper);

        // create the storage info provider
        final AdvertisingIdInfo storageInfo = new AdvertisingIdInfo(context, connectionInfo);

        // create the generated or stored id info
        final AdIdProvider adIdInfo = new AdIdProvider(context, storageInfo);

        // create the app info
        final PackageInfoProvider packageInfo = new PackageInfoProvider(context);

        // finally create the app info provider
        return new AppInfoProvider(adIdInfo, context, packageInfo);
    }
}
