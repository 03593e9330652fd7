/*
 * Converts between 1-based ids and 0-based types: idsOf(3) gives [1, 2, 3], typeOf(3) gives 2, and
 * idsOf(0) gives an empty array.
 */
package environment

/**
 * Ids of the ad request parameters, numbered from 1; an id's type is its 0-based position.
 */
object ParamIds {
    fun idsOf(count: Int): IntArray = IntArray(count) { it + 1 }

    fun typeOf(id: Int): Int = id - 1
}
