/*
 * Turns stored puzzle text into XWordBoard objects. The text comes from an asset or a string, has
 * two marker substrings replaced, is Base64-decoded and is read by one shared Kryo instance.
 * prepareLoader must run before either load method, because only initialize sets kryoInstance and
 * the loaders otherwise throw NullPointerException.
 */
package id.lanlevo.tts.io.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class LoaderFunction {

    /**
     * Created once by initialize and reused by both loaders; its class registrations decide how
     * saved boards are read.
     */
    private static Kryo kryoInstance;

    @Nullable
    public static XWordBoard GetDataFromAssets(Context context, String namaFile){
        Secrets secrets = new Secrets();

        // Only asset names ending in the getFileEnderCxt value are loaded; any other name returns
        // null without opening the asset.
        if (namaFile.endsWith(secrets.getFileEnderCxt())) {
            try {
                StringBuilder sb = new StringBuilder();
                InputStream is = context.getAssets().open(namaFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(is,  StandardCharsets.UTF_8));
                String line;
                // readLine drops line endings, so the lines are joined into one continuous Base64
                // string.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                // The getArCore substring and then the getVuforia substring are each replaced with
                // getFinalreplacer before the Base64 decode.
                byte[] buffer = decodeBase64(sb.toString().replace(secrets.getArCore(), secrets.getFinalreplacer()).replace(secrets.getVuforia(),  secrets.getFinalreplacer()));
                Input input = new Input(buffer);
                XWordBoard returnedData = kryoInstance.readObject(input, XWordBoard.class);

                input.close();
                return returnedData;
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return null;
        }

        return null;
    }

    /**
     * Does the same replacement, decoding and Kryo read as the asset path, but with no suffix
     * check and no catch, so any failure is thrown to the caller.
     */
    @Nullable
    public static XWordBoard GetDataFromBase64(String nilaiBase64){
        Secrets secrets = new Secrets();

        byte[] buffer = decodeBase64(nilaiBase64.replace(secrets.getArCore(), secrets.getFinalreplacer()).replace(secrets.getVuforia(),  secrets.getFinalreplacer()));
        Input input = new Input(buffer);
        XWordBoard returnedData = kryoInstance.readObject(input, XWordBoard.class);

        input.close();
        return returnedData;
    }

    private static void initialize() {
        if (kryoInstance == null) {
            kryoInstance = new Kryo();

            // Kryo numbers classes in the order they are registered, so this order must match the
            // order used when the data was written.
            kryoInstance.register(Position.class);
            kryoInstance.register(Questions.class);
            kryoInstance.register(XWordBoard.class);
            kryoInstance .register(ArrayList.class);
        }
    }

    public static void prepareLoader() {
        initialize();
    }

    /**
     * Sizes the buffer from available() and fills it with one read call.
     */
    private static byte[] readFileFromAssets(Context context, String filename)throws IOException, NullPointerException {
        InputStream inputStream = context.getAssets().open(filename);
        int size = inputStream.available();

        byte[] buffer = new byte[size];
        inputStream.read(buffer);
        inputStream.close();

        return buffer;
    }

    private static byte[] decodeBase64(String base64){
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }
}
