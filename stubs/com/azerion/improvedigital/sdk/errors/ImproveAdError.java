// Stand-in for Improve Digital's ImproveAdError (a load or show failure), outside ad SDK.
package com.azerion.improvedigital.sdk.errors;

public class ImproveAdError extends Exception {
    public ImproveAdError(String message) {
        super(message);
    }
}
