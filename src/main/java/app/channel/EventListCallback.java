/*
 * Handles HTTP string responses for the home fragment according to the mode fixed at construction.
 * In mode 0, the body is parsed as a JSON array of EventBean and every event image is preloaded
 * through Glide. Each preload gets an EventImageLoader sharing one counter, so the banner is built
 * once all loads have reported. Any other mode hands the body to an EventChannelTask that runs on
 * the io scheduler, is observed on the main thread, and replaces the fragment's eventSubscription.
 * On a cache hit, mode 1 logs instead of using the default cache handling.
 */
package app.channel;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class EventListCallback extends StringCallback{
    public final HomeFragment fragment;
    public final int mode;

    private void logCacheError(Response<String> response) {
    }

    private void logSuccessResponse(Response<String> response) {
    }

    @Override
    public void onSuccess(Response<String> response) {
        switch (mode){
            case 0: {
                String tag = StringCrypt.decode("", "");
                String message = StringCrypt.decode("", "") + response.body();
                Log.i(tag, message);
                List<EventBean> events;
                // A body that does not parse as an array is logged and treated as having no
                // events, so no image load starts and no banner is set up.
                try {
                    events = JSON.parseArray(response.body(), EventBean.class);
                } catch (Exception e) {
                    Log.i(StringCrypt.decode("", ""), e.toString());
                    events = null;
                }
                if (events != null && !events.isEmpty()) {
                    Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + events);
                    HomeFragment home = fragment;
                    if (!events.isEmpty()) {
                        // Load every event image; the banner is set up once all loads have finished
                        AtomicInteger loaded = new AtomicInteger(0);
                        // The total is fixed before any load starts. With three events, the banner
                        // is set up by whichever callback moves the counter from 2 to 3.
                        int total = events.size();
                        ArrayList<EventBean> results = new ArrayList<>(total);
                        StringCrypt.decode("", "");
                        for (EventBean bean : events) {
                            FragmentActivity activity = home.getActivity();
                            // Preload only fetches the image without displaying it, and the
                            // attached listener reports whether that fetch succeeded or failed.
                            Glide.with(activity)
                                    .load(bean.image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .listener(new EventImageLoader(home, loaded, total, results, bean))
                                    .preload();
                        }
                    }
                }
                return;
            }
            default:{
                String string = response.body();
                EventChannelTask source = new EventChannelTask(15, string);
                Observable create = Observable.create(source);
                HomeFragment home = fragment;
                // Dispose the previous subscription if it is still active
                Disposable previous = home.eventSubscription;
                // Only one event subscription is kept, so a response arriving while the previous
                // task is still active cancels that task before the new one starts.
                if (previous != null && !previous.isDisposed()) {
                    previous.dispose();
                }
                Scheduler subscribeOn = Schedulers.io();
                Objects.requireNonNull(subscribeOn, "scheduler is null");
                Observable subscribed = create.subscribeOn(subscribeOn);
                Scheduler observeOn = AndroidSchedulers.mainThread();
                if (observeOn == null) {
                    throw new NullPointerException("scheduler == null");
                }
                // The task's result is delivered on the main thread to a second EventChannelTask
                // that holds this callback.
                Disposable observer = subscribed.observeOn(observeOn).subscribe(new EventChannelTask(16, this));
                home.eventSubscription = observer;
                return;
            }
        }
    }

    @Override
    public void onCacheSuccess(Response<String> response){
        switch (mode){
            case 1:{
                String tag = StringCrypt.decode("", "");
                String message = StringCrypt.decode("", "");
                Log.i(tag, message);
                return;
            }
        }
        super.onCacheSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
       // Errors are ignored in every mode: mode 0 returns at once and other modes fall out of the
       // switch without doing anything.
       switch (mode){
           case 0:{
               return;
           }
       }
    }

    public EventListCallback(HomeFragment fragment, int i) {
        mode=i;
        this.fragment = fragment;

    }
}
