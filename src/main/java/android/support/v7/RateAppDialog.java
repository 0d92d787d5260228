/*
 * Asks the user to rate the app once it has been launched three or more times, until Rate Now is
 * tapped. The launch count and first-launch time live in the "rate_app" preferences.
 * checkRateAppPrompt stages them in one editor, may show the dialog, then commits. The Rate Now
 * button later uses that same editor to set dontshowagain.
 */
package android.support.v7;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import fenvatix.wwesmackdown.wwevideos.R;

public class RateAppDialog {
    public static void checkRateAppPrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app",context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return ;
        }

        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        // The first run stores 1, so the third call is the first that can show the dialog.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }

        // Show once the app has been launched at least 3 times
        if (launch_count >= 3) {
            // With no added delay, this only checks that the clock has not gone back before the
            // first-launch time.
            if (System.currentTimeMillis() >= date_firstLaunch + 0) {
                showRateDialog(context, editor);
            }
        }

        editor.commit();
    }
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.setCancelable(false);
        Button rateNowBtn = (Button) dialog.findViewById(R.id.rateNowBtn);
        rateNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed before the store page is opened, so the prompt stops even
                // when no app can handle the link and the exception is swallowed.
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.storeId))));
                } catch (ActivityNotFoundException e) {
                }
                dialog.dismiss();
            }
        });
        Button rateLaterBtn = (Button) dialog.findViewById(R.id.rateLaterBtn);
        // Rate Later only dismisses and saves nothing, so with the count at 3 or more the dialog
        // shows again on the next call.
        rateLaterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        //to make background transparent
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
