package app.adapter;

import android.widget.Filter;
import android.widget.Filterable;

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
    public Filterable adapter;

    public SearchFilter(ChannelListAdapter searchAdapter) {
        this.type = 0;
        this.adapter = searchAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        int i = 0;
        switch (type) {
            case 0:
                {
                    FilterResults filterResults = new FilterResults();
                    ArrayList list = new ArrayList<>();
                    String lowerCase = constraint.toString().toLowerCase();
                    List channnels = ((Group) ChannelGroupManager.groupsById.get(-20)).channnels;
                    String tag = StringCrypt.decode("", "");
                    String message = StringCrypt.decode("", "") + channnels.size();
                    boolean logEnabled = AppUtils.loggingEnabled;
                    Log.i(tag, message);
                    for (; i < channnels.size(); i++) {
                        Log.i(StringCrypt.decode("", ""),
                                ((ChannelBean) channnels.get(i)).getSearch() + " " + lowerCase + " "
                                + ((ChannelBean) channnels.get(i)).getSearch().toLowerCase().indexOf(lowerCase));
                        if (((ChannelBean) channnels.get(i)).getSearch().toLowerCase().indexOf(lowerCase) >= 0) {
                            list.add((ChannelBean) channnels.get(i));
                        }
                    }
                    filterResults.count = list.size();
                    filterResults.values = list;
                    Log.i(StringCrypt.decode("", ""),
                            StringCrypt.decode("", "") + filterResults.count);
                    return filterResults;
                }
        }
        return null;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (type) {
            case 0:
                {
                    ChannelListAdapter searchAdapter = (ChannelListAdapter) this.adapter;
                    searchAdapter.channels.clear();
                    searchAdapter.channels.addAll((List) results.values);
                    searchAdapter.notifyDataSetChanged();
                    return;
                }
        }
    }
}
