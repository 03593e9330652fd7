// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the entry point. The
// signed-in account is kept in the app's preferences; there is none until the sign-in screen signs one in (a test plays
// the screen with resultIntent and hands its answer back to the activity).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn
{
    static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.account";
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn()
    {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient(activity.getApplicationContext(), options);
    }

    /** The account the sign-in screen returned. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
    {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }

    /** The sign-in screen: the user signs in with this account; returns the screen's answer. */
    public static Intent resultIntent(Context context, GoogleSignInAccount account)
    {
        // resultIntent has no counterpart in Google Sign-In: in this stub it plays the sign-in
        // screen, storing the account where silentSignIn reads it and wrapping it as the screen's
        // answer.
        store(context, account);
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    static void store(Context context, GoogleSignInAccount account)
    {
        prefs(context).edit().putString("id", account.getId()).putString("idToken", account.getIdToken()).commit();
    }

    static GoogleSignInAccount stored(Context context)
    {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, prefs.getString("idToken", null));
    }

    static Exception signInRequired()
    {
        return new ApiException(new Status(SIGN_IN_REQUIRED));
    }
}
