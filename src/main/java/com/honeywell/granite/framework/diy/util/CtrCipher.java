/*
 * Wraps one AES-CTR cipher that init builds from a key and nonce and crypt then runs data through.
 * Since crypt calls update, the counter carries on across calls, so both ends must process
 * messages in the same order.
 */
package com.honeywell.granite.framework.diy.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.errors.ErrorException;
import app.errors.ErrorType;

public final class CtrCipher {

    private Cipher mCipher;

    /**
     * Any failure, including a call made before init while mCipher is still null, is rethrown as
     * an ErrorException of type Encryption.
     */
    public byte[] crypt(byte[] data) {
        try {
            return mCipher.update(data);
        }
        catch (Exception e) {
            throw new ErrorException("Encryption exception : " + e.getMessage(), ErrorType.Encryption);
        }
    }

    public void init(byte[] keyaes , byte[] nonce) {
        // Only the first call creates the cipher; later calls keep the existing key and counter
        // position.
        if (mCipher == null) {
            SecretKeySpec key = new SecretKeySpec(keyaes , "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(nonce);
            try {
                mCipher = Cipher.getInstance("AES/CTR/NoPadding");
                mCipher.init(Cipher.ENCRYPT_MODE , key , ivParameterSpec);
            }
            catch (Exception e) {
                throw new ErrorException("Encryption exception : " + e.getMessage(), ErrorType.Encryption);
            }
        }
    }
}
