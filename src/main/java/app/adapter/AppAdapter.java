/*
 * Adapter for a list of app entries that extends the focus-tracking NavigableAdapter. Rows are
 * inflated from the app_item layout with an icon view and a name view. Binding logs the row index
 * with the inherited position and targetPosition, then marks the row selected when its index
 * matches position. The item count is fixed at zero, so a RecyclerView attached to it shows no
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import app.player.FocusTarget;
import crypt.StringCrypt;
import app.ui.ViewInflater;
import org.bitspark.android.utils.AppUtils;

public final class AppAdapter extends NavigableAdapter {
    public static final String TAG2 = StringCrypt.decrypt("", "");
    public Context context2;

    public AppAdapter(Context context, FocusTarget focusTarget) {
        super(context, focusTarget);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Fixed at zero whatever data exists, so RecyclerView never asks for a row to be bound.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        String str = StringCrypt.decrypt("", "") + i
                + StringCrypt.decrypt("", "") + this.position
                + StringCrypt.decrypt("", "") + this.targetPosition;
        Log.i(TAG2, str);
        // Only the row whose index equals the inherited position is marked selected; every other
        // bound row has its selected state cleared.
        boolean z = i == this.position;
        if (z) {
            int i2 = this.targetPosition;
        }
        appViewHolder.itemView.setSelected(z);
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.app_item, viewGroup, false);
        AppViewHolder appViewHolder = new AppViewHolder(inflate);
        appViewHolder.icon = (ImageView) inflate.findViewById(R.id.app_icon);
        appViewHolder.name = (TextView) inflate.findViewById(R.id.app_name);
        return appViewHolder;
    }
}
