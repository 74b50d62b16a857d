/*
 * Downloads a channel list on a background thread, parses it as JSON, and on the UI thread swaps
 * it into the adapter's list. doInBackground fetches only the first URL given; a failure of any
 * kind is logged and yields null, which onPostExecute treats as nothing to show.
 */
package app.adapter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.auth.ChannelGroupManager;

/** Loads a channel list (JSON) from a URL into a ChannelListAdapter and shows it. */
public final class ChannelListLoadTask extends AsyncTask<String, Void, List<ChannelBean>> {
    public final ChannelListAdapter adapter;

    public ChannelListLoadTask(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final List<ChannelBean> doInBackground(String... urls) {
        // Try-with-resources closes the response once its body has been read.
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
        // In mode -20 the loaded list is also stored on group -20 held by ChannelGroupManager.
        if (this.adapter.mode2 == -20) {
            ((Group) ChannelGroupManager.groupsById.get(-20)).channnels = channels;
        }
        this.adapter.channels.clear();
        this.adapter.channels.addAll(channels);
        this.adapter.notifyDataSetChanged();
    }
}
