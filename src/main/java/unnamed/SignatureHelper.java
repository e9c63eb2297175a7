/*
 * Adds two authentication fields to request JSON: an AES-encrypted access key and an uppercase hex
 * HMAC over selected request values, keyed by a secret key. Both keys come from
 * IModuleSceneAdService through ServiceLocator. The encrypted access key is computed once and
 * cached in a volatile static field, while the signature is recomputed for every request. Field
 * names, the MAC algorithm and the charset all come from StringDecoder constants.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureHelper {

    public static final String ACCESS_KEY_FIELD = StringDecoder.decode("");
    public static final String SIGN_KEY = StringDecoder.decode("");
    public static final String MAC_ALGORITHM = StringDecoder.decode("");
    public static final String CHARSET = StringDecoder.decode("");

    /**
     * Null until a non-empty access key encrypts successfully. If the key is empty or encryption
     * fails, it stays null and the work is retried on the next call.
     */
    public static volatile String cachedEncryptedAk;

    /**
     * 向 JSONObject 中添加签名参数
     * <p>
     * 包含两个：
     * <p>
     * 加密后的 access key
     * <p>
     * 根据部分请求参数 + 客户端密钥生成的签名
     */
    public static void addSignatureParams(JSONObject requestParams) {
        String encryptedAk = getEncryptedAccessKey();

        String sign = signParams(requestParams);
        // If either part is missing the request is left unchanged, so the two fields are added
        // together or not at all.
        if (TextUtils.isEmpty(encryptedAk) || TextUtils.isEmpty(sign)) {
            return;
        }


        try {
            requestParams.put(ACCESS_KEY_FIELD, encryptedAk);
            requestParams.put(SIGN_KEY, sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String signParams(JSONObject requestParams) {
        String sk = getSecretKey();
        // Without a secret key no signature can be made, and null is returned.
        if (TextUtils.isEmpty(sk)) {
            return null;
        }
        String signSource = buildSignSource(requestParams);
        // Stays null if the HMAC computation throws, which makes addSignatureParams skip signing.
        String hmacHex = null;
        try {
            hmacHex = hmacHex(sk, signSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hmacHex;
    }

    /**
     * 获取用于签名的原文
     */
    public static String buildSignSource(JSONObject requestParams) {
        // optString returns an empty string for a missing key, which is what triggers the fallback
        // below.
        String fieldValue = requestParams.optString(StringDecoder.decode(""));
        // 未提供明文值时，回退到加密字段并解密
        if (TextUtils.isEmpty(fieldValue) && requestParams.has(StringDecoder.decode(""))) {
            fieldValue = requestParams.optString(StringDecoder.decode(""));
            try {
                // If decryption throws, fieldValue keeps the still-encrypted text, and that text
                // goes into the sign source.
                fieldValue = AESUtils.decrypt(fieldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuilder builder = new StringBuilder();
        // The sign source joins the StringDecoder separators with two string fields and one long
        // field, in a fixed order; optLong yields 0 when its field is absent. Any change to this
        // order or these parts changes every signature.
        builder.append(StringDecoder.decode("")).append(requestParams.optString(StringDecoder.decode(""))).append(StringDecoder.decode(""))
                .append(fieldValue).append(StringDecoder.decode("")).append(requestParams.optLong(StringDecoder.decode("")));
        return builder.toString();
    }

    public static String getAccessKey() {
        IModuleSceneAdService adService = ServiceLocator.get(IModuleSceneAdService.class);
        return adService.getAk();
    }

    public static String getEncryptedAccessKey() {
        // Once the value is cached, this check returns it without taking the lock.
        if (cachedEncryptedAk == null) {
            synchronized (SignatureHelper.class) {
                String accessKey = getAccessKey();
                try {
                    cachedEncryptedAk = TextUtils.isEmpty(accessKey) ? null : AESUtils.encrypt(accessKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedEncryptedAk;
    }

    public static String getSecretKey() {
        IModuleSceneAdService adService = ServiceLocator.get(IModuleSceneAdService.class);
        return adService.getSk();
    }

    /**
     * 将 HMAC 使用签名算法加密并转换为 16 进制大写后返回
     */
    public static String hmacHex(String sk, String signSource) throws Exception {
        // Both the key and the signed text are encoded with CHARSET, so both sides of the
        // signature must use the same encoding.
        byte[] keyBytes = sk.getBytes(CHARSET);
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, MAC_ALGORITHM);
        Mac mac = Mac.getInstance(MAC_ALGORITHM);
        mac.init(secretKey);
        byte[] dataBytes = signSource.getBytes(CHARSET);
        byte[] hash = mac.doFinal(dataBytes);
        StringBuilder hexBuilder = new StringBuilder();
        for (byte hashByte : hash) {
            // Masking with 0xFF maps the signed byte to 0–255. OR-ing with 0x100 forces three hex
            // digits so substring(1, 3) keeps exactly two. For example, 0x0A becomes 0x10A, giving
            // "10a", then "0a", then "0A" after toUpperCase.
            int b = 0xFF & hashByte;
            String hex = Integer.toHexString(b | 0x100);
            hexBuilder.append(hex.substring(1, 3));
        }
        return hexBuilder.toString().toUpperCase();
    }
}
