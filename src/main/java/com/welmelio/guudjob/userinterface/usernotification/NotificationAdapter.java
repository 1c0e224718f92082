/*
 * RecyclerView adapter that holds its own list of notifications. It creates rows through
 * NotificationHolderFactory, keyed by each item's view type, gives every new holder the current
 * listener and binds items by position.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import notifications.NotificationListener;

class NotificationAdapter extends RecyclerView.Adapter
{
    private final List<NotificationItem> items = new ArrayList<>();
    private NotificationListener listener;

    @Override
    public BaseNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseNotificationHolder holder = NotificationHolderFactory.create(parent, viewType);
        // The listener reaches a holder only here, at creation, so setListener should run before
        // rows are built; holders created earlier keep the old value.
        holder.setListener(listener);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((BaseNotificationHolder) holder, position);
    }

    public void bindItem(BaseNotificationHolder holder, int position)
    {
        holder.bind(items.get(position));
    }

    void setItems(List<? extends NotificationItem> items)
    {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter; notifyDataSetChanged then rebinds every row.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    void setListener(NotificationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).getViewType();
    }
}
