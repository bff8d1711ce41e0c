// Replaces the Firebase Realtime Database error: the in-memory FirebaseDatabase cancels no
// listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
