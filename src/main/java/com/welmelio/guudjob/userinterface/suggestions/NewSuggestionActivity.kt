/*
 * Collects a new suggestion's title, content, category and anonymous flag, and hands them to
 * SuggestionViewModel for submission. onCreate wires LiveData observers. Main categories fill the
 * first spinner, whose selection listener fills the subcategory spinner. Status drives the
 * progress overlay, the success finish or an error toast. Picture choice goes out through
 * ChoosePictureActivity with request code 1 and comes back in onActivityResult, which writes the
 * path into the view model so its observer shows the image.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.facebook.drawee.view.SimpleDraweeView
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import suggestion.SuggestionViewModel
import suggestion.ViewModelFactory

import java.io.File

class NewSuggestionActivity : AppCompatActivity() {
    companion object {
        private const val TITLE_EXTRA_KEY = "title"

        /**
         * The title extra may be null; onCreate replaces the toolbar title only when it is
         * present.
         */
        fun open(fragment: Fragment, title: String?) {
            Intent(fragment.context, NewSuggestionActivity::class.java).apply {
                putExtra(TITLE_EXTRA_KEY, title)
            }.also {
                fragment.startActivity(it)
            }
        }
    }

    /**
     * Lazy so the view model is not requested before the activity exists; ViewModelProviders
     * scopes it to this activity, so it survives configuration changes.
     */
    private val viewModel: SuggestionViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory()).get(SuggestionViewModel::class.java)
    }

    /**
     * These getters read the views on each access, so submitSuggestion gets the input as it is at
     * tap time.
     */
    private val titleText: String
        get() = findViewById<AppCompatEditText>(R.id.title_input).text.toString()

    private val isAnonymousChecked: Boolean
        get() = findViewById<CheckBox>(R.id.anonymous_checkbox).isChecked

    private val contentText: String
        get() = findViewById<AppCompatEditText>(R.id.content_input).text.toString()

    /**
     * Null when the spinner has no adapter or no selection; if the placeholder at position 0 is
     * selected, its id is returned instead.
     */
    private val selectedCategoryId: String?
        get() = (findViewById<AppCompatSpinner>(R.id.category_list).selectedItem as SuggestionCategory?)?.id

    /**
     * Only the three Validator exception types are caught and turned into specific toasts; any
     * other exception propagates, and the later outcome arrives through the status observer.
     */
    private fun submitSuggestion() {
        try {
            viewModel.createSuggestion(
                title = titleText,
                content = contentText,
                category = selectedCategoryId,
                confidential = isAnonymousChecked
            )
        } catch (missingTitle: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()
        } catch (missingContent: Validator.MissingContentException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()
        } catch (missingCategory: Validator.MissingCategoryException) {
            Toast.makeText(this, R.string.new_idea_category_missing, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupClickListeners() {
        // Hides only the icon; the pick_picture_text label below stays clickable.
        if (Guudjob.isPictureIconHidden()) {
            findViewById<ImageView>(R.id.pick_picture_button).visibility = View.GONE
        }
        findViewById<TextView>(R.id.pick_picture_text).setOnClickListener {
            // Request code 1 must match the check in onActivityResult, or the chosen picture is
            // ignored.
            ChoosePictureActivity.showImageOptions(this, 1)
        }
        findViewById<TextView>(R.id.suggestion_submit_button).setOnClickListener { submitSuggestion() }
    }

    private fun showPicture(path: String) {
        // The absolute path becomes a file URI, which SimpleDraweeView loads.
        val uri = Uri.fromFile(File(path))
        findViewById<SimpleDraweeView>(R.id.suggestion_image).setImageURI(uri)
    }

    private fun showGenericError() {
        // Hides the overlay before the toast so the form is usable again for a retry.
        setProgressVisible(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun setProgressVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.progress_container).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showSuccessAndFinish() {
        Toast.makeText(this, R.string.new_suggestion_submit_success, Toast.LENGTH_LONG).show()
        // The caller receives result code 99 before the screen closes.
        setResult(99)
        finish()
    }

    private fun setFormVisible(visible: Boolean) {
        findViewById<Group>(R.id.suggestion_fields_group).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private var categoryAdapter: ArrayAdapter<SuggestionCategory>? = null
    /**
     * The adapter is rebuilt on each main-category selection. The list is copied with
     * toMutableList so the caller's list is untouched, and a placeholder is inserted at index 0.
     */
    private fun setSubcategories(list: List<SuggestionCategory>) {
        categoryAdapter =
            ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, list.toMutableList().apply {
                add(0, SuggestionCategory.buildDummy())
            })
        findViewById<AppCompatSpinner>(R.id.category_list).adapter = categoryAdapter
    }

    private fun showMainCategories(list: List<MainSuggestionCategory>?) {
        // A null emission is ignored, leaving any earlier adapter in place.
        list ?: return

        mainCategoryAdapter =
            ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, list.toMutableList().apply {
                add(0, MainSuggestionCategory.buildDummy())
            })

        findViewById<AppCompatSpinner>(R.id.main_categories_list).adapter = mainCategoryAdapter

        // The listener gets the list without the placeholder, so it shifts spinner positions down
        // by one.
        findViewById<AppCompatSpinner>(R.id.main_categories_list).onItemSelectedListener = CategorySelectionListener(list, this)
    }

    private fun applyState(state: SuggestionViewModel.SuggestionStatus) {
        when (state) {
            SuggestionViewModel.SuggestionStatus.Idle -> setProgressVisible(false)
            SuggestionViewModel.SuggestionStatus.InProgress -> setProgressVisible(true)
            // Success finishes the activity, so no later state is applied to this screen.
            SuggestionViewModel.SuggestionStatus.Success -> showSuccessAndFinish()
            SuggestionViewModel.SuggestionStatus.Error -> showGenericError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the picker started with request code 1; a cancelled pick leaves the current
        // picture as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data?.getStringExtra("picture_absolute_path")?.also {
                // Here selectedCategory carries the picture path; its observer in onCreate passes
                // it to showPicture.
                viewModel.selectedCategory.value = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_suggestion)
        setSupportActionBar(findViewById<Toolbar>(R.id.idea_screen_toolbar))
        findViewById<ImageButton>(R.id.back_button).setOnClickListener { onBackPressed() }

        intent.getStringExtra(TITLE_EXTRA_KEY)?.also {
            findViewById<TextView>(R.id.toolbar_title).text = it
        }

        // Observers are bound to this activity's lifecycle, and each one skips null values.
        viewModel.status.observe(this) { status -> status?.also { applyState(it) } }
        viewModel.mainCategories.observe(this) { showMainCategories(it as List<MainSuggestionCategory>?) }
        viewModel.selectedCategory.observe(this) { path -> path?.also { showPicture(it) } }
        // canBeConfidential toggles the whole suggestion_fields_group, not just the checkbox.
        viewModel.canBeConfidential.observe(this) { visible -> visible?.also { setFormVisible(it) } }

        setupClickListeners()
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay while paused; onResume restores it from the current status.
        setProgressVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // Shows the progress overlay again if a submission is still running.
        setProgressVisible(viewModel.status.value == SuggestionViewModel.SuggestionStatus.InProgress)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed()
        return true
    }

    /**
     * Assigned in showMainCategories; the main spinner holds the same adapter.
     */
    private var mainCategoryAdapter: ArrayAdapter<MainSuggestionCategory>? = null

    class CategorySelectionListener(
        private val categories: List<MainSuggestionCategory>,
        private val activity: NewSuggestionActivity,
    ) : AdapterView.OnItemSelectedListener {
        /**
         * For example, position 0 is the placeholder, so getOrNull(-1) returns null and the
         * subcategories stay unchanged; position 3 maps to categories[2].
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 holds the dummy entry, so the list index is one lower.
            val selectedCategory: MainSuggestionCategory? =
                categories.getOrNull(position - 1)

            selectedCategory?.also {
                activity.setSubcategories(it.suggestionCategories)
            }
        }

        /**
         * Clearing the selection keeps the current subcategory list.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
