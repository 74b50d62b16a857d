/*
 * Binds one category's channels into focusable rows for the live TV list. The constructor copies
 * the given channels and keeps the category id and a TabSelectListener; ChannelLongClickListener
 * reaches the owning fragment through that listener. Each bind reads the channel's current
 * programme from EpgCache, loads its logo through Glide only when PlaybackSettings.loggedIn is
 * set, and marks favourites from ChannelGroups.favoriteIds. It also attaches focus, click, touch,
 * long-click and key listeners. indexOfCurrent checks the shared ChannelState to find the playing
 * channel's row.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.channel.TabSelectListener;
import app.player.PlaybackSettings;
import crypt.StringCrypt;
import app.ui.ViewInflater;
import app.state.ChannelState;

public final class ChannelAdapter extends BaseGroupAdapter {
    public static final String TAG = StringCrypt.decrypt("", "");
    /**
     * Category this list shows. indexOfCurrent compares it with ChannelState.groupId, and the
     * value -3 suppresses the sid prefix on names.
     */
    public int categoryId;
    public final TabSelectListener presenter;
    public final ArrayList channels = new ArrayList();
    public View selectedView;
    public boolean showLogo = true;
    public boolean longPressed = false;

    public ChannelAdapter(int i, TabSelectListener tabSelectListener, ArrayList list) {
        this.categoryId = i;
        // Copies the references into a list the adapter owns, so later adds or removes on the
        // caller's list do not change the rows.
        this.channels.addAll(list);
        this.presenter = tabSelectListener;
    }

    /**
     * Returns the playing channel's row only when this adapter shows the group that ChannelState
     * marks as current. ArrayList.indexOf matches by equals and yields -1 when that channel is
     * absent. For any other group the result is 0.
     */
    public final int indexOfCurrent() {
        String str = TAG;
        if (this.categoryId == ChannelState.getInstance().groupId) {
            int indexOf = this.channels.indexOf(ChannelState.getInstance().currentChannel);
            Log.i(str, StringCrypt.decrypt("", "") + indexOf);
            return indexOf;
        }
        Log.i(str, StringCrypt.decrypt("", ""));
        return 0;
    }

    public final void setSelectedView(View view) {
        Log.i(TAG, StringCrypt.decrypt("", "") + view);
        this.selectedView = view;
    }

    @Override
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyChannelViewHolder myChannelViewHolder = (MyChannelViewHolder) viewHolder;
        // The bean lookup and the focus, long-click and key listeners use the holder's absolute
        // adapter position, while the click and touch listeners get the bind index i.
        int absoluteAdapterPosition = myChannelViewHolder.getAbsoluteAdapterPosition();
        ChannelBean channelBean = (ChannelBean) this.channels.get(absoluteAdapterPosition);
        int channelEpgId = EpgCache.getChannelEpgId(channelBean);
        String init = channelBean.getName().getInit();
        ArrayList currentEpgList = EpgCache.getCurrentEpgList(channelEpgId);
        // The programme name is the first entry of the channel's current EPG list, or an empty
        // string when that list is null or empty. An empty name later shows topView instead of the
        // programme text.
        String name = (currentEpgList == null || currentEpgList.isEmpty()) ? "" : ((EpgBeans.EpgBean) currentEpgList.get(0)).getName();
        boolean isEmpty = TextUtils.isEmpty(name);
        if (PlaybackSettings.loggedIn) {
            myChannelViewHolder.logo.setVisibility(0);
        } else {
            myChannelViewHolder.logo.setVisibility(8);
        }
        myChannelViewHolder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, absoluteAdapterPosition, channelBean));
        myChannelViewHolder.itemView.setOnClickListener(new ClickListener(this, i, 3));
        myChannelViewHolder.itemView.setOnTouchListener(new ItemTouchListener(this, myChannelViewHolder, i, 4));
        myChannelViewHolder.itemView.setOnLongClickListener(new ChannelLongClickListener(this, absoluteAdapterPosition));
        myChannelViewHolder.itemView.setOnKeyListener(new ItemKeyListener(absoluteAdapterPosition, 3, this));
        ChannelBean.LogoBean.ImageBean image = channelBean.getLogo().getImage();
        String big = !TextUtils.isEmpty(image.getBig()) ? image.getBig() : image.getSmall();
        if (PlaybackSettings.loggedIn) {
            boolean bigEmpty = big.isEmpty();
            DiskCacheStrategy strategy = DiskCacheStrategy.DATA;
            // An empty URL loads the bundled channel_logo_holder image instead. Both paths round
            // corners by 6 pixels, cache source data on disk, keep the memory cache on and skip
            // the animation.
            if (!bigEmpty) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(myChannelViewHolder.itemView.getContext())
                        .load(big).centerInside()).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).diskCacheStrategy(strategy)).skipMemoryCache(false)).dontAnimate()).into(myChannelViewHolder.logo);
            } else {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(myChannelViewHolder.itemView.getContext())
                        .load(R.mipmap.channel_logo_holder).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).diskCacheStrategy(strategy)).skipMemoryCache(false)).dontAnimate()).into(myChannelViewHolder.logo);
            }
        }
        // Outside category -3, a positive sid is put before the name with a separator string
        // between them. For example, sid 12 and name News give 12, then the separator, then News.
        // A sid of 0 or less leaves the name as it is.
        if (this.categoryId != -3 && channelBean.getSid() > 0) {
            init = channelBean.getSid() + StringCrypt.decrypt("", "") + init;
        }
        myChannelViewHolder.name.setText(init);
        if (isEmpty) {
            myChannelViewHolder.program.setVisibility(8);
            myChannelViewHolder.topView.setVisibility(0);
        } else {
            myChannelViewHolder.program.setVisibility(0);
            myChannelViewHolder.topView.setVisibility(8);
            myChannelViewHolder.program.setText(name);
        }
        // ChannelLongClickListener reads this bean back with getTag.
        myChannelViewHolder.itemView.setTag(channelBean);
        // Favourite ids are held as strings, so the numeric chid is turned into its decimal string
        // before the lookup.
        if (ChannelGroups.favoriteIds.contains("" + channelBean.getChid())) {
            myChannelViewHolder.typeIcon.setVisibility(0);
        } else {
            myChannelViewHolder.typeIcon.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.my_channel_item, viewGroup, false);
        MyChannelViewHolder myChannelViewHolder = new MyChannelViewHolder(inflate);
        myChannelViewHolder.typeIcon = (ImageView) inflate.findViewById(R.id.channel_type_icon);
        myChannelViewHolder.name = (TextView) inflate.findViewById(R.id.channel_name);
        myChannelViewHolder.topView = (TextView) inflate.findViewById(R.id.topView);
        myChannelViewHolder.program = (TextView) inflate.findViewById(R.id.program_item);
        myChannelViewHolder.logo = (ImageView) inflate.findViewById(R.id.channel_logo);
        return myChannelViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        MyChannelViewHolder myChannelViewHolder = (MyChannelViewHolder) viewHolder;
        super.onViewRecycled(myChannelViewHolder);
        // Cancels pending Glide loads on the icon and the logo, so a recycled holder cannot
        // receive an image meant for its previous channel.
        Glide.with(myChannelViewHolder.itemView.getContext()).clear(myChannelViewHolder.typeIcon);
        Glide.with(myChannelViewHolder.itemView.getContext()).clear(myChannelViewHolder.logo);
    }
}
