package com.welmelio.guudjob.android.models

/** A link of the side menu: its title and the address it opens. */
class MenuLink(val title: String, val url: String)
