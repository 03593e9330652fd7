/*
 * Lets a caller register a Callback that receives either a loaded ReferrerResponse or one of three
 * error types.
 */
package com.tappx.image;

public interface AdCallbackRegistry {

    interface Callback {
        void onLoaded(ReferrerResponse adResponse);
        void onError(ErrorType errorType);

        enum ErrorType {
            NOT_SUPPORTED,
            UNAVAILABLE,
            UNKNOWN
        }
    }

    
    void register(Callback callback);
}
