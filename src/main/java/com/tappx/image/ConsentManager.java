/*
 * Tracks the user's privacy consent in ConsentStorage, asks the remote ConsentApi when no usable
 * decision is stored, opens the consent screen and reports answers through ConsentReporter. init
 * expires consent older than a year, then queues a task that pauses the PausableRunQueue while
 * consent is checked. The denied, skipped, missing-context and launch-failure paths resume it.
 * Answers from the user or developer go through saveAnswer, which marks a report as pending and
 * triggers reportAnswer. The inProgress flag keeps only one report in flight.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tappx.sdk.android.PrivacyConsentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ConsentManager {
    /**
     * 365 days in seconds (31,536,000), the maximum age of stored consent.
     */
    private static final long ONE_YEAR_SECONDS = TimeUnit.DAYS.toSeconds(365);

    private final ConsentStorage storage;
    private final ConsentApi consentApi;
    private final PausableRunQueue taskRunner;
    private final ConsentReporter scheduler;
    /**
     * Set while a report is outstanding, so that reportAnswer does not start a second one.
     */
    private boolean inProgress;

    ConsentManager(@NonNull ConsentStorage storage, @NonNull ConsentApi consentApi, @NonNull PausableRunQueue taskRunner,
                   @NonNull ConsentReporter scheduler) {

        this.storage = storage;
        this.consentApi = consentApi;
        this.taskRunner = taskRunner;
        this.scheduler = scheduler;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Nullable
    public String getStoredToken() {
        String token = storage.getConsentToken();
        // Tokens of five characters or fewer are treated as absent, so callers get null rather
        // than a short value.
        if (token == null || token.length() <= 5) {
            return null;
        } else {
            return token;
        }
    }

    @NonNull
    public ConsentState getState() {
        Boolean granted = storage.getGranted();
        ConsentAnswer answer = storage.getAnswer();
        String token = storage.getConsentToken();
        String extra = storage.getExtraData();
        String vendorName = storage.getVendorName();
        long creationTime = storage.getCreationTime();

        return new ConsentState(granted, answer, token, extra, vendorName, creationTime);
    }

    /**
     * Developer overrides call resetAnswer before saving, unlike grantByUser and denyByUser.
     */
    public void denyByDeveloper() {
        storage.resetAnswer();
        saveAnswer(ConsentAnswer.DENIED_DEVELOPER);
    }

    public void grantByDeveloper() {
        storage.resetAnswer();
        saveAnswer(ConsentAnswer.GRANTED_DEVELOPER);
    }

    /**
     * Reached only when the stored grant is TRUE and no forced show is set. Any recorded answer
     * ends in onDenied, so the screen is not shown again. With no answer, a stored token goes
     * straight to onGranted; without a token, the API is asked.
     */
    private void checkExistingAnswer(@NonNull ConsentCallback callback) {
        ConsentAnswer answer = storage.getAnswer();
        String token = storage.getConsentToken();

        if (answer != ConsentAnswer.MISSING_ANSWER) {
            callback.onDenied();
        }
        else if (token == null) {
            requestConsent(callback);
        }
        else {
            callback.onGranted(token, null);
        }
    }

    /**
     * Picks the path from the stored grant flag. FALSE means denied, TRUE checks the recorded
     * answer, and null (never asked) or a forced show asks the API again.
     */
    private void checkConsent(@NonNull ConsentCallback callback) {
        boolean forceShow = storage.isForceShow();
        Boolean isGranted = storage.getGranted();

        if (Boolean.FALSE.equals(isGranted) && !forceShow) {
            callback.onDenied();
        }
        else if (Boolean.TRUE.equals(isGranted) && !forceShow) {
            checkExistingAnswer(callback);
        }
        else {
            requestConsent(callback);
        }
    }

    /**
     * Writing the same answer again does nothing. A new answer clears the forced-show flag, stamps
     * the creation time used for reporting and expiry, and marks a report as pending before trying
     * to send it.
     */
    private void saveAnswer(@NonNull ConsentAnswer answer) {
        if (storage.getAnswer() == answer) {
            return;
        }
        storage.setAnswer(answer);
        storage.setForceShow(false);
        storage.setPendingReport(true);
        storage.setCreationTime(currentTimeSeconds());

        reportAnswer();
    }

    public void setPartnerId(String partnerId) {
        storage.setPartnerId(partnerId);
    }

    /**
     * Returns early while a report is running, when nothing is pending or when no answer exists.
     * The pending flag is cleared only on success, so a failed report is retried on the next call.
     */
    public void reportAnswer() {
        if (inProgress) {
            return;
        }
        if (!storage.isPendingReport()) {
            return;
        }

        ConsentAnswer answer = storage.getAnswer();
        if (answer == ConsentAnswer.MISSING_ANSWER) {
            return;
        }

        inProgress = true;
        long creationTime = storage.getCreationTime();
        // Clamped to zero so that a clock set back after saving does not report a negative age;
        // for example, created at 1000 and now 990 gives 0.
        long timeSinceCreation = Math.max(currentTimeSeconds() - creationTime, 0);
        scheduler.report(answer, timeSinceCreation, new ConsentReporter.Callback() {

            @Override
            public void onComplete(boolean isSuccess) {
                if (isSuccess) {
                    storage.setPendingReport(false);
                }
                inProgress = false;
            }
        });
    }

    public void setExtraData(String extraData) {
        storage.setExtraData(extraData);
    }

    public void setGdprApplies(boolean isGdprRequired) {
        storage.setGdprApplies(isGdprRequired);
    }

    public void init(@NonNull Context context, @Nullable final Runnable callback) {
        // Held weakly so the queued task does not keep an Activity alive; if it is gone by then,
        // the runner is just resumed.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        expireStaleConsent();

        taskRunner.runOrQueue(new Runnable() {

            @Override
            public void run() {
                showConsentDialog(contextRef);
                if (callback != null) {
                    // Submitted after showConsentDialog has already called pause() on the runner.
                    taskRunner.runOrQueue(callback);
                }
            }
        });
    }

    /**
     * A creation time of 0 or less means no consent has been saved. Math.abs also clears a
     * creation time more than a year in the future.
     */
    private void expireStaleConsent() {
        long creationTime = storage.getCreationTime();
        if (creationTime <= 0) {
            return;
        }
        long timeSinceCreation = Math.abs(currentTimeSeconds() - creationTime);
        if (timeSinceCreation > ONE_YEAR_SECONDS) {
            storage.clearConsent();
        }
    }

    private void showConsentDialog(final WeakReference<Context> contextRef) {
        // Paused before the check starts; each callback path except a successful screen launch
        // resumes it.
        taskRunner.pause();

        checkConsent(new ConsentCallback() {

            @Override
            public void onGranted(@NonNull final String token, @Nullable final String info) {
                final Context context = contextRef.get();
                if (context == null) {
                    taskRunner.resume();
                    return;
                }

                launchConsentActivity(context, token, info);
            }

            @Override
            public void onSkipped() {
                taskRunner.resume();
            }

            @Override
            public void onDenied() {
                taskRunner.resume();
            }
        });
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. If the
     * start throws, the error is logged with the consent activity's class names and the runner is
     * resumed so queued work is not held.
     */
    private void launchConsentActivity(@NonNull Context context, @NonNull String token, @Nullable String extra) {
        Intent intent = ConsentIntents.createIntent(context, token, extra);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        }
        catch (Exception ex) {

            String consentActivityName = PrivacyConsentActivity.class.getName();
            String consentActivitySimpleName = PrivacyConsentActivity.class.getSimpleName();

            Logger.error(StringCodec.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"), consentActivityName,
                    consentActivitySimpleName);
            taskRunner.resume();
        }
    }

    /**
     * Granted and denied results are saved before the caller is told; a skip leaves the stored
     * state unchanged.
     */
    private void requestConsent(@NonNull final ConsentCallback callback) {
        consentApi.requestConsent(new ConsentApi.Callback() {

            @Override
            public void onGranted(@NonNull String token, String extra) {
                storage.setConsentResult(true, token);
                callback.onGranted(token, extra);
            }

            @Override
            public void onDenied() {
                storage.setConsentResult(false, null);
                callback.onDenied();
            }

            @Override
            public void onSkipped() {
                callback.onSkipped();
            }
        });
    }

    /**
     * Opens the consent screen on demand. With a stored grant and token it launches directly. With
     * no decision, or a grant without a token, it asks the API first and launches on grant. With
     * an explicit FALSE it does nothing.
     */
    public void ensureConsent(final Context context) {
        Boolean granted = storage.getGranted();
        boolean hasConsent = Boolean.TRUE.equals(granted);
        final String token = storage.getConsentToken();
        if (hasConsent && token != null) {
            launchConsentActivity(context, token, null);
        }
        else if (!Boolean.FALSE.equals(granted)) {
            requestConsent(new ConsentCallback() {

                @Override
                public void onSkipped() {
                }

                @Override
                public void onGranted(@NonNull String token, @Nullable String extra) {
                    launchConsentActivity(context, token, extra);
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    public void setVendorName(String vendorName) {
        storage.setVendorName(vendorName);
    }

    public void denyByUser() {
        saveAnswer(ConsentAnswer.DENIED_USER);
    }

    public void grantByUser() {
        saveAnswer(ConsentAnswer.GRANTED_USER);
    }

    public interface ConsentCallback {
        void onSkipped();
        void onGranted(@NonNull String token, @Nullable String extra);
        void onDenied();
    }
}
