/*
 * Shows groups in ascending id order; the highlighted row gets an underline and a bounce
 * animation, and a change of highlighted row posts message 3 with the group id and url to the
 * PageHandler. The constructor copies the given entries into its own groups, so changes to the
 * caller's array afterwards do not change the rows. sortedGroupIds maps position to id. Selection
 * reads the inherited currentPosition and targetPosition, and selectedPosition stops repeat posts
 * for the same row.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.ScaleAnimationListener;

import crypt.StringCrypt;
import app.channel.PageHandler;
import app.ui.ViewInflater;

public final class VodGroupAdapter extends SelectableAdapter {
    public static final String TAG3 = StringCrypt.decrypt("", "");
    public final FragmentActivity activity;
    public final PageHandler handler;
    public final SparseArray groups = new SparseArray();// 分组列表
    /**
     * Ascending group ids indexed by row position; its size matches groups.
     */
    public final ArrayList sortedGroupIds = new ArrayList();
    public int selectedPosition = 0;
    public VodGroupAdapter(SparseArray ids, FragmentActivity activity, PageHandler handler) {
        super(2);
        this.activity = activity;
        this.handler = handler;


        for (int i = 0; i < ids.size(); i++) {
            groups.put(ids.keyAt(i), (Group) ids.valueAt(i));
        }

        HashSet first = new HashSet();

        // Keys 12, 4 and 9 become [4, 9, 12] after the set and sort.
        for (int i = 0; i < ids.size(); i++) {
            first.add(ids.keyAt(i));
        }
        this.sortedGroupIds.addAll(first);
        Collections.sort(this.sortedGroupIds);
    }

    @Override
    public final int getItemCount() {

        return groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载 Item 布局
        View itemView = ViewInflater.inflate(parent, R.layout.vod_group_item, parent, false);
        // 创建 ViewHolder
        VodGroupViewHolder viewHolder = new VodGroupViewHolder(itemView);
        viewHolder.typeIcon = itemView.findViewById(R.id.group_type_icon);
        viewHolder.nameText = itemView.findViewById(R.id.group_name);
        viewHolder.underline = itemView.findViewById(R.id.underline);
        viewHolder.rootVodChild = itemView.findViewById(R.id.root_vod_child);



        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        VodGroupViewHolder viewHolder = (VodGroupViewHolder) holder;
        boolean isSelected = position == currentPosition;
        viewHolder.itemView.setSelected(isSelected);

        // The id must be a key of groups, or the lookups below fail on null.
        int groupId = (Integer) sortedGroupIds.get(position);
        Log.i(TAG3, StringCrypt.decrypt("", "") + groups.size() + StringCrypt.decrypt("", "") + groupId + StringCrypt.decrypt("", "") + ((Group) groups.get(groupId)).name);

        // Every match of a pattern is removed from the displayed name; the raw name is only
        // logged.
        String groupName = ((Group) groups.get(groupId)).name.replaceAll(StringCrypt.decrypt("", ""), "");
        String url = ((Group) groups.get(groupId)).url;



        // 点播图标 锁
        viewHolder.typeIcon.setVisibility(View.VISIBLE);
        // A restricted group always shows a lock, picked by Spark.unlocked; otherwise only type -5
        // gets an icon.
        if (((Group) groups.get(groupId)).restrictedAccess) {
            if (Spark.unlocked) {
                viewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_0);
            } else {
                viewHolder.typeIcon.setImageResource(R.mipmap.group_type_lock_1);
            }
        } else if (((Group) groups.get(groupId)).type == -5) {
            viewHolder.typeIcon.setImageResource(R.mipmap.group_type_favorite);
        } else {
            viewHolder.typeIcon.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(groupName);
        viewHolder.nameText.setTag(groupId);


        if (isSelected) {
            // Only a non-negative targetPosition plays the highlight; otherwise the row shows a
            // gray underline at scale 1.
            if (targetPosition >= 0) {
                viewHolder.underline.setImageResource(R.mipmap.underline);

                viewHolder.nameText.setTag(R.id.scale_animator_id, true);
                // 新的动画之前，取消掉旧的动画
                viewHolder.nameText.animate().cancel();
                viewHolder.nameText.setVisibility(View.VISIBLE);
                // 先放大原来的，再恢复缩放动画，有回弹的效果
                AnimatorSet animatorSet = new AnimatorSet();
                // Phase one goes from 1 to 1.25 in 220 ms, then phase two goes from 1.25 to 1.1 in
                // 100 ms, so the view rests at 1.1 after 320 ms.
                ObjectAnimator growX = ObjectAnimator.ofFloat(viewHolder.nameText, StringCrypt.decrypt("", ""), 1f, 1.25f);
                growX.setDuration(220);
                ObjectAnimator growY = ObjectAnimator.ofFloat(viewHolder.nameText, StringCrypt.decrypt("", ""), 1f, 1.25f);
                growY.setDuration(220);
                animatorSet.playTogether(growX, growY);

                ObjectAnimator shrinkX = ObjectAnimator.ofFloat(viewHolder.nameText, StringCrypt.decrypt("", ""), 1.25f, 1.1f);
                shrinkX.setDuration(100);
                ObjectAnimator shrinkY = ObjectAnimator.ofFloat(viewHolder.nameText, StringCrypt.decrypt("", ""), 1.25f, 1.1f);
                shrinkY.setDuration(100);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(shrinkX, shrinkY);

                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.playSequentially(animatorSet, animatorSet2);
                animatorSet3.start();
                // The listener is attached to phase one after the sequence has started.
                animatorSet.addListener(new ScaleAnimationListener(viewHolder.nameText));

            } else {
                viewHolder.underline.setImageResource(R.mipmap.underline_gray);
                // Resetting scale stops a row enlarged earlier from staying enlarged.
                viewHolder.nameText.setScaleY(1f);
                viewHolder.nameText.setScaleX(1f);
            }
            viewHolder.nameText.setTextColor(Color.WHITE);
            if (selectedPosition != currentPosition) {
                // Clearing queued message 3 means fast moves deliver only the newest group; arg1
                // carries the id and obj carries the url.
                handler.removeMessages(3);
                Message message = Message.obtain(handler, 3, groupId, 0);
                message.obj = url;
                handler.sendMessage(message);
                selectedPosition = currentPosition;
            }
        } else {
            viewHolder.nameText.setTextColor(0x8FFFFFFF);
            // Resource 0 clears the underline image.
            viewHolder.underline.setImageResource(0);
        }
        viewHolder.itemView.setOnClickListener(new GroupClickListener(this, groupId, viewHolder));
    }
}
