package com.welmelio.guudjob.android.deeplinking.factory

/** A push whose link type needs a resource id that the payload lacks. */
class MissingResourceIdException(linkType: Int) : Exception("No resource_id for link_type $linkType")
