/*
 * The kinds of survey block question, carried in BlockQuestion.questionType.
 */
package com.welmelio.guudjob.android.models

enum class BlockQuestionType {
    TYPE_OPEN, TYPE_CLOSED, TYPE_CLOSED_WITH_VALUE, TYPE_CLOSED_CUSTOM, TYPE_ENPS
}
