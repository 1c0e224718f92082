/*
 * Renders one department row with its name and a pluralized profile count, and forwards taps on
 * the row to a DepartmentSelectListener. onItemClicked passes whatever department was last bound,
 * which is null before the first bind. The click handler reaches the holder through a
 * WeakReference, so a tap is ignored once the holder has been collected.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Department;

import java.lang.ref.WeakReference;

class DepartmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_department_name)
    TextView nameView;
    @BindView(R.id.item_deparment_profile_count)
    TextView profileCountView;

    private final DepartmentSelectListener listener;
    /**
     * Replaced on each bind as RecyclerView reuses the holder for other departments.
     */
    private Department department;

    // Callbacks

    private void onItemClicked() {
        if (listener != null) {
            listener.onDepartmentSelected(department);
        }
    }

    // Helpers

    private void bindName(Department department) {
        if (nameView != null) {
            nameView.setText(department.getName());
        }
    }

    private void bindProfileCount(Department department) {
        if (profileCountView != null) {
            int profileCount = department.getProfileCount();
            // getQuantityString picks the plural form from profileCount and also formats the count
            // into the text; e.g. in English, 1 selects the singular form and 5 the plural form.
            profileCountView.setText(profileCountView.getContext().getResources()
                    .getQuantityString(R.plurals.item_department_user_count, profileCount, profileCount));
        }
    }

    private void bindDepartment(Department department) {
        bindName(department);
        bindProfileCount(department);
    }

    // Listeners

    private static class ClickHandler implements View.OnClickListener {

        private final WeakReference<DepartmentViewHolder> holderRef;

        private ClickHandler(DepartmentViewHolder holder) {
            this.holderRef = new WeakReference<DepartmentViewHolder>(holder);
        }

        @Override
        public void onClick(View view) {
            DepartmentViewHolder holder = holderRef.get();
            if (holder != null) {
                holder.onItemClicked();
            }
        }
    }

    // Interface

    void bind(Department department) {
        this.department = department;
        bindDepartment(department);
    }

    // Constructor

    DepartmentViewHolder(View itemView, DepartmentSelectListener listener) {
        super(itemView);

        this.listener = listener;
        // Binding here fills nameView and profileCountView before any bind call.
        ButterKnife.bind(this, itemView);

        // The listener is attached once per holder and reads the current department at click time,
        // so rebinding needs no new listener.
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
