/*
 * Reduces a FacebookProfileEntity to a SocialProfile holding only its email, first name and last
 * name.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity

class FacebookProfileMapper {
    fun transform(entity: FacebookProfileEntity) = SocialProfile(entity.email, entity.firstName, entity.lastName)
}
