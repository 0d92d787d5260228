// Stand-in for the Firebase Realtime Database's DatabaseError: the in-memory tree never cancels a
// listener, so nothing creates one.
package com.google.firebase.database;

/**
 * Empty in this stub, unlike Firebase's, which gives getCode, getMessage and toException.
 */
public class DatabaseError {
}
