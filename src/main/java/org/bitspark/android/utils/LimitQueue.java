package org.bitspark.android.utils;

import java.io.Serializable;
import java.util.LinkedList;

/** A queue that keeps at most limit items, dropping the oldest. */
public class LimitQueue<E> extends LinkedList<E> implements Serializable {
    public final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        if (size() >= limit) poll();
        return super.offer(e);
    }
}
