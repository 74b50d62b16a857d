package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.thunder.ott.android.R;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import app.channel.AppFlags;
import app.channel.HomeFragment;
import app.player.PlayerConfig;
import app.ui.FocusHelper;
import app.widget.ToastUtil;
import org.bitspark.android.utils.AppUtils;

/**
 * Builder of the lock dialog (Context constructor): asks for the account password and calls
 * positiveListener when it matches. With the (Object, int, Object) constructor it is a small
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
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.setView(input);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> {
            if (input.getText().toString().equals(AppUtils.getString(PlayerConfig.keyBitrate, ""))) {
                positiveListener.onClick(d, which);
            } else {
                ToastUtil.makeText(context, Toast.LENGTH_SHORT, context.getString(R.string.password_err)).show();
            }
        });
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
