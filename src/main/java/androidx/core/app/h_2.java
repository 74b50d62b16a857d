package androidx.core.app;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.adapter.ChannelListAdapter;
import app.adapter.NavigableAdapter;
import app.auth.ChannelGroupManager;

public final class h_2 extends AsyncTask<String, Void, List<ChannelBean>> {
    public final ChannelListAdapter a;

    public h_2(ChannelListAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final List<ChannelBean> doInBackground(String... urls) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            return JSON.parseArray(response.body().string(), ChannelBean.class);
        } catch (Exception e) {
            Log.i(NavigableAdapter.TAG, e.toString());
            return null;
        }
    }

    @Override
    public final void onPostExecute(List<ChannelBean> channels) {
        if (channels == null) {
            return;
        }
        if (this.a.mode2 == -20) {
            ((Group) ChannelGroupManager.groupsById.get(-20)).channnels = channels;
        }
        this.a.channels.clear();
        this.a.channels.addAll(channels);
        this.a.notifyDataSetChanged();
    }
}
