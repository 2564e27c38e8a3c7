// Stand-in for Firebase Storage's reference (not served here): a type only, never called.
package com.google.firebase.storage;

public class StorageReference {
}
