/*
 * Loads a department with its subsections and drives the subsection list fragment, one level below
 * the department list presenter. The constructor fires the request right away. Each callback
 * either clears the loading flag and shows an error string, or maps the entity into the department
 * that getDepartment returns, which stays null until the first success. After success the fragment
 * refreshes its adapter before publishing its title. A tapped subsection is forwarded through
 * notifySubsectionSelected to open its detail.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity;
import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface;
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

class SubsectionListPresenter extends BasePresenter implements ISubsectionsInterface {

    private Department department;

    SubsectionListPresenter(Context context, @NonNull String departmentId) {
        super(context);
        loadSubsections(departmentId);
    }

    /**
     * A second load while one is running returns early; only success and the forbidden, network
     * and unknown failures clear the flag.
     */
    private void loadSubsections(String id) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        RestServices.getInstance().getSubsectionsInDepartment(id, this);
    }

    /**
     * Casting a null view yields null, so both fragment callers check before use.
     */
    private SubsectionListFragment getFragment() {
        return (SubsectionListFragment) view;
    }

    @Override
    public void onAuthenticationFailure() {
        handleAuthenticationFailure();
    }

    @Override
    public void onForbiddenFailure() {
        setLoading(false);
        showError(R.string.error_permission_denied_to_view_resource);
    }

    @Override
    public void onNetworkFailure() {
        setLoading(false);
        showError(R.string.popup_text_network_error);
    }

    @Override
    public void onSuccess(DepartmentEntity department) {
        setLoading(false);
        // Subsections are Department objects too; the mapped result replaces any earlier one.
        this.department = new DepartmentMapper().transform(department);
        SubsectionListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.refreshAdapter();
            fragment.publishTitle();
        }
    }

    @Override
    public void onUnknownFailure(Exception cause) {
        setLoading(false);
        showError(R.string.popup_text_generic_error);
    }

    /**
     * Left empty, so these outcomes neither clear the loading flag nor show anything.
     */
    @Override
    public void onNeedToConfirmMail(String urlTicket, String status, String name, String email) {
    }

    @Override
    public void onUserBanned() {
    }

    Department getDepartment() {
        return department;
    }

    void notifySubsectionSelected(Department subsection) {
        SubsectionListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.openSubsectionDetail(subsection);
        }
    }
}
