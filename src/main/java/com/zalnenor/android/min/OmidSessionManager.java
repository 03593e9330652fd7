/*
 * Starts Open Measurement for a script URI and shares the outcome with every caller that asked in
 * the meantime. start queues the caller's callback. Unless a start is already running, it replays
 * the loader's cached result, or it activates the SDK, creates the partner and asks the
 * PartnerScriptLoader to load the script. Results come back through onOmidResult, which clears the
 * running flag and empties the queue.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.iab.omid.library.feedad.Omid;
import com.iab.omid.library.feedad.adsession.Partner;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Objects;

public final class OmidSessionManager {
  public static OmidSessionManager instance;
  public final PartnerScriptLoader omidLoader;
  public final ArrayDeque<Consumer<AsyncResult<PartnerInfo>>> pendingCallbacks;
  /**
   * True from the start of a load until onOmidResult runs; start calls made while it is set only
   * queue their callback and wait for the same result.
   */
  public boolean measuring;

  public static OmidSessionManager getInstance() {
    if (instance == null) {
      instance = new OmidSessionManager();
    }

    return instance;
  }

  public OmidSessionManager() {
    this.pendingCallbacks = new ArrayDeque<>();
    this.omidLoader = new PartnerScriptLoader();
  }

  public final void start(Context context, URI jsUri, Consumer<AsyncResult<PartnerInfo>> resultCallback) {
    this.pendingCallbacks.add(resultCallback);
    if (!this.measuring) {
      this.measuring = true;
      PartnerScriptLoader loader = this.omidLoader;
      Consumer<AsyncResult<PartnerInfo>> callback = this::onOmidResult;
      // reuse the loaded SDK when it came from the same script URI
      if (loader.result != null && jsUri.hashCode() == loader.uriHash) {
        callback.accept(loader.result);
      } else {
        final Partner partner;
        try {
          Omid.activate(context.getApplicationContext());
          partner = Partner.createPartner("Feedad", "1.6.0");
        } catch (IllegalArgumentException | IllegalStateException e) {
          callback.accept(new AsyncResult<>(e));
          return;
        }

        this.omidLoader.load(partner, jsUri, callback);
      }
    }
  }

  /**
   * Pops queued callbacks from the head, so they run in the order start added them. Each one gets
   * the same outcome: the error, an IllegalStateException when the value is null, or the
   * PartnerInfo otherwise.
   */
  public final void onOmidResult(AsyncResult<PartnerInfo> result) {
    Objects.toString(result);
    this.measuring = false;
    Throwable error = result.error;
    if (error != null) {
      while(!this.pendingCallbacks.isEmpty()) {
        this.pendingCallbacks.pop().accept(new AsyncResult(error));
      }
    } else {
      PartnerInfo value = result.value;
      if (value == null) {
        error = new IllegalStateException("OMID Sdk result is null");
        while(!this.pendingCallbacks.isEmpty()) {
          this.pendingCallbacks.pop().accept(new AsyncResult(error));
        }
      } else {
        PartnerInfo handle = value;

        while(!this.pendingCallbacks.isEmpty()) {
          this.pendingCallbacks.pop().accept(new AsyncResult(handle));
        }
      }
    }
  }
}
