package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity

/** The recognition made and the survey about it, if the company has one. */
class CreateAckResponse(val internalRecognition: InternalRecognitionEntity?, val survey: Survey?)
