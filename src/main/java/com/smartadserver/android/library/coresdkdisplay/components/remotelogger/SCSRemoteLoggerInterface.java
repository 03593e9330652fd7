/*
 * Contract for a remote logger: it is configured from remote settings, builds logs at a chosen
 * level with optional JavaScript call, command or node details, then sends them. Minimum level,
 * endpoint and per-level sampling rates can also be changed after configuration.
 */
package com.smartadserver.android.library.coresdkdisplay.components.remotelogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smartadserver.android.library.coresdkdisplay.components.remoteconfig.SCSRemoteConfig;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.util.List;

/**
 * Interface of remote logger
 */

public interface SCSRemoteLoggerInterface {



    /**
     * A null logger config is accepted, so callers need not check for a missing config section.
     */
    void configureFromRemoteConfig(@Nullable SCSRemoteConfig.LoggerConfig loggerConfig);

    /**
     * Every generateLog overload may return null, so callers must check the result before passing
     * it to log.
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String htmlAdView, @NonNull SCSRemoteLog.LogLevel level);

    @Nullable
    SCSRemoteLog generateLog(@Nullable String htmlAdView, @NonNull SCSRemoteLog.LogLevel level, @Nullable String jsCallName);

    @Nullable
    SCSRemoteLog generateLog(@Nullable String htmlAdView, @NonNull SCSRemoteLog.LogLevel level, @Nullable String jsCallName, @Nullable String jsCommand);




    /**
     * This overload and the next differ only in their last parameter type; a call passing a bare
     * null literal there matches both and is rejected by the Java compiler as ambiguous, so cast
     * the null.
     */
    @Nullable
    SCSRemoteLog generateLog(@Nullable String htmlAdView, @NonNull SCSRemoteLog.LogLevel level, @Nullable String message, @Nullable String jsCommand, @Nullable String nativeCallName);

    @Nullable
    SCSRemoteLog generateLog(@Nullable String htmlAdView, @NonNull SCSRemoteLog.LogLevel level, @Nullable String eventName, @Nullable String jsCallName, @Nullable List<SCSLogNode> logNodes);

    /**
     * Takes a log that is already built plus an optional node list, which may be null.
     */
    void log(@NonNull SCSRemoteLog log, @Nullable  List<SCSLogNode> listOfNode);

    void setMinimumLogLevel(@NonNull SCSRemoteLog.LogLevel minimumLogLevel);

    void updateEndPoint(@NonNull String endPoint);

    /**
     * Each of the four rates may be null independently.
     */
    void updateSamplingRates(@Nullable Integer samplingRateDebug, @Nullable Integer samplingRateInfo, @Nullable Integer samplingRateWarning, @Nullable Integer samplingRateError);

}
