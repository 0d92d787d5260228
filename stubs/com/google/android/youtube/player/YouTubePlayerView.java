// Stand-in for the YouTube player's YouTubePlayerView: a view whose a(key, listener) hands the
// listener at once a player that remembers what it was told and plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.support.v7.ud;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements ud.e {
    private final LocalPlayer player = new LocalPlayer();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** initialize(developerKey, listener): always succeeds, never restored. */
    @Override
    public void a(String developerKey, ud.b listener) {
        // Called at once and never fails; the YouTube player initializes asynchronously and can
        // report failure.
        listener.a(this, player, false);
    }

    /** A player that keeps the video it was told to load and whether it is paused. */
    static class LocalPlayer implements ud {
        String videoId;
        boolean paused;

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
            paused = false;
        }

        @Override
        public void a(boolean b) {
        }

        @Override
        public void a(ud.d listener) {
        }

        @Override
        public void a(ud.c listener) {
        }

        @Override
        public void a() {
            paused = true;
        }
    }
}
