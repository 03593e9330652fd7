// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the client of one app.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient
{
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options)
    {
        this.context = context;
        this.options = options;
    }

    /** Starts the sign-in screen; its answer comes back through getSignedInAccountFromIntent. */
    public Intent getSignInIntent()
    {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(context.getPackageName())
                .putExtra("idTokenClientId", options.idTokenClientId);
    }

    /** Succeeds with the account signed in before, else fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn()
    {
        // In this stub silentSignIn only reads the stored account and its old ID token, while
        // Google Sign-In may contact Google's servers to refresh it.
        GoogleSignInAccount account = GoogleSignIn.stored(context);
        return account != null ? Tasks.forResult(account) : Tasks.forException(GoogleSignIn.signInRequired());
    }

    public Task<Void> signOut()
    {
        GoogleSignIn.prefs(context).edit().clear().commit();
        return Tasks.forResult(null);
    }
}
