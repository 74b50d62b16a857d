/*
 * Handles a click on a VOD group row by refreshing the previous and newly clicked rows of
 * VodGroupAdapter. For a restricted group with Spark.unlocked set, it queues message 3 on the
 * shared AppFlags handler, carrying the group index and URL. Otherwise it opens a lock dialog
 * whose LockDialogListener does the same after unlocking. Unrestricted groups get only the
 * refresh.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

import app.channel.AppFlags;
import crypt.StringCrypt;
import app.dialog.DialogBuilder;

public final class GroupClickListener implements View.OnClickListener {
    public final VodGroupAdapter owner;
    public final int position;
    public final VodGroupViewHolder holder;

    public GroupClickListener(VodGroupAdapter vodGroupAdapter, int i, VodGroupViewHolder vodGroupViewHolder) {
        this.owner = vodGroupAdapter;
        this.position = i;
        this.holder = vodGroupViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String t = StringCrypt.decrypt("", "");
        StringBuilder sb = new StringBuilder();
        sb.append(StringCrypt.decrypt("", ""));
        VodGroupAdapter vodGroupAdapter = this.owner;
        sb.append(vodGroupAdapter.recyclerView.getChildLayoutPosition(view));
        sb.append(StringCrypt.decrypt("", ""));
        Log.i(t, sb.toString());
        vodGroupAdapter.notifyItemChanged(vodGroupAdapter.currentPosition);
        // currentPosition is reassigned inside the argument, so the old row is refreshed first and
        // the new row second. For example, moving from row 1 to row 4 refreshes 1, then 4.
        vodGroupAdapter.notifyItemChanged(vodGroupAdapter.currentPosition = vodGroupAdapter.recyclerView.getChildLayoutPosition(view));
        int i2 = this.position;
        // The group is looked up by the index captured at bind time, not by the layout position
        // just stored in currentPosition.
        if (((Group) vodGroupAdapter.groups.get(i2)).restrictedAccess) {
            if (Spark.unlocked) {
                VodGroupViewHolder vodGroupViewHolder = this.holder;
                vodGroupAdapter.notifyItemChanged(vodGroupAdapter.currentPosition);
                vodGroupViewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_1);
                // Removing pending message 3 first leaves at most this latest group request
                // queued.
                AppFlags.handler.removeMessages(3);
                Message message = Message.obtain(AppFlags.handler, 3, i2, 0);
                message.obj = ((Group) vodGroupAdapter.groups.get(i2)).url;
                AppFlags.handler.sendMessage(message);
                return;
            }
            DialogBuilder dialogBuilder = new DialogBuilder(vodGroupAdapter.activity);
            dialogBuilder.positiveListener = new LockDialogListener(vodGroupAdapter, this.holder, i2, 0);
            dialogBuilder.create().show();
        }
    }
}
