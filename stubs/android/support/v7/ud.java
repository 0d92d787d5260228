// Stand-in for the YouTube player's YouTubePlayer (called ud here) and its nested types, as the
// app calls them. com.google.android.youtube.player.YouTubePlayerView hands out one that plays
// nothing.
package android.support.v7;

public interface ud {
    /** loadVideo(videoId). */
    void a(String videoId);

    /** setFullscreen. */
    void a(boolean b);

    /** setPlayerStateChangeListener. */
    void a(d listener);

    /** setPlaybackEventListener. */
    void a(c listener);

    /** pause. */
    void a();

    /** ErrorReason. */
    enum a {
    }

    /** OnInitializedListener: success, then failure. */
    interface b {
        void a(e provider, ud player, boolean wasRestored);

        void a(e provider, uc errorReason);
    }

    /** PlaybackEventListener. */
    interface c {
        void a();

        void b();

        void c();

        void a(int i);

        void a(boolean b);
    }

    /** PlayerStateChangeListener. */
    interface d {
        void a();

        void b();

        void c();

        void d();

        void a(String s);

        void a(ud.a reason);
    }

    /** Provider: initialize(developerKey, listener). */
    interface e {
        void a(String developerKey, b listener);
    }
}
