/*
 * Holds one page of profiles in Profile2 form, with the numbers of the neighbouring pages.
 */
package com.welmelio.guudjob.android.models

import app.zendalor.Profile2

data class ProfilesPaginated(val profiles: List<Profile2>, val pagination: Pagination)
