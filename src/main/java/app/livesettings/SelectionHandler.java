/*
 * A single Function1 class serves three selection callbacks, chosen by kind. Kind 0 applies a Top
 * or Bottom subtitle position, kind 1 applies an aspect-ratio Menu to the player, and any other
 * kind forwards a main-setting name to a MenuActionHandler. The meaning of target and state
 * depends on kind, so each branch casts them to the types it expects, and a mismatched pairing
 * fails with ClassCastException on the first invoke. Kinds 0 and 1 close the settings overlay
 * after applying the change.
 */
package app.livesettings;

import android.content.Context;


import com.thunder.ott.android.R;

import crypt.StringCrypt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;

public final class SelectionHandler implements Function1 {
    public final Object state;      // SettingsController 또는 MenuActionHandler
    public final Object target;     // Spark 또는 SettingDialogManager
    public final int kind;          // invoke 분기 구분

    /**
     * Argument order is target, then kind, then state; the two-argument constructor below instead
     * takes the controller first.
     */
    public SelectionHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.state = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // 자막 위치(Top/Bottom) 적용
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, StringCrypt.decode("", ""));
                Spark playerActivity = (Spark) this.target;
                // Example: the Bottom label, or any string other than the Top text, gives position
                // 1.
                int position = !str.equals(playerActivity.getString(R.string.Top)) ? 1 : 0; // Top이면 0, 아니면 1
                SettingsController liveMenuController = (SettingsController) this.state;
                // Written before posting, so work that runs later from the handler sees the new
                // value; SettingSaveCoroutine reads this same field when it persists the position.
                liveMenuController.player.settingState.subtitlePosition = position;
                playerActivity.handler.post(new SettingSaveTask(liveMenuController, 16, str));
                liveMenuController.getOverlayManager().dismiss(); // 메뉴 닫기
                return Unit.INSTANCE;
            case 1:
                // 화면 비율 설정 적용
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(menu, StringCrypt.decode("", ""));
                SettingsController liveMenuController2 = (SettingsController) this.state;
                int resizeMode = liveMenuController2.player.player.getResizeMode(); // 현재 비율값
                // Matching is by label text: a Menu whose name equals R.string.original selects
                // mode 2, and every other name selects mode 1.
                boolean isOriginal = Intrinsics.areEqual(menu.getName(), ((Spark) this.target).getResources().getString(R.string.original));
                Spark player = liveMenuController2.player;
                if (isOriginal) {
                    // setResizeMode is called only on a change. For example, with the current mode
                    // 1, choosing Original sets 2, while choosing Original again does nothing.
                    if (2 != resizeMode) {
                        player.player.setResizeMode(2);
                    }
                } else if (1 != resizeMode) {
                    player.player.setResizeMode(1);
                }
                liveMenuController2.getOverlayManager().dismiss(); // 메뉴 닫기
                return Unit.INSTANCE;
            default:
                // 선택된 설정 이름을 핸들러로 전달
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, StringCrypt.decode("", ""));
                // In this branch target must be a SettingDialogManager, whose activity supplies
                // the comparison strings.
                Context context = ((SettingDialogManager) this.target).activity;
                boolean isSource = str2.equals(context.getString(R.string.Source));
                MenuActionHandler actionHandler = (MenuActionHandler) this.state;
                // Only the Source, Subtitles_Language and Display_mode names reach the action
                // handler; any other name is ignored, and Unit is still returned.
                if (isSource) {
                    actionHandler.invoke(str2);
                } else if (str2.equals(context.getString(R.string.Subtitles_Language))) {
                    actionHandler.invoke(str2);
                } else if (str2.equals(context.getString(R.string.Display_mode))) {
                    actionHandler.invoke(str2);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Shortcut for kind 1, with the controller as state and the activity as target.
     */
    public SelectionHandler(SettingsController settingsController, Spark spark) {
        this.kind = 1;
        this.state = settingsController;
        this.target = spark;
    }
}
