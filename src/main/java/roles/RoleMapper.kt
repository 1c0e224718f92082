/*
 * Converts between Role values and the RoleOption entries offered to the user. createRoleOption
 * fills a localized template with the name, or an empty name when it is null. OTHER takes no name.
 * The ids "1" to "4" assigned there are the ones parseRole maps back, so both must change
 * together.
 */
package roles

import android.content.res.Resources
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Role
import roleoptions.RoleOption

class RoleMapper {

    fun createRoleOption(resources: Resources, role: Role, name: String?): RoleOption =
        when (role) {
            Role.SUBORDINATE -> resources.getString(R.string.role_subordinate_template, name.orEmpty())
                .let { RoleOption("1", it) }

            Role.SAME_LEVEL -> resources.getString(R.string.role_equals_template, name.orEmpty())
                .let { RoleOption("2", it) }

            Role.SUPERIOR -> resources.getString(R.string.role_superior_template, name.orEmpty())
                .let { RoleOption("3", it) }

            Role.OTHER -> resources.getString(R.string.role_other_template)
                .let { RoleOption("4", it) }
        }

    @Throws(Exception::class)
    fun parseRole(role: RoleOption): Role {
        // Any other id throws a plain Exception, as the @Throws declares.
        return when (role.id) {
            "1" -> Role.SUBORDINATE
            "2" -> Role.SAME_LEVEL
            "3" -> Role.SUPERIOR
            "4" -> Role.OTHER
            else -> throw Exception("unknown role id")
        }
    }
}
