/*
 * Listens to one image preload in a batch whose listeners all share the same counter, total and
 * results list. Each outcome, success or failure, increments the shared counter, but only a
 * successful load adds its event to the results. The callback that brings the counter to total
 * calls HomeFragment.setupBanner with the collected events, so the banner holds only events whose
 * images loaded.
 */
package app.channel;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.bitspark.android.beans.EventBean;

import crypt.StringCrypt;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class EventImageLoader implements RequestListener<Drawable> {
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

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        StringCrypt.decode("", "");
        StringCrypt.decode("", "");
        Objects.toString(model);
        StringCrypt.decode("", "");
        Objects.toString(exception);

        // Failures must still count, or the counter would never reach total and the banner would
        // never be set up.
        if (counter.incrementAndGet() == total) {
            HomeFragment.setupBanner(fragment, results);
        }
        // Returning false leaves Glide's normal handling of the outcome in place.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object resource, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        StringCrypt.decode("", "");
        StringCrypt.decode("", "");
        Objects.toString(resource);
        // Events are added in the order their loads complete, not in the order of the event list.
        results.add(event);

        if (counter.incrementAndGet() == total) {
            HomeFragment.setupBanner(fragment, results);
        }
        return false;
    }
}
