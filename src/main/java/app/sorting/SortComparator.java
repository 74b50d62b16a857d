package app.sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

public final class SortComparator implements Comparator<Object> {
    public final int a;

    public SortComparator(int selector) {
        this.a = selector;
    }

    @Override
    public int compare(Object x, Object y) {
        switch (a) {
            case 4:
            default:
                return Integer.compare(((GroupBeanModel) x).group_id, ((GroupBeanModel) y).group_id);
        }
    }
}
