package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import org.bitspark.android.beans.BrandBean;

/**
 * Decides how the list updates brand items. Items count as the same when their image values are
 * equal, and their contents also need equal tags.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<BrandBean> {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(BrandBean oldItem, BrandBean newItem) {
        return Objects.equals(oldItem.getImage(), newItem.getImage());
    }

    @Override
    public final boolean areContentsTheSame(BrandBean oldItem, BrandBean newItem) {
        // An item with the same image but changed tags is rebound in place instead of being
        // removed and re-inserted; Objects.equals treats two nulls as equal.
        return Objects.equals(oldItem.getImage(), newItem.getImage()) && Objects.equals(oldItem.getTags(), newItem.getTags());
    }
}
