/*
 * Binds banner slides. Each slide's EventBean image is stretched with FIT_XY to fill the holder's
 * image view, and Glide loads the bean's imageRes into it.
 */
package app.channel;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

public final class EventBannerAdapter extends BannerImageAdapter {
    public final HomeFragment fragment;

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerImageHolder holder2 = (BannerImageHolder) holder;
        EventBean bean = (EventBean) data;
        holder2.imageView.setScaleType( ImageView.ScaleType.FIT_XY);
        // Image loads are scoped to the home fragment's activity, so they follow that activity's
        // lifecycle.
        FragmentActivity activity = fragment.getActivity();
        com.bumptech.glide.Glide.with(activity)
                 .load(bean.imageRes)
                .into(holder2.imageView);
    }

    public EventBannerAdapter(HomeFragment fragment, ArrayList<EventBean> data) {
        super(data);
        this.fragment = fragment;
    }
}
