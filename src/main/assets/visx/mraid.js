// The ad page's MRAID script. It keeps what the SDK tells the page (state, sizes, placement
// effect, orientation, viewability, volume) and hands the creative's calls to the SDK through the
// "mraid_bridge" interface.
(function () {
    var bridge = window.mraid_bridge;
    var listeners = {};
    var props = {
        state: 'loading', density: 1, placementType: 'inline', effect: 'none',
        viewable: false, volume: 0, isMediation: false, isUniversal: false, canUseOnScroll: false,
        absSize: null, defaultPosition: null, placementDimensions: null, expandProperties: null,
        stickyProperties: null, features: {}, orientation: null
    };

    function call(name, args) {
        if (bridge && typeof bridge[name] === 'function') {
            return bridge[name].apply(bridge, args || []);
        }
        return undefined;
    }

    function parse(text) {
        try { return text ? JSON.parse(text) : null; } catch (e) { return null; }
    }

    var mraid = {
        getVersion: function () { return '3.0'; },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
        },
        fireEvent: function (event, data) {
            var list = (listeners[event] || []).slice();
            for (var i = 0; i < list.length; i++) {
                if (event === 'stateChange') list[i](props.state);
                else if (event === 'viewableChange') list[i](props.viewable);
                else if (event === 'error') list[i](data && data.message, data && data.action);
                else list[i](data);
            }
        },

        // set by the SDK
        setState: function (state) {
            var changed = props.state !== state;
            props.state = state;
            if (changed && state !== 'loading') mraid.fireEvent('stateChange');
        },
        setDensity: function (d) { props.density = parseFloat(d); },
        setDefaultStickyProperties: function (threshold, width, height, position, mode) {
            props.stickyProperties = { threshold: threshold, width: width, height: height, position: position, stickyMode: mode };
        },
        initPlacementDimensions: function (w, h, vw, vh) {
            props.placementDimensions = { width: w, height: h, viewportWidth: vw, viewportHeight: vh };
        },
        initPlacementEffect: function (effect) { props.effect = effect; },
        setIsMediationAdView: function (b) { props.isMediation = b; },
        setIsUniversalAd: function (b) { props.isUniversal = b; },
        setCurrentAppOrientation: function (orientation, locked) {
            props.orientation = { orientation: orientation, locked: locked === '1' };
        },
        setCanUseOnScrollEvent: function (b) { props.canUseOnScroll = b; },
        audioVolumeChange: function (volume) {
            props.volume = volume;
            mraid.fireEvent('audioVolumeChange', volume);
        },
        visxOnScroll: function (maxRange, maxOffset, current, delta) {
            mraid.fireEvent('scroll', { maxRange: maxRange, maxOffset: maxOffset, current: current, delta: delta });
        },

        // asked by the creative
        getState: function () { return props.state; },
        getPlacementType: function () { return props.placementType; },
        isViewable: function () { return props.viewable; },
        supports: function (feature) { return props.features[feature] === true; },
        getMaxSize: function () { return parse(call('getMaxSize')); },
        getScreenSize: function () { return parse(call('getScreenSize')); },
        getCurrentPosition: function () { return parse(call('getCurrentPosition')); },
        getDefaultPosition: function () { return props.defaultPosition; },
        getCurrentAppOrientation: function () { return parse(call('getCurrentAppOrientation')); },
        getLocation: function () { return parse(call('getLocation')); },
        getAbsoluteScreenSize: function () { return props.absSize; },
        getExpandProperties: function () { return props.expandProperties; }
    };

    // creative calls the SDK answers natively
    ['close', 'expand', 'resize', 'unload', 'useCustomClose', 'open', 'openInAppView', 'openInBrowser',
     'playVideo', 'storePicture', 'createCalendarEvent', 'logMessage', 'setCloseButtonPosition',
     'setExitApplicationAlertData', 'setLandingPageURLs', 'setOrientationProperties',
     'setResizeProperties', 'initAudioVolumeChange', 'visxClearPlacement', 'visxClosePlacement',
     'visxCloseSticky', 'visxEnableOnScrollEvent', 'visxHideBrandedTakeoverSticky', 'visxOnAdViewable',
     'visxRefreshPlacement', 'visxSetPlacementDimension', 'visxSetPlacementEffect',
     'visxSetStickyProperties', 'visxShowAdvertisementMessageAbove',
     'visxShowAdvertisementMessageBelow', 'visxShowBrandedTakeoverSticky', 'visxToSticky',
     'visxVideoFinished', 'visxVideoWasCanceled', 'visxVideoWasMuted', 'visxVideoWasUnmuted'
    ].forEach(function (name) {
        mraid[name] = function () {
            return call(name, Array.prototype.map.call(arguments, function (a) { return a == null ? null : String(a); }));
        };
    });
    mraid.setExpandProperties = function (p) {
        props.expandProperties = p;
        call('setExpandProperties', [String(p.width), String(p.height), String(!!p.useCustomClose)]);
    };
    mraid.initAudioVolumeChangeEvent = mraid.initAudioVolumeChange;
    mraid.resetAdPosition = function () { call('visxRefreshPlacement'); };

    var internal = {
        setPlacementType: function (type) { props.placementType = type; },
        setExpandProperties: function (w, h, useCustomClose) {
            props.expandProperties = { width: w, height: h, useCustomClose: useCustomClose };
        },
        setFeatureSupport: function (features) { props.features = features || {}; }
    };

    var nonMraid = {
        setAbsSize: function (w, h) { props.absSize = { width: parseInt(w, 10), height: parseInt(h, 10) }; },
        setViewable: function (viewable) {
            if (props.viewable !== viewable) {
                props.viewable = viewable;
                mraid.fireEvent('viewableChange');
            }
        },
        setDefaultPosition: function (json) { props.defaultPosition = parse(json); },
        stopDurationTimer: function () { props.durationTimerStopped = true; }
    };

    window.mraid = mraid;
    window.internal = internal;
    window.non_mraid = nonMraid;
})();
