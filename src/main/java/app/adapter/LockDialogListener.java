/*
 * Reacts to the confirm button of a lock dialog by setting Spark.unlocked, then acting by mode.
 * Mode 0 expects a VodGroupAdapter and its VodGroupViewHolder: it sets the group_type_lock_0 icon,
 * refreshes the current row and queues message 3 with the group index and URL. Any other mode
 * expects a TabSelectListener and a View: it asks the owning fragment to send a group update,
 * focuses the view and refreshes that row in the group adapter.
 */
package app.adapter;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.thunder.ott.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;

import app.channel.AppFlags;
import app.channel.PageHandler;
import app.channel.TabSelectListener;
import app.ui.FocusHelper;

public final class LockDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object view;
    public final int index;

    /**
     * Arguments come in the order target, view, index, mode, and the casts in onClick fail when
     * target and view do not match the mode.
     */
    public LockDialogListener(Object obj, Object obj2, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.view = obj2;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0 :
                Spark.unlocked = true;
                ((VodGroupViewHolder) this.view).typeIcon.setImageResource(R.mipmap.group_type_lock_0);
                VodGroupAdapter vodGroupAdapter = (VodGroupAdapter) this.target;
                vodGroupAdapter.notifyItemChanged(vodGroupAdapter.currentPosition);
                AppFlags.handler.removeMessages(3);
                PageHandler handler = AppFlags.handler;
                int i2 = this.index;
                Message obtain = Message.obtain(handler, 3, i2, 0);
                obtain.obj = ((Group) vodGroupAdapter.groups.get(i2)).url;
                AppFlags.handler.sendMessage(obtain);
                return;
            default :
                Spark.unlocked = true;
                TabSelectListener tabSelectListener = (TabSelectListener) this.target;
                tabSelectListener.owner.sendGroupUpdate();
                FocusHelper.requestFocus((View) this.view);
                tabSelectListener.owner.groupAdapter.notifyItemChanged(this.index);
                return;
        }
    }
}
