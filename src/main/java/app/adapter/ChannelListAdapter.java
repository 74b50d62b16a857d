/*
 * Shows a grid of VOD channels with rounded logos, a selection highlight and a favourite marker.
 * The main constructor first builds the rounded loading and error drawables from the activity. It
 * then starts ChannelListLoadTask with the given string and keeps the returned AsyncTask in
 * loadTask. Binding reads channels, the inherited position and targetPosition, and the static
 * ChannelGroupManager.channelIds set. Border colours for the selected row are resolved from
 * resources once and then cached. getFilter hands out a SearchFilter over this adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.thunder.ott.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

import app.auth.ChannelGroupManager;
import app.channel.EventChannelTask;
import app.player.FocusTarget;
import app.player.StringHelper;
import crypt.StringCrypt;
import display.DisplayUtils;
import app.ui.ViewInflater;

public final class ChannelListAdapter extends NavigableAdapter implements Filterable {
    /**
     * Rounded drawables built once in initPlaceholders from the loading and load_error mipmaps.
     * Glide shows them while a logo loads and when the load fails.
     */
    public RoundedBitmapDrawable placeholderDrawable;
    public RoundedBitmapDrawable errorDrawable;
    public ArrayList<ChannelBean> channels;
    public ItemClickListener listener;
    /**
     * Gradient colours for the selected row's border; these stay null until the first selected
     * bind resolves them.
     */
    public int[] borderColors;
    public EventChannelTask media;
    public FragmentActivity activity;
    public int mode2;
    public AsyncTask loadTask;

    static {
        StringCrypt.decrypt("", "");
    }

    /**
     * initPlaceholders runs before the load task starts, because it reads resources through the
     * activity field assigned just above.
     */
    public ChannelListAdapter(String str, FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity, FocusTarget.DEFAULT);
        this.channels = new ArrayList();
        this.listener = null;
        this.borderColors = null;
        this.media = null;
        this.activity = fragmentActivity;
        this.channels.clear();
        this.mode2 = i;
        initPlaceholders();
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        this.loadTask = new ChannelListLoadTask(this).execute(str);
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
    }

    public final void initPlaceholders() {
        Bitmap decodeResource = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.loading);
        Context context = this.activity;
        this.placeholderDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), decodeResource);
        // Both drawables share a corner radius of 9 dp converted to pixels, the same radius used
        // for the logo transform in onBindViewHolder.
        int radius = DisplayUtils.dpToPx(context, 9);
        this.placeholderDrawable.setCornerRadius(radius);
        this.placeholderDrawable.getPaint().setAntiAlias(true);
        this.placeholderDrawable.invalidateSelf();
        Bitmap decodeResource2 = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.load_error);
        Context context2 = this.activity;
        this.errorDrawable = RoundedBitmapDrawableFactory.create(context2.getResources(), decodeResource2);
        this.errorDrawable.setCornerRadius(radius);
        this.errorDrawable.getPaint().setAntiAlias(true);
        this.errorDrawable.invalidateSelf();
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        return new SearchFilter(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.channels.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        // A row counts as selected only when it is the inherited position and targetPosition is
        // not negative. For example, position 2 with targetPosition -1 selects nothing.
        boolean z = i == this.position && this.targetPosition >= 0;
        if (this.channels.size() == 0) {
            return;
        }
        // An index past the end is clamped to the last channel. For example, index 5 with three
        // channels binds channel 2.
        int size = i >= this.channels.size() ? this.channels.size() - 1 : i;
        // Without the favourite id set nothing is bound, and the holder keeps whatever it showed
        // before.
        if (ChannelGroupManager.channelIds == null) {
            return;
        }
        ChannelBean channelBean = (ChannelBean) this.channels.get(size);
        String init = channelBean.getName().getInit();
        String big = channelBean.getLogo().getImage().getBig();
        if (big == null || big.isEmpty()) {
            big = channelBean.getLogo().getImage().getSmall();
        }
        // Ids in the set are strings, so chid is turned into its decimal string. A match changes
        // the shown name through StringHelper.concat.
        if (ChannelGroupManager.channelIds.contains("" + ((ChannelBean) this.channels.get(size)).getChid())) {
            init = StringHelper.concat("", "", new StringBuilder(), init);
        }
        channelViewHolder.name.setText(init);
        if (z) {
            GradientBorderView gradientBorderView = channelViewHolder.imageBorder;
            // The colours come from four resource names looked up by identifier, and names that do
            // not resolve (identifier 0) are skipped. A single found colour is repeated, so [c]
            // becomes [c, c]. The array is cached, so the lookup runs only on the first selected
            // bind.
            if (this.borderColors == null) {
                ArrayList arrayList = new ArrayList();
                String[] strArr = {StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "")};
                for (int i2 = 0; i2 < 4; i2++) {
                    String str = strArr[i2];
                    Context context = this.activity;
                    int identifier = context.getResources().getIdentifier(str, StringCrypt.decrypt("", ""), this.activity.getPackageName());
                    if (identifier != 0) {
                        arrayList.add(Integer.valueOf(StringCrypt.getColor(context, identifier)));
                    }
                }
                if (arrayList.size() == 1) {
                    arrayList.add(arrayList.get(0));
                }
                int[] iArr = new int[arrayList.size()];
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    iArr[i3] = ((Integer) arrayList.get(i3)).intValue();
                }
                this.borderColors = iArr;
            }
            gradientBorderView.setColor(this.borderColors);
            int position = this.position;
            if (position != this.previousPosition) {
                this.previousPosition = position;
            }
            channelViewHolder.name.getPaint().setFakeBoldText(true);
        } else {
            // Unselected rows get border colour 0 and lose the fake bold text that the selected
            // row sets.
            channelViewHolder.imageBorder.setColor(0);
            channelViewHolder.name.getPaint().setFakeBoldText(false);
        }
        channelViewHolder.itemView.setSelected(z);
        channelViewHolder.cellRoot.setOnFocusChangeListener(new ItemFocusListener(3));
        int chid = channelBean.getChid();
        // The same id set drives the collected icon, so a channel whose name was changed above
        // also shows this icon.
        if (ChannelGroupManager.channelIds.contains(chid + "")) {
            channelViewHolder.collectedIcon.setVisibility(0);
        } else {
            channelViewHolder.collectedIcon.setVisibility(8);
        }
        // The logo uses the loading drawable as placeholder and the error drawable on failure. It
        // caches the transformed resource on disk and rounds corners by the same 9 dp.
        int t = DisplayUtils.dpToPx(this.activity, 9);
        Glide.with(this.activity).load(big).placeholder(this.placeholderDrawable).error(this.errorDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerInside().apply(RequestOptions.bitmapTransform(new RoundedCorners(t))).into(channelViewHolder.image);
        // Both listeners get the bind index i, not the clamped index used to pick the bean.
        channelViewHolder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, channelBean, chid, i));
        channelViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, i, channelViewHolder, channelBean));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.vod_channel_item, viewGroup, false);
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(inflate);
        channelViewHolder.cellRoot = inflate.findViewById(R.id.cell_root);
        channelViewHolder.image = (ImageView) inflate.findViewById(R.id.image);
        channelViewHolder.name = (TextView) inflate.findViewById(R.id.channel_name);
        channelViewHolder.imageBorder = (GradientBorderView) inflate.findViewById(R.id.image_border);
        channelViewHolder.collectedIcon = (ImageView) inflate.findViewById(R.id.collectedIcon);
        return channelViewHolder;
    }

    @Override // app.adapter.NavigableAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        // Clears the Glide request on the logo view, so a recycled holder neither keeps nor
        // receives the old channel's image.
        super.onViewRecycled(channelViewHolder);
        Glide.with(channelViewHolder.image.getContext()).clear(channelViewHolder.image);
    }

    public ChannelListAdapter(Context context, FocusTarget focusTarget) {
        super(context, focusTarget);
    }
}
