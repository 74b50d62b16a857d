/*
 * Reacts to a dialog button through the choice fixed at construction, not the button index passed
 * to onClick. Choice 0 starts an activity from an intent built from a decrypted action, logs any
 * failure, then dismisses the dialog and finishes the activity. Any other choice resets the
 * player, exits it and dismisses the dialog.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class SparkDialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final Spark spark;

    public SparkDialogClickListener(Spark activity, int i) {
        this.which = i;
        this.spark = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        // The switch reads the field this.which, so the which parameter of onClick plays no part
        // in the choice.
        switch (this.which) {
            default: {
                Spark.resetPlayer(spark);
                spark.exitPlayer(true);
                dialog.dismiss();
                return;
            }
            case 0:
                // A failure to start the activity is only logged, so dismissal and finish still
                // run afterwards.
                try {
                    spark.startActivity(new Intent(StringCrypt.decrypt("",
                            "")));
                } catch (Exception e) {
                    String tag = StringCrypt.decrypt("", "");
                    String message = e.toString();
                    boolean logging = AppUtils.loggingEnabled;
                    Log.i(tag, message);
                }
                dialog.dismiss();
                String prefsTag = SubtitlePrefs.TAG;
                spark.finish();
        }
    }
}
