/*
 * Loads one company with its departments from the REST service and passes the result to the
 * department list fragment. The constructor starts the request at once, and the service then calls
 * back on this object. Success, forbidden, network and unknown failures clear the loading flag;
 * the three failures show an error string. On success the entity is mapped to a Company, and the
 * fragment publishes its title and refreshes its adapter. A tapped department comes back through
 * notifyDepartmentSelected and is forwarded to the fragment so it can open the subsection list.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.Department;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface;
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

class DepartmentListPresenter extends BasePresenter implements IDepartmentsInterface {

    private Company company;

    DepartmentListPresenter(Context context, @NonNull String companyId) {
        super(context);
        loadDepartments(companyId);
    }

    /**
     * The loading flag blocks a second request while one is in flight; a call made meanwhile is
     * dropped, not queued.
     */
    private void loadDepartments(String id) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        RestServices.getInstance().getDepartmentsInCompany(id, this);
    }

    /**
     * Casting a null view yields null, which is why both callers check the result before using it.
     */
    private DepartmentListFragment getFragment() {
        return (DepartmentListFragment) view;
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
    public void onSuccess(CompanyEntity company) {
        setLoading(false);
        // The mapped company replaces any earlier one, so getCompany returns the latest response
        // and stays null until the first success.
        this.company = new CompanyMapper().transform(company);
        DepartmentListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.publishTitle();
            fragment.refreshAdapter();
        }
    }

    @Override
    public void onUnknownFailure(Exception cause) {
        setLoading(false);
        showError(R.string.popup_text_generic_error);
    }

    /**
     * These callbacks do nothing here and leave the loading flag as it is.
     */
    @Override
    public void onNeedToConfirmMail(String urlTicket, String status, String name, String email) {
    }

    @Override
    public void onAccessThroughMapalError() {
    }

    @Override
    public void onUserBanned() {
    }

    Company getCompany() {
        return company;
    }

    void notifyDepartmentSelected(Department department) {
        DepartmentListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.openSubsectionList(department);
        }
    }
}
