package com.welmelio.guudjob.android.restV1.entity

/** A timeline entry: a rating of any kind, as the rates list sends it. */
typealias TimeLineEntity = RatingEntity
