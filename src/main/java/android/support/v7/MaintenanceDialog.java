/*
 * Shows a blocking dialog with a title, a description and an OK button. The back key and outside
 * touches cannot dismiss it. Pressing OK closes the dialog and finishes the given activity, so the
 * caller must pass a live activity.
 */
package android.support.v7;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fenvatix.wwesmackdown.wwevideos.R;

public class MaintenanceDialog {

    public void showMaintenanceDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.maintenance);
        // Both text views are looked up by the ids text1 and text2 from com.facebook.ads.R. If the
        // maintenance layout lacks those ids, findViewById returns null and setText throws.
        TextView headLine = (TextView) dialog.findViewById(com.facebook.ads.R.id.text1);
        headLine.setText(R.string.maintainTitle);
        TextView description = (TextView) dialog.findViewById(com.facebook.ads.R.id.text2);
        description.setText(R.string.maintainDescp);
        Button okButton = (Button) dialog.findViewById(R.id.okBtn);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();

            }
        });
        dialog.show();
        // The transparent window background leaves only the layout's own drawing visible around
        // the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
