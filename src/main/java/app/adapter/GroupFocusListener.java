/*
 * Keeps a group row's selected state in step with its focus and forwards focus changes to the
 * adapter's listener; each instance fixes the group id and position of the bind that made it.
 */
package app.adapter;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class GroupFocusListener implements View.OnFocusChangeListener {
    public final GroupAdapter adapter;
    public final GroupViewHolder viewHolder;
    public final int groupId;
    public final int position;

    public GroupFocusListener(GroupAdapter adapter, GroupViewHolder viewHolder, int groupId, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.groupId = groupId;
        this.position = position;
    }

    /**
     * 同步选中状态，并把焦点变化通知给监听器
     */
    @Override
    public final void onFocusChange(View v, boolean isFocus) {
        // The row's context must be the Spark activity, or this cast throws.
        Spark activity = (Spark) viewHolder.itemView.getContext();
        String TAG3 = StringCrypt.decrypt("", "");
        Log.i(TAG3, StringCrypt.decrypt("", "") + isFocus + StringCrypt.decrypt("", "") + v + StringCrypt.decrypt("", "") + activity.getCurrentFocus());
        // With focusEnabled off, changes are only logged.
        if (!adapter.focusEnabled) {
            return;
        }
        v.setSelected(isFocus);

        if (isFocus) {
            // 记录当前有焦点的 View
            adapter.selectView(groupId, v);
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + v);
        }

        // Rows no longer within groupIds are not reported.
        if (position < adapter.groupIds.size()) {
            adapter.listener.onItemFocus(v, isFocus);
        }
    }
}
