/*
 * Declares four ways to start an ad load, each returning a Result that deliver accepts.
 */
package com.tappx.image;

public interface AdRequestHandler {

    abstract class Result {
        /**
         * Package-private, so Result can be subclassed only within this package.
         */
        Result() {}
    }

    Result loadTimed(long timeout, AdRequestParams params, ServerRequest request, ResultCallback handler);

    Result loadFromRequest(AdSource source, ServerRequest adRequest, ResultCallback handler);

    Result loadFromResponse(ServerRequest request, SuccessCallback success, ResultCallback handler);

    Result load(ServerRequest adRequest, ResultCallback handler);

    void deliver(Result result);

    enum ErrorType{
        NETWORK_ERROR,DEVELOPER_ERROR,SERVER_ERROR,NO_FILL
    }

}
