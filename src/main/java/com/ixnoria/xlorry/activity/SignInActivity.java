/*
 * Picks a Google account on the device with the system chooser and signs that account in through
 * FirebaseAuth. On success it restarts the app at MainActivity and finishes itself, so Back does
 * not return here; any other outcome shows sign_in_failed.
 */
package com.ixnoria.xlorry.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.xlorry.R;

/**
 * Signs in with a Google account of the device: the account picked becomes the current user and
 * the app starts again from home.
 */
public class SignInActivity extends Activity {
    /**
     * Request code matched in onActivityResult, so results for other requests are ignored.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
    }

    public void signIn(View view) {
        // With no Google account on the device, the chooser is skipped and the failure toast shows
        // at once.
        if (AccountManager.get(this).getAccountsByType("com.google").length == 0) {
            Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent pick = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" },
                null, null, null, null);
        startActivityForResult(pick, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        // A cancelled pick, missing data or a null sign-in result all reach the else branch and
        // show the same toast.
        if (resultCode == RESULT_OK && data != null && FirebaseAuth.getInstance()
                .signInWithGoogleAccount(this, data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)) != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
        }
    }
}
