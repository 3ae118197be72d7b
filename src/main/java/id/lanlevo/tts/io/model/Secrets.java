/*
 * Supplies constant strings for the app: the file-name and marker values LoaderFunction uses, API
 * header names and values, purchase ids, validity-check settings and certificate settings. Every
 * getter except the two validity bounds calls getString with its own fixed long constant on each
 * call, so nothing is cached between calls. Constructing a Secrets runs every field initializer,
 * and LoaderFunction builds a new one for each load.
 */
package id.lanlevo.tts.io.model;

import com.evvevan.paranoid.Deobfuscator$app$Release;

public class Secrets {
    /**
     * The getters look up their values with different constants from these fields. Changing a
     * field here therefore does not change what its same-named getter returns, except for the two
     * validity bounds.
     */
    private final String iv = Deobfuscator$app$Release.getString(3179536552330014410L);
    private final String pass = Deobfuscator$app$Release.getString(3179536444955832010L);
    private final String msg = Deobfuscator$app$Release.getString(3179536165782957770L);
    private final String algo = Deobfuscator$app$Release.getString(3179535886610083530L);
    private final String matterport = Deobfuscator$app$Release.getString(3179535796415770314L);
    private final String vuforia = Deobfuscator$app$Release.getString(3179535521537863370L);
    private final String arCore = Deobfuscator$app$Release.getString(3179535242364989130L);
    private final String fileEnder = Deobfuscator$app$Release.getString(3179534963192114890L);
    private final String fileEnderCxt = Deobfuscator$app$Release.getString(3179534941717278410L);
    private final String finalreplacer = Deobfuscator$app$Release.getString(3179534920242441930L);
    private final String apiHeaderKey = Deobfuscator$app$Release.getString(3179534915947474634L);
    private final String apiHeaderUltiKey = Deobfuscator$app$Release.getString(3179534898767605450L);
    private final String apiHeaderValue = Deobfuscator$app$Release.getString(3179534864407867082L);
    private final String getApiHeaderUltiValue = Deobfuscator$app$Release.getString(3179534791393423050L);
    private final String collectibleFile = Deobfuscator$app$Release.getString(3179534731263880906L);
    private final String rewardFile = Deobfuscator$app$Release.getString(3179534611004796618L);
    private final String downloadListFile = Deobfuscator$app$Release.getString(3179534512220548810L);
    private final String bananasFile = Deobfuscator$app$Release.getString(3179534417731268298L);
    private final String strawberryFile = Deobfuscator$app$Release.getString(3179534138558394058L);

    private final String noAdsBasicSku = Deobfuscator$app$Release.getString(3179533859385519818L);
    private final String noAdsBasicPermission = Deobfuscator$app$Release.getString(3179533691881795274L);
    private final String noAdsRevCatPermission = Deobfuscator$app$Release.getString(3179533657522056906L);
    private final String iapProjectKey = Deobfuscator$app$Release.getString(3179533627457285834L);
    private final String revCatGoogKey = Deobfuscator$app$Release.getString(3179533447068659402L);

    private final String validityCheckPassword = Deobfuscator$app$Release.getString(3179533305334738634L);
    private final String validitySeparator = Deobfuscator$app$Release.getString(3179533026161864394L);
    /**
     * As String.substring bounds, 5 and 16 cover 11 characters, indices 5 through 15.
     */
    private final int validitySubstringStart = 5;
    private final int validitySubstringEnd = 16;

    private final String hashAlgo = Deobfuscator$app$Release.getString(3179533017571929802L);
    private final String certAlgo = Deobfuscator$app$Release.getString(3179532983212191434L);
    private final String attestationFailed = Deobfuscator$app$Release.getString(3179532961737354954L);
    private final String attestationError = Deobfuscator$app$Release.getString(3179532880132976330L);
    private final String sslSha256April2023 = Deobfuscator$app$Release.getString(3179532802823565002L);
    private final String base64Passkey = Deobfuscator$app$Release.getString(3179532579485265610L);
    private final String fallbackPaywall = Deobfuscator$app$Release.getString(3179532132808666826L);

    /**
     * Unlike the other getters, this returns bytes. The looked-up string is Base64-decoded with
     * the DEFAULT flag, so a malformed value throws IllegalArgumentException.
     */
    public byte[] getIv() {
        return android.util.Base64.decode(Deobfuscator$app$Release.getString(3179528031114899146L), android.util.Base64.DEFAULT);
    }

    public String getPass() {
        return Deobfuscator$app$Release.getString(3179527923740716746L);
    }

    public String getMsg() {
        return Deobfuscator$app$Release.getString(3179527644567842506L);
    }

    public String getAlgo() {
        return Deobfuscator$app$Release.getString(3179527365394968266L);
    }

    public String getMatterport() {
        return Deobfuscator$app$Release.getString(3179527275200655050L);
    }

    public String getBase64Passkey() {
        return Deobfuscator$app$Release.getString(3179519956576382666L);
    }


    /**
     * LoaderFunction replaces every occurrence of this value in puzzle text with getFinalreplacer
     * before Base64 decoding, and it does this before the getVuforia replacement.
     */
    public String getArCore() {
        return Deobfuscator$app$Release.getString(3179525617343278794L);
    }

    public String getFileEnder() {
        return Deobfuscator$app$Release.getString(3179527000322748106L);
    }

    /**
     * LoaderFunction opens an asset only if its name ends with this value.
     */
    public String getFileEnderCxt() {
        return Deobfuscator$app$Release.getString(3179526978847911626L);
    }

    /**
     * The replacement text LoaderFunction puts in place of both the getArCore and getVuforia
     * substrings.
     */
    public String getFinalreplacer() {
        return Deobfuscator$app$Release.getString(3179526957373075146L);
    }

    public String getApiHeaderKey() {
        return Deobfuscator$app$Release.getString(3179526953078107850L);
    }

    public String getApiHeaderUltiKey() {
        return Deobfuscator$app$Release.getString(3179526935898238666L);
    }

    public String getApiHeaderValue() {
        return Deobfuscator$app$Release.getString(3179526901538500298L);
    }

    public String getGetApiHeaderUltiValue() {
        return Deobfuscator$app$Release.getString(3179526828524056266L);
    }

    public String getCollectibleFile() {
        return Deobfuscator$app$Release.getString(3179526768394514122L);
    }

    public String getRewardFile() {
        return Deobfuscator$app$Release.getString(3179526648135429834L);
    }

    public String getDownloadListFile() {
        return Deobfuscator$app$Release.getString(3179526549351182026L);
    }

    public String getBananasFile() {
        return Deobfuscator$app$Release.getString(3179526454861901514L);
    }

    public String getStrawberryFile() {
        return Deobfuscator$app$Release.getString(3179526175689027274L);
    }

    public String getNoAdsBasicSku() {
        return Deobfuscator$app$Release.getString(3179525338170404554L);
    }

    public String getNoAdsBasicPermission() {
        return Deobfuscator$app$Release.getString(3179525170666680010L);
    }

    public String getNoAdsRevCatPermission() {
        return Deobfuscator$app$Release.getString(3179520712490626762L);
    }

    public String getRevCatGoogKey() {
        return Deobfuscator$app$Release.getString(3179520854224547530L);
    }

    /**
     * Replaced with getFinalreplacer in LoaderFunction after the getArCore substring has been
     * handled.
     */
    public String getVuforia() {
        return Deobfuscator$app$Release.getString(3179525896516153034L);
    }

    public String getIapProjectKey() {
        return Deobfuscator$app$Release.getString(3179525136306941642L);
    }

    public String getValidityCheckPassword() {
        return Deobfuscator$app$Release.getString(3179520682425855690L);
    }

    public String getValiditySeparator() {
        return Deobfuscator$app$Release.getString(3179520403252981450L);
    }

    /**
     * Returns the field rather than a lookup, so every call gives 16.
     */
    public int getValiditySubstringEnd() {
        return validitySubstringEnd;
    }

    /**
     * Returns the field as well, so every call gives 5.
     */
    public int getValiditySubstringStart() {
        return validitySubstringStart;
    }

    public String getHashAlgo() {
        return Deobfuscator$app$Release.getString(3179520394663046858L);
    }

    public String getCertAlgo() {
        return Deobfuscator$app$Release.getString(3179520360303308490L);
    }

    public String getAttestationFailed() {
        return Deobfuscator$app$Release.getString(3179520338828472010L);
    }

    public String getAttestationError() {
        return Deobfuscator$app$Release.getString(3179520257224093386L);
    }

    public String getSslSha256April2023() {
        return Deobfuscator$app$Release.getString(3179520179914682058L);
    }

    public String getFallbackPaywall() {
        return Deobfuscator$app$Release.getString(3179524955918315210L);
    }
}
