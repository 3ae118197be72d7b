// Stand-in for Spotlight's OnSpotlightListener (not served): told when the tutorial overlay starts and ends.
package com.takusemba.spotlight

interface OnSpotlightListener {
    fun onStarted()

    fun onEnded()
}
