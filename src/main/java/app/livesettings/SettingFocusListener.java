/*
 * Per-row focus listener that SettingPresenter attaches to SettingBean rows; it forwards each
 * focus change, with the row's root view, the focus flag and the bound bean, to the presenter's
 * focus handler.
 */
package app.livesettings;

import android.view.View;

import crypt.StringCrypt;

import databinding.SettingItemBinding;

import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.SettingBean;

import widget.BindingViewHolder;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final SettingPresenter presenter;
    public final BindingViewHolder viewHolder;
    public final SettingBean bean;

    public SettingFocusListener(SettingPresenter settingPresenter, BindingViewHolder holder, SettingBean settingBean) {
        this.presenter = settingPresenter;
        this.viewHolder = holder;
        this.bean = settingBean;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // 포커스 상태를 받아 현재 index를 갱신
        SettingFocusHandler focusHandler = this.presenter.focusHandler;
        if (focusHandler != null) {
            View root = ((SettingItemBinding) this.viewHolder.binding).root;
            Intrinsics.checkNotNullExpressionValue(root, StringCrypt.decode("", ""));
            focusHandler.invoke(root, z, this.bean);
        }
    }
}
