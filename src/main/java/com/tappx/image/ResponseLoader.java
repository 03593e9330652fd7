package com.tappx.image;

import java.io.IOException;
import java.util.Map;

/**
 * Loads the content for a request.
 */
public abstract class ResponseLoader {
    /**
     * Loads the content for the given request.
     *
     * @param request     the request.
     * @param requestData additional data for the request.
     * @return the resulting {@link AdContent} object.
     * @throws IOException if an error occurs.
     */
    public abstract AdContent load(LoadRequest request, Map requestData) throws IOException;
}
