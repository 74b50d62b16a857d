/*
 * Coroutine body that persists the current subtitle position and publishes the chosen label.
 * invokeSuspend stores the host's settingState.subtitlePosition through AppUtils.putInt, then sets
 * subtitlePositionName to key. It has no suspension point, so invoke runs the whole body at once
 * on a fresh copy.
 */
package app.livesettings;

import crypt.StringCrypt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.bitspark.android.utils.AppUtils;

public final class SettingSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsController host;       // 현재 설정 메뉴 컨트롤러
    public final String key;

    public SettingSaveCoroutine(SettingsController menuController, String str, Continuation continuation) {
        super(2, continuation);
        this.host = menuController;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance with the same host and key, so repeated invocations share
        // no continuation state.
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
        ResultKt.throwOnFailure(obj);
        // 설정 저장 후 반영
        String prefKey = StringCrypt.decode("", "");
        SettingsController controller = this.host;
        // Reads the field at run time, so it must already hold the new value; SelectionHandler
        // kind 0 assigns it before posting its save task.
        AppUtils.putInt(controller.player.settingState.subtitlePosition, prefKey);
        controller.player.settingState.subtitlePositionName.setValue(this.key);
        return Unit.INSTANCE;
    }
}
