package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.thunder.ott.android.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bitspark.android.beans.BrandBean;

import app.common.ViewInflater;
import app.databinding.ItemBrandRectangleBinding;
import app.databinding.ItemBrandRectangleBindingImpl;
import app.diff.ItemDiffCallback;
import app.support.ValueHolder;
import app.util.StringCrypt;

public final class BrandAdapter extends RecyclerView.Adapter {
    public boolean noFocus;
    public Object data;
    public View.OnKeyListener keyListener;
    public final int type;
    public final androidx.recyclerview.widget.g_2 differ;

    public BrandAdapter(ItemDiffCallback diffCallback, int type) {
        this.type = type;
        androidx.recyclerview.widget.m0_2 listener = new androidx.recyclerview.widget.m0_2(this);
        Object mainExecutor = androidx.recyclerview.widget.g_2.h;
        androidx.recyclerview.widget.c_2 updateCallback = new androidx.recyclerview.widget.c_2(this);
        synchronized (androidx.recyclerview.widget.d.a) {
            if (androidx.recyclerview.widget.d.b == null) {
                androidx.recyclerview.widget.d.b = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executor = androidx.recyclerview.widget.d.b;
        ValueHolder config = new ValueHolder(5, executor, diffCallback, false);
        differ = new androidx.recyclerview.widget.g_2(updateCallback, config);
        differ.d.add(listener);
    }

    public final void submitList(List list) {
        androidx.recyclerview.widget.g_2 differ = this.differ;
        int generation = ++differ.g;
        List current = differ.e;
        if (list != current) {
            androidx.recyclerview.widget.c_2 updateCallback = differ.a;
            if (list == null) {
                int size = current.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                updateCallback.e(0, size);
                differ.a();
            } else if (current == null) {
                differ.e = list;
                differ.f = Collections.unmodifiableList(list);
                updateCallback.d(0, list.size());
                differ.a();
            } else {
                // compute the diff in the background
                ((ExecutorService) differ.b.first).execute(
                        new androidx.recyclerview.widget.e_2(differ, current, list, generation));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0:
                {
                    View view = ViewInflater.inflate(parent, R.layout.item_brand, parent, false);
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
                    ImageView imageView = (ImageView) found;
                    if (imageView == null) {
                        String resourceName = view.getResources().getResourceName(R.id.iv);
                        throw new NullPointerException(StringCrypt.decode("",
                                "").concat(resourceName));
                    }
                    View root;
                    ValueHolder binding = new ValueHolder(29, root = (FrameLayout) view, imageView, false);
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
                    int sdk = ItemBrandRectangleBinding.p;
                    ItemBrandRectangleBinding binding = (ItemBrandRectangleBinding) w0.c_2.a(inflater,
                            R.layout.item_brand_rectangle, parent);
                    View root = binding.e;
                    boolean focusable = !noFocus;
                    root.setFocusable(focusable);
                    View rootView = binding.e;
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
                    BrandBean bean = (BrandBean) differ.f.get(position);
                    ValueHolder binding = brandHolder.binding;
                    n3.a_2 request = Glide.with(((FrameLayout) binding.first).getContext()).load(bean.getImage());
                    ((RequestBuilder) request.u(e3.o_2.c, new e3.j_2())).into((ImageView) binding.second);
                    ItemFocusListener focusListener = new ItemFocusListener(0);
                    ((FrameLayout) binding.first).setOnFocusChangeListener(focusListener);
                    ValueHolder binding2 = brandHolder.binding;
                    ((FrameLayout) binding2.first).setTag(Integer.valueOf(position));
                    ItemKeyListener itemKeyListener = new ItemKeyListener(position, 1, this);
                    View root = (FrameLayout) binding2.first;
                    root.setOnKeyListener(itemKeyListener);
                    root.setOnClickListener(new ItemClickListener(this, position, 1));
                    return;
                }
            default:
                {
                    BrandRectangleViewHolder rectangleHolder = (BrandRectangleViewHolder) holder;
                    BrandBean bean = (BrandBean) differ.f.get(position);
                    ItemBrandRectangleBindingImpl binding = (ItemBrandRectangleBindingImpl) rectangleHolder.binding;
                    binding.bean = bean;
                    synchronized (binding) {
                        binding.dirtyFlags |= 1L;
                    }
                    binding.H();
                    binding.S();
                    rectangleHolder.binding.e.setOnFocusChangeListener(new ItemFocusListener(1));
                    rectangleHolder.binding.e.setTag(Integer.valueOf(position));
                    rectangleHolder.binding.e.setOnKeyListener(new ItemKeyListener(position, 2, this));
                    rectangleHolder.binding.e.setOnClickListener(new ItemClickListener(this, position, 2));
                    return;
                }
        }
    }

    @Override
    public final int getItemCount() {
        return differ.f.size();
    }
}
