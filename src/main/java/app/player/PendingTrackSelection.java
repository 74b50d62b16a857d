package app.player;

import org.bitspark.android.Spark;

/** A track choice applied after the first frame: kind 0 VoD subtitles, else live subtitles. */
public final class PendingTrackSelection {
    public final Spark owner;
    public final int index;
    public final int kind;

    public PendingTrackSelection(Spark owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }
}
