package com.welmelio.guudjob.userinterface.department.list;

import com.welmelio.guudjob.android.models.Department;

/** Told which department or subsection row was tapped. */
interface DepartmentSelectListener {
    void onDepartmentSelected(Department department);
}
