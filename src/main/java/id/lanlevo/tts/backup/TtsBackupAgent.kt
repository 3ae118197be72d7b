package id.lanlevo.tts.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class TtsBackupAgent: BackupAgentHelper() {

    private val constant = BackupConstant()
    private val prefsBackupKey = "prefs_backup"

    override fun onCreate() {
        // One helper for all files, since helpers added under the same key replace each other
        val helper = SharedPreferencesBackupHelper(
            this,
            constant.weeklyPrefsName,
            constant.saveGamePrefsName,
            constant.analyticsPrefs,
            constant.levelPrefsName,
            constant.currencyPrefsName,
            constant.collectiblePrefsName,
            constant.settingsPrefsName
        )
        // Restore matches helpers by this key, so renaming it leaves data from earlier backups
        // unrestored.
        addHelper(prefsBackupKey, helper)
    }
}
