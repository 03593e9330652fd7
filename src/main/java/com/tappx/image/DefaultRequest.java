/*
 * A concrete request flow that adds nothing to BaseRequestFlow beyond its constructor.
 */
package com.tappx.image;

import androidx.annotation.NonNull;

public class DefaultRequest extends BaseRequestFlow {

    public DefaultRequest(@NonNull RetrieveAdApi retrieveAdApi) {
        super(retrieveAdApi);
    }
}
