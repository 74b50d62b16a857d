/*
 * A Leanback Presenter whose kind selects both the row layout and how an item is bound: 0 and 3
 * bind a Menu, 1 a SettingBean, 2 a Source, 4 a SubtitleMenu, and anything else a String. Each
 * bind sets the item on the generated binding, mirrors its isSelected flag onto the root view
 * where the item has one, and installs a click listener and a key listener. SettingBean rows also
 * get a focus listener that feeds focusHandler.
 */
package app.livesettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import crypt.StringCrypt;

import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SourceItemBinding;
import databinding.SubtitleItemBinding;
import databinding.TextItemBinding;

import androidx.leanback.widget.Presenter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import widget.BindingViewHolder;
import widget.ItemKeyListener;

public final class SettingPresenter extends Presenter {
    /**
     * Captured into each row's click listener when that row binds, so a change reaches only rows
     * bound afterwards.
     */
    public Function1 listener;
    /**
     * Used only by kind 1 rows, through SettingFocusListener, which reads it at focus time.
     */
    public SettingFocusHandler focusHandler;
    /**
     * Must match the item types fed to this presenter, because binding casts items by kind; a
     * mismatch throws ClassCastException.
     */
    public final int kind;         // 분기 구분

    public SettingPresenter(int i) {
        this.kind = i;
    }

    /**
     * Replaces any previous click listener on the view, so rebinding a recycled row drops the
     * handler for its old item.
     */
    public static void bindClick(View view, Object obj, Function1 onClick) {
        Intrinsics.checkNotNullParameter(view, StringCrypt.decode("", ""));
        view.setOnClickListener(new BoundClickListener(onClick, 1, obj));
    }

    /**
     * Key listeners follow the same replacement rule; the item is handed to ItemKeyListener.
     */
    public static void bindKey(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, StringCrypt.decode("", ""));
        view.setOnKeyListener(new ItemKeyListener(obj));
    }

    /**
     * Recursively cancels ViewPropertyAnimator work on a view and its children while the view
     * reports transient state. The child loop stops as soon as the parent no longer has transient
     * state, leaving the remaining children untouched; a null or non-transient view returns at
     * once.
     */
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
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (this.kind) {
            case 0:
            case 3:
                MenuItemBinding menuBinding = MenuItemBinding.inflate(inflater, parent);
                return new BindingViewHolder(menuBinding.root, menuBinding);
            case 1:
                SettingItemBinding settingBinding = SettingItemBinding.inflate(inflater, parent);
                return new BindingViewHolder(settingBinding.root, settingBinding);
            case 2:
                SourceItemBinding sourceBinding = SourceItemBinding.inflate(inflater, parent);
                return new BindingViewHolder(sourceBinding.root, sourceBinding);
            case 4:
                SubtitleItemBinding subtitleBinding = SubtitleItemBinding.inflate(inflater, parent);
                return new BindingViewHolder(subtitleBinding.root, subtitleBinding);
            default:
                TextItemBinding textBinding = TextItemBinding.inflate(inflater, parent);
                return new BindingViewHolder(textBinding.root, textBinding);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Relies on every holder coming from onCreateViewHolder, which always returns a
        // BindingViewHolder.
        bindViewHolder((BindingViewHolder) viewHolder, item);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    private void bindSetting(BindingViewHolder holder, Object obj) {
        SettingBean settingBean = (SettingBean) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(settingBean, StringCrypt.decode("", ""));
        SettingItemBinding settingBinding = (SettingItemBinding) holder.binding;
        settingBinding.setBean(settingBean);
        View view = settingBinding.root;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, settingBean, this.listener);
        View view2 = settingBinding.root;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, settingBean);
        // A new listener on each bind ties focus events to this bean, so the recorded index
        // follows the row's current item after recycling.
        settingBinding.root.setOnFocusChangeListener(new SettingFocusListener(this, holder, settingBean));
    }

    private void bindSource(BindingViewHolder holder, Object obj) {
        Source source = (Source) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringCrypt.decode("", ""));
        SourceItemBinding sourceBinding = (SourceItemBinding) holder.binding;
        sourceBinding.setSource(source);
        // Selection is shown through the view's selected state rather than through separate view
        // logic.
        sourceBinding.root.setSelected(source.isSelected());
        View view = sourceBinding.root;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, source, this.listener);
        View view2 = sourceBinding.root;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, source);
    }

    private void bindSubtitle(BindingViewHolder holder, Object obj) {
        SubtitleMenu subtitleMenu = (SubtitleMenu) obj;
        Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
        Intrinsics.checkNotNullParameter(subtitleMenu, StringCrypt.decode("", ""));
        SubtitleItemBinding subtitleBinding = (SubtitleItemBinding) holder.binding;
        subtitleBinding.setSubtitle(subtitleMenu);
        subtitleBinding.root.setSelected(subtitleMenu.isSelected());
        View view = subtitleBinding.root;
        Intrinsics.checkNotNullExpressionValue(view, StringCrypt.decode("", ""));
        bindClick(view, subtitleMenu, this.listener);
        View view2 = subtitleBinding.root;
        Intrinsics.checkNotNullExpressionValue(view2, StringCrypt.decode("", ""));
        bindKey(view2, subtitleMenu);
    }

    /**
     * Public entry that onBindViewHolder delegates to; it can also be called directly with an
     * existing holder.
     */
    public final void bindViewHolder(BindingViewHolder holder, Object obj) {
        switch (this.kind) {
            // Kinds 0 and 3 bind identically on the same layout; as separate presenter instances,
            // they each carry their own listener.
            case 0:
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringCrypt.decode("", ""));
                MenuItemBinding menuBinding = (MenuItemBinding) holder.binding;
                menuBinding.setMenu(menu);
                boolean isSelected = menu.isSelected();
                View menuView = menuBinding.root;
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
                View displayView = displayBinding.root;
                displayView.setSelected(isDisplaySelected);
                Intrinsics.checkNotNullExpressionValue(displayView, StringCrypt.decode("", ""));
                bindClick(displayView, displayMenu, this.listener);
                Intrinsics.checkNotNullExpressionValue(displayView, StringCrypt.decode("", ""));
                bindKey(displayView, displayMenu);
                return;
            case 4:
                bindSubtitle(holder, obj);
                return;
            // Kind 5 and any other kind treat the item as a String; text rows have no selected
            // state.
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(holder, StringCrypt.decode("", ""));
                Intrinsics.checkNotNullParameter(str, StringCrypt.decode("", ""));
                TextItemBinding textBinding = (TextItemBinding) holder.binding;
                textBinding.setText(str);
                View textView = textBinding.root;
                Intrinsics.checkNotNullExpressionValue(textView, StringCrypt.decode("", ""));
                bindClick(textView, str, this.listener);
                View textView2 = textBinding.root;
                Intrinsics.checkNotNullExpressionValue(textView2, StringCrypt.decode("", ""));
                bindKey(textView2, str);
                return;
        }
    }
}
