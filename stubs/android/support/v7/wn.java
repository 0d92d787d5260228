// Stand-in for the Firebase Realtime Database's ChildEventListener (called wn here).
package android.support.v7;

public interface wn {
    void onChildAdded(wo s, String previousKey);

    void onChildChanged(wo s, String previousKey);

    void onChildRemoved(wo s);

    void onChildMoved(wo s, String previousKey);

    void onCancelled(wp e);
}
