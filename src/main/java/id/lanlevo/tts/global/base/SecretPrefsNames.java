/*
 * Holds preference file names and key names as string fields. Each field is filled through
 * getString with its own fixed long constant when an instance is built. getInstance hands out one
 * shared instance made on first use. The public constructor still lets callers build separate
 * instances, and each one repeats every lookup.
 */
package id.lanlevo.tts.global.base;

import com.evvevan.paranoid.Deobfuscator$app$Release;

public class SecretPrefsNames{
    private static SecretPrefsNames instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SecretPrefsNames getInstance() {
        if (instance == null) {
            instance = new SecretPrefsNames();
        }
        return instance;
    }

    public SecretPrefsNames() {
    }

    public final String CURRENCY_FILE_NAME = Deobfuscator$app$Release.getString(3179537278179487434L); // SHARED PREFERENCE
    public final String NON_ENCRYPTED_CURRENCY_FILE_NAME = Deobfuscator$app$Release.getString(3179537218049945290L); // NON ENCRYPTED
    /**
     * The currency group and the save-game group each have a preference file name and a
     * non-encrypted counterpart, followed by their keys.
     */
    public final String CURRENCY_KEY = Deobfuscator$app$Release.getString(3179537145035501258L);

    public final String SAVE_GAME_FILE_NAME = Deobfuscator$app$Release.getString(3179537106380795594L); // SHARED PREFERENCE
    public final String NON_ENCRYPTED_SAVE_GAME_FILE_NAME = Deobfuscator$app$Release.getString(3179537046251253450L); // NON ENCRYPTED
    public final String COLLECTIBLE_PREFS = Deobfuscator$app$Release.getString(3179536973236809418L);
    public final String SAVE_GAME_KEY_PREFIX = Deobfuscator$app$Release.getString(3179536900222365386L);
    public final String LAST_PLAYED_LEVEL_ID = Deobfuscator$app$Release.getString(3179536848682757834L);
    public final String LAST_PLAYED_CATEGORY_ID = Deobfuscator$app$Release.getString(3179536758488444618L);
    public final String PREM_KEY = Deobfuscator$app$Release.getString(3179536655409229514L);
    public final String RESTORE_KEY = Deobfuscator$app$Release.getString(3179536603869621962L);
}
