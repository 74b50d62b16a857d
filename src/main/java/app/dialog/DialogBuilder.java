package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import app.channel.AppFlags;
import app.channel.HomeFragment;
import app.ui.FocusHelper;

/**
 * Builder of the lock dialog (Context constructor): its OK button calls positiveListener, Cancel
 * closes it. With the (Object, int, Object) constructor it is a small
 * callback: kind 1 banner page listener (HomeFragment, event list), kind 2 deferred focus of the
 * favourites or channel list (AppFlags).
 */
public final class DialogBuilder implements Runnable, OnPageChangeListener {
    public final Context context;
    public final int kind;
    public final Object first;
    public final Object second;
    public DialogInterface.OnClickListener positiveListener;

    public DialogBuilder(Context context) {
        this.context = context;
        this.kind = 0;
        this.first = null;
        this.second = null;
    }

    public DialogBuilder(Object first, int kind, Object second) {
        this.context = null;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final Dialog create() {
        AppDialog dialog = new AppDialog(context);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        return dialog;
    }

    @Override
    public final void run() {
        AppFlags holder = (AppFlags) first;
        if (AppFlags.favoritesMode) {
            FocusHelper.requestFocus(holder.favoritesView);
        } else {
            FocusHelper.requestFocus(holder.channelsView);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((HomeFragment) first).showBannerItem(position, (ArrayList) second);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
