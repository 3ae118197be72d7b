package com.evvevan.paranoid;

public class Deobfuscator$app$Release {

    private static final String[] chunks = {
              ""
            };
    
    public static String getString(long x) {
        return DeobfuscatorHelper.getString(x, chunks);
    }
}
