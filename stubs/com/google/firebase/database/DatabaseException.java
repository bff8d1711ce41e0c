// Replaces the Firebase Realtime Database exception: thrown where the in-memory FirebaseDatabase
// refuses a key or a value.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
