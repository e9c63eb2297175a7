/*
 * Holds thirty constant keys, each made by decoding a short encoded string when the interface is
 * first initialized. Interface fields are implicitly public static final, so every key is computed
 * once and shared by all users.
 */
package unnamed;

public interface ConfigKeys {
    /**
     * The first group holds nineteen keys, whose encoded forms are shorter than those of the
     * second group. Any change to the decoder changes every value here at class initialization.
     */
    String encodedKey01 = StringDecoder.decode("AAM="); String encodedKey02 = StringDecoder.decode("AAQ="); String encodedKey03 = StringDecoder.decode("AAU=");
    String encodedKey04 = StringDecoder.decode("Agc="); String encodedKey05 = StringDecoder.decode("BQE="); String encodedKey06 = StringDecoder.decode("BQY=");
    String encodedKey07 = StringDecoder.decode("BQc="); String encodedKey08 = StringDecoder.decode("AAc="); String encodedKey09 = StringDecoder.decode("BAA=");
    String encodedKey10 = StringDecoder.decode("AwA="); String encodedKey11 = StringDecoder.decode("BAE="); String encodedKey12 = StringDecoder.decode("BAc=");
    String encodedKey13 = StringDecoder.decode("BAk="); String encodedKey14 = StringDecoder.decode("Bwk="); String encodedKey15 = StringDecoder.decode("CQc=");
    String encodedKey16 = StringDecoder.decode("CQg="); String encodedKey17 = StringDecoder.decode("CQk="); String encodedKey18 = StringDecoder.decode("CAA=");
    String encodedKey19 = StringDecoder.decode("CAE=");

    /**
     * The second group holds eleven keys with longer encoded forms, decoded the same way as the
     * first group.
     */
    String encodedKey20 = StringDecoder.decode("AAAJ"); String encodedKey21 = StringDecoder.decode("AAAI"); String encodedKey22 = StringDecoder.decode("AAIO");
    String encodedKey23 = StringDecoder.decode("AAUK"); String encodedKey24 = StringDecoder.decode("AAUN"); String encodedKey25 = StringDecoder.decode("AAkA");
    String encodedKey26 = StringDecoder.decode("AwAK"); String encodedKey27 = StringDecoder.decode("AwIJ"); String encodedKey28 = StringDecoder.decode("AwMN");
    String encodedKey29 = StringDecoder.decode("AwUK"); String encodedKey30 = StringDecoder.decode("BwQI");
}
