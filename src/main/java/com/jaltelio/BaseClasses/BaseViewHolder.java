package com.jaltelio.BaseClasses;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the adapters' view holders: binds the holder's views (its ButterKnife binding, when it
 * has one) to the item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // ButterKnife picks the binding from the runtime class, so a subclass's fields are bound
        // here.
        ButterKnife.bind(this, itemView);
    }
}
