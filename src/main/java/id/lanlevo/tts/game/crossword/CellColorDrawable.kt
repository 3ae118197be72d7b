/*
 * Caches one themed tile drawable per cell background state, built by initialize and read by
 * getVectorDrawable. Each state maps to its own style, applied as a theme over a copy of the
 * context whose configuration is forced to night or day mode from the global dark-mode setting.
 * initialize clears and rebuilds the whole map, and nightMode is read only there, so it has to run
 * before any lookup and again for the tiles to follow a later dark-mode change.
 */
package id.lanlevo.tts.game.crossword

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.appcompat.view.ContextThemeWrapper
import id.lanlevo.tts.R
import id.lanlevo.tts.global.GlobalController
import java.util.EnumMap

object CellColorDrawable {
    private var nightMode: Boolean = false
    private val map = EnumMap<CellBackgroundState, Drawable>(CellBackgroundState::class.java)

    private fun createDrawable(cellState: CellBackgroundState, context: Context): Drawable {
        val appearanceId = when(cellState) {
            CellBackgroundState.BLANK -> R.style.CellAppearance
            CellBackgroundState.FOCUSED -> R.style.CellFocusedAppearance
            CellBackgroundState.SELECTED -> R.style.CellSelectedAppearance
            CellBackgroundState.NORMAL -> R.style.CellNormalAppearance
            CellBackgroundState.SOLVED -> R.style.CellSolvedAppearance
        }
        val wrapper = ContextThemeWrapper(createNightModeContext(context, nightMode), appearanceId)
        return context
            .resources
            .getDrawable(R.drawable.room_tile, wrapper.theme)
    }

    private fun createNightModeContext(context: Context, isNightMode: Boolean): Context {
        val nightModeMask = if (isNightMode) Configuration.UI_MODE_NIGHT_YES
        else Configuration.UI_MODE_NIGHT_NO

        val newConfiguration = Configuration(context.resources.configuration)
        newConfiguration.uiMode = nightModeMask
        return context.createConfigurationContext(newConfiguration)
    }

    /**
     * Returns null for a state until initialize has filled the map.
     */
    fun getVectorDrawable(cellState: CellBackgroundState) = map[cellState]

    fun initialize(context: Context) {
        map.clear()
        nightMode = GlobalController.isDarkMode
        CellBackgroundState.values().forEach {
            map[it] = createDrawable(it, context)
        }
    }
}
