/*
 * Holds a session's id, parent id, app id and expiry time in epoch milliseconds. The no-argument
 * form is an empty session that expires the moment it is created. The response form builds a child
 * session from a parent and a server response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeSession;

public final class SessionState {
    public String appId;
    public long expiresAt;
    public String id;
    public String parentId;

    public SessionState() {
        this.appId = "";
        this.expiresAt = System.currentTimeMillis();
        this.id = "";
        this.parentId = "";
    }

    public SessionState(long expires, String sessionId, String parentSessionId, String appId) {
        this.appId = appId;
        this.expiresAt = expires;
        this.id = sessionId;
        this.parentId = parentSessionId;
    }

    public SessionState(SessionState parentSession, Models$NativeSession sessionResponse) {
        this.id = sessionResponse.getId();
        this.parentId = parentSession.getId();
        // The ttl is multiplied by 1000 to get milliseconds. For example, a ttl of 60 expires
        // 60000 ms after now.
        this.expiresAt = System.currentTimeMillis() + sessionResponse.getTtl() * 1000;
        this.appId = sessionResponse.getAppId();
    }

    public final String getAppId() {
        return this.appId;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final String getId() {
        return this.id;
    }
}
