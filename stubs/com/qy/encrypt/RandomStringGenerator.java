// Stand-in for com.qy.encrypt.RandomStringGenerator (private library, not served): a random string
// of letters and digits, used by StringEncryptor as the per-message salt.
package com.qy.encrypt;

import java.security.SecureRandom;

public class RandomStringGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public String generate(SecureRandom random, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
