// Stand-in for Prebid Mobile's OnCompleteListener, outside ad SDK.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
