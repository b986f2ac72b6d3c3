/*
 * Glide cache key built from a string identifier and a nested signature key. Two keys are equal
 * only when both parts are equal. The disk-cache digest is fed from the same two parts in a fixed
 * order.
 */
package com.hd.soybean.cache;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class CacheKey implements Key {

    private final String identifier;
    private final Key signature;

    public CacheKey(String identifier, Key signature) {
        this.identifier = identifier;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CacheKey that = (CacheKey) o;

        // Both fields must be non-null, since equals, hashCode and the digest all call methods on
        // them directly.
        return identifier.equals(that.identifier) && signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        // Standard 31-multiplier mix: identifier hash 2 and signature hash 5 give 31*2+5 = 67.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            messageDigest.update(identifier.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Identifier bytes go in before the signature's bytes, so a given pair always produces the
        // same digest.
        signature.updateDiskCacheKey(messageDigest);
    }
}
