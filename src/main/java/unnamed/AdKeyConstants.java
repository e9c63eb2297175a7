/*
 * Holds string keys and small int codes as constants in nested interfaces, which other code reads
 * by qualified name, such as KeyGroupH.KEY_3. Every string is produced by StringDecoder.decode
 * when its interface is initialized, so none is a compile-time constant. Reading one such field
 * initializes only the interface that declares it, and that runs all of that interface's decode
 * calls at once, in declaration order. The codes in IntCodeConstants are compile-time constants,
 * so callers inline them and must be recompiled if a value changes.
 */
package unnamed;

public interface AdKeyConstants {
    /**
     * ROOT_KEY belongs to the outer interface, so its decode call runs when AdKeyConstants itself
     * is initialized. That does not initialize any nested interface; each nested group is
     * initialized separately, on first use of one of its fields.
     */
    String ROOT_KEY = StringDecoder.decode("");


    /**
     * Five keys. As in every group here, the fields are implicitly public, static and final, so
     * each is assigned once and callers cannot reassign it.
     */
    interface KeyGroupE {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
    }

    /**
     * Four keys. Because the values come from method calls, a switch statement cannot use them as
     * case labels, so callers must compare with equals.
     */
    interface KeyGroupF {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
    }


    /**
     * Twenty-seven keys, KEY_1 through KEY_27 with no gaps. The first access to any of them runs
     * all twenty-seven decode calls. If one decode throws, the whole group fails with
     * ExceptionInInitializerError, and every later access gets NoClassDefFoundError.
     */
    interface KeyGroupC {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
        String KEY_6 = StringDecoder.decode("");
        String KEY_7 = StringDecoder.decode("");
        String KEY_8 = StringDecoder.decode("");
        String KEY_9 = StringDecoder.decode("");
        String KEY_10 = StringDecoder.decode("");
        String KEY_11 = StringDecoder.decode("");
        String KEY_12 = StringDecoder.decode("");
        String KEY_13 = StringDecoder.decode("");
        String KEY_14 = StringDecoder.decode("");
        String KEY_15 = StringDecoder.decode("");
        String KEY_16 = StringDecoder.decode("");
        String KEY_17 = StringDecoder.decode("");
        String KEY_18 = StringDecoder.decode("");
        String KEY_19 = StringDecoder.decode("");
        String KEY_20 = StringDecoder.decode("");
        String KEY_21 = StringDecoder.decode("");
        String KEY_22 = StringDecoder.decode("");
        String KEY_23 = StringDecoder.decode("");
        String KEY_24 = StringDecoder.decode("");
        String KEY_25 = StringDecoder.decode("");
        String KEY_26 = StringDecoder.decode("");
        String KEY_27 = StringDecoder.decode("");
    }

    /**
     * Three keys, the smallest of the string groups.
     */
    interface KeyGroupG {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
    }


    /**
     * Seventy-five keys, the largest group. Its first use runs seventy-five decode calls on
     * whichever thread touches it first, while other threads that reach it wait for that
     * initialization to finish.
     */
    interface KeyGroupH {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
        String KEY_6 = StringDecoder.decode("");
        String KEY_7 = StringDecoder.decode("");
        String KEY_8 = StringDecoder.decode("");
        String KEY_9 = StringDecoder.decode("");
        String KEY_10 = StringDecoder.decode("");
        String KEY_11 = StringDecoder.decode("");
        String KEY_12 = StringDecoder.decode("");
        String KEY_13 = StringDecoder.decode("");
        String KEY_14 = StringDecoder.decode("");
        String KEY_15 = StringDecoder.decode("");
        String KEY_16 = StringDecoder.decode("");
        String KEY_17 = StringDecoder.decode("");
        String KEY_18 = StringDecoder.decode("");
        String KEY_19 = StringDecoder.decode("");
        String KEY_20 = StringDecoder.decode("");
        String KEY_21 = StringDecoder.decode("");
        String KEY_22 = StringDecoder.decode("");
        String KEY_23 = StringDecoder.decode("");
        String KEY_24 = StringDecoder.decode("");
        String KEY_25 = StringDecoder.decode("");
        String KEY_26 = StringDecoder.decode("");
        String KEY_27 = StringDecoder.decode("");
        String KEY_28 = StringDecoder.decode("");
        String KEY_29 = StringDecoder.decode("");
        String KEY_30 = StringDecoder.decode("");
        String KEY_31 = StringDecoder.decode("");
        String KEY_32 = StringDecoder.decode("");
        String KEY_33 = StringDecoder.decode("");
        String KEY_34 = StringDecoder.decode("");
        String KEY_35 = StringDecoder.decode("");
        String KEY_36 = StringDecoder.decode("");
        String KEY_37 = StringDecoder.decode("");
        String KEY_38 = StringDecoder.decode("");
        String KEY_39 = StringDecoder.decode("");
        String KEY_40 = StringDecoder.decode("");
        String KEY_41 = StringDecoder.decode("");
        String KEY_42 = StringDecoder.decode("");
        String KEY_43 = StringDecoder.decode("");
        String KEY_44 = StringDecoder.decode("");
        String KEY_45 = StringDecoder.decode("");
        String KEY_46 = StringDecoder.decode("");
        String KEY_47 = StringDecoder.decode("");
        String KEY_48 = StringDecoder.decode("");
        String KEY_49 = StringDecoder.decode("");
        String KEY_50 = StringDecoder.decode("");
        String KEY_51 = StringDecoder.decode("");
        String KEY_52 = StringDecoder.decode("");
        String KEY_53 = StringDecoder.decode("");
        String KEY_54 = StringDecoder.decode("");
        String KEY_55 = StringDecoder.decode("");
        String KEY_56 = StringDecoder.decode("");
        String KEY_57 = StringDecoder.decode("");
        String KEY_58 = StringDecoder.decode("");
        String KEY_59 = StringDecoder.decode("");
        String KEY_60 = StringDecoder.decode("");
        String KEY_61 = StringDecoder.decode("");
        String KEY_62 = StringDecoder.decode("");
        String KEY_63 = StringDecoder.decode("");
        String KEY_64 = StringDecoder.decode("");
        String KEY_65 = StringDecoder.decode("");
        String KEY_66 = StringDecoder.decode("");
        String KEY_67 = StringDecoder.decode("");
        String KEY_68 = StringDecoder.decode("");
        String KEY_69 = StringDecoder.decode("");
        String KEY_70 = StringDecoder.decode("");
        String KEY_71 = StringDecoder.decode("");
        String KEY_72 = StringDecoder.decode("");
        String KEY_73 = StringDecoder.decode("");
        String KEY_74 = StringDecoder.decode("");
        String KEY_75 = StringDecoder.decode("");
    }

    /**
     * Sixteen keys, numbered without gaps from KEY_1.
     */
    interface KeyGroupI {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
        String KEY_6 = StringDecoder.decode("");
        String KEY_7 = StringDecoder.decode("");
        String KEY_8 = StringDecoder.decode("");
        String KEY_9 = StringDecoder.decode("");
        String KEY_10 = StringDecoder.decode("");
        String KEY_11 = StringDecoder.decode("");
        String KEY_12 = StringDecoder.decode("");
        String KEY_13 = StringDecoder.decode("");
        String KEY_14 = StringDecoder.decode("");
        String KEY_15 = StringDecoder.decode("");
        String KEY_16 = StringDecoder.decode("");
    }

    /**
     * Seventeen keys. Field names repeat across groups, so KeyGroupD.KEY_1 and KeyGroupC.KEY_1 are
     * distinct fields and must be qualified by group name whenever more than one group is in
     * scope.
     */
    interface KeyGroupD {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
        String KEY_6 = StringDecoder.decode("");
        String KEY_7 = StringDecoder.decode("");
        String KEY_8 = StringDecoder.decode("");
        String KEY_9 = StringDecoder.decode("");
        String KEY_10 = StringDecoder.decode("");
        String KEY_11 = StringDecoder.decode("");
        String KEY_12 = StringDecoder.decode("");
        String KEY_13 = StringDecoder.decode("");
        String KEY_14 = StringDecoder.decode("");
        String KEY_15 = StringDecoder.decode("");
        String KEY_16 = StringDecoder.decode("");
        String KEY_17 = StringDecoder.decode("");
    }


    /**
     * Six consecutive codes from 0 to 5, each equal to the number in its name. Being constant
     * expressions, they can serve as switch case labels, unlike the string keys.
     */
    interface IntCodeConstants {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
    }

    /**
     * Eight keys, KEY_1 to KEY_8.
     */
    interface KeyGroupB {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
        String KEY_4 = StringDecoder.decode("");
        String KEY_5 = StringDecoder.decode("");
        String KEY_6 = StringDecoder.decode("");
        String KEY_7 = StringDecoder.decode("");
        String KEY_8 = StringDecoder.decode("");
    }
}
