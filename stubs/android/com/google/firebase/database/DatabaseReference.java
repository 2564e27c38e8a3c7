// Stand-in for Firebase Realtime Database's reference (not served here): a type only, never called.
package com.google.firebase.database;

public class DatabaseReference {
}
