/*
 * Holds two integers, first and second, visible only in this file.
 */
package app.ui.background

private class IntPair(val first: Int, val second: Int)
