/*
 * Converts a TrainingEntity into a Training model, where only the id and name are required and
 * throw when missing. The cover image goes through AvatarMapper, the state through
 * TrainingStateMapper and the creation time through DateUtils.parseIsoDateTime, while hasSurvey
 * defaults to false.
 */
package app.mapper

import app.util.DateUtils
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.android.restV1.entity.TrainingEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper

abstract class TrainingMapper {

  companion object {

    @Throws(Exception::class)
    fun toTraining(training: TrainingEntity): Training {
      val id = training.id ?: throw java.lang.Exception("missing id")
      val name = training.name ?: throw java.lang.Exception("missing name")
      val trainingType = training.trainingType
      val coverImage = training.coverImage?.let { AvatarMapper.transform(it) }
      val videoUrl = training.videoUrl
      // The list always holds three slots in pdf, pdf2, pdf3 order, and absent URLs are not
      // filtered out.
      val docUrls = listOf(
          training.pdfUrl,
          training.pdf2Url,
          training.pdf3Url
      )
      val content = training.content
      val hasSurvey = training.hasSurvey ?: false
      val profileId = training.profileId
      val surveyId = training.surveyId
      val surveyBlocks = training.surveyBlocks
      val state = TrainingStateMapper.toTrainingState(training.state)
      // A missing createdAt skips parsing and leaves the date null.
      val createdAt = training.createdAt?.let { DateUtils.parseIsoDateTime(it) }

      return Training(
          id,
          name,
          trainingType,
          coverImage,
          videoUrl,
          docUrls,
          content,
          hasSurvey,
          profileId,
          surveyId,
          surveyBlocks,
          state,
          createdAt
      )
    }

  }

}
