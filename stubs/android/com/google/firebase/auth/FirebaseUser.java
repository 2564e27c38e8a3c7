// Stand-in for Firebase Authentication's user (not served here): a Google account of the device,
// whose display name is the part of its address before the "@".
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
    }

    public String getEmail() {
        return email;
    }

    /** Device accounts carry no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
