/*
 * Holds string constants, each produced by passing a literal to StringDecoder.decode. Interface
 * fields are implicitly static and final, so each interface, nested ones included, runs its own
 * decode calls when it is first initialized, independently of the others.
 */
package unnamed;

/**
 * 字符串常量，类初始化时由 {@link StringDecoder} 解码。
 */
public interface EncodedStrings {
    /**
     * A single constant in its own interface, so reading it decodes only this value and none of
     * the larger group.
     */
    interface EncodedStringsSmall { String encodedValue = StringDecoder.decode(""); }
    /**
     * Reading any one of these twenty-nine constants initializes this nested interface, which runs
     * every decode call in it, in declaration order.
     */
    interface EncodedStringsLarge {
        String encodedFirst = StringDecoder.decode("");
        String encodedSecond = StringDecoder.decode("");
        String encodedThird = StringDecoder.decode("");
        String encodedFourth = StringDecoder.decode("");
        String encodedFifth = StringDecoder.decode("");
        String encodedSixth = StringDecoder.decode("");
        String encodedSeventh = StringDecoder.decode("");
        String encodedEighth = StringDecoder.decode("");
        String encodedNinth = StringDecoder.decode("");
        String encodedTenth = StringDecoder.decode("");
        String encodedEleventh = StringDecoder.decode("");
        String encodedTwelfth = StringDecoder.decode("");
        String encodedThirteenth = StringDecoder.decode("");
        String encodedFourteenth = StringDecoder.decode("");
        String encodedFifteenth = StringDecoder.decode("");
        String encodedSixteenth = StringDecoder.decode("");
        String encodedSeventeenth = StringDecoder.decode("");
        String encodedEighteenth = StringDecoder.decode("");
        String encodedNineteenth = StringDecoder.decode("");
        String encodedTwentieth = StringDecoder.decode("");
        String encodedTwentyFirst = StringDecoder.decode("");
        String encodedTwentySecond = StringDecoder.decode("");
        String encodedTwentyThird = StringDecoder.decode("");
        String encodedTwentyFourth = StringDecoder.decode("");
        String encodedTwentyFifth = StringDecoder.decode("");
        String encodedTwentySixth = StringDecoder.decode("");
        String encodedTwentySeventh = StringDecoder.decode("");
        String encodedTwentyEighth = StringDecoder.decode("");
        String encodedTwentyNinth = StringDecoder.decode("");
    }
    /**
     * These two are decoded when the outer interface itself is initialized, which does not run the
     * decode calls in either nested interface.
     */
    String encodedFirst = StringDecoder.decode("");
    String encodedSecond = StringDecoder.decode("");
}
