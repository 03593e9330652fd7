/*
 * Holds one raw HTTP answer before parsing; Request.deliver passes it to parseResponse, which
 * turns it into a Response.
 */
package com.tappx.image;

import java.util.Map;

/**
 * What the server answered to a Request: status code, body and headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
