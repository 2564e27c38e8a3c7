// Stand-in for Firebase Storage (not served here): a type only, never called.
package com.google.firebase.storage;

public class FirebaseStorage {
}
