package com.tappx.image;

public interface AdRequestHandler {

    /**
     * Package-private constructor, so only classes in this package can subclass Result.
     */
    abstract class Result {
        Result() {}
    }

    /**
     * Each load variant returns a Result that is later handed to deliver().
     */
    Result loadTimed(long timeout, AdRequestParams params, AdRequest2 request, ResultCallback handler);

    Result loadFromRequest(AdSource source, AdRequest2 adRequest, ResultCallback handler);

    Result loadFromResponse(AdRequest2 request, SuccessCallback success, ResultCallback handler);

    Result load(AdRequest2 adRequest, ResultCallback handler);

    void deliver(Result result);

    enum ErrorType{
        NETWORK_ERROR,DEVELOPER_ERROR,SERVER_ERROR,NO_FILL
    }

}
