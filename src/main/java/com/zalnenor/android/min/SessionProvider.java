package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

/**
 * Returns the current session state, creating a new session over the network when the stored one
 * has expired, and keeps the result in a SessionStore backed by private shared preferences. get
 * does the expiry check and the creation under the instance lock; apply maps a create-session
 * response that has already been received into a state and stores it the same way.
 */
public final class SessionProvider
        implements ThrowingSupplier, Mapper {

    public AdRequestParams appInfo;
    public EncodedClientToken requestBuilder;
    public TrackableAd retryPolicy;
    public final SessionStore sessionStore;

    public SessionProvider(
            Context context,
            AppInfoProvider appInfo,
            EncodedClientToken requestBuilder,
            TrackableAd retryPolicy) {
        this.appInfo = Checks.requireNonNull(appInfo);
        this.requestBuilder = requestBuilder;
        this.retryPolicy = retryPolicy;
        // requireNonNull throws IllegalArgumentException for a null context; the preferences file
        // comes from the application context and is private to the app.
        SharedPreferences preferences =
                Checks.requireNonNull(context)
                        .getApplicationContext()
                        .getSharedPreferences("feedad_session_store", Context.MODE_PRIVATE);
        sessionStore = new SessionStore(preferences);
    }

    @Override
    public final Object apply(Object t) {
        Sessions$CreateNativeSessionResponse sessionResponse = (Sessions$CreateNativeSessionResponse) t;
        final SessionStore sessionStore = this.sessionStore;
        // The new state is built from the previously stored state plus the response's session, and
        // it is stored before being returned so that later reads see it.
        SessionState session = new SessionState(sessionStore.get(), sessionResponse.getSession());
        sessionStore.accept(session);
        return session;
    }

    @Override
    public final Object get()
            throws ProtoMappingException, HttpException {
        SessionState session;
        // Holding the lock across check and create keeps concurrent callers from both seeing an
        // expired session and each creating a new one.
        synchronized (this) {
            session = sessionStore.get();
            final SessionRequestBuilder sessionRequest =
                    new SessionRequestBuilder(sessionStore, appInfo, requestBuilder, retryPolicy);
            // An expiry equal to the current time already counts as expired.
            if (session.expiresAt <= System.currentTimeMillis()) {
                // If creation throws, the exception propagates and the store is left unchanged.
                final Sessions$CreateNativeSessionResponse response = new SessionCreator(sessionRequest).get();
                SessionStore store = sessionStore;
                session = new SessionState(store.get(), response.getSession());
                store.accept(session);
            }
        }
        return session;
    }
}
