/*
 * Supplies RecyclerView rows for a list of BrandBean items in one of two layouts, chosen once by
 * the constructor's type. Type 0 builds an image cell by hand, and any other value uses the
 * generated rectangle binding. onCreateViewHolder makes each root focusable unless noFocus is set.
 * onBindViewHolder loads the bean into the row, tags the root with its adapter position, and
 * attaches focus, key and click listeners that receive that position and this adapter. noFocus is
 * read only when a row is created, so it must be set before the list first lays out.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.thunder.ott.android.R;

import org.bitspark.android.beans.BrandBean;

import app.channel.BrandCallback;
import app.ui.ViewInflater;
import app.databinding.ItemBrandRectangleBinding;
import app.diff.ItemDiffCallback;
import app.support.ValueHolder;
import crypt.StringCrypt;

public final class BrandAdapter extends ListAdapter {
    public boolean noFocus;
    public BrandCallback clickListener;
    public View.OnKeyListener keyListener;
    /**
     * Fixed at construction and read by both create and bind, so every holder an instance creates
     * and binds is of the same class: 0 selects the image cell, anything else the rectangle cell.
     */
    public final int type;

    public BrandAdapter(ItemDiffCallback diffCallback, int type) {
        super(diffCallback);
        this.type = type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0:
                {
                    View view = ViewInflater.inflate(parent, R.layout.item_brand, parent, false);
                    // The search looks only inside each direct child of the inflated root, not at
                    // the root itself, and stops at the first child subtree that holds R.id.iv.
                    boolean isGroup = view instanceof ViewGroup;
                    View found = null;
                    if (isGroup) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        int childCount = viewGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = viewGroup.getChildAt(i).findViewById(R.id.iv);
                            if (child != null) {
                                found = child;
                                break;
                            }
                        }
                    }
                    // found stays null if the root is not a ViewGroup or no child holds the id;
                    // that leads to the exception below, which carries the id's resource name.
                    ImageView imageView = (ImageView) found;
                    if (imageView == null) {
                        String resourceName = view.getResources().getResourceName(R.id.iv);
                        throw new NullPointerException(StringCrypt.decode("",
                                "").concat(resourceName));
                    }
                    View root;
                    // The holder pairs the FrameLayout root (first) with the image view (second),
                    // and onBindViewHolder reads them back through these fields, so the layout
                    // root must be a FrameLayout.
                    ValueHolder binding = new ValueHolder(29, root = (FrameLayout) view, imageView, false);
                    // Focusable is set for both key and touch modes so that noFocus switches the
                    // row off completely for remote-style navigation.
                    boolean focusable = !noFocus;
                    root.setFocusable(focusable);
                    root.setFocusableInTouchMode(focusable);
                    BrandViewHolder brandHolder = new BrandViewHolder(root);
                    brandHolder.binding = binding;
                    return brandHolder;
                }
            default:
                {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    ItemBrandRectangleBinding binding = ItemBrandRectangleBinding.inflate(inflater, parent, false);
                    View root = binding.getRoot();
                    boolean focusable = !noFocus;
                    root.setFocusable(focusable);
                    View rootView = binding.getRoot();
                    rootView.setFocusableInTouchMode(focusable);
                    BrandRectangleViewHolder rectangleHolder = new BrandRectangleViewHolder(rootView);
                    rectangleHolder.binding = binding;
                    return rectangleHolder;
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                {
                    BrandViewHolder brandHolder = (BrandViewHolder) holder;
                    BrandBean bean = (BrandBean) getItem(position);
                    ValueHolder binding = brandHolder.binding;
                    // Glide scales the bean's image to fit inside the image view, and a recycled
                    // row gets a new load for its new bean.
                    Glide.with(((FrameLayout) binding.first).getContext()).load(bean.getImage()).fitCenter().into((ImageView) binding.second);
                    ItemFocusListener focusListener = new ItemFocusListener(0);
                    ((FrameLayout) binding.first).setOnFocusChangeListener(focusListener);
                    ValueHolder binding2 = brandHolder.binding;
                    ((FrameLayout) binding2.first).setTag(Integer.valueOf(position));
                    // Key and click listeners receive 1 for this layout and 2 for the rectangle
                    // layout, along with the position and this adapter.
                    ItemKeyListener itemKeyListener = new ItemKeyListener(position, 1, this);
                    View root = (FrameLayout) binding2.first;
                    root.setOnKeyListener(itemKeyListener);
                    root.setOnClickListener(new ClickListener(this, position, 1));
                    return;
                }
            default:
                {
                    BrandRectangleViewHolder rectangleHolder = (BrandRectangleViewHolder) holder;
                    BrandBean bean = (BrandBean) getItem(position);
                    // The rectangle layout shows the bean through data binding rather than through
                    // a manual image load.
                    rectangleHolder.binding.setBean(bean);
                    rectangleHolder.binding.getRoot().setOnFocusChangeListener(new ItemFocusListener(1));
                    rectangleHolder.binding.getRoot().setTag(position);
                    rectangleHolder.binding.getRoot().setOnKeyListener(new ItemKeyListener(position, 2, this));
                    rectangleHolder.binding.getRoot().setOnClickListener(new ClickListener(this, position, 2));
                    return;
                }
        }
    }
}
