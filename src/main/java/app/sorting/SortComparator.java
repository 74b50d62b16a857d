/*
 * Orders GroupBeanModel objects by ascending group_id. The selector chosen at construction is
 * kept, but selector 4 and every other value take this same comparison.
 */
package app.sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

public final class SortComparator implements Comparator<Object> {
    public final int selector;

    public SortComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object x, Object y) {
        switch (selector) {
            case 4:
            default:
                return Integer.compare(((GroupBeanModel) x).group_id, ((GroupBeanModel) y).group_id);
        }
    }
}
