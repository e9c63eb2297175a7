/*
 * Computes message digests of a file or a string and renders them as hexadecimal text, with both
 * methods using the same algorithm name from StringDecoder. fileDigest maps the file into memory
 * and formats the digest through BigInteger. stringDigest formats each byte through
 * byteToHexString and the hexDigits table.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils{
    public static String fileDigest(File file) {
        FileInputStream in = null;
        String result = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("fHQM"));
            digest.update(byteBuffer);
            BigInteger bi = new BigInteger(1, digest.digest());
            // BigInteger with signum 1 treats the digest as positive, and toString(16) drops
            // leading zero digits, so the text can be shorter than two characters per byte.
            result = bi.toString(16);
        } catch (Exception e) {
            // Any failure, including a missing file, is printed and yields null.
            e.printStackTrace();
        } finally {
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String stringDigest(String param) {
        String resultString = null;
        try {
            // A null input throws here, which makes the method return null. If the digest lookup
            // fails afterwards, the copy of the input is returned instead of a hash.
            resultString = new String(param);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("fHQM"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    /**
     * 转换字节数组为16进制字串
     * @param b 字节数组
     * @return 16进制字串
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     * @param b 要转换的byte
     * @return 16进制格式
     */
    public static String byteToHexString(byte b) {
        // Bytes are signed, so negative values are shifted into 0..255: -1 becomes 255, giving d1
        // = 15 and d2 = 15.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Sixteen entries indexed by nibble value 0 to 15; byteToHexString relies on this order.
     */
    public static final String[] hexDigits = { 
        StringDecoder.decode("AQ=="), StringDecoder.decode("AA=="), StringDecoder.decode("Aw=="), StringDecoder.decode("Ag=="),
        StringDecoder.decode("BQ=="), StringDecoder.decode("BA=="), StringDecoder.decode("Bw=="), StringDecoder.decode("Bg=="),
        StringDecoder.decode("CQ=="), StringDecoder.decode("CA=="), StringDecoder.decode("UA=="), StringDecoder.decode("Uw=="),
        StringDecoder.decode("Ug=="), StringDecoder.decode("VQ=="), StringDecoder.decode("VA=="), StringDecoder.decode("Vw==") };
}
