package id.lanlevo.tts.backup;

import com.evvevan.paranoid.Deobfuscator$app$Release;

public class BackupConstant {
    /**
     * Constructing a BackupConstant runs all seven lookups in declaration order, whether or not
     * any field is read afterwards.
     */
    private final String weeklyPrefsName = Deobfuscator$app$Release.getString(3179538205892423370L);
    private final String levelPrefsName = Deobfuscator$app$Release.getString(3179538137172946634L);
    private final String analyticsPrefs = Deobfuscator$app$Release.getString(3179538068453469898L);
    private final String currencyPrefsName = Deobfuscator$app$Release.getString(3179537999733993162L);
    private final String saveGamePrefsName = Deobfuscator$app$Release.getString(3179537926719549130L);
    private final String settingsPrefsName = Deobfuscator$app$Release.getString(3179537853705105098L);
    private final String collectiblePrefsName = Deobfuscator$app$Release.getString(3179537815050399434L);

    /**
     * No getter result is stored, so calling a getter twice performs two lookups.
     */
    public String getAnalyticsPrefs() {
        return Deobfuscator$app$Release.getString(3179537604597001930L);
    }

    public String getCollectiblePrefsName() {
        return Deobfuscator$app$Release.getString(3179537351193931466L);
    }

    public String getCurrencyPrefsName() {
        return Deobfuscator$app$Release.getString(3179537535877525194L);
    }

    public String getLevelPrefsName() {
        return Deobfuscator$app$Release.getString(3179537673316478666L);
    }

    public String getSaveGamePrefsName() {
        return Deobfuscator$app$Release.getString(3179537462863081162L);
    }

    public String getSettingsPrefsName() {
        return Deobfuscator$app$Release.getString(3179537389848637130L);
    }

    public String getWeeklyPrefsName() {
        return Deobfuscator$app$Release.getString(3179537742035955402L);
    }
}
