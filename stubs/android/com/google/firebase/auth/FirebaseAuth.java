// Stand-in for Firebase Authentication (not served here): the signed-in user is the Google account
// that the person picked on the device, as Android's AccountManager holds it. No server, no key.
package com.google.firebase.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in with a Google account of this device; null when the device has no such account. */
    public FirebaseUser signInWithGoogleAccount(Context context, String accountName) {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                currentUser = new FirebaseUser(account.name);
                return currentUser;
            }
        }
        return null;
    }

    public void signOut() {
        currentUser = null;
    }
}
