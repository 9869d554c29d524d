/*
 * Declares one method, which switches the main screen to the page number it is given.
 */
package com.galmera.clibrary.navigation

/**
 * Shows one of the main screen's pages.
 */
interface PageNavigator {
    fun navigate(page: Int)
}
