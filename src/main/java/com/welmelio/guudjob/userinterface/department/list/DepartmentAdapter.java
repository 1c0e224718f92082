/*
 * Feeds a RecyclerView with one row per department. setDepartments replaces the held list and
 * redraws everything, and onCreateViewHolder inflates the item layout and hands each holder the
 * selection listener. onBindViewHolder routes through bind, so each row shows the department at
 * its position.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Department;

import java.util.ArrayList;
import java.util.List;

class DepartmentAdapter extends RecyclerView.Adapter<DepartmentViewHolder> {

    /**
     * The adapter owns this list and refills it in place, so it never keeps a reference to the
     * caller's list object.
     */
    private final List<Department> departments = new ArrayList<>();
    private final DepartmentSelectListener listener;

    DepartmentAdapter(DepartmentSelectListener listener) {
        this.listener = listener;
    }

    public void bind(DepartmentViewHolder viewholder, int position) {
        viewholder.bind(departments.get(position));
    }

    @NonNull
    @Override
    public DepartmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_department, parent, false);
        return new DepartmentViewHolder(view, listener);
    }

    /**
     * Clears before copying, so rows are never appended to stale ones: calling with three
     * departments and then two leaves getItemCount at 2.
     */
    void setDepartments(List<Department> departments) {
        this.departments.clear();
        this.departments.addAll(departments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentViewHolder viewholder, int position) {
        bind(viewholder, position);
    }
}
