/*
 * Records one adapter's timeout, status and start and end times and serializes them as JSON. The
 * constructor sets status "3" and both times to now. onStart stores the timeout and restarts both
 * times, and onEnd sets the final status and end time.
 */
package com.soltebex.util;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MNGStackHB {

    private String mAdapter;
    private String mTimeout;
    private String mStatus;
    private Date mStart;
    private Date mEnd;

    public MNGStackHB(String adapterClassName) {

        mAdapter = adapterClassName;
        mStatus = "3";
        mStart = new Date();
        mEnd = new Date();
    }

    public JSONObject getJson() {

        JSONObject infos = new JSONObject();

        try {
            infos.put("adapter", mAdapter);
            // mTimeout is null until onStart, and JSONObject.put with a null value removes the
            // key, so the field is absent before then.
            infos.put("timeout", mTimeout);
            infos.put("start", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mStart));
            infos.put("end", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mEnd));
            infos.put("status", mStatus);
        } catch (JSONException e) {
            // ignore
        }

        return infos;
    }

    public void onEnd(String status) {
        mStatus = status;
        mEnd = new Date();
    }

    public void onStart(String timeoutValue) {

        mTimeout = timeoutValue;

        mStart = new Date();
        mEnd = new Date();
    }
}
