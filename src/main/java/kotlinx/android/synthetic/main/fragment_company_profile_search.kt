package kotlinx.android.synthetic.main.fragment_company_profile_search

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R

// The views of layout/fragment_company_profile_search.xml, as the synthetic-view plugin used to give them.
val Fragment.searchView get() = requireView().findViewById<SearchView>(R.id.searchView)
val Fragment.recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
