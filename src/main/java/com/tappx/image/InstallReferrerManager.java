/*
 * Fetches and verifies an install referrer token, keeping its progress in SharedPreferences.
 * start, or a broadcast that also arrives through handleIntent, builds a ReferrerRequest and sends
 * it through processRequest and handleResult. These skip the request when offline, already
 * settled, busy or inside a backoff window; otherwise they re-verify a stored token in the
 * background or register for a fresh response. The response is parsed, decoded, stored and
 * validated, and failures schedule retries with growing delays. The inProgress flag keeps runs
 * from overlapping.
 */
package com.tappx.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class InstallReferrerManager implements ReferrerStarter {

	/**
	 * Base unit of the backoff delay; the next constant caps any single wait.
	 */
	private static final long minRetryDelay = TimeUnit.SECONDS.toMillis(30);
	private static final long maxRetryDelay = TimeUnit.HOURS.toMillis(1);
	private final Context appContext;
	private final ConnectivityChecker networkChecker;
	private final AdCallbackRegistry requestSender;
	private final SharedPreferences preferences;
	private final ResponseParser responseParser;
	private final ReferrerValidator referrerValidator;
	private final Clock clock;
	private final TokenGenerator payloadDecoder;
	/**
	 * Stays -1 until a status is saved. 3 means a token is stored but not yet verified, 1 means it
	 * was verified, and 2 means a parse failed or retries exceeded 10.
	 */
	private int installReferrerStatus;
	private int retryCount;
	/**
	 * Kept only in memory, so a restart clears the wait window even though retryCount persists.
	 */
	private long nextRetryTime;
	private boolean inProgress;
	/**
	 * The request being served; its forced, debug and fromExtras flags decide logging, retry
	 * scheduling and whether status is saved.
	 */
	private ReferrerRequest lastResult;
	private AdCallbackRegistry.Callback requestListener;
	private final BroadcastReceiver installReceiver;

	public InstallReferrerManager(Context context, ConnectivityChecker networkChecker,
	                              AdCallbackRegistry requestSender, SharedPreferences preferences,
	                              ResponseParser responseParser, ReferrerValidator referrerValidator,
	                              Clock clock, TokenGenerator payloadDecoder) {

		this.lastResult = new ReferrerRequest();
		this.requestListener = new AdCallbackRegistry.Callback() {

			@Override
			public void onLoaded(ReferrerResponse response) {
				onResponse(response);
			}

			@Override
			public void onError(AdCallbackRegistry.Callback.ErrorType error) {
				// Forced runs never advance the retry counter or the backoff.
				if (!lastResult.forced) {
					scheduleRetry();
				}

				setInProgress(false);
			}
		};
		this.installReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				onReceiveIntent(intent);
			}
		};
		appContext = context.getApplicationContext();
		this.networkChecker = networkChecker;
		this.requestSender = requestSender;
		this.preferences = preferences;
		this.responseParser = responseParser;
		this.referrerValidator = referrerValidator;
		this.clock = clock;
		this.payloadDecoder = payloadDecoder;
		// Loads the persisted state so that the first processRequest call already sees the saved
		// status and retry count.
		loadStatus();
		loadRetryCount();
		registerInstallReceiver(context);
	}

	// Exponential backoff, capped at the maximum delay
	private long computeBackoffDelay() {
		// The delay is retryCount * 2^retryCount * 30 s: 1 gives 60 s, 2 gives 240 s, 3 gives 720
		// s, 4 gives 1920 s, and 5 gives 4800 s, which is capped to 3600 s. A count of 0 gives 0.
		return Math.min((long) retryCount * (long) Math.pow(2.0, retryCount) * minRetryDelay,
				maxRetryDelay);
	}

	private void scheduleRetry() {
		// The counter is raised first so the delay uses the new count, which makes the first
		// failure wait 60 s.
		saveRetryCount(retryCount + 1);
		nextRetryTime = clock.currentTimeMillis() + computeBackoffDelay();
	}

	private String statusMessage(int statusCode) {
		switch (statusCode) {
			case 0:
				return StringCodec.decode("h09caT7xP+c0jPEpDLxb3Q");
			case 1:
				return StringCodec.decode("x/13GtLnR2rGdcPLSIvzdQ");
			case 2:
				return StringCodec.decode("PaOr5fIJY6GfJTZPpOTvPA");
			case 3:
				return StringCodec.decode("mbbKOpkCuwnL+WWOhMxYZQ");
		}

		return StringCodec.decode("h09caT7xP+c0jPEpDLxb3Q");
	}

	private void handleResult(ReferrerRequest request) {
		// A request that arrives during a run is dropped, not queued.
		if (inProgress) {
			if (request.debug) {
				log(StringCodec.decode("YZZwHqPzK+iXOZdPmstFuKdACjUycywvmZgbZoLTMKXSBOsvwTWkbsOEsgNWJ/CHmxWca6QOdHjjxLzZf0FrBA"));
			}

			return;
		}

		// A token saved by an earlier response is re-verified before any new fetch; forced
		// requests skip this and always fetch.
		if (!request.forced && tryStoredReferrer()) {
			return;
		}

		// Inside the backoff window only forced requests go on.
		if (nextRetryTime > clock.currentTimeMillis() && !request.forced) {
			return;
		}

		if (request.debug) {
			log(StringCodec.decode("pbvRRAWIkE2ZQhgyx14rGevod4pc6oj936XUTnVUJiZOGWOWonnwEJo6ZHkVx/gj"));
		}

		// Assigned before registering so the callbacks read this request's flags.
		lastResult = request;
		setInProgress(true);
		requestSender.register(requestListener);
	}

	private void registerInstallReceiver(Context context) {
		// Android 13 and later need an export flag; 2 is Context.RECEIVER_EXPORTED.
		if (Build.VERSION.SDK_INT >= 33) {
			context.getApplicationContext().registerReceiver(installReceiver,
					new IntentFilter("com.tappx.INSTALL_REFERRER"), 2);
		} else {
			context.getApplicationContext().registerReceiver(installReceiver,
					new IntentFilter("com.tappx.INSTALL_REFERRER"));
		}
	}

	@Override
	public void start() {
		ReferrerRequest request = new ReferrerRequest();
		processRequest(request);
	}

	private void processRequest(ReferrerRequest request) {
		// An offline request is dropped without scheduling a retry.
		if (!networkChecker.isConnected()) {
			if (request.debug) {
				log(StringCodec.decode("osxZBo0+72mDtxL8Km08Kczn14GlT5MjY4EpN798huNF1x3z3PB4kcXYzS3AGG59"));
			}

			return;
		}

		// Status 1 or 2 is settled and stops further work unless the request is forced; 3 still
		// goes on so the stored token can be verified.
		if (!request.forced && installReferrerStatus != -1 && installReferrerStatus != 3) {
			if (request.debug) {
				log(StringCodec.decode("7jL2tEMvXww3RysMqk/MgmEgnZBtn/UbD6GJoKr3R22JpAGF1Cyr5zyQQSCDM8BE"), statusMessage(
						installReferrerStatus));
			}

			return;
		}

		handleResult(request);
	}

	private boolean tryStoredReferrer() {
		final String storedReferrer = getStoredReferrer();
		if (storedReferrer != null) {
			// Marked busy on the calling thread before the background task starts, so a request
			// arriving in between is rejected; verifyReferrer clears the flag in its finally
			// block.
			setInProgress(true);
			ImageBlurrer.runInBackground(new Runnable() {

				@Override
				public void run() {
					verifyReferrer(storedReferrer);
				}
			});
			return true;
		}

		return false;
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	public void saveStatus(int status) {
		// Forced requests never persist a status, so they cannot settle or reopen the normal flow.
		if (lastResult.forced) {
			return;
		}

		installReferrerStatus = status;
		preferences.edit().putInt("tappx_ircrs_6JWOwImDjcHdgisDZRu6", status).apply();
	}

	public void saveRetryCount(int retryCount) {
		this.retryCount = retryCount;
		preferences.edit().putInt("tappx_ircrs_R0fodKLq5fc9QRuoRQ2A", retryCount).apply();
		// The eleventh recorded failure sets status 2, which processRequest treats as settled.
		if (retryCount > 10) {
			saveStatus(2);
		}
	}

	private void onResponse(final ReferrerResponse response) {
		// Parsing, decoding and validation run off the callback thread.
		ImageBlurrer.runInBackground(new Runnable() {

			@Override
			public void run() {
				handleResponse(response);
			}
		});
	}

	private void handleResponse(ReferrerResponse response) {
		// A referrer given in the broadcast extras replaces the fetched one before parsing.
		if (lastResult.referrer != null) {
			if (lastResult.debug) {
				log(StringCodec.decode("EZLZ4UKD0TMpdf9tP/FRCSQ/ECepU+fmbXImxyJWCVk"), response.getReferrer());
			}

			response.setReferrer(lastResult.referrer);
		}

		if (lastResult.debug) {
			log(StringCodec.decode("EZLZ4UKD0TMpdf9tP/FRCSQ/ECepU+fmbXImxyJWCVk"), response.getReferrer());
		}

		String encodedTI = responseParser.parse(response, !lastResult.fromExtras);
		if (encodedTI != null) {
			String ti = payloadDecoder.decode(encodedTI);
			if (lastResult.debug) {
				log("TI= " + encodedTI);
			}

			if (lastResult.debug) {
				log(StringCodec.decode("66Ojf8vZhSe32KOIGBnpPg"), ti);
			}

			// Requests from broadcasts only log the validator's description; they store nothing
			// and change no status.
			if (!lastResult.fromExtras) {
				// The token is stored and status 3 saved before verifying, so if verification
				// fails or the process dies, a later run finds the token through
				// tryStoredReferrer.
				storeReferrer(ti);
				saveStatus(3);
				verifyReferrer(ti);
			} else {
				log(referrerValidator.describe(ti));
				setInProgress(false);
			}
		} else {
			if (lastResult.debug) {
				log(StringCodec.decode("IovS9pnQQHZKiKjE1j/4djsofx8XTeWYuY1gzVfwMkftuIcfvRX4w9vVlmxVJ4fe"));
			}

			// A response that cannot be parsed is final: status 2 is saved and no retry is
			// scheduled.
			saveStatus(2);
			setInProgress(false);
		}
	}

	private void verifyReferrer(String ti) {
		try {
			if (lastResult.debug) {
				log(StringCodec.decode("gWEH5FIh2K7Pn+qOKOAQ4a4ga69QD2nWtgNQRMIT2ak"), ti);
			}

			if (referrerValidator.isValid(ti)) {
				// Success clears the stored token so later runs do not verify it again.
				storeReferrer(null);
				if (lastResult.debug) {
					log(StringCodec.decode("kIALIU87H8md0wl4Dysn24+/SRsbia9On1o8rKr/ZIo"));
				}

				saveStatus(1);
			} else {
				if (lastResult.debug) {
					log(StringCodec.decode("kIALIU87H8md0wl4Dysn22Qe8t0bfiR0AtU8PIYh/F8"));
				}

				// A rejected token stays stored and is retried once the backoff window ends.
				if (!lastResult.forced) {
					scheduleRetry();
				}
			}
		} catch (Exception exception) {
			if (lastResult.debug) {
				log(StringCodec.decode("PNnwozv4VgkEwm4o29CzKHjyGCuvz/B4DIeKPU38ay84WQChU/DuBxq3SMtCtD5i"));
			}

			if (lastResult.debug) {
				exception.printStackTrace();
			}

			if (!lastResult.forced) {
				scheduleRetry();
			}
		} finally {
			// Always clears the busy flag, including after an exception, so the next request can
			// run.
			setInProgress(false);
		}
	}

	private void onReceiveIntent(Intent intent) {
		if (intent.hasExtra("ilp")) {
			Logger.log(intent.getStringExtra("ilp"));
		}

		log(StringCodec.decode("ZHwm/p55eKyr6hgCQiqByA"), intent.getAction());
		onExtrasReceived(intent.getExtras());
	}

	private void storeReferrer(String referrer) {
		preferences.edit().putString("tappx_ircrs_M9WaBS95oJeIBEPuVXGo", referrer).apply();
	}

	private void onExtrasReceived(Bundle extras) {
		log(StringCodec.decode("KfpAMXqgMZQvjBkO+O35Y/pOL13yT9Hg1IHmnRX7hBXG8TEU97ObwLOTdV2qxr8R"), statusMessage(
				installReferrerStatus), String.valueOf(retryCount));
		ReferrerRequest request = new ReferrerRequest();
		request.fromExtras = true;
		// Broadcast requests always log.
		request.debug = true;
		if (extras != null) {
			// Any value under key f forces the request past the status, backoff and stored-token
			// checks, and stops it from writing a status or a retry.
			request.forced = extras.containsKey("f");
			if (extras.containsKey("referrer")) {
				request.referrer = extras.getString("referrer");
			}
		}

		processRequest(request);
	}

	@Override
	public void handleIntent(Intent intent) {
		onReceiveIntent(intent);
	}

	private void log(String message, Object... extra) {
		try {
			// message is a format string filled from extra in the US locale; a format error is
			// caught, so logging never throws.
			message = "[" + appContext.getPackageName() + "] TI: " + String.format(Locale.US, message, extra);
			Logger.log(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private String getStoredReferrer() {
		return preferences.getString("tappx_ircrs_M9WaBS95oJeIBEPuVXGo", null);
	}

	private void loadRetryCount() {
		retryCount = preferences.getInt("tappx_ircrs_R0fodKLq5fc9QRuoRQ2A", 0);
	}

	private void loadStatus() {
		installReferrerStatus = preferences.getInt("tappx_ircrs_6JWOwImDjcHdgisDZRu6", -1);
	}
}
