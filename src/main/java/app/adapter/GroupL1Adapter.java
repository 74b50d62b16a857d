/*
 * Lists top-level groups and, when the highlighted row changes, posts that row's sub-group
 * collection to a PageHandler as message 2. Rows map to group ids through groupIds, which is
 * sorted ascending. Selection comes from the inherited currentPosition and targetPosition, and
 * selectedPosition remembers which row was last sent, so each change posts only once.
 */
package app.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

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

public final class GroupL1Adapter extends SelectableAdapter {

    static {
        StringCrypt.decrypt("", "");
    }

    public final SparseArray groups;
    /**
     * Sorted keys of groups, indexed by row position.
     */
    public final Integer[] groupIds;
    public int selectedPosition = 0;
    /**
     * Group id of the most recently bound row; sendGroups reads it, so it must be set just before
     * that call.
     */
    public int position = 0;
    public final PageHandler handler;

    public GroupL1Adapter(SparseArray groups, FragmentActivity activity, PageHandler handler) {
        super(1);
        activity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groups = groups;
        // Keys go through a set and are sorted, so keys 7 and 3 give [3, 7].
        HashSet set = new HashSet();
        for (int i = 0; i < groups.size(); i++) {
            set.add(groups.keyAt(i));
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            groups.keyAt(i);
        }
        this.groupIds = (Integer[]) set.toArray(new Integer[set.size()]);
        Arrays.sort(groupIds);
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + this.groupIds.length);
    }

    public final void sendGroups() {
        // Drops any queued message 2 so a quick run of changes delivers only the newest list.
        handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringCrypt.decrypt("", ""), ((GroupL1) groups.get(position)).groups);
        message.setData(bundle);
        handler.sendMessage(message);
        // Marks the current row as sent, so rebinding it posts nothing.
        selectedPosition = currentPosition;
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载 Item 布局
        View itemView = ViewInflater.inflate(parent, R.layout.vod_group_l1_item, parent, false);
        // 创建 ViewHolder
        GroupL1ViewHolder viewHolder = new GroupL1ViewHolder(itemView);
        viewHolder.nameText = itemView.findViewById(R.id.group_l1_name);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int positionA) {
        GroupL1ViewHolder viewHolder = (GroupL1ViewHolder) holder;
        boolean isSelected = positionA == currentPosition;
        viewHolder.itemView.setSelected(isSelected);
        // Row position becomes a group id, used for the name and for sendGroups.
        position = groupIds[positionA];
        String TAG2 = StringCrypt.decrypt("", "");
        groups.size();
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        String groupName = ((GroupL1) groups.get(position)).name;

        String name = ((GroupL1) groups.get(position)).name;
        viewHolder.nameText.setText(name);
        viewHolder.nameText.setTag(position);

        if (isSelected) {
            viewHolder.nameText.setTextColor(Color.WHITE);
            // The focused background needs a non-negative targetPosition; otherwise the last-focus
            // background is used.
            if (targetPosition >= 0) {
                viewHolder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                viewHolder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }

            // Example: with selectedPosition 0 and currentPosition moved to 2, binding row 2 posts
            // its sub-groups and sets selectedPosition to 2, so later rebinds of row 2 post
            // nothing.
            if (selectedPosition != currentPosition) {
                sendGroups();
            }
        } else {
            // White with alpha 0x8F, about 56% opaque.
            viewHolder.nameText.setTextColor(0x8FFFFFFF);
            viewHolder.nameText.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }
        viewHolder.itemView.setOnClickListener(new RowClickListener(12, this));
    }
}
