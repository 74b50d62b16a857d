/*
 * When the parental prompt's button is clicked, sets the shared static Spark.unlocked flag and
 * only then plays the held channel, so the flag is already true when playChannel runs.
 */
package app.channel;

import android.content.DialogInterface;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class ParentalDialogListener implements DialogInterface.OnClickListener {
    public final LiveTvFragment fragment;
    public final ChannelBean channel;

    public ParentalDialogListener(LiveTvFragment fragment, ChannelBean channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Spark.unlocked = true;
        fragment.playChannel(channel);
    }
}
