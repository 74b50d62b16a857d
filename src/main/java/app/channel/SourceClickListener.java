package app.channel;

import android.view.View;

import com.thunder.ott.android.R;

import app.widget.ToastUtil;

/**
 * On-click listener of the channel fragment:
 * <ul>
 *   <li>Action 0: refresh the view model</li>
 *   <li>Any other action: show the no-source message</li>
 * </ul>
 *
 */
public final class SourceClickListener implements View.OnClickListener {
    public final int action;
    public final ChannelFragment fragment;

    public SourceClickListener(ChannelFragment fragment, int index) {
        this.action = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            fragment.viewModel.refresh();
        }
        else{
            ToastUtil.makeText(fragment.j(), 0,fragment.m().getString(R.string.no_source)).show();
        }
    }
}
