/*
 * Returns any string unchanged; the connectors pass their request URLs through it.
 */
package com.galmera.clibrary

/**
 * Hidden-string table of the common library: hands back its argument.
 */
object StringLookup {
    @JvmStatic
    fun decode(value: String): String = value
}
