// Stand-in for com.qy.encrypt.StringEncryptor (private library, not served). Scheme of this stand-in:
// AES/CBC/PKCS5Padding with key and IV from PBKDF2WithHmacSHA1(password, salt = the random string,
// 1000 rounds, 256 bits); output = the random string followed by the Base64 of the cipher text, so
// EncryptUtil.decrypt can undo it with the same password. The stand-in API server uses both sides.
package com.qy.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptor {

    private final char[] mPassword;

    public StringEncryptor(char[] password) {
        mPassword = password;
    }

    public String encrypt(String plaintext, String random) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, mPassword, random).doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            return random + Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Cipher cipher(int mode, char[] password, String salt) throws Exception {
        byte[] keyAndIv = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password, salt.getBytes(StandardCharsets.UTF_8), 1000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyAndIv, 0, 16, "AES"), new IvParameterSpec(keyAndIv, 16, 16));
        return cipher;
    }
}
