/*
 * Builds and hosts a trailing-edge side panel for live playback settings. The constructor inflates
 * a container layout into a Dialog and configures its window. It also prepares Leanback presenters
 * and adapters for the source, main-setting, aspect-ratio and mixed subtitle lists, plus the fixed
 * aspect-ratio and subtitle-position menus. showSettings inflates the main panel on first use,
 * wires its list and installs the click dispatcher and focus tracker on the setting presenter,
 * then swaps the panel in through setContent, which also records the panel type in state.
 * Selection callbacks are public fields the owner assigns; SettingEventDispatcher reads them at
 * click time and skips any that are still null.
 */
package app.livesettings;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FocusHelper;

import com.thunder.ott.android.R;

import crypt.StringCrypt;

import databinding.LiveSettingContainerBinding;
import databinding.LiveSettingContentBinding;
import databinding.LiveSettingHeaderBinding;
import databinding.LiveSettingListBinding;
import databinding.LiveSettingMainBinding;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SubtitleMenu;

import widget.DialogKeyListener;

public final class LiveSettingDialog {
    /**
     * Context used for inflation, string lookups, the Dialog itself and the typeface asset loaded
     * in showSettings.
     */
    public final Activity activity;
    /**
     * Window width applied in the constructor; -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the
     * panel is only as wide as its content.
     */
    public final int layoutWidth;
    /**
     * Window height; -1 is MATCH_PARENT, so the panel spans the full screen height.
     */
    public final int layoutHeight;
    public final LiveSettingContainerBinding binding;       // 다이얼로그 루트 바인딩
    /**
     * Non-final but assigned once in the constructor; getDialog treats null as uninitialized and
     * throws, so SettingDialogManager.dismiss checks this field directly before calling it.
     */
    public Dialog dialog;               // 다이얼로그 인스턴스

    /**
     * The source, setting and menu lists each chain a SettingPresenter of one kind (draws rows),
     * an ArrayObjectAdapter (holds items) and an ItemBridgeAdapter (feeds a RecyclerView); kind 2
     * draws Source rows.
     */
    public final SettingPresenter sourcePresenter;
    public final ArrayObjectAdapter sourceAdapter;
    public final ItemBridgeAdapter sourceRowAdapter;

    /**
     * Kind 1 draws SettingBean rows and is the only presenter here that gets a focus handler, set
     * in showSettings.
     */
    public final SettingPresenter settingPresenter;
    public final ArrayObjectAdapter settingAdapter;
    public final ItemBridgeAdapter settingRowAdapter;

    /**
     * Kind 0 draws aspect-ratio Menu rows; SettingEventDispatcher kind 0 refills menuAdapter from
     * resizeMenus after each pick.
     */
    public final SettingPresenter menuPresenter;
    public final ArrayObjectAdapter menuAdapter;
    public final ItemBridgeAdapter menuRowAdapter;

    /**
     * Kinds 4 and 3, registered in subtitleAdapter's selector for SubtitleMenu and Menu items;
     * kept as fields, unlike the kind 5 text presenter, which stays local to the constructor.
     */
    public final SettingPresenter subtitlePresenter;
    public final SettingPresenter displayPresenter;

    /**
     * Searched with indexOf by SettingFocusHandler to turn a focused SettingBean into
     * selectedIndex; a bean missing from this list maps to 0.
     */
    public final ArrayList settingItems;      // 메인 설정 아이템들
    /**
     * Aspect-ratio choices built in the constructor with Original preselected;
     * SettingEventDispatcher rewrites every entry's selected flag in place on each pick.
     */
    public final ArrayList resizeMenus;
    /**
     * Subtitle position choices, Top then Bottom, both unselected when built.
     */
    public final ArrayList positionMenus;

    /**
     * Updated by setContent each time a panel view is swapped into the container.
     */
    public PendingTrackSelection state = PendingTrackSelection.MAIN;  // 현재 표시 중인 패널 타입
    /**
     * Index of the focused row in the main list, starting at 0; showSettings hands it to
     * FocusHelper.select after each swap.
     */
    public int selectedIndex;       // 설정 목록 선택 인덱스

    /**
     * Chooses a presenter by item class (String to the kind 5 text presenter, SubtitleMenu to kind
     * 4, Menu to kind 3), so one list can mix text rows, subtitle tracks and display-mode menus.
     */
    public final ArrayObjectAdapter subtitleAdapter; // 혼합 타입 어댑터
    public final ItemBridgeAdapter subtitleRowAdapter;

    public LiveSettingListBinding listBinding;
    public LiveSettingHeaderBinding headerBinding;
    public LiveSettingContentBinding contentBinding;
    /**
     * Null until the first showSettings call inflates it; later calls reuse the same views.
     */
    public LiveSettingMainBinding mainBinding;    // 메인 설정 목록 바인딩

    /**
     * Assigned by the owner; the dispatcher reads these at event time, so they can be set or
     * replaced after rows are already bound.
     */
    public ScreenMode onSourceSelected;
    public ScreenMode onSubtitleSelected;
    public SelectionHandler onMenuSelected;
    public SettingsCallback dismissHandler = new SettingsCallback(1, this);
    public SelectionHandler onDisplayModeSelected;
    public SelectionHandler onSettingChanged;

    /**
     * Does all setup that needs no panel content: dialog, window, adapters and the fixed menus.
     * Panel views are inflated later, as showSettings does for the main list.
     */
    public LiveSettingDialog(Activity context) {
        Intrinsics.checkNotNullParameter(context, StringCrypt.decode("", ""));
        StringCrypt.decode("", "");
        Intrinsics.checkNotNullParameter(context, StringCrypt.decode("", ""));
        this.activity = context;
        this.layoutWidth = -2;
        this.layoutHeight = -1;

        // 다이얼로그 바인딩 생성
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the root becomes the Dialog's content view.
        LiveSettingContainerBinding viewBinding = LiveSettingContainerBinding.inflate(inflater, null);
        Intrinsics.checkNotNullExpressionValue(viewBinding, StringCrypt.decode("", ""));
        this.binding = viewBinding;

        String rootMessage = StringCrypt.decode("", "");
        View root = viewBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, rootMessage);
        StringCrypt.decode("", "");

        // 다이얼로그 구성
        Dialog alertDialog = new Dialog(this.activity);
        alertDialog.setContentView(root);

        // getWindow may return null, in which case window styling is skipped rather than failing
        // construction.
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the inflated layout draws and the default
            // dialog background is hidden.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(this.layoutWidth, this.layoutHeight);
            // 8388613 is Gravity.END, which places the panel on the trailing edge of the screen.
            window.setGravity(8388613);
            // 32 is FLAG_NOT_TOUCH_MODAL: touches outside the panel go to the window behind
            // instead of being consumed by the dialog.
            window.setFlags(32, 32);
            // 8 is FLAG_NOT_FOCUSABLE; clearing it keeps the window focusable, so it receives key
            // events for the key listener below and for D-pad navigation.
            window.clearFlags(8);
        }

        alertDialog.setOnKeyListener(new DialogKeyListener(this, alertDialog));
        StringCrypt.decode("", "");
        this.dialog = alertDialog;

        this.sourcePresenter = new SettingPresenter(2);
        this.sourceAdapter = new ArrayObjectAdapter(this.sourcePresenter);
        this.sourceRowAdapter = new ItemBridgeAdapter(this.sourceAdapter);

        this.settingPresenter = new SettingPresenter(1);
        this.settingAdapter = new ArrayObjectAdapter(this.settingPresenter);
        this.settingRowAdapter = new ItemBridgeAdapter(this.settingAdapter);

        this.menuPresenter = new SettingPresenter(0);
        this.menuAdapter = new ArrayObjectAdapter(this.menuPresenter);
        this.menuRowAdapter = new ItemBridgeAdapter(this.menuAdapter);

        // Kind 5 falls to the presenter's default branch and draws plain String rows; only
        // subtitleAdapter's selector holds a reference to it.
        SettingPresenter textPresenter = new SettingPresenter(5);

        this.subtitlePresenter = new SettingPresenter(4);

        this.displayPresenter = new SettingPresenter(3);

        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(String.class, textPresenter);
        presenterSelector.addClassPresenter(SubtitleMenu.class, this.subtitlePresenter);
        presenterSelector.addClassPresenter(Menu.class, this.displayPresenter);

        this.subtitleAdapter = new ArrayObjectAdapter(presenterSelector);
        this.subtitleRowAdapter = new ItemBridgeAdapter(this.subtitleAdapter);

        this.settingItems = new ArrayList();

        String originalText = context.getString(R.string.original);
        Intrinsics.checkNotNullExpressionValue(originalText, StringCrypt.decode("", ""));
        // true makes Original the initially selected aspect ratio; SelectionHandler kind 1
        // compares against the same R.string.original text, so the label and that comparison must
        // use the same resource.
        Menu origin = new Menu(originalText, true);

        String fullScreenText = context.getString(R.string.full_screen);
        Intrinsics.checkNotNullExpressionValue(fullScreenText, StringCrypt.decode("", ""));
        Menu fullscreen = new Menu(fullScreenText, false);

        // Wrapped in a new ArrayList so the field holds a resizable list rather than the
        // fixed-size Arrays.asList view.
        this.resizeMenus = new ArrayList(Arrays.asList(origin, fullscreen));

        String topText = context.getString(R.string.Top);
        Intrinsics.checkNotNullExpressionValue(topText, StringCrypt.decode("", ""));
        Menu top = new Menu(topText, false);
        String bottomText = context.getString(R.string.Bottom);
        Intrinsics.checkNotNullExpressionValue(bottomText, StringCrypt.decode("", ""));
        Menu bottom = new Menu(bottomText, false);
        // SelectionHandler kind 0 later maps the Top label to position 0 and any other label to 1.
        this.positionMenus = new ArrayList(Arrays.asList(top, bottom));
    }

    /**
     * Behaves like a Kotlin lateinit getter: it returns dialog, or throws
     * UninitializedPropertyAccessException when dialog is null. The trailing throw null is never
     * reached because that intrinsic always throws.
     */
    public final Dialog getDialog() {
        Dialog localDialog = this.dialog;
        if (localDialog != null) {
            return localDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCrypt.decode("", ""));
        throw null;
    }

    /**
     * Puts the main settings list into the dialog's container. Inflation and wiring happen only on
     * the first call, while the view swap and selection restore run on every call.
     */
    public final void showSettings() {
        if (this.mainBinding == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            FrameLayout container = ((LiveSettingContainerBinding) this.binding).container;
            this.mainBinding = LiveSettingMainBinding.inflate(inflater, container);

            Typeface tf = Typeface.createFromAsset(this.activity.getAssets(), StringCrypt.decode("", ""));
            LiveSettingMainBinding inflated = this.mainBinding;
            // Each step null-checks the binding and its views, so a layout lacking the title or
            // list is skipped instead of crashing.
            if (inflated != null) {
                TextView titleView = inflated.title;
                if (titleView != null) {
                    titleView.setTypeface(tf);
                }
            }

            LiveSettingMainBinding listHolder = this.mainBinding;
            if (listHolder != null) {
                RecyclerView recyclerView = listHolder.settingList;
                if (recyclerView != null) {
                    // Attaching the ItemBridgeAdapter makes settingAdapter's SettingBeans render
                    // through the kind 1 presenter.
                    recyclerView.setAdapter(this.settingRowAdapter);
                }
            }

            // The kind 2 dispatcher turns a clicked SettingBean into its name for
            // onSettingChanged. bindSetting captures listener when a row binds, so rows bound
            // earlier keep the old value until they are rebound.
            this.settingPresenter.listener = new SettingEventDispatcher(this, 2);
            // SettingFocusListener reads this at focus time, so it also reaches rows bound before
            // this assignment.
            this.settingPresenter.focusHandler = new SettingFocusHandler(this);
        }

        LiveSettingMainBinding shownBinding = this.mainBinding;
        // Reached on every call; mainBinding is set by now, and checkNotNull throws if it is not.
        Intrinsics.checkNotNull(shownBinding);
        String rootMessage = StringCrypt.decode("", "");
        View root = shownBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, rootMessage);

        // Repeat calls with the same root work because setContent detaches existing children
        // before adding.
        setContent(root, PendingTrackSelection.MAIN);

        LiveSettingMainBinding gridHolder = this.mainBinding;
        if (gridHolder != null) {
            VerticalGridView gridView = gridHolder.settingList;
            if (gridView != null) {
                // Runs after the view is attached, passing the last recorded row (0 on first
                // show).
                FocusHelper.select(gridView, this.selectedIndex);
            }
        }
    }

    /**
     * removeAllViews must come before addView. A reused view such as mainBinding's root is still a
     * child of the container from the previous call, and addView throws IllegalStateException for
     * a view that already has a parent. state changes only after the new view is in place.
     */
    public final void setContent(View contentView, PendingTrackSelection stateType) {
        LiveSettingContainerBinding dialogBinding = this.binding;
        ((LiveSettingContainerBinding) dialogBinding).container.removeAllViews();
        ((LiveSettingContainerBinding) dialogBinding).container.addView(contentView);
        this.state = stateType;
    }
}
