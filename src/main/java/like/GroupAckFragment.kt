/*
 * Binds the like control to GroupAckPresenter and passes it the group flag read from the
 * arguments; newInstance defaults to no like id and a non-group item.
 */
package like

class GroupAckFragment : LikeFragment() {
  override fun newPresenter(id: String, count: Int, likeId: String?, group: Boolean) =
    GroupAckPresenter(id, count, likeId, group)

  companion object {
    fun newInstance(
      id: String,
      count: Int,
      likeId: String? = null,
      group: Boolean = false
    ): LikeFragment {
      return GroupAckFragment().apply {
        arguments = buildArguments(id, count, likeId, group)
      }
    }
  }
}
