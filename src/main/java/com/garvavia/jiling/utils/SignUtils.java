/*
 * RSA helpers that turn a Base64 key into a key object, run the operation over UTF-8 bytes, and
 * return single-line Base64, or null on any failure. Encryption splits long input into chunks that
 * each fit one PKCS#1 block and concatenates the encrypted blocks.
 */
package com.garvavia.jiling.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密与私钥签名，密钥由调用方给出（Base64）；密钥无效时为 null
 */
public class SignUtils {

    /** 公钥（X.509，Base64）加密，分段 PKCS#1，结果 Base64 */
    public static String encryptByPublicKey(String data, String publicKey) {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes 11 bytes of each block. A 1024-bit key therefore carries
            // at most 128 - 11 = 117 input bytes per block.
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each chunk becomes one modulus-length block. For example, 200 bytes under a 1024-bit
            // key make two blocks, 256 bytes of output. Empty data skips the loop and yields an
            // empty string.
            for (int i = 0; i < bytes.length; i += block) {
                out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 私钥（PKCS#8，Base64）做 SHA1withRSA 签名，结果 Base64 */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature on one line with no trailing newline.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
