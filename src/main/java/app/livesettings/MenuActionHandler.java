/*
 * Opens a live-settings sub-page when an entry of the main list is chosen. invoke gets the entry's
 * text and compares it with the same string resources that SettingButtonListener uses to fill that
 * list. Each branch refreshes its adapter from the current state and inflates and wires its page
 * binding only on first use. It then swaps the page into the dialog and moves focus to the row
 * that selectedPosition finds. Text that matches none of the three branches does nothing, and
 * owner must be a SettingsController.
 */
package app.livesettings;

import android.view.LayoutInflater;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.thunder.ott.android.R;

import app.state.ChannelState;
import app.ui.FocusHelper;

import databinding.LiveSettingContentBinding;
import databinding.LiveSettingHeaderBinding;
import databinding.LiveSettingListBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class MenuActionHandler implements Function1 {
    public final int kind;
    public final Object owner;

    public MenuActionHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Returns the index of the first selected Source, SubtitleMenu or Menu item. Items of other
     * types, such as the subtitle page's String heading, are skipped, and 0 is returned when
     * nothing is selected, so focus then lands on the first row.
     */
    public static int selectedPosition(ArrayObjectAdapter adapter) {
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            if (item instanceof Source ? ((Source) item).isSelected()
                    : item instanceof SubtitleMenu ? ((SubtitleMenu) item).isSelected()
                    : item instanceof Menu && ((Menu) item).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is the chosen entry's text; the cast fails for any other type.
        String name = (String) obj;
        SettingsController controller = (SettingsController) this.owner;
        Spark spark = controller.player;
        LiveSettingDialog dialog = controller.getOverlayManager().getSettingDialog();
        LayoutInflater inflater = LayoutInflater.from(dialog.activity);
        if (name.equals(spark.getString(R.string.Source))) {
            ChannelState state = ChannelState.getInstance();
            ChannelBean channel = state.currentChannel;
            ArrayList sources = new ArrayList();
            // With no current channel, or a channel without a source list, the page opens with no
            // rows.
            if (channel != null && channel.getSources() != null) {
                for (int i = 0; i < channel.getSources().size(); i++) {
                    // Labels are the Source text followed by a 1-based number. With three sources
                    // and state.position 1, the rows end in 1, 2 and 3, and the second one is
                    // selected.
                    sources.add(new Source(name + " " + (i + 1), i == state.position));
                }
            }
            dialog.sourceAdapter.setItems(sources, null);
            // The binding and its listeners are set up only once; later openings reuse them, and
            // only the adapter items filled above change.
            if (dialog.listBinding == null) {
                dialog.listBinding = LiveSettingListBinding.inflate(inflater, dialog.binding.container);
                dialog.listBinding.title.setText(name);
                dialog.listBinding.list.setAdapter(dialog.sourceRowAdapter);
                dialog.sourcePresenter.listener = new SettingEventDispatcher(dialog, 1);
                dialog.onSourceSelected = new ScreenMode(0, controller);
            }
            dialog.setContent(dialog.listBinding.root, PendingTrackSelection.SOURCE);
            // Focus goes to the row of the source now in use, or to row 0 if none is selected.
            FocusHelper.select(dialog.listBinding.list, selectedPosition(dialog.sourceAdapter));
        } else if (name.equals(spark.getString(R.string.Subtitles_Language))) {
            // A copy is built so that the heading and the position entries are not added to the
            // view model's own subtitle list.
            ArrayList items = new ArrayList(spark.viewModel.liveSubtitles);
            items.add(spark.getString(R.string.live_setting_position));
            // Only the position menu whose index equals the saved subtitlePosition is marked
            // selected.
            for (int i = 0; i < dialog.positionMenus.size(); i++) {
                ((Menu) dialog.positionMenus.get(i)).setSelected(i == spark.settingState.subtitlePosition);
            }
            items.addAll(dialog.positionMenus);
            dialog.subtitleAdapter.setItems(items, null);
            if (dialog.headerBinding == null) {
                dialog.headerBinding = LiveSettingHeaderBinding.inflate(inflater, dialog.binding.container);
                dialog.headerBinding.title.setText(name);
                dialog.headerBinding.list.setAdapter(dialog.subtitleRowAdapter);
                dialog.subtitlePresenter.listener = new SettingEventDispatcher(dialog, 3);
                dialog.displayPresenter.listener = new SettingEventDispatcher(dialog, 4);
                dialog.onSubtitleSelected = new ScreenMode(1, controller);
                dialog.onDisplayModeSelected = new SelectionHandler(spark, 0, controller);
            }
            dialog.setContent(dialog.headerBinding.root, PendingTrackSelection.SUBTITLE);
            // selectedPosition returns the first selected item, so a selected subtitle track takes
            // focus ahead of the selected position entry that follows it.
            FocusHelper.select(dialog.headerBinding.list, selectedPosition(dialog.subtitleAdapter));
        } else if (name.equals(spark.getString(R.string.Display_mode))) {
            // Display mode refills its page from the dialog's fixed resizeMenus list every time it
            // opens.
            dialog.menuAdapter.setItems(dialog.resizeMenus, null);
            if (dialog.contentBinding == null) {
                dialog.contentBinding = LiveSettingContentBinding.inflate(inflater, dialog.binding.container);
                dialog.contentBinding.title.setText(name);
                dialog.contentBinding.list.setAdapter(dialog.menuRowAdapter);
                dialog.menuPresenter.listener = new SettingEventDispatcher(dialog, 0);
                dialog.onMenuSelected = new SelectionHandler(controller, spark);
            }
            dialog.setContent(dialog.contentBinding.root, PendingTrackSelection.DISPLAY);
            FocusHelper.select(dialog.contentBinding.list, selectedPosition(dialog.menuAdapter));
        }
        // Unit is returned for every name, including one that matched no branch.
        return Unit.INSTANCE;
    }
}
