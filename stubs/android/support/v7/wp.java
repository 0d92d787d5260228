// Stand-in for the Firebase Realtime Database's DatabaseError (called wp here): the in-memory tree
// never cancels a listener, so nothing creates one.
package android.support.v7;

public class wp {
}
