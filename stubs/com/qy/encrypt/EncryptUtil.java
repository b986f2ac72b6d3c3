// Stand-in for com.qy.encrypt.EncryptUtil (private library, not served): undoes StringEncryptor's
// output (32-character salt + Base64 cipher text) with the key material of RandomGetter.
package com.qy.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

public class EncryptUtil {

    public static String decrypt(String text) throws Exception {
        char[] password = new String(new RandomGetter().get64Bytes1(), StandardCharsets.US_ASCII).toCharArray();
        Cipher cipher = StringEncryptor.cipher(Cipher.DECRYPT_MODE, password, text.substring(0, 32));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.substring(32).trim())), StandardCharsets.UTF_8);
    }
}
