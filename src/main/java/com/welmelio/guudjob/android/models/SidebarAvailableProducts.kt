package com.welmelio.guudjob.android.models

/**
 * The products of the user's company that the side menu, the home tabs and the actions screen
 * offer; a section shows when its product's show flag is set.
 */
class SidebarAvailableProducts(
    val recognition: SidebarProduct = SidebarProduct(),
    val review: SidebarProduct = SidebarProduct(),
    val communication: SidebarProduct = SidebarProduct(),
    val availablePushSurveys: SidebarProduct = SidebarProduct(),
    val performanceEvaluation: SidebarProduct = SidebarProduct(),
    val suggestionBox: SidebarProduct = SidebarProduct(),
    val onboarding: SidebarProduct = SidebarProduct(),
    val keepLearning: SidebarProduct = SidebarProduct()
)

class SidebarProduct(val show: Boolean = false)
