/*
 * Records which main-setting row holds focus by storing the bean's position in settingItems as the
 * dialog's selectedIndex, which showSettings later passes to FocusHelper.select.
 */
package app.livesettings;

import android.view.View;

import crypt.StringCrypt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.SettingBean;

public final class SettingFocusHandler implements Function3 {
    public final LiveSettingDialog dialog;

    public SettingFocusHandler(LiveSettingDialog liveSettingDialog) {
        this.dialog = liveSettingDialog; // 상태 갱신 대상
    }

    public final Object invoke(Object viewArg, Object focusArg, Object beanArg) {
        // 포커스된 설정 항목의 인덱스 저장
        View view = (View) viewArg;
        Boolean hasFocus = (Boolean) focusArg;
        SettingBean bean = (SettingBean) beanArg;
        Intrinsics.checkNotNullParameter(view, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(bean, StringCrypt.decode("", ""));
        LiveSettingDialog liveSettingDialog = this.dialog;
        // Neither the view nor the focus flag is consulted, so losing focus also overwrites the
        // index. indexOf uses equals, and a result of -1 for an unknown bean becomes 0.
        int indexOf = liveSettingDialog.settingItems.indexOf(bean); // 현재 선택 번호 계산
        liveSettingDialog.selectedIndex = indexOf < 0 ? 0 : indexOf; // 인덱스 재설정
        return Unit.INSTANCE;
    }
}
