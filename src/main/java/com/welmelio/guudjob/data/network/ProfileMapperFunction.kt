/*
 * Wraps ProfileResponseMapper.toProfile as a function value, so a single-profile network response
 * can be mapped wherever such a function is expected.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse

import app.mapper.ProfileResponseMapper

internal class ProfileMapperFunction(val mapper: ProfileResponseMapper) :
    (GetProfileSingleInfoNetworkResponse) -> Profile {
    override fun invoke(p1: GetProfileSingleInfoNetworkResponse): Profile {
       return mapper.toProfile(p1)
    }

}
