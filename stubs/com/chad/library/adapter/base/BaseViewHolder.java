// Stand-in for BaseRecyclerViewAdapterHelper's view holder (own code, only what the app calls).
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lacks the library's helpers such as getView and setText.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
