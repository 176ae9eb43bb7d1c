// Stand-in for the Firebase Realtime Database client (not served here): see README.md.
// The in-memory database never cancels a listener, so it never makes one of these.
package com.google.firebase.database;

/**
 * Has no members here, unlike Firebase's error, which carries a code and a message.
 */
public class DatabaseError {
}
