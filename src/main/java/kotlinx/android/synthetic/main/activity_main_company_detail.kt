/*
 * Extension getters on Activity for the company detail views. Each read runs findViewById again
 * and returns null when the id is absent.
 */
package kotlinx.android.synthetic.main.activity_main_company_detail

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R

// The views of layout/activity_main_company_detail.xml, as the synthetic-view plugin used to give them.
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.drawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)
/**
 * progressBar is a plain View here, unlike the ProgressBar of the same name in the survey package.
 */
val Activity.progressBar get() = findViewById<View>(R.id.progressBar)
val Activity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
