/*
 * Routes a clicked list item to the matching callback on its LiveSettingDialog, with kind choosing
 * the item type: 0 an aspect-ratio Menu, 1 a Source, 2 a SettingBean, 3 a SubtitleMenu, and any
 * other kind a display-mode Menu. Callbacks are read from the dialog at click time and skipped
 * when null. Only kind 0 also changes dialog state before calling out.
 */
package app.livesettings;

import crypt.StringCrypt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class SettingEventDispatcher implements Function1 {
    public final int kind;
    public final LiveSettingDialog liveSettingDialog;

    public SettingEventDispatcher(LiveSettingDialog dialog, int i) {
        this.kind = i; // 분기 구분
        this.liveSettingDialog = dialog; // 대상 다이얼로그
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            case 0:
                // 화면 비율 메뉴 선택
                Menu menu = (Menu) item;
                Intrinsics.checkNotNullParameter(menu, StringCrypt.decode("", ""));
                LiveSettingDialog liveSettingDialog = this.liveSettingDialog;
                ArrayList arrayList = liveSettingDialog.resizeMenus; // 원본/전체화면 아이템
                // Example: picking Full screen sets Original to false and Full screen to true. Two
                // entries sharing a name would both end up selected.
                for (Menu resizeMenu : (ArrayList<Menu>) arrayList) {
                    resizeMenu.setSelected(Intrinsics.areEqual(menu.getName(), resizeMenu.getName())); // 선택 상태 갱신
                }
                // A null DiffCallback makes ArrayObjectAdapter replace all items and notify a
                // change, so rows rebind and show the new selected flags.
                liveSettingDialog.menuAdapter.setItems(arrayList, null); // 화면비 목록 갱신
                SelectionHandler menuHandler = liveSettingDialog.onMenuSelected;
                if (menuHandler != null) {
                    // Called after the refresh, so the callback sees resizeMenus already updated.
                    menuHandler.invoke(menu); // 메뉴 선택 콜백
                }
                return Unit.INSTANCE;
            case 1:
                // 소스 선택
                Source source = (Source) item;
                Intrinsics.checkNotNullParameter(source, StringCrypt.decode("", ""));
                ScreenMode sourceHandler = this.liveSettingDialog.onSourceSelected;
                if (sourceHandler != null) {
                    sourceHandler.invoke(source);
                }
                return Unit.INSTANCE;
            case 2:
                // 메인 설정 선택
                SettingBean settingBean = (SettingBean) item;
                Intrinsics.checkNotNullParameter(settingBean, StringCrypt.decode("", ""));
                SelectionHandler settingHandler = this.liveSettingDialog.onSettingChanged;
                if (settingHandler != null) {
                    // Only the name is passed on, so the receiving SelectionHandler decides by
                    // comparing label strings.
                    settingHandler.invoke(settingBean.getName()); // 설정 이름 전달
                }
                return Unit.INSTANCE;
            case 3:
                // 자막 선택
                SubtitleMenu subtitleMenu = (SubtitleMenu) item;
                Intrinsics.checkNotNullParameter(subtitleMenu, StringCrypt.decode("", ""));
                ScreenMode subtitleHandler = this.liveSettingDialog.onSubtitleSelected;
                if (subtitleHandler != null) {
                    subtitleHandler.invoke(subtitleMenu); // 자막 선택 콜백
                }
                return Unit.INSTANCE;
            default:
                // 메뉴 이름 전달
                Menu menu2 = (Menu) item;
                Intrinsics.checkNotNullParameter(menu2, StringCrypt.decode("", ""));
                SelectionHandler displayHandler = this.liveSettingDialog.onDisplayModeSelected;
                if (displayHandler != null) {
                    // As with kind 2, only the menu's name is handed on, not the Menu object.
                    displayHandler.invoke(menu2.getName());
                }
                return Unit.INSTANCE;
        }
    }
}
