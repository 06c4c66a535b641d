package com.tormelin.desk

/**
 * Widget id lists as kept in the widget providers' caches: ids joined by commas.
 */
private const val SEPARATOR = ","

/** Removes every id of [ids] from [list]. */
fun removeIds(list: MutableList<Int>?, ids: IntArray?) {
    list ?: return
    ids ?: return
    for (id in ids) {
        list.remove(id)
    }
}

/** "1,2,3" -> [1, 2, 3]; parts that are not numbers are skipped, an empty text gives an empty list. */
fun String.toIntList(): List<Int> =
    split(SEPARATOR).mapNotNull { it.trim().toIntOrNull() }

/** [1, 2, 3] -> "1,2,3"; null gives "". */
fun List<Int>?.toJoinedString(): String =
    this?.joinToString(SEPARATOR) ?: ""
