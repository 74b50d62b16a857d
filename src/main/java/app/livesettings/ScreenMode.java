/*
 * Applies a choice made on a settings sub-page and then closes the overlay. Kind 0 receives a
 * Source from the source page, and any other kind receives a SubtitleMenu from the subtitle page.
 * Both read the playing channel from the shared ChannelState singleton. A source choice is handed
 * back to setCurrentChannel with the new source index. A subtitle choice is stored in the view
 * model and in a per-channel language map.
 */
package app.livesettings;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.thunder.ott.android.R;

import app.state.ChannelState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class ScreenMode implements Function1 {
    public final int kind;
    public final SettingsController controller;

    public ScreenMode(int i, SettingsController settingsController) {
        this.kind = i;
        this.controller = settingsController;
    }

    @Override
    public final Object invoke(Object obj) {
        Spark spark = this.controller.player;
        ChannelState state = ChannelState.getInstance();
        ChannelBean channel = state.currentChannel;
        if (this.kind == 0) {
            // switch the playing channel to the chosen source
            Source source = (Source) obj;
            ArrayObjectAdapter adapter = this.controller.getOverlayManager().getSettingDialog().sourceAdapter;
            // indexOf finds the clicked item's position in the adapter; if it is not found, -1
            // leaves every source unselected.
            int index = adapter.indexOf(source);
            for (int i = 0; i < adapter.size(); i++) {
                ((Source) adapter.get(i)).setSelected(i == index);
            }
            // Notifying the whole range rebinds every row, so both the old and the new selection
            // redraw.
            adapter.notifyArrayItemRangeChanged(0, adapter.size());
            // Only the source index changes; the channel, its group and its source list are passed
            // in unchanged.
            state.setCurrentChannel(channel, state.groupId, index, channel.getSources());
        } else {
            // apply the chosen subtitle track, or switch subtitles off
            SubtitleMenu subtitle = (SubtitleMenu) obj;
            List subtitles = spark.viewModel.liveSubtitles;
            // The index is -1 when the menu is not in the list, and then no item is marked.
            int index = subtitles.indexOf(subtitle);
            // A menu whose language equals the localized close text switches subtitles off instead
            // of choosing a track.
            if (subtitle.getLanguage().equals(spark.getString(R.string.close))) {
                spark.clearSubtitles();
            } else {
                spark.selectTrack(index, spark.viewModel.liveSubtitles);
            }
            for (int i = 0; i < subtitles.size(); i++) {
                ((SubtitleMenu) subtitles.get(i)).setSelected(i == index);
            }
            // The index is stored even for the close entry.
            spark.viewModel.subtitleIndex = index;
            if (channel != null) {
                // The language is stored under the channel id converted to text, so a later choice
                // on the same channel replaces it.
                state.subtitleLanguages.put(String.valueOf(channel.getChid()), subtitle.getLanguage());
            }
        }
        // Both kinds close the overlay after applying the choice.
        this.controller.getOverlayManager().dismiss();
        return Unit.INSTANCE;
    }
}
