/*
 * Shows one library row, name and link, and forwards a tap on the row root to the listener with
 * the bound item's link. ButterKnife binds the text views and click handler in the constructor,
 * and bind must run before a click is handled, since onRootClick reads item.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmelio.guudjob.R;

class OpenSourceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_open_source_name)
    TextView nameView;
    @BindView(R.id.item_open_source_link)
    TextView linkView;

    private OpenSourceItem item;
    /**
     * Set by the adapter when the holder is created; while it is null, taps are ignored.
     */
    private OpenSourceLinkListener listener;

    OpenSourceViewHolder(View viewRoot) {
        super(viewRoot);
        ButterKnife.bind(this, viewRoot);
    }

    void bind(OpenSourceItem item) {
        // Stores the item so a later click reports its link, then refreshes both text views.
        this.item = item;
        bindViews();
    }

    void setListener(OpenSourceLinkListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.item_open_source_root)
    void onRootClick() {
        if (listener != null) {
            listener.onLinkClick(item.getLink());
        }
    }

    private void bindViews() {
        bindName();
        bindLink();
    }

    private void bindName() {
        if (nameView != null) {
            nameView.setText(item.getName());
        }
    }

    private void bindLink() {
        if (linkView != null) {
            linkView.setText(item.getLink());
        }
    }
}
