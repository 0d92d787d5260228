// Stand-in for the Firebase Realtime Database's ValueEventListener (called xc here).
package android.support.v7;

public interface xc {
    void onDataChange(wo dataSnapshot);

    void onCancelled(wp databaseError);
}
