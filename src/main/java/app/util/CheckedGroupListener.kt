package app.util

import android.widget.CompoundButton

/**
 * Watches a set of [CompoundButton]s and enforces exclusive checking within the group.
 *
 */
class CheckedGroupListener(
    private val allies: Array<CompoundButton>,
) : CompoundButton.OnCheckedChangeListener {

    companion object {

        private fun withoutIndex(buttons: Array<CompoundButton>, index: Int): Array<CompoundButton> {
            // Copies every button except the one at index. For example, size 4 with index 1 yields
            // buttons 0, 2 and 3.
            return Array(size = buttons.size - 1) { buttons[if (it < index) it else it + 1] }
        }

        /**
         * Binds a new [CheckedGroupListener] to the given [buttons]. From then on,
         * whenever one of the buttons is checked, the remaining ones will be unchecked.
         */
        fun bindExclusive(buttons: Array<CompoundButton>) {
            // Each button's existing checked-change listener is replaced.
            buttons.forEachIndexed { index, button ->
                button.setOnCheckedChangeListener(CheckedGroupListener(withoutIndex(buttons, index)))
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only a check acts, so the allies' listeners, fired with false, do not cascade.
        // Unchecking the checked button leaves the whole group unchecked.
        if (isChecked) {
            allies.forEach { button ->
                button.isChecked = false
            }
        }
    }
}
