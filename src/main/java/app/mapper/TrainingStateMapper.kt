/*
 * Copies the code and test result into TrainingState and returns null for a null entity, so
 * trainings without a state still map.
 */
package app.mapper

import com.welmelio.guudjob.android.models.TrainingState
import com.welmelio.guudjob.android.restV1.entity.TrainingStateEntity

abstract class TrainingStateMapper {

  companion object {

    fun toTrainingState(entity: TrainingStateEntity?): TrainingState? {
      return entity?.let {
        TrainingState(
            code = it.code,
            testResult = it.testResult
        )
      }
    }

  }

}
