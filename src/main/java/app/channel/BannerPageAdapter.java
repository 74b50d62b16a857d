/*
 * Binds banner slides: Glide loads each event's image into the holder's image view, with the
 * request tied to the home fragment's activity.
 */
package app.channel;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

public final class BannerPageAdapter extends BannerImageAdapter {
    public final HomeFragment fragment;

    public BannerPageAdapter(HomeFragment fragment, ArrayList<EventBean> data) {
        super(data);
        this.fragment = fragment;
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerImageHolder imageHolder = (BannerImageHolder) holder;
        EventBean bean = (EventBean) data;
        // FIT_XY stretches the image without keeping its aspect ratio, so every banner fills the
        // slide exactly.
        imageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(fragment.getActivity()).load(bean.image).into(imageHolder.imageView);
    }
}
