/*
 * Collects the device's current connection and telephony details into an immutable NetworkDetails
 * value. NetworkInfoProvider is usually reached through its shared, lazily created instance. It
 * reads the active network from the connectivity service when the network-state permission is
 * granted. It then reads three SIM values and three network operator values from the telephony
 * service, each through its own guarded reader and blank-to-null step. A step that cannot read a
 * value leaves its field null instead of stopping the others.
 */
package com.tappx.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Immutable snapshot of connection and telephony details; any field may be null when it could not
 * be read.
 */
public final class NetworkDetails {
    /**
     * Type name of the active network as the connectivity service gives it; null without
     * ACCESS_NETWORK_STATE or when no network is active.
     */
    public final String connectionType;
    /**
     * Subtype name of that same network, set or left null together with connectionType.
     */
    public final String connectionSubtype;
    /**
     * This and the five fields below come from the telephony service; each is null when that
     * service is missing, when its read throws, or when the value read is blank or whitespace
     * only.
     */
    public final String simOperator;
    public final String simOperatorName;
    public final String simCountry;
    public final String networkOperator;
    public final String networkOperatorName;
    public final String networkCountry;

    /**
     * Stores the values as given, with no checks. The argument order must match the field order
     * that getNetworkInfo follows: the connection pair, then the three SIM values, then the three
     * network values.
     */
    public NetworkDetails(String connectionType,
                        String connectionSubtype,
                        String simOperator,
                        String simOperatorName,
                        String simCountry,
                        String networkOperator,
                        String networkOperatorName,
                        String networkCountry) {
        this.connectionType = connectionType;
        this.connectionSubtype = connectionSubtype;
        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.simCountry = simCountry;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
        this.networkCountry = networkCountry;
    }

    /**
     * Reads the details from a Context. An instance can be built directly, while getInstance
     * shares one instance with every caller that uses it.
     */
    public static class NetworkInfoProvider {
        /**
         * volatile makes the double-checked lazy init below publish a fully built instance to
         * other threads.
         */
        private static volatile NetworkInfoProvider instance;
        /**
         * Used for the permission check and for both system services; the shared instance holds an
         * application context, while a directly built one holds whatever was passed in.
         */
        private final Context context;

        /**
         * Creates a NetworkInfoProvider object that knows a context
         * @param context Android API context
         */
        public NetworkInfoProvider(Context context) {
            this.context = context;
        }

        /**
         * Gets the shared NetworkInfoProvider
         *
         * @param context context whose application context is used
         * @return NetworkInfoProvider
         */
        public static final NetworkInfoProvider getInstance(Context context) {
            // Only the first caller's context is used, taking its application context so no
            // Activity is kept alive.
            if (instance == null) {
                // The second null check inside the lock keeps two threads that both saw null
                // outside it from each building an instance.
                synchronized (NetworkInfoProvider.class) {
                    if (instance == null)
                        instance = new NetworkInfoProvider(context.getApplicationContext());
                }
            }
            return instance;
        }

        /**
         * Gets the Connection type, Network Operator Name, Network Country, SIM country, SIM Operator Name
         * @return Network Info
         */
        public NetworkDetails getNetworkInfo() {
            // Every value starts null, so any read that is skipped or fails leaves null in the
            // snapshot.
            String connectionType = null;
            String connectionSubtype = null;
            String networkCountryIso = null;
            String networkOperator = null;
            String networkOperatorName = null;
            String simCountryIso = null;
            String simOperator = null;
            String simOperatorName = null;
            // Without ACCESS_NETWORK_STATE the connection type and subtype stay null, but
            // telephony fields are still read.
            if (AndroidChecks.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network leaves both connection fields null.
                if (info != null) {
                    connectionType = info.getTypeName();
                    connectionSubtype = info.getSubtypeName();
                }
            }
            // Telephony values are read without a permission check; each reader turns its own
            // exception into null.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // When there is no telephony service, all six telephony fields stay null while the
            // connection fields keep what was read above.
            if (manager != null) {
                // Blank results are stored as null, so empty and missing look the same to callers.
                simOperator = nullIfBlank(readSimOperator(manager));
                // Each reader fails alone, so one exception nulls only its own field; for example,
                // if the SIM name read throws, the simOperator value read just before it is kept.
                simOperatorName = nullIfBlank(readSimOperatorName(manager));
                simCountryIso = nullIfBlank(readSimCountry(manager));
                networkOperator = nullIfBlank(readNetworkOperator(manager));
                networkOperatorName = nullIfBlank(readNetworkOperatorName(manager));
                networkCountryIso = nullIfBlank(readNetworkCountry(manager));
            }
            // Passed in constructor order; the locals ending in Iso fill the simCountry and
            // networkCountry fields.
            return new NetworkDetails(connectionType, connectionSubtype,
                    simOperator, simOperatorName, simCountryIso,
                    networkOperator, networkOperatorName, networkCountryIso);
        }

        /**
         * Tries to get the Country ISO code for the current cell network using the
         * TelephonyManager.
         *
         * @param m TelephonyManager (it won't be null)
         * @return Country Network ISO Code (null if it cannot be retrieved)
         */
        private String readNetworkCountry(TelephonyManager m) {
            // Catching Exception also takes in runtime exceptions, so a caller cannot tell a
            // failed read from a device that simply had no value.
            try {
                return m.getNetworkCountryIso();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Normalizes the parameter. Returns null if it is blank, otherwise the string itself.
         */
        private String nullIfBlank(final String str) {
            // Whitespace-only input counts as blank, e.g. "  " gives null; null passes through as
            // null.
            return (str != null && str.trim().isEmpty()) ? null : str;
        }

        /**
         * Tries to get the Network Operator for the current network using the TelephonyManager.
         *
         * @param m TelephonyManager (it won't be null)
         * @return Network Operator (null if it cannot be retrieved)
         */
        private String readNetworkOperator(TelephonyManager m) {
            try {
                return m.getNetworkOperator();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Tries to get the Network Operator Name for the current network using the
         * TelephonyManager.
         *
         * @param m TelephonyManager (it won't be null)
         * @return Network Operator Name (null if it cannot be retrieved)
         */
        private String readNetworkOperatorName(TelephonyManager m) {
            try {
                return m.getNetworkOperatorName();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Tries to get the SIM Country ISO Code.
         *
         * @param m TelephonyManager (it won't be null)
         * @return SIM Country ISO Code (null if it cannot be retrieved)
         */
        private String readSimCountry(TelephonyManager m) {
            try {
                return m.getSimCountryIso();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Tries to get the SIM Operator.
         *
         * @param m TelephonyManager (it won't be null)
         * @return SIM Operator (null if it cannot be retrieved)
         */
        private String readSimOperator(TelephonyManager m) {
            try {
                return m.getSimOperator();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Tries to get the SIM Operator name.
         *
         * @param m TelephonyManager (it won't be null)
         * @return Operator name (null if it cannot be retrieved)
         */
        private String readSimOperatorName(TelephonyManager m) {
            try {
                return m.getSimOperatorName();
            } catch (Exception e) {
                return null;
            }
        }

    }
}
