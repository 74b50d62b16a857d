/*
 * Handles the brand-list request and clicks in the brand row. onResponse parses the body as a JSON
 * array of brands and submits it to one of the home fragment's brand adapters. A brand click takes
 * the brand's first tag, moves focus to the brand row and posts message 131 carrying that tag to
 * the activity's handler after 200 ms.
 */
package app.channel;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;

import app.adapter.BrandAdapter;
import app.callback.UiCallback;
import app.ui.FocusHelper;
import app.player.PlaybackSettings;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BrandCallback implements Callback<String>, UiCallback {
    public final HomeFragment fragment;
    public final int mode;

    public BrandCallback(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        // Offline mode picks brandAdapter, otherwise plainAdapter; if the chosen adapter isn't
        // built yet, the response is dropped.
        BrandAdapter adapter = PlaybackSettings.offlineMode ? fragment.brandAdapter : fragment.plainAdapter;
        if (adapter == null) {
            return;
        }
        List<BrandBean> brands;
        // A parse error is logged and nothing is submitted, so the adapter keeps its previous
        // list.
        try {
            brands = JSON.parseArray(response.body(), BrandBean.class);
        } catch (Exception e) {
            Log.i(HomeFragment.TAG, e.toString());
            return;
        }
        adapter.submitList(brands);
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        Log.i(HomeFragment.TAG, t.toString());
    }

    @Override
    public final void onBrandClicked(View view, Object item) {
        BrandBean brandBean = (BrandBean) item;
        Spark spark = (Spark) fragment.getActivity();
        // Nothing happens when there is no activity or the brand has no tags.
        if (spark != null && brandBean.getTags().size() > 0) {
            int tag = (Integer) brandBean.getTags().get(0);
            FocusHelper.requestFocus(spark.homeFragment.brandRecyclerView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = tag;
            // The message is delivered 200 ms later, after the focus request above.
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    @Override
    public final void onMenuSelected(int position, Object item) {
    }

    @Override
    public final void postToUiThread() {
    }
}
