package app.livesettings;

import crypt.StringCrypt;

import helper.FocusHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bitspark.android.utils.AppUtils;

public final class SettingSaveCoroutine extends c9.i_2 implements Function2 {
    public final SettingsController host;       // 현재 설정 메뉴 컨트롤러
    public final String key;

    public SettingSaveCoroutine(SettingsController menuController, String str, Continuation continuation) {
        super(continuation);
        this.host = menuController;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingSaveCoroutine(this.host, this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingSaveCoroutine coroutine = (SettingSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FocusHelper.throwOnFailure(obj);
        // 설정 저장 후 반영
        String prefKey = StringCrypt.decode("", "");
        SettingsController controller = this.host;
        AppUtils.saveInt(controller.player.settingState.subtitlePosition, prefKey);
        controller.player.settingState.subtitlePositionName.h(this.key);
        return Unit.INSTANCE;
    }
}
