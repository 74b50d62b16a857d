/*
 * Binds the brand-rectangle item layout to a root FrameLayout and its ImageView. setBean keeps the
 * bean and loads its image into the view with Glide.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.thunder.ott.android.R;

import org.bitspark.android.beans.BrandBean;

public final class ItemBrandRectangleBinding {
    public final FrameLayout rootView;
    public final ImageView iv;
    public BrandBean bean;

    public ItemBrandRectangleBinding(FrameLayout rootView, ImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    public static ItemBrandRectangleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the inflated root itself, whereas attaching returns
        // the parent. Passing the parent still gives the root the parent's layout params, and the
        // root is added by hand below when asked.
        View root = inflater.inflate(R.layout.item_brand_rectangle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemBrandRectangleBinding((FrameLayout) root, (ImageView) root.findViewById(R.id.iv));
    }

    public View getRoot() {
        return this.rootView;
    }

    public void setBean(BrandBean bean) {
        this.bean = bean;
        // Glide takes its context from the ImageView, so each call starts a new load into the same
        // view; the bean must not be null.
        Glide.with(this.iv.getContext()).load(bean.getImage()).into(this.iv);
    }
}
