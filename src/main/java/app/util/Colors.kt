package app.util

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** A colour resource's value in this fragment's context. */
fun Fragment.color(colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)
