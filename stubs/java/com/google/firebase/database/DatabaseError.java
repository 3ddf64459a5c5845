// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): com.google.firebase.database.DatabaseError.
package com.google.firebase.database;

/** A failed write (the JSON file could not be read or written). */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
