// Stand-in for com.qy.encrypt.RandomGetter (private library, not served): hands out the fixed key
// material that this stand-in's StringEncryptor and EncryptUtil share with the stand-in API server.
package com.qy.encrypt;

import java.nio.charset.StandardCharsets;

public class RandomGetter {

    /** 64 ASCII bytes: a placeholder key of this stand-in only, not the real library's key. */
    public byte[] get64Bytes1() {
        return "standin-placeholder-key/not-a-real-key/for-the-local-server-only".getBytes(StandardCharsets.US_ASCII);
    }
}
