package com.tappx.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class IntentLauncher {

    /**
     * Opens the url given via an AsyncTask.
     */
    public void openUrl(Context c, String url) {
        ImageBlurrer.executeAsync(new UrlOpenTask(c), new String[]{url});
    }

    /**
     * Opens the store URL; without one, the market page of this app's own package.
     */
    public boolean openStore(Context context, String storeUrl) {
        // Getting Package name
        final String packageName = context.getPackageName();

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl != null ? storeUrl : "market://details?id=" + packageName)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asynchronous task to open an URL and let the needed program (web browser, etc.) to handle it.
     *
     */
    private static final class UrlOpenTask extends AsyncTask<String, Void, Uri> {
        private final Context context;
        private UrlOpenTask(Context context) {
            this.context = context;
        }

        /**
         * Prepares the url before it is parsed. Currently returns it unchanged.
         * @param url url to prepare
         * @return the url to parse
         */
        private String normalizeUrl(String url) {
            return url;
        }

        /**
         * Builds an {@link Uri} out of an url
         * @param params url strings
         * @return the {@link Uri}
         */

        @Override
        protected Uri doInBackground(String... params) {
            // Only the first parameter is used; a null url ends the task with no action.
            String urlString = params[0];
            urlString = normalizeUrl(urlString);

            if (urlString == null) {
                return null;
            }
            return Uri.parse(urlString);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            onUriResolved(uri);
        }

        protected void onUriResolved(Uri uri) {
            if (uri == null) {
                return;
            }

            handleUri(uri);
        }

        /**
         * Called once the uri is ready to be use, this method will decide how to handle the url
         * @param uri the resolved {@link Uri}
         */
        private void handleUri(Uri uri) {
            // About-scheme URIs are dropped; every other URI, http or not, ends in the same view
            // intent.
            if (isAboutScheme(uri)) {
                // "about" urls are ignored
            } else if (isHttpScheme(uri)) {
                startViewIntent(uri);
            } else {
                openUri(uri);
            }
        }

        /**
         * Launches an intent that will let the appropriate app to handle the url (web browser or
         * some other one).
         * @param uri the uri
         */
        private void startViewIntent(Uri uri) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Launch is skipped when no activity can handle the intent, so nothing is shown for
            // unsupported schemes.
            if (!AndroidChecks.canHandleIntent(context, intent)) {
                return;
            }
            launchActivity(intent);
        }

        /**
         * Tries fo open (launch) an {@link Intent} from an {@link Activity}
         * @param intent intent to launch
         */
        private void launchActivity(Intent intent) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // nothing
            }
        }

        /**
         * Checks if an {@link android.net.Uri} corresponds to a http or https scheme
         * @param uri the {@link android.net.Uri}
         * @return true if the {@link android.net.Uri} is from http or https scheme.
         *          False otherwise
         */
        private boolean isHttpScheme(Uri uri) {
            final String scheme = uri.getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        /**
         * Checks if an {@link android.net.Uri} corresponds to a about scheme
         * @param uri the {@link android.net.Uri}
         * @return true if the scheme is "about"
         */
        private boolean isAboutScheme(Uri uri) {
            return "about".equalsIgnoreCase(uri.getScheme());
        }

        /**
         * Tries to open an {@link android.net.Uri}
         * @param uri the {@link android.net.Uri}
         */
        private void openUri(Uri uri) {
            startViewIntent(uri);
        }
    }
}
