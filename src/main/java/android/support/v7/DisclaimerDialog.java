/*
 * Shows a disclaimer dialog that cannot be cancelled and returns on every call until the user taps
 * Agree. A launch count and the first-launch time are tracked in the "Disclaimer" preferences.
 * checkDisclaimerPrompt stages the counters in one editor, may show the dialog, then commits. The
 * Agree button later uses that same editor to set the never-show flag and commit again.
 */
package android.support.v7;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import fenvatix.wwesmackdown.wwevideos.R;

public class DisclaimerDialog {


    public static void checkDisclaimerPrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Disclaimer",context.MODE_PRIVATE);
        if (prefs.getBoolean("never show this", false)) {
            return ;
        }
        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        // The stored count starts at 0, so the first run stores 1.
        long launch_count = prefs.getLong("total_count", 0) + 1;
        editor.putLong("total_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("launch_one", 0);
        // A stored 0 means no first-launch time has been saved yet, so the current time is
        // recorded.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("launch_one", date_firstLaunch);
        }

        // Wait at least 1 times before opening

        if (launch_count >= 1) {
            // With a zero-day delay and a count that is at least 1 on every run, the dialog is
            // shown on each call until Agree has been tapped.
            if (System.currentTimeMillis() >= date_firstLaunch + (0 * 24 * 60 * 60 * 1000)) {
                showDisclaimer(context, editor);
            }
        }
        // dialog.show does not wait for the user, so the counters are committed while the dialog
        // is still open.
        editor.commit();
    }

    @SuppressLint("SetTextI18n")
    public static void showDisclaimer(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.disclaimer_dialogue_box);
        // Not cancelable, so neither the back key nor a touch outside closes it. Only Agree
        // dismisses it.
        dialog.setCancelable(false);
        TextView text1 = (TextView) dialog.findViewById(R.id.text1);
        text1.setText(R.string.app_name);
        TextView txt2 = (TextView) dialog.findViewById(R.id.text2);
        txt2.setText(context.getResources().getString(R.string.disclaimer));

        Button okBtn = (Button) dialog.findViewById(R.id.okBtn);
        okBtn.setText("Agree");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed before dismissing, so the early return in
                // checkDisclaimerPrompt skips all later calls.
                editor.putBoolean("never show this", true);
                editor.commit();
                    dialog.dismiss();
            }
        });

        dialog.show();

        //to make background transparent
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }
}
