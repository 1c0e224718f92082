/*
 * Binds the like control to ReviewLikePresenter, which sends regular-rating requests; newInstance
 * builds the usual id, count and optional like id arguments.
 */
package like

class ReviewLikeFragment : LikeFragment() {
  override fun newPresenter(id: String, count: Int, likeId: String?, group: Boolean) =
    ReviewLikePresenter(id, count, likeId)

  companion object {
    fun newInstance(id: String, count: Int, likeId: String?): LikeFragment {
      return ReviewLikeFragment().apply {
        arguments = LikeFragment.buildArguments(id, count, likeId)
      }
    }
  }
}
