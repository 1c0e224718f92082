/*
 * Builds the three role choices for a named person, each pairing a fixed id with a localized
 * string formatted with that name. The list order is superior, subordinate, equal, which is not
 * the id order: the ids are 3, 1 and 2.
 */
package app.main

import android.content.res.Resources
import app.role.RoleOption
import com.welmelio.guudjob.R

class RoleFormatter(
    private val resources: Resources
) {

    fun buildRoles(
        name: String
    ): List<RoleOption> {
        val roles = arrayOf(
            superiorRole(name),
            subordinateRole(name),
            equalsRole(name)
        )
        // asList wraps the array, so the returned list has a fixed size of three in the order
        // built above.
        return roles.asList()
    }

    private fun superiorRole(
        name: String
    ): RoleOption {
        return RoleOption(
            id = "3",
            text = resources.getString(R.string.role_superior_template, name)
        )
    }

    private fun subordinateRole(
        name: String
    ): RoleOption {
        return RoleOption(
            id = "1",
            text = resources.getString(R.string.role_subordinate_template, name)
        )
    }

    private fun equalsRole(
        name: String
    ): RoleOption {
        return RoleOption(
            id = "2",
            text = resources.getString(R.string.role_equals_template, name)
        )
    }
}
