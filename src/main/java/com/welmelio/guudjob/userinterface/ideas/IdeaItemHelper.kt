/*
 * Binds one Idea to a list row or a detail screen and lets the user vote on it. bind fills the
 * title and counts, then wires the vote toggles, chooses an image or video thumbnail, builds the
 * author line and, on the detail screen, loads HTML for embedded videos and admin-written content.
 * A like or dislike click disables both toggles and calls IdeaRepository to create or delete the
 * vote. Its callback either shows the returned counts or flips the clicked toggle back, then
 * re-enables both toggles. The WebView reports its page height through a JavaScript bridge named
 * MyApp, and resize applies that height.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.graphics.Typeface.BOLD
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import app.extensions.dpToPx

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.userinterface.activities.FullScreenVideoActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

import api.IdeaRepository

import avatar.AvatarItem

import concurrency.runOnUiThread

import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale

class IdeaItemHelper(
    itemView: View,
    private val displayAs: DisplayMode = DisplayMode.FULL,
    private val listener: Listener? = null
) {
    /**
     * ITEM gives the compact row: two-line content, small image, pin icon and the list date
     * format. FULL gives the big image, selectable text, the detail date format and the web
     * content.
     */
    enum class DisplayMode {
        ITEM, FULL
    }

    private val titleView: TextView = itemView.findViewById(R.id.txtIdeaTitle)
    private val contentView: TextView = itemView.findViewById(R.id.txtIdeaContent)
    private val userDataView: TextView = itemView.findViewById(R.id.txtUserData)
    private val likeCountView: TextView = itemView.findViewById(R.id.txtLikeCount)
    private val dislikeCountView: TextView = itemView.findViewById(R.id.txtDislikeCount)
    private val commentsCountView: TextView = itemView.findViewById(R.id.txtCommentsCount)
    private val pinView: ImageView = itemView.findViewById(R.id.imgPin)
    private val webView: WebView = itemView.findViewById(R.id.webview)
    private val avatarView: AvatarView = itemView.findViewById(R.id.picture)
    private val playButtonOverlay: FrameLayout = itemView.findViewById(R.id.playButtonOverlay)
    /**
     * Lazy, because the view to use depends on displayAs: imageBig in FULL and imageSmall in ITEM.
     */
    private val imageView: SimpleDraweeView by lazy {
        when (displayAs) {
            DisplayMode.FULL -> itemView.findViewById(R.id.imageBig)
            DisplayMode.ITEM -> itemView.findViewById(R.id.imageSmall)
        }
    }
    private val dislikeToggle: ToggleButton = itemView.findViewById(R.id.toggleDislike)
    private val likeToggle: ToggleButton = itemView.findViewById(R.id.toggleLike)

    private val likeGroup: View = itemView.findViewById(R.id.likeGroup)
    private val dislikeGroup: View = itemView.findViewById(R.id.dislikeGroup)
    private val commentGroup: View = itemView.findViewById(R.id.commentGroup)

    private val voteApi = IdeaRepository()
    private val context = itemView.context

    /**
     * Read again on every access, so the pattern always follows displayAs.
     */
    private val dateFormat: String get() = context.getString(
            when (displayAs) {
                DisplayMode.ITEM -> R.string.idea_date_format_list
                DisplayMode.FULL -> R.string.idea_date_format_detail
            }
    )


    private val thumbnailSize: Int by lazy {
        context.dpToPx(100.0f)
    }

    /**
     * currentUserVote of 1 checks like, -1 checks dislike, and any other value such as 0 leaves
     * both unchecked. The helper may be bound again with another Idea, so each step below sets
     * every view it touches.
     */
    fun bind(idea: Idea) {
        titleView.text = idea.title
        bindTitleAndContent(idea)

        likeCountView.text = idea.positiveCommentsCount.toString()
        dislikeCountView.text = idea.negativeCommentsCount.toString()
        likeToggle.isChecked = idea.currentUserVote == 1
        dislikeToggle.isChecked = idea.currentUserVote == -1
        commentsCountView.text = idea.commentsCount.toString()

        bindVoteControls(idea)
        bindMedia(idea)
        bindUserData(idea)
        bindWebContent(idea)
    }

    @JavascriptInterface
    @Keep
    fun resize(heightInDp: Float) {
        // JavaScript bridge calls arrive on a WebView thread, not the main thread, so the layout
        // change is posted to the UI thread.
        context.runOnUiThread {
            // The script passes CSS pixels, which are dp. For example, 300 at density 2.75 gives
            // 825 px.
            val heightInPx = (heightInDp * context.resources.displayMetrics.density).toInt()
            webView.apply {
                val params = layoutParams
                params.height = heightInPx
                // Assigning layoutParams back, rather than only changing its height, makes the
                // view request a new layout.
                layoutParams = params
            }
        }
    }

    //region Lógica
    private fun onLikeClick(idea: Idea, v: View) {
        // Both toggles stay disabled until the request's callback runs, so a second vote cannot be
        // sent while one is pending.
        setButtonsEnabled(false)

        // By the time the click listener runs, the toggle has already flipped. Checked means the
        // user wants this vote, and unchecked means they are taking it back.
        if ((v as ToggleButton).isChecked) {
            doVote(likeToggle, idea, 1)
        } else {
            removeVote(likeToggle, idea)
        }
    }

    private fun onDislikeClick(idea: Idea, v: View) {
        setButtonsEnabled(false)

        if ((v as ToggleButton).isChecked) {
            doVote(dislikeToggle, idea, -1)
        } else {
            removeVote(dislikeToggle, idea)
        }
    }
    //endregion

    //region Voto
    private fun doVote(
        toggleButton: ToggleButton,
        idea: Idea,
        value: Int
    ) {
        // Replacing the vote returns both counts. If the user had liked and now taps dislike, a
        // value of -1 comes back, like is unchecked and dislike is checked.
        voteApi.createIdeaVote(idea.id, value, object : CreateIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()
                likeToggle.isChecked = ideaVote.value == 1
                dislikeToggle.isChecked = ideaVote.value == -1

                setButtonsEnabled(true)
            }

            override fun onError() {
                // Reverts the toggle's own flip from the click, so it shows the state from before
                // the tap.
                toggleButton.isChecked = !toggleButton.isChecked
                setButtonsEnabled(true)
            }
        })
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        likeToggle.isEnabled = enabled
        dislikeToggle.isEnabled = enabled
    }

    private fun removeVote(
        toggleButton: ToggleButton,
        idea: Idea
    ) {
        // On success both toggles are cleared whatever the server returns, because removing a vote
        // leaves no vote at all.
        voteApi.destroyIdeaVote(idea.id, object : DestroyIdeaVoteCallback {
            override fun onSuccess(ideaVote: IdeaVote) {
                likeCountView.text = ideaVote.positiveVotesCount.toString()
                dislikeCountView.text = ideaVote.negativeVotesCount.toString()

                likeToggle.isChecked = false
                dislikeToggle.isChecked = false

                setButtonsEnabled(true)
            }

            override fun onError() {
                toggleButton.isChecked = !toggleButton.isChecked
                setButtonsEnabled(true)
            }
        })
    }
    //endregion

    //region Mídia
    private fun showVideo(idea: Idea) {
        // Callers reach this only when hasInternalVideo() is true, and then videoUrl must be
        // non-null or !! throws.
        val videoUrl = idea.videoUrl!!
        loadThumbnail(videoUrl)
        playButtonOverlay.setOnClickListener { v -> onVideoClick(idea, v) }
    }

    private fun onVideoClick(idea: Idea, v: View) {
        listener?.onVideoOpened()
        FullScreenVideoActivity.launch(context, idea.videoUrl)
    }

    private fun loadThumbnail(videoUrl: String?) {
        // Default Glide request options, applied unchanged.
        val listener = com.bumptech.glide.request.RequestOptions()

        // Both the image and the play overlay are made visible before loading, so the thumbnail
        // sits under the play button.
        imageView.visibility = View.VISIBLE
        playButtonOverlay.visibility = View.VISIBLE

        Glide.with(context).load(videoUrl).centerCrop().apply(listener).into(imageView)
    }
    //endregion

    //region Conteúdo web
    private fun bindWebContent(idea: Idea) {
        // The WebView is used only on the detail screen, and only for ideas with an external video
        // or written by an admin. In every other case it is hidden and left unconfigured.
        val contentVisible = displayAs == DisplayMode.FULL && (idea.hasExternalVideo() || idea.createdByAdmin())
        webView.visibility = if (contentVisible) View.VISIBLE else View.GONE

        if (contentVisible) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.pluginState = WebSettings.PluginState.ON
            attachTouchHandler(webView)
            webView.webViewClient = object : WebViewClient() {
                // Every link the page navigates to goes to an ACTION_VIEW activity outside the
                // WebView. Returning true stops the WebView from loading it, and a null URI
                // returns false so the WebView handles it.
                private fun openUri(uri: Uri?): Boolean {
                    if (uri == null) return false
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Runs after load, so the body has its final height before it is sent to
                    // resize.
                    view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)")
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return openUri(request?.url)
                }

                // Older API levels call this String overload instead of the WebResourceRequest
                // one, so both route to openUri.
                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return openUri(if (url != null) Uri.parse(url) else null)
                }
            }


            // Registers this helper under the name the onPageFinished script uses. It must match
            // "MyApp" and be added before the page loads.
            webView.addJavascriptInterface(this, "MyApp")

            // The body has zero margin and images are capped at full width, so the measured height
            // matches what the WebView must show.
            var content: String = "<html><head><style>body{background-color: #FAFAFA; overflow-wrap: break-word;} img{display: inline;height: auto;max-width: 100%;} .content{padding: 8px;} iframe{margin-bottom: 14px;} figure{display: inline; color: #55ACEE; margin: 0}</style></head><body style=\"margin: 0; padding: 0;\">"

            when {
                // The video ids go through Uri.encode so they stay within one path segment of the
                // embed URL.
                idea.isYoutubeVideo() -> content += "<iframe class=\"youtube-player\" type=\"text/html\" width=\"100%\" height=\"260\" src=\"https://www.youtube.com/embed/" + Uri.encode(idea.youtubeVideoId) + "\" frameborder=\"0\" allowfullscreen></iframe><br>"
                idea.isVimeoVideo() -> content += "<iframe src=\"https://player.vimeo.com/video/" + Uri.encode(idea.vimeoVideoId) + "\" style=\"background: #000000;\" width=\"100%\" height=\"260\" frameborder=\"0\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe><br>"
            }

            // Only admin ideas add their HTML here. For user ideas, bindTitleAndContent puts the
            // text in contentView instead.
            if (idea.createdByAdmin()) {
                content += idea.contentHtml
            }

            content += "</body></html>"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the page is sent base64-encoded, which keeps characters such
                // as '#' in the CSS colors from being read as URL syntax. toByteArray() encodes as
                // UTF-8, matching the declared charset.
                val encoded = Base64.getEncoder().encodeToString(content.toByteArray())
                webView.loadData(encoded, "text/html; charset=UTF-8", "base64")
            } else {
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            }
        }
    }

    private fun attachTouchHandler(view: WebView) {
        view.setOnTouchListener { v, event -> onWebTouch(v, event) }
    }

    private fun onWebTouch(view: View?, event: MotionEvent): Boolean {
        listener?.onWebTouched()
        view?.performClick()
        // Returning false lets the WebView still handle the touch, for scrolling and taps inside
        // the iframes. The listener is notified for every touch event, not just the first down.
        return false
    }
    //endregion

    //region Tela de conteúdo
    private fun bindTitleAndContent(idea: Idea) {
        // On the detail screen an admin idea's body comes from the WebView, so contentView is left
        // as it is for those ideas.
        if (displayAs == DisplayMode.ITEM || idea.createdByUser()) {
            contentView.text = idea.content
        }

        if (displayAs == DisplayMode.ITEM) {
            contentView.maxLines = 2
            contentView.ellipsize = TextUtils.TruncateAt.END
        } else {
            contentView.setTextIsSelectable(true)
        }
    }

    private fun bindUserData(idea: Idea) {
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        val date = sdf.format(idea.date)

        if (idea.createdByUser()) {
            val userName = idea.user?.fullName ?: ""
            val companyName = idea.company?.name ?: ""

            val txt = context.getString(R.string.idea_user_data, userName, companyName, date)

            // The color and bold spans cover characters 0 to userName.length. For example, "Ana
            // Souza" gives 0 to 9. This marks the name only when the idea_user_data string puts
            // the name first.
            val userNameFormated = SpannableString(txt)
            val userNameLength = userName.length
            val defaultTextColor = ContextCompat.getColor(context, R.color.gdj_material_grey_900)

            userNameFormated.setSpan(ForegroundColorSpan(defaultTextColor), 0, userNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            userNameFormated.setSpan(StyleSpan(BOLD), 0, userNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            userDataView.text = userNameFormated

            val userPictureUrl = idea.user?.mediumPictureUrl
            avatarView.item = AvatarItem(userName, userPictureUrl)

        } else if (idea.createdByAdmin()) {
            // Admin ideas require mainCompany and its name to be non-null, otherwise !! throws.
            val txt = context.getString(R.string.idea_user_data_for_admin, idea.mainCompany!!.name, date)

            val companyNameFormated = SpannableString(txt)
            // As for users, the bold span assumes the company name starts the formatted text.
            val companyNameLength =  idea.mainCompany.name!!.length
            companyNameFormated.setSpan(StyleSpan(BOLD), 0, companyNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            userDataView.text = companyNameFormated

            val avatar = idea.mainCompany.avatar

            if(avatar != null)
                avatarView.item = AvatarItem(idea.mainCompany.name ?: "", avatar.mediumUrl)

        }

        val user = idea.user
        // When the idea has a user, this avatar replaces any avatar set in the branches above.
        if (user !=  null) {
            avatarView.item = AvatarItem(user.fullName, user.mediumPictureUrl)
        }

        if (displayAs == DisplayMode.ITEM) {
            pinView.visibility = if (idea.pinned) View.VISIBLE else View.GONE
        }
    }

    private fun bindMedia(idea: Idea) {
        // Starts from hidden, so a repeated bind does not keep the previous idea's media on
        // screen.
        imageView.visibility = View.GONE
        playButtonOverlay.visibility = View.GONE

        if (displayAs == DisplayMode.FULL && idea.hasExternalVideo()) {

            // In FULL mode, YouTube and Vimeo videos play in the WebView iframe, so no thumbnail
            // is shown here.
            if (idea.isYoutubeVideo() || idea.isVimeoVideo()) return

            playButtonOverlay.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            // Other external videos open full screen when the overlay is tapped. The chain below
            // still runs and may load an image into the view.
            playButtonOverlay.setOnClickListener { v -> onExternalVideoClick(idea, v) }
        }

        // Only the first matching branch runs. An internal video in FULL wins, then an attached
        // image, then a YouTube thumbnail, then video thumbnails in ITEM mode.
        if (idea.hasInternalVideo() && displayAs == DisplayMode.FULL) {
            showVideo(idea)
        } else if (idea.image != null) {
            val imageUri = Uri.parse(idea.image.bigUrl)
            // The helper itself is passed as the caller context for the image request.
            imageView.setImageURI(imageUri, this)
            imageView.visibility = View.VISIBLE

        } else if (idea.isYoutubeVideo()) {
            val thumbnailUrl =
                "https://img.youtube.com/vi/" + idea.youtubeVideoId + "/hqdefault.jpg"

            loadThumbnail(thumbnailUrl)

        } else if (idea.hasInternalVideo() && displayAs == DisplayMode.ITEM) {
            val videoUrl = idea.videoUrl!!
            loadThumbnail(videoUrl)
        } else if (idea.hasExternalVideo() && displayAs == DisplayMode.ITEM) {
            val externalVideoUrl = idea.externalVideoUrl!!
            loadThumbnail(externalVideoUrl)
        }
    }

    private fun onExternalVideoClick(idea: Idea, v: View) {
        listener?.onVideoOpened()
        val externalVideoUrl = idea.externalVideoUrl
        // Only reachable from the overlay listener set for external videos, and externalVideoUrl
        // must be non-null or !! throws.
        FullScreenVideoActivity.launch(context, externalVideoUrl!!)
    }

    private fun bindVoteControls(idea: Idea) {
        likeGroup.visibility = if (idea.likesAllowed) View.VISIBLE else View.GONE
        dislikeGroup.visibility = if (idea.dislikesAllowed) View.VISIBLE else View.GONE
        commentGroup.visibility = if (idea.commentsAllowed) View.VISIBLE else View.GONE

        // The listeners capture this idea. A later bind replaces them, so clicks always act on the
        // idea that is currently bound.
        likeToggle.setOnClickListener { v -> onLikeClick(idea, v) }
        dislikeToggle.setOnClickListener { v -> onDislikeClick(idea, v) }
    }
    //endregion

    interface Listener {
        /**
         * Lets the host react when a video is launched or the web content is touched. Both calls
         * are skipped when no listener is given.
         */
        fun onVideoOpened()
        fun onWebTouched()
    }
}
