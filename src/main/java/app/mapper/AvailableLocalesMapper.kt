/*
 * Maps each LocaleOptionEntity to a LocaleOption. An item of another type, or one missing its code
 * or name, throws and fails the whole list.
 */
package app.mapper

import com.welmelio.guudjob.android.models.LocaleOption
import com.welmelio.guudjob.android.restV1.entity.LocaleOptionEntity

class AvailableLocalesMapper : ListMapper {

  override fun mapList(list: List<*>): List<*> = list.map {
    val locale = it as LocaleOptionEntity
    LocaleOption(locale.code ?: throw Exception("missing code"), locale.name ?: throw Exception("missing name"))
  }

}
