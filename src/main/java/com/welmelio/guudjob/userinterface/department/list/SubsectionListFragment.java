/*
 * Lists the subsections of one department in a RecyclerView and reports the department name as a
 * title. The "companyId" argument set by newInstance is used twice: to build the
 * SubsectionListPresenter and to open DepartmentDetailActivity for a tapped subsection. After each
 * ready signal from the presenter, refreshAdapter loads the department's subsections into the
 * adapter, which exists only between onViewCreated and onDestroyView. Row taps travel through
 * WeakSubsectionListener to the presenter's notifySubsectionSelected.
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
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity;

import java.lang.ref.WeakReference;

import decoration.ItemSpacingDecoration;

public class SubsectionListFragment extends OldPresenterFragment {

    @BindView(R.id.department_list_recycler_view)
    protected RecyclerView recyclerView;

    private Unbinder binder;
    private DepartmentAdapter adapter;
    private SubtitleListener titleListener;
    private WeakSubsectionListener listener;

    // Interfaces

    interface SubtitleListener {
        void onTitleChanged(String title);
    }

    // Callbacks

    public void setTitleListener(SubtitleListener listener) {
        this.titleListener = listener;
    }

    void openSubsectionDetail(Department subsection) {
        // The detail screen gets the company id from this fragment's arguments along with the
        // subsection's own id.
        DepartmentDetailActivity.Companion.startActivityFromFragment(this, getCompanyId(), subsection.getId());
    }

    void publishTitle() {
        Department department = getSubsectionPresenter().getDepartment();

        // Nothing is sent until a listener is set and the presenter holds a department.
        if (titleListener != null && department != null) {
            titleListener.onTitleChanged(department.getName());
        }
    }

    // Helpers

    private String getCompanyId() {
        // Empty string when the argument is missing; getArguments() is non-null only when
        // arguments were set, as newInstance does.
        return getArguments().getString("companyId", "");
    }

    private DepartmentSelectListener getListener() {
        // Created lazily once and kept across view recreations, so each new adapter gets the same
        // listener.
        if (listener == null) {
            listener = new WeakSubsectionListener(getSubsectionPresenter());
        }

        return listener;
    }

    void refreshAdapter() {
        Department department = getSubsectionPresenter().getDepartment();

        // Skipped before onViewCreated, after onDestroyView, and while the department has not
        // loaded.
        if (adapter != null && department != null) {
            adapter.setDepartments(department.getSubsections());
        }
    }

    // Factory

    public static SubsectionListFragment newInstance(String companyId) {
        Bundle args = new Bundle();
        args.putString("companyId", companyId);

        SubsectionListFragment fragment = new SubsectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Overrides

    @Override
    protected BasePresenter createPresenter() {
        String companyId = getCompanyId();
        return new SubsectionListPresenter(getActivity(), companyId);
    }

    private SubsectionListPresenter getSubsectionPresenter() {
        // The cast assumes the inherited presenter is the SubsectionListPresenter made by
        // createPresenter.
        return (SubsectionListPresenter) super.presenter;
    }

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();

        refreshAdapter();
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the department list layout; its recycler view is bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_department_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        binder = null;
        // Clearing the adapter turns later refreshAdapter calls into no-ops until a new view
        // exists.
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        binder = ButterKnife.bind(this, view);
        adapter = new DepartmentAdapter(getListener());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
        // Rows appear once refreshAdapter supplies the department's subsections.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the presenter weakly so the adapter's listener does not keep it reachable; once the
     * reference is cleared, a tap is ignored.
     */
    private static class WeakSubsectionListener implements DepartmentSelectListener {

        private final WeakReference<SubsectionListPresenter> presenterRef;

        private WeakSubsectionListener(SubsectionListPresenter presenter) {
            this.presenterRef = new WeakReference<SubsectionListPresenter>(presenter);
        }

        @Override
        public void onDepartmentSelected(Department subsection) {
            SubsectionListPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.notifySubsectionSelected(subsection);
            }
        }
    }
}
