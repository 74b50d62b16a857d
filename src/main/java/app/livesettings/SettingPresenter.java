package app.livesettings;

import android.view.View;
import android.view.ViewGroup;

import crypt.StringCrypt;

import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SourceItemBinding;
import databinding.SubtitleItemBinding;
import databinding.TextItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import widget.BindingViewHolder;
import widget.ItemKeyListener;

public final class SettingPresenter implements androidx.leanback.widget.n_2 {
    public Function1 listener;
    public SettingFocusHandler focusHandler;
    public final int kind;         // 분기 구분

    public SettingPresenter(int i) {
        this.kind = i;
    }

    public static void bindClick(View view, Object obj, Function1 onClick) {
        Intrinsics.checkNotNullParameter(view, StringCrypt.decode("", ""));
        view.setOnClickListener(new com.youth.banner.adapter.a_2(onClick, 1, obj));
    }

    public static void bindKey(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, StringCrypt.decode("", ""));
        view.setOnKeyListener(new ItemKeyListener(obj));
    }

    public static void cancelTransientAnimations(View view) {
        if (view != null && view.hasTransientState()) {
            view.animate().cancel();
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; view.hasTransientState() && i < childCount; i++) {
                    cancelTransientAnimations(viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Override
    public final void a() {
    }

    private void bindSetting(BindingViewHolder holder, Object obj) {
        SettingBean settingBean = (SettingBean) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(settingBean, StringCrypt.decode("", ""));
        SettingItemBinding settingBinding = (SettingItemBinding) holder.binding;
        settingBinding.bean = settingBean;
        synchronized (settingBinding) {
            settingBinding.dirtyFlags |= 1;
        }
        settingBinding.H();
        settingBinding.S();
        View view = ((SettingItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, settingBean, this.listener);
        View view2 = ((SettingItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, settingBean);
        ((SettingItemBinding) holder.binding).e.setOnFocusChangeListener(new SettingFocusListener(this, holder, settingBean));
    }

    private void bindSource(BindingViewHolder holder, Object obj) {
        Source source = (Source) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringCrypt.decode("", ""));
        SourceItemBinding sourceBinding = (SourceItemBinding) holder.binding;
        sourceBinding.source = source;
        synchronized (sourceBinding) {
            sourceBinding.dirtyFlags |= 1;
        }
        sourceBinding.H();
        sourceBinding.S();
        ((SourceItemBinding) holder.binding).e.setSelected(source.isSelected());
        View view = ((SourceItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, source, this.listener);
        View view2 = ((SourceItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, source);
    }

    private void bindSubtitle(BindingViewHolder holder, Object obj) {
        SubtitleMenu subtitleMenu = (SubtitleMenu) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(subtitleMenu, StringCrypt.decode("", ""));
        SubtitleItemBinding subtitleBinding = (SubtitleItemBinding) holder.binding;
        subtitleBinding.subtitle = subtitleMenu;
        synchronized (subtitleBinding) {
            subtitleBinding.dirtyFlags |= 1;
        }
        subtitleBinding.H();
        subtitleBinding.S();
        ((SubtitleItemBinding) holder.binding).e.setSelected(subtitleMenu.isSelected());
        View view = ((SubtitleItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, subtitleMenu, this.listener);
        View view2 = ((SubtitleItemBinding) holder.binding).e;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, subtitleMenu);
    }

    public final void bindViewHolder(BindingViewHolder holder, Object obj) {
        switch (this.kind) {
            case 0:
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringCrypt.decode("", ""));
                MenuItemBinding menuBinding = (MenuItemBinding) holder.binding;
                menuBinding.setMenu(menu);
                boolean isSelected = menu.isSelected();
                View menuView = menuBinding.e;
                menuView.setSelected(isSelected);
                Intrinsics.checkNotNullExpressionValue(menuView, StringCrypt.decode("", ""));
                bindClick(menuView, menu, this.listener);
                Intrinsics.checkNotNullExpressionValue(menuView, StringCrypt.decode("", ""));
                bindKey(menuView, menu);
                return;
            case 1:
                bindSetting(holder, obj);
                return;
            case 2:
                bindSource(holder, obj);
                return;
            case 3:
                Menu displayMenu = (Menu) obj;
                Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
                Intrinsics.checkNotNullParameter(displayMenu, StringCrypt.decode("", ""));
                MenuItemBinding displayBinding = (MenuItemBinding) holder.binding;
                displayBinding.setMenu(displayMenu);
                boolean isDisplaySelected = displayMenu.isSelected();
                View displayView = displayBinding.e;
                displayView.setSelected(isDisplaySelected);
                Intrinsics.checkNotNullExpressionValue(displayView, StringCrypt.decode("", ""));
                bindClick(displayView, displayMenu, this.listener);
                Intrinsics.checkNotNullExpressionValue(displayView, StringCrypt.decode("", ""));
                bindKey(displayView, displayMenu);
                return;
            case 4:
                bindSubtitle(holder, obj);
                return;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
                Intrinsics.checkNotNullParameter(str, StringCrypt.decode("", ""));
                TextItemBinding textBinding = (TextItemBinding) holder.binding;
                textBinding.text = str;
                synchronized (textBinding) {
                    textBinding.dirtyFlags |= 1;
                }
                textBinding.H();
                textBinding.S();
                View textView = ((TextItemBinding) holder.binding).e;
                Intrinsics.checkNotNullExpressionValue(textView, StringCrypt.decode("", ""));
                bindClick(textView, str, this.listener);
                View textView2 = ((TextItemBinding) holder.binding).e;
                Intrinsics.checkNotNullExpressionValue(textView2, StringCrypt.decode("", ""));
                bindKey(textView2, str);
                return;
        }
    }
}
