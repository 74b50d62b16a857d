package app.chip.access;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.thunder.ott.android.R;

import java.util.ArrayList;

public final class ChipAccessHelper extends v0.b_2 {
    public final Chip chip;

    public ChipAccessHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override // v0.b_2
    public final int n(float x, float y) {
        Chip chip = this.chip;
        return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
    }

    @Override // v0.b_2
    public final void o(ArrayList virtualViewIds) {
        boolean z = false;
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.d() && (chip.e != null && chip.e.K)) {
            z = true;
        }
        if (z && chip.h != null) {
            virtualViewIds.add(1);
        }
    }

    @Override // v0.b_2
    public final boolean s(int virtualViewId, int action, Bundle bundle) {
        boolean z = false;
        if (action == 16) {
            Chip chip = this.chip;
            if (virtualViewId == 0) {
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.h;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    z = true;
                }
                if (chip.t) {
                    chip.s.x(1, 1);
                }
            }
        }
        return z;
    }

    @Override // v0.b_2
    public final void t(o0.h_2 node) {
        Chip chip = this.chip;
        node.a.setCheckable(chip.e());
        node.a.setClickable(chip.isClickable());
        node.i(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        if (Build.VERSION.SDK_INT >= 23) {
            node.o(text);
        } else {
            node.l(text);
        }
    }

    @Override // v0.b_2
    public final void u(int virtualViewId, o0.h_2 node) {
        CharSequence charSequence = "";
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription == null) {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                int resId = R.string.mtrl_chip_close_icon_content_description;
                if (!TextUtils.isEmpty(text)) {
                    charSequence = text;
                }
                node.l(context.getString(resId, charSequence).trim());
            } else {
                node.l(closeIconContentDescription);
            }
            node.a.setBoundsInParent(Chip.b(chip));
            node.b(o0.c_2.g);
            node.a.setEnabled(chip.isEnabled());
            return;
        }
        node.l("");
        node.a.setBoundsInParent(Chip.x);
    }

    @Override // v0.b_2
    public final void v(int virtualViewId, boolean hasFocus) {
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            chip.n = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
