package util

/**
 * Creates an array of nulls with the same component type as [reference].
 */
fun <T> newReferenceArray(reference: Array<T>, size: Int): Array<T> =
    java.lang.reflect.Array.newInstance(reference::class.java.componentType, size) as Array<T>

/**
 * toIndex equal to size is allowed, since it is an exclusive end bound.
 */
internal fun checkToIndex(toIndex: Int, size: Int) =
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    } else Unit
