/*
 * Filters for two kinds of adapter, fixed by the constructor used. The one-argument form (type 0)
 * searches channels for a ChannelListAdapter, and the no-argument form (type 1) runs queries
 * through a CursorAdapter assigned to adapter afterwards. As with any Filter, performFiltering
 * builds the results and publishResults then applies them, so both methods switch on the same
 * type. In type 0 a channel matches when its lowercased search text contains the lowercased
 * constraint. In type 1 the adapter's own background query supplies a Cursor that replaces the
 * adapter's current one.
 */
package app.adapter;

import android.database.Cursor;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.cursoradapter.widget.CursorAdapter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

import app.auth.ChannelGroupManager;
import org.bitspark.android.utils.AppUtils;
import crypt.StringCrypt;

public final class SearchFilter extends Filter {
    public final int type;
    /**
     * The no-argument constructor leaves this null, so a CursorAdapter must be assigned before
     * filtering or converting results.
     */
    public Filterable adapter;

    public SearchFilter() {
        this.type = 1;
    }

    public SearchFilter(ChannelListAdapter searchAdapter) {
        this.type = 0;
        this.adapter = searchAdapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Only the cursor form turns a result into text through the adapter; the channel form
        // keeps Filter's default conversion.
        switch (type) {
            case 1:
                {
                    Cursor cursor = (Cursor) resultValue;
                    return ((CursorAdapter) adapter).convertToString(cursor);
                }
            default:
                return super.convertResultToString(resultValue);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        int i = 0;
        switch (type) {
            case 0:
                {
                    FilterResults filterResults = new FilterResults();
                    ArrayList list = new ArrayList<>();
                    // Matching is case-insensitive because both sides are lowercased: the
                    // constraint "new" keeps search text "NEWS 24" (index 0) and drops "Sports"
                    // (index -1). The constraint must not be null here.
                    String lowerCase = constraint.toString().toLowerCase();
                    // Channels come from the group stored under key -20 in
                    // ChannelGroupManager.groupsById, so that group must be present before
                    // filtering.
                    List channnels = ((Group) ChannelGroupManager.groupsById.get(-20)).channnels;
                    String tag = StringCrypt.decode("", "");
                    String message = StringCrypt.decode("", "") + channnels.size();
                    Log.i(tag, message);
                    for (; i < channnels.size(); i++) {
                        Log.i(StringCrypt.decode("", ""),
                                ((ChannelBean) channnels.get(i)).getSearch() + " " + lowerCase + " "
                                + ((ChannelBean) channnels.get(i)).getSearch().toLowerCase().indexOf(lowerCase));
                        if (((ChannelBean) channnels.get(i)).getSearch().toLowerCase().indexOf(lowerCase) >= 0) {
                            list.add((ChannelBean) channnels.get(i));
                        }
                    }
                    // count and values both describe the new list, which publishResults then
                    // copies into the adapter.
                    filterResults.count = list.size();
                    filterResults.values = list;
                    Log.i(StringCrypt.decode("", ""),
                            StringCrypt.decode("", "") + filterResults.count);
                    return filterResults;
                }
            default:
                {
                    CursorAdapter suggestions = (CursorAdapter) this.adapter;
                    String query;
                    // A null constraint becomes an empty query rather than failing.
                    if (constraint == null) {
                        query = "";
                    } else {
                        query = constraint.toString();
                    }
                    Cursor cursor;
                        try {
                            cursor = suggestions.runQueryOnBackgroundThread(query);
                            if (cursor != null) {
                                // getCount is called inside the try so that a cursor which fails
                                // on first read fails here on the worker thread, where it is
                                // caught and treated as no result.
                                cursor.getCount();
                            } else {
                                cursor = null;
                            }
                        } catch (RuntimeException e) {
                            android.util.Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                            cursor = null;
                        }
                    FilterResults filterResults = new FilterResults();
                    // A missing or failed cursor yields zero results and null values, and
                    // publishResults ignores null values.
                    if (cursor != null) {
                        filterResults.count = cursor.getCount();
                        filterResults.values = cursor;
                    } else {
                        filterResults.count = 0;
                        filterResults.values = null;
                    }
                    return filterResults;
                }
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (type) {
            case 0:
                {
                    ChannelListAdapter searchAdapter = (ChannelListAdapter) this.adapter;
                    // The adapter's list is cleared and refilled in place from the result list,
                    // then one full refresh is sent.
                    searchAdapter.channels.clear();
                    searchAdapter.channels.addAll((List) results.values);
                    searchAdapter.notifyDataSetChanged();
                    return;
                }
            default:
                {
                    CursorAdapter cursorAdapter = (CursorAdapter) this.adapter;
                    Cursor current = cursorAdapter.getCursor();
                    Object values = results.values;
                    // The swap is skipped when the query gave nothing or returned the cursor
                    // already shown, so a null result leaves the current rows in place; otherwise
                    // changeCursor replaces the adapter's cursor and closes the old one.
                    if (values != null && values != current) {
                        Cursor cursor = (Cursor) values;
                        cursorAdapter.changeCursor(cursor);
                    }
                    return;
                }
        }
    }
}
