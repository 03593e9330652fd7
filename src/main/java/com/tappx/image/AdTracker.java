/*
 * Acts as a namespace for Factory, which gathers the eight state sources the trackers read into
 * final fields set once by its constructor.
 */
package com.tappx.image;

/**
 * Tracks the SDK's ads.
 */
public class AdTracker {
    /**
     * What the ad trackers read: signals, app, player, device, network, location, privacy and
     * storage state.
     */
    public static class Factory {
        private final SignalHolder signals;
        /**
         * App, player, device, privacy and storage arrive as state types, while network and
         * location arrive as provider types.
         */
        private final AppStateProvider.AppState appState;
        private final PlayerStateProvider.PlayerState playerState;
        private final DeviceInfoProvider.DeviceInfo deviceInfo;
        private final NetworkDetails.NetworkInfoProvider networkInfo;
        private final LocationInfo.LocationProvider location;
        private final PrivacyProvider.PrivacyState privacy;
        private final StorageInfoProvider.StorageInfo storage;

        public Factory(SignalHolder signals, AppStateProvider.AppState appState, PlayerStateProvider.PlayerState playerState,
                       DeviceInfoProvider.DeviceInfo deviceInfo, NetworkDetails.NetworkInfoProvider networkInfo,
                       LocationInfo.LocationProvider location, PrivacyProvider.PrivacyState privacy,
                       StorageInfoProvider.StorageInfo storage) {
            // Each source is stored as given, with no null check, so a null argument stays null.
            this.signals = signals;
            this.appState = appState;
            this.playerState = playerState;
            this.deviceInfo = deviceInfo;
            this.networkInfo = networkInfo;
            this.location = location;
            this.privacy = privacy;
            this.storage = storage;
        }
    }
}
