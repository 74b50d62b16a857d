package app.channel;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import crypt.StringCrypt;
import imagecache.LoadException;

public final class EventImageLoader {
    public final HomeFragment fragment;
    public final AtomicInteger counter;
    public final int total;
    public final ArrayList results;
    public final EventBean event;

    public EventImageLoader(HomeFragment fragment, AtomicInteger counter, int total, ArrayList results, EventBean event) {
        this.fragment = fragment;
        this.counter = counter;
        this.total = total;
        this.results = results;
        this.event = event;
    }

    public final void onLoadFailed(LoadException exception, Object model) {
        StringCrypt.decode("", "");
        StringCrypt.decode("", "");
        Objects.toString(model);
        StringCrypt.decode("", "");
        Objects.toString(exception);

        if (counter.incrementAndGet() == total) {
            HomeFragment.setupBanner(fragment, results);
        }
    }

    public final void onResourceReady(Object drawable, Object resource) {
        Drawable drawable2 = (Drawable) drawable;
        StringCrypt.decode("", "");
        StringCrypt.decode("", "");
        Objects.toString(resource);
        results.add(event);

        if (counter.incrementAndGet() == total) {
            HomeFragment.setupBanner(fragment, results);
        }
    }
}
