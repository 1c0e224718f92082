// Stand-in for the unserved Places autocomplete (places-compat): only the members this app calls; the user types the place.
package com.google.android.libraries.places.compat

class AutocompleteFilter private constructor(val typeFilter: Int) {

    class Builder {
        private var typeFilter = 0

        fun setTypeFilter(typeFilter: Int) = apply { this.typeFilter = typeFilter }

        fun build() = AutocompleteFilter(typeFilter)
    }

    companion object {
        const val TYPE_FILTER_ESTABLISHMENT = 34
    }
}
