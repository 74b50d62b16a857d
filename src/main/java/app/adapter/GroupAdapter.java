/*
 * Feeds a RecyclerView of groups, where each row shows a group name and a type icon chosen from
 * the Group's access flag and type. Rows are looked up through groupIds (position to id) and then
 * groups (id to Group). Key, touch, click, long-click and focus listeners are created on every
 * bind and hold this adapter, so they read its shared fields; GroupFocusListener uses
 * focusEnabled, selectView and listener. groups and groupIds must be set before the list is shown,
 * because counting and binding dereference them.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;

import app.channel.TabSelectListener;
import crypt.StringCrypt;
import app.ui.ViewInflater;

public final class GroupAdapter extends BaseGroupAdapter {

    public static final String TAG = StringCrypt.decrypt("", "");
    /**
     * Keyed by group id in insertion order; its size is the row count.
     */
    public LinkedHashMap groups; // 分组列表
    /**
     * Group ids by row position; each id must be a key of groups, or the name lookup fails on
     * null.
     */
    public ArrayList groupIds;
    public TabSelectListener listener;
    public boolean focusEnabled;
    public boolean selectable;
    public View selectedView;

    public GroupAdapter() {
        super();
    }

    /**
     * 选中一个 View
     */
    public final void selectView(int groupId, View view) {
        Log.i(TAG, StringCrypt.decrypt("", "") + view + StringCrypt.decrypt("", "") + groupId);
        // The view is stored even when null, which forgets the old selection; the previously
        // selected view is not deselected here.
        this.selectedView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    // 返回数据的项数
    @Override
    public final int getItemCount() {
        return groups.size();
    }

    /**
     * 绑定数据到 ViewHolder
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        // Key, long-click and focus listeners capture this adapter position, while touch and click
        // capture the bound position; the two normally match during binding.
        int itemIndex = viewHolder.getAbsoluteAdapterPosition();
        // Reset on every bind, since a recycled row may still be GONE from its previous group.
        viewHolder.typeIcon.setVisibility(View.VISIBLE);

        viewHolder.itemView.setOnKeyListener(new ItemKeyListener(itemIndex, 4, this));

        // 单击 / 长按
        viewHolder.itemView.setOnTouchListener(new ItemTouchListener(this, viewHolder, position, 5));
        viewHolder.itemView.setOnClickListener(new ClickListener(this, position, 4));
        viewHolder.itemView.setOnLongClickListener(new LongClickHandler(this, itemIndex));

        // Rows past the end of groupIds get only the listeners; name, icon, tag and focus listener
        // need an id for the position.
        if (groupIds.size() > position) {
            int groupId = (int) groupIds.get(position);
            String groupName = ((Group) groups.get(groupId)).name;
            viewHolder.nameText.setText(groupName);

            // 直播图标 锁 回看
            if (((Group) groups.get(groupId)).restrictedAccess) {
                if (Spark.unlocked) {
                    viewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_0);
                } else {
                    viewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_1);
                }
            } else if (((Group) groups.get(groupId)).type == -5) {
                viewHolder.typeIcon.setImageResource(R.mipmap.group_type_favorite);
            } else if (((Group) groups.get(groupId)).type == -4 || ((Group) groups.get(groupId)).type == 104) {
                viewHolder.typeIcon.setImageResource(R.mipmap.group_type_playback);
            } else if (((Group) groups.get(groupId)).type == -3) {
                viewHolder.typeIcon.setImageResource(R.mipmap.group_type_all);
            } else {
                viewHolder.typeIcon.setVisibility(View.GONE);
            }

            // The group id rides on the row view, so code holding only the view can find its
            // group.
            viewHolder.itemView.setTag(groupIds.get(position));
            // 设置焦点变更监听
            viewHolder.itemView.setOnFocusChangeListener(new GroupFocusListener(this, viewHolder, groupId, itemIndex));
        }
    }


    /**
     * 创建一个 ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.group_item, parent, false);
        // 创建 ViewHolder
        GroupViewHolder viewHolder = new GroupViewHolder(itemView);
        viewHolder.nameText = itemView.findViewById(R.id.group_name);
        viewHolder.typeIcon = itemView.findViewById(R.id.group_type_icon);
        return viewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        super.onViewRecycled(viewHolder);
        // Clears any Glide request on the icon so a pending load cannot land on the reused row.
        Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.typeIcon);
    }
}
