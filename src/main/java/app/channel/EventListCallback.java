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
import disposal.DisposeUtil;
import focus.FocusHelper;
import imagecache.CachePolicy;
import imagetarget.RequestTarget;
import mainthread.MainSchedulers;
import observers.CallbackObserver;
import operators.CreateOperator;
import operators.SubscribeOnOperator;
import pools.SchedulerPool;
import scheduling.BackgroundScheduler;
import threading.TaskScheduler;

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
                boolean logEnabled = AppUtils.logEnabled;
                Log.i(tag, message);
                List<EventBean> events;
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
                        int total = events.size();
                        ArrayList<EventBean> results = new ArrayList<>(total);
                        StringCrypt.decode("", "");
                        for (EventBean bean : events) {
                            FragmentActivity activity = home.h();
                            com.bumptech.glide.l_2 request = ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(activity)
                                    .c(activity).o(bean.image).d(CachePolicy.STANDARD))
                                    .y(new EventImageLoader(home, loaded, total, results, bean));
                            request.D(new RequestTarget(request.v), request);
                        }
                    }
                }
                return;
            }
            default:{
                String string = response.body();
                androidx.media3.common.x_2 source = new androidx.media3.common.x_2(15, string);
                CreateOperator create = new CreateOperator(source);
                HomeFragment home = fragment;
                // Dispose the previous subscription if it is still active
                CallbackObserver previous = home.eventSubscription;
                if (previous != null && !previous.isDisposed()) {
                    CallbackObserver current = home.eventSubscription;
                    DisposeUtil.dispose(current);
                }
                BackgroundScheduler subscribeOn = SchedulerPool.background;
                Objects.requireNonNull(subscribeOn, "scheduler is null");
                FocusHelper subscribed = new SubscribeOnOperator(create, subscribeOn);
                TaskScheduler observeOn = MainSchedulers.scheduler;
                if (observeOn == null) {
                    throw new NullPointerException("scheduler == null");
                }
                FocusHelper observed = subscribed.observeOn(observeOn);
                CallbackObserver observer = new CallbackObserver(new androidx.media3.common.x_2(16, this));
                observed.subscribe(observer);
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
                boolean logEnabled = AppUtils.logEnabled;
                Log.i(tag, message);
                return;
            }
        }
        super.onCacheSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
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
