/*
 * Binds the shared like control to AckPresenter, which sends internal-rating like or dislike
 * requests; the group argument is ignored.
 */
package like

class AckFragment : LikeFragment() {

  override fun newPresenter(id: String, count: Int, likeId: String?, group: Boolean) =
    AckPresenter(id, count, likeId)

  companion object {

    fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
      return AckFragment().apply {
        arguments = buildArguments(id, count, likeId)
      }
    }

  }
}
