/*
 * Shows the departments of one company in a RecyclerView and reports the company name as a title.
 * The company id travels in the "companyId" argument, which newInstance sets and createPresenter
 * reads to build a DepartmentListPresenter. Whenever the presenter reports ready, refreshAdapter
 * copies the company's departments into the adapter. Row taps go through WeakDepartmentListener to
 * the presenter's notifyDepartmentSelected, and openSubsectionList starts the subsection list for
 * a chosen department. The adapter exists only between onViewCreated and onDestroyView, so
 * refreshAdapter does nothing outside that span.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

import decoration.ItemSpacingDecoration;

public class DepartmentListFragment extends OldPresenterFragment {

    @BindView(R.id.department_list_recycler_view)
    protected RecyclerView recyclerView;

    private Unbinder binder;
    private DepartmentAdapter adapter;
    private WeakDepartmentListener listener;
    private TitleListener titleListener;

    // Interfaces

    interface TitleListener {
        void onTitleChanged(String title);
    }

    // Callbacks

    void openSubsectionList(Department department) {
        // The department id is converted to a String for the launcher, e.g. id 42 becomes "42".
        SubsectionListActivity.Launcher.launch(this, String.valueOf(department.getId()));
    }

    void publishTitle() {
        Company company = getDepartmentPresenter().getCompany();

        // Nothing is sent while no listener is set or the presenter has no company yet.
        if (titleListener != null && company != null) {
            titleListener.onTitleChanged(company.getName());
        }
    }

    // Helpers

    private DepartmentSelectListener getDepartmentListener() {
        // Created once and reused across view recreations, so every new adapter gets the same
        // listener.
        if (listener == null) {
            listener = new WeakDepartmentListener(getDepartmentPresenter());
        }

        return listener;
    }

    void refreshAdapter() {
        Company company = getDepartmentPresenter().getCompany();

        // adapter is null before onViewCreated and after onDestroyView, and company is null until
        // loaded; either case leaves the list untouched.
        if (adapter != null && company != null) {
            adapter.setDepartments(company.getDepartments());
        }
    }

    // Interface

    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    // Factory

    public static DepartmentListFragment newInstance(String companyId) {
        Bundle args = new Bundle();
        args.putString("companyId", companyId);

        DepartmentListFragment fragment = new DepartmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Overrides

    @Override
    protected BasePresenter createPresenter() {
        // Falls back to an empty id when the argument is missing; getArguments() is non-null when
        // the fragment came from newInstance.
        String companyId = getArguments().getString("companyId", "");
        return new DepartmentListPresenter(getActivity(), companyId);
    }

    private DepartmentListPresenter getDepartmentPresenter() {
        // The cast assumes the inherited presenter is the DepartmentListPresenter made by
        // createPresenter.
        return (DepartmentListPresenter) super.presenter;
    }

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();

        refreshAdapter();
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound in onViewCreated, not here.
        return inflater.inflate(R.layout.fragment_department_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        binder = null;
        // Dropping the adapter makes refreshAdapter a no-op until the view is recreated.
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        binder = ButterKnife.bind(this, view);
        adapter = new DepartmentAdapter(getDepartmentListener());

        // setHasFixedSize tells RecyclerView that changes to its content do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the presenter weakly so the adapter's listener does not keep it reachable; once the
     * reference is cleared, a selection is dropped.
     */
    private static class WeakDepartmentListener implements DepartmentSelectListener {

        private final WeakReference<DepartmentListPresenter> presenterRef;

        private WeakDepartmentListener(DepartmentListPresenter presenter) {
            this.presenterRef = new WeakReference<DepartmentListPresenter>(presenter);
        }

        @Override
        public void onDepartmentSelected(Department department) {
            DepartmentListPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.notifyDepartmentSelected(department);
            }
        }
    }
}
