/*
 * Callback contract for anything that can ask the home banner to reload.
 */
package id.lanlevo.tts.home.controller

interface HomeBannerReload {
    fun reloadHomeBanner()
}
