/*
 * Wraps an item view for RecyclerView with no binding, fields or behaviour of its own.
 */
package com.zennetor.android.library.viewholders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class BlankViewHolder extends RecyclerView.ViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
