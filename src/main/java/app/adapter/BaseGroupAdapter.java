/*
 * Base RecyclerView adapter whose only addition is a public focus listener field.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.TabSelectListener;

public abstract class BaseGroupAdapter extends RecyclerView.Adapter {
    public TabSelectListener focusListener;
}
