/*
 * Wraps a BlockQuestionMapper as a function from a block-question network response to a
 * BlockQuestion.
 */
package com.welmelio.guudjob.data.network

import app.mapper.BlockQuestionMapper
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse

internal class BlockQuestionMapperLambda(private val blockQuestionMapper: BlockQuestionMapper) :
    (GetBlockQuestionNetworkResponse) -> BlockQuestion {

    /**
     * The !! throws a NullPointerException when the response carries no question, so the mapper is
     * never handed null.
     */
    override fun invoke(response: GetBlockQuestionNetworkResponse) =
        blockQuestionMapper.toBlockQuestion(response.question!!)
}
