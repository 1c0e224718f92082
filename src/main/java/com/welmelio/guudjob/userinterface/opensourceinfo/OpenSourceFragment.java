/*
 * Shows the list of open-source libraries and opens a tapped library's link in a viewer app.
 * onCreateView binds views with ButterKnife and builds the adapter. onResume installs a
 * WeakLinkListener on the adapter and onPause removes it, so clicks open URLs only while the
 * fragment is resumed. onDestroyView undoes the binding and drops the adapter.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;

import java.lang.ref.WeakReference;

public class OpenSourceFragment extends Fragment {

    @BindView(R.id.open_source_recycler)
    RecyclerView recyclerView;

    private OpenSourceAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_open_source, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        setupRecyclerView();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
        // With the adapter cleared, later setLinkListener calls do nothing until the view is
        // created again.
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears only the adapter's listener; holders created earlier keep the listener they were
        // given.
        setLinkListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener on each resume; it holds the fragment weakly, so the adapter and its
        // holders never keep the fragment alive.
        setLinkListener(new WeakLinkListener(this));
    }

    private void setupRecyclerView() {
        adapter = new OpenSourceAdapter();
        // The library list never changes size after creation, so RecyclerView may skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void setLinkListener(WeakLinkListener linkListener) {
        if (adapter != null) {
            adapter.setListener(linkListener);
        }
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static class WeakLinkListener implements OpenSourceLinkListener {

        private final WeakReference fragmentRef;

        private WeakLinkListener(OpenSourceFragment reference) {
            this.fragmentRef = new WeakReference<>(reference);
        }

        @Override
        public void onLinkClick(String link) {
            OpenSourceFragment fragment = (OpenSourceFragment) fragmentRef.get();
            // Both checks are needed: the fragment may have been collected, or a click may reach
            // an older holder whose listener outlived a pause.
            if (fragment != null && fragment.isResumed()) {
                fragment.openUrl(link);
            }
        }
    }
}
