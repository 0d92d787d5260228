// Stand-in for the Firebase Realtime Database's ChildEventListener.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot s, String previousKey);

    void onChildChanged(DataSnapshot s, String previousKey);

    void onChildRemoved(DataSnapshot s);

    void onChildMoved(DataSnapshot s, String previousKey);

    void onCancelled(DatabaseError e);
}
