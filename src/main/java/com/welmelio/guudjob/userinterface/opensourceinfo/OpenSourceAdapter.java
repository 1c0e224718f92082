/*
 * Feeds the fixed list from OpenSourceLibraries to a RecyclerView, inflating item_open_source rows
 * into OpenSourceViewHolder and binding each position's OpenSourceItem. The link listener is
 * handed to holders only when they are created, so a listener set later reaches only holders made
 * after that call.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;

import java.util.List;

class OpenSourceAdapter extends RecyclerView.Adapter {

    private final List items;
    /**
     * May be null; each new holder copies the value current at its creation time.
     */
    private OpenSourceLinkListener listener;

    OpenSourceAdapter() {
        this.items = OpenSourceLibraries.getLibraries();
    }

    void setListener(OpenSourceLinkListener linkListener) {
        this.listener = linkListener;
    }

    @Override
    public OpenSourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_open_source, parent, false);
        OpenSourceViewHolder holder = new OpenSourceViewHolder(itemView);
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OpenSourceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(OpenSourceViewHolder holder, final int position) {
        // The raw list element is cast back to OpenSourceItem; position must lie in 0 to
        // getItemCount() minus 1.
        holder.bind(((OpenSourceItem) items.get(position)));
    }
}
