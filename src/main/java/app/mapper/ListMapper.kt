package app.mapper

/**
 * Maps every element of a list the backend answered with.
 */
interface ListMapper {
  fun mapList(list: List<*>): List<*>
}
