package id.lanlevo.tts.backend.constant;

import com.evvevan.paranoid.Deobfuscator$app$Release;

public class Constants {
    /**
     * Field initializers run in declaration order during construction, so each new Constants makes
     * eleven getString calls before any getter is used.
     */
    private final String baseHost = Deobfuscator$app$Release.getString(3179541332628614858L);
    private final String ttsDuniaAppHeaderKey = Deobfuscator$app$Release.getString(3179541276794040010L);
    private final String ttsDuniaAppKeyValue = Deobfuscator$app$Release.getString(3179541195189661386L);
    private final String constantLocalStorageUserId = Deobfuscator$app$Release.getString(3179540641138880202L);
    private final String constantLocalFirebaseToken = Deobfuscator$app$Release.getString(3179540563829468874L);
    private final String constantLocalClaimPassKey = Deobfuscator$app$Release.getString(3179540495109992138L);
    private final String constantLocalLevelPlayed = Deobfuscator$app$Release.getString(3179540426390515402L);
    private final String constantLocalAdsLevelPlayed = Deobfuscator$app$Release.getString(3179540336196202186L);
    private final String constantLocalGoldLevelPlayed = Deobfuscator$app$Release.getString(3179540194462281418L);
    private final String constantLevelVoucher = Deobfuscator$app$Release.getString(3179540052728360650L);
    private final String constant429ErrorMessage = Deobfuscator$app$Release.getString(3179539962534047434L);
    /**
     * 429 is the standard HTTP Too Many Requests status; the field is not final, but in this class
     * only getRateLimitedHttpCode reads it and nothing assigns it again.
     */
    private int rateLimitedHttpCode = 429;

    /**
     * Nothing is cached in this class, so repeated calls repeat the lookup with the same key and
     * return whatever getString yields each time.
     */
    public String getBaseHost() {
        return Deobfuscator$app$Release.getString(3179539086360719050L);
    }

    public String getBaseUrl() {
        return Deobfuscator$app$Release.getString(3179539816505159370L);
    }

    public String getConstant429ErrorMessage() {
        return Deobfuscator$app$Release.getString(3179538635389152970L);
    }

    public String getConstantLevelVoucher() {
        return Deobfuscator$app$Release.getString(3179538725583466186L);
    }

    public String getConstantLocalAdsLevelPlayed() {
        return Deobfuscator$app$Release.getString(3179538489360264906L);
    }

    public String getConstantLocalClaimPassKey() {
        return Deobfuscator$app$Release.getString(3179538884497256138L);
    }

    public String getConstantLocalFirebaseToken() {
        return Deobfuscator$app$Release.getString(3179538953216732874L);
    }

    public String getConstantLocalGoldLevelPlayed() {
        return Deobfuscator$app$Release.getString(3179538347626344138L);
    }

    public String getConstantLocalLevelPlayed() {
        return Deobfuscator$app$Release.getString(3179538815777779402L);
    }

    public String getConstantLocalStorageUserId() {
        return Deobfuscator$app$Release.getString(3179539030526144202L);
    }

    /**
     * Unlike the string getters, this one reads its field directly, giving 429 as initialized.
     */
    public int getRateLimitedHttpCode() {
        return rateLimitedHttpCode;
    }

    public String getTtsDuniaAppHeaderKey() {
        return Deobfuscator$app$Release.getString(3179539722015878858L);
    }

    public String getTtsDuniaAppKeyValue() {
        return Deobfuscator$app$Release.getString(3179539640411500234L);
    }
}
