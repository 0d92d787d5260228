/*
 * Shows a YouTubePlayerView. Once its callback hands over a player, it passes the videoUrl extra
 * to that player unless the state was restored, then registers two listeners whose methods are all
 * empty. The other callback shows a "Failed to initialize." toast. Back calls youTubePlayer.a()
 * when a player has been received, then asks in a dialog before finishing.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.ub;
import android.support.v7.uc;
import android.support.v7.ud;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;

public class Player extends ub implements ud.b {

    /**
     * Stays null if the failure callback runs instead of the one that sets it.
     */
    ud youTubePlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubePlayerView.a("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void a(ud.e provider, ud player,
                       boolean wasRestored) {

        youTubePlayer=player;

        // A null player ends the callback early, leaving the field null as well.
        if (youTubePlayer == null) {
            return;
        }

        String videoUrl = getIntent().getStringExtra("videoUrl");

        // When wasRestored is true the extra is not passed on; the listeners below are registered
        // either way.
        if (!wasRestored) {
            player.a(videoUrl);
            player.a(true);
        }

        player.a(new ud.d() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void a(String s) {

            }

            @Override
            public void a(ud.a playerStateChangeReason) {

            }
        });

        player.a(new ud.c() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void a(int i) {

            }

            @Override
            public void a(boolean b) {

            }
        });
    }

    @Override
    public void a(ud.e provider,
                         uc errorReason) {

        // Only a toast; the screen stays open without a player, and back goes straight to the
        // dialog.
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBackPressed() {
        // The player is unset until initialization succeeds
        if (youTubePlayer != null) {
            youTubePlayer.a();
        }
        // Not cancelable, so only a button closes it; No just dismisses the dialog and leaves the
        // screen open.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.exitText))
                .setCancelable(false)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Player.this.finish();
                    }
                }).create().show();
    }

}
