/*
 * RecyclerView holder base: bind(i) delegates to the subclass's bindItemViews and does not use the
 * position i.
 */
package com.calnolia.findgrave.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
    public BaseViewHolder(View view){
        super(view);

    }

    protected abstract void bindItemViews();

    public void bind(final int i){
        bindItemViews();
    }
}
