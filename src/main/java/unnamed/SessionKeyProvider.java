/*
 * Produces AES-128 session keys paired with their RSA-OAEP encryption under a fixed public key.
 * getSessionKey returns the cached pair until it is 1200 seconds old or has been handed out 1000
 * times, then generates and caches a new one. The static LOCK guards the cache fields, while key
 * generation and encryption run outside it. Checked exceptions are rethrown unchecked.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 会话 AES 密钥产出器：密钥经 RSA 公钥加密，同一密钥最多复用 1200 秒或 1000 次
 */
public final class SessionKeyProvider {
    public static final Object LOCK = new Object();
    public KeyGenerator keyGenerator;
    public PublicKey publicKey;
    public SessionKey cachedKey;
    public long refreshTime;
    public int useCount;

    public static SessionKeyProvider create() {
        return new SessionKeyProvider();
    }

    public SessionKeyProvider() {
        try {
            SecureRandom random = new SecureRandom();
            X509EncodedKeySpec keySpec = hexToKeySpec();
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);

            keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128, random);

            useCount = 0;
            refreshTime = 0;
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    public static X509EncodedKeySpec hexToKeySpec() {
        String hex = "";
        byte[] bytes = new byte[162];
        for (int i = 0; i < 324; i += 2) {
            bytes[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return new X509EncodedKeySpec(bytes);
    }

    public SessionKey getSessionKey() {
        try {
            long now = System.currentTimeMillis() / 1000L;
            synchronized (LOCK) {
                // For example, a key cached at t=5000 is reused through t=6199 while useCount
                // stays under 1000; refreshTime starts at 0, so the first call always misses.
                if (now - refreshTime < 1200 && useCount < 1000) {
                    useCount++;
                    return cachedKey;
                }
            }

            SecretKey aesKey = keyGenerator.generateKey();
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] enc = rsa.doFinal(aesKey.getEncoded());
            SessionKey sessionKey = new SessionKey(aesKey, enc);

            synchronized (LOCK) {
                // Checked again because another thread may have refreshed the cache meanwhile; in
                // that case its key is kept and the one just built is dropped.
                if (now - refreshTime >= 1200 || useCount >= 1000) {
                    cachedKey = sessionKey;
                    refreshTime = now;
                    useCount = 0;
                }
                useCount++;
                return cachedKey;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    public static int getVersion() {
        return 1;
    }

    /**
     * The generic cast lets a checked Throwable escape undeclared, and the return type exists only
     * so that callers can write throw sneakyRethrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
