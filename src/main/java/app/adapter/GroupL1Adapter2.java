/*
 * Shows first-level groups from a SparseArray as a vertical list ordered by sorted key, and
 * highlights the row at the inherited currentPosition. When that row is bound and its position
 * differs from the last one reported, it posts message 2 to the PageHandler with that group's
 * subgroups. Every bind overwrites currentKey, and sendGroupMessage reads it, so the message uses
 * the key of the row just bound.
 */
package app.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppUtils;
import crypt.StringCrypt;
import app.channel.PageHandler;
import app.ui.ViewInflater;

public final class GroupL1Adapter2 extends SelectableAdapter {

    public static final String TAG4 = StringCrypt.decode("", "");
    public final SparseArray groups;
    public int selectedIndex = 0;
    public int currentKey = 0;
    /**
     * Sorted ascending; row i shows the group stored under keys[i].
     */
    public final Integer[] keys;
    public final PageHandler handler;

    public GroupL1Adapter2(SparseArray mapGroup, FragmentActivity activity, PageHandler handler) {
        // Kind 11 is passed on. SelectableAdapter.moveSelection treats only kind 2 specially, so
        // moving above the first row here posts no message to Spark.handler.
        super(11);
        activity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groups = mapGroup;
        // SparseArray keys are unique, so the set loses nothing; after sorting, keys.length equals
        // groups.size(), which getItemCount also returns.
        HashSet keySet = new HashSet<>();
        for (int i = 0; i < mapGroup.size(); i++) {
            keySet.add(mapGroup.keyAt(i));
            StringCrypt.decode("", "");
            StringCrypt.decode("", "");
            mapGroup.keyAt(i);
        }
        this.keys = (Integer[]) keySet.toArray(new Integer[keySet.size()]);
        Arrays.sort(this.keys);
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + keys.length);
    }

    public final int getItemCount() {
        return groups.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        final GroupL1ViewHolder holder = (GroupL1ViewHolder) viewHolder;
        // currentPosition is the selection kept by SelectableAdapter and moved by moveSelection.
        final boolean selected = i == this.currentPosition;
        holder.itemView.setSelected(selected);
        this.currentKey = keys[i];
        Log.i(TAG4, StringCrypt.decode("", "") + this.groups.size() + StringCrypt.decode("", "") + this.currentKey + StringCrypt.decode("", "") + ((GroupL1) this.groups.get(this.currentKey)).name);
        holder.nameText.setText(((GroupL1) this.groups.get(this.currentKey)).name);
        holder.nameText.setTag(this.currentKey);

        if (selected) {
            holder.nameText.setTextColor(Color.WHITE);
            // A negative targetPosition, such as the initial -1 or the -1 left after moving above
            // the first row, picks the last-focus background so the selected row stays marked
            // while focus is elsewhere.
            int index = this.targetPosition;
            if (index >= 0) {
                holder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                holder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Sending only when the selection changed keeps a repeated bind of the same row from
            // posting the same group again.
            if (this.selectedIndex != this.currentPosition) {
                sendGroupMessage();
            }

        } else {
            holder.nameText.setTextColor(0x8FFFFFFF);
            holder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }

        holder.itemView.setOnClickListener(new RowClickListener(13, this));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GroupL1ViewHolder vh = new GroupL1ViewHolder(ViewInflater.inflate(viewGroup, R.layout.vod_group_l1_v_item, viewGroup, false));
        vh.nameText = vh.itemView.findViewById(R.id.group_l1_v_name);
        return vh;
    }

    public final void sendGroupMessage() {

        PageHandler handler = this.handler;

        // Removes a pending message 2 that has not been delivered yet, so fast moves deliver only
        // the newest group.
        handler.removeMessages(2);
        Message m = new Message();
        m.what = 2;
        Bundle b = new Bundle();

        b.putSerializable(StringCrypt.decode("", ""), ((GroupL1) this.groups.get(this.currentKey)).groups);
        m.setData(b);
        handler.sendMessage(m);

        // Records the reported position so the check in onBindViewHolder skips it until the
        // selection moves again.
        this.selectedIndex = this.currentPosition;
    }

}
