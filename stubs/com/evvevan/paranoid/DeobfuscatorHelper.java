// Stand-in for the string-hiding runtime com.evvevan.paranoid (not served). It decodes nothing: the app's string
// table stays empty, and each id gets a stable name made from the id ("s" + the id in base 36), unless
// strings.properties beside this file names a value for that id. That file names values only where a caller
// needs a value of a given form (a URL, an algorithm name, a file suffix) or where two ids must meet.
package com.evvevan.paranoid;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class DeobfuscatorHelper {
    private static Properties values;

    private DeobfuscatorHelper() {}

    public static String getString(long id, String[] chunks) {
        String value = values().getProperty(Long.toString(id));
        return value != null ? value : "s" + Long.toString(id, 36);
    }

    private static synchronized Properties values() {
        if (values == null) {
            Properties loaded = new Properties();
            try (InputStream in = DeobfuscatorHelper.class.getResourceAsStream("strings.properties")) {
                if (in != null) {
                    loaded.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            values = loaded;
        }
        return values;
    }
}
