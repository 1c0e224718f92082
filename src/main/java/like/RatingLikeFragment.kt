/*
 * Binds the like control to RatingLikePresenter for open ratings; the group argument from the
 * Bundle is ignored.
 */
package like

class RatingLikeFragment : LikeFragment() {

  override fun newPresenter(id: String, count: Int, likeId: String?, group: Boolean) =
    RatingLikePresenter(id, count, likeId)

  companion object {
    fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
      return RatingLikeFragment().apply {
        arguments = buildArguments(id, count, likeId)
      }
    }
  }
}
