// Stand-in for Google Play services' Auth entry point (not served here): names the sign-in API.
package com.google.android.gms.auth.api;

public final class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
}
