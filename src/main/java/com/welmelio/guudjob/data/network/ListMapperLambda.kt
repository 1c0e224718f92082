/*
 * Exposes ListMapper.mapList as an untyped function from a list to a list.
 */
package com.welmelio.guudjob.data.network

import app.mapper.ListMapper

internal class ListMapperLambda(private val listMapper: ListMapper) : (List<*>) -> List<*> {

    override fun invoke(list: List<*>): List<*> = listMapper.mapList(list)
}
