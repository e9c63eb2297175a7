/*
 * Collects string constants in nested interfaces, each one the value StringLookup.lookup returns
 * for its argument. Interface fields are implicitly public static final, and a method call is not
 * a compile-time constant. So each value is computed when its own interface is initialized and is
 * not copied into callers at compile time. A nested interface is initialized independently of the
 * one enclosing it, so reading a field in one group runs only that group's lookups. Groups range
 * from one key up to the sixty-two in Group6SubKeys.
 */
package unnamed;

/**
 * 通过 StringLookup 解析得到的键名常量
 */

public interface EventKeys {
    /**
     * The three top-level keys are computed together, in textual order, the first time any field
     * of EventKeys itself is read.
     */
    String keyPrimary = StringLookup.lookup(
            ""
    );

    /**
     * If any lookup throws during initialization, the whole interface fails with
     * ExceptionInInitializerError, and later reads of its fields fail with NoClassDefFoundError.
     */
    String keySecondary = StringLookup.lookup(
            ""
    );

    String keyTertiary = StringLookup.lookup(
            ""
    );

    /**
     * Group1Keys and its sub-interface each hold one key. Reading Group1Keys.key01 does not run
     * the lookup for Group1SubKeys.key01.
     */
    public interface Group1Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group1SubKeys {

            /**
             * Shares the name key01 with its enclosing interface, so outside callers must qualify
             * it with Group1SubKeys. Inside Group1SubKeys, the simple name refers to this field
             * and hides the outer one.
             */
            String key01 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * Pairs one key with a sub-interface of three, the same layout that Group3Keys repeats.
     */
    public interface Group2Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group2SubKeys {

            /**
             * Within one sub-interface, the keys are looked up in declared order, key01 first, on
             * the first read of any of them.
             */
            String key01 = StringLookup.lookup(

                    ""

            );

            String key02 = StringLookup.lookup(

                    ""

            );

            String key03 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * Same shape as Group2Keys: one key here and three in Group3SubKeys, each interface
     * initialized on its own first access.
     */
    public interface Group3Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group3SubKeys {

            String key01 = StringLookup.lookup(

                    ""

            );

            String key02 = StringLookup.lookup(

                    ""

            );

            String key03 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * One key here and eight in Group4SubKeys.
     */
    public interface Group4Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group4SubKeys {

            /**
             * Reading any one of these eight fields runs all eight lookups, since they belong to
             * the same interface.
             */
            String key01 = StringLookup.lookup(

                    ""

            );

            String key02 = StringLookup.lookup(

                    ""

            );

            String key03 = StringLookup.lookup(

                    ""

            );

            String key04 = StringLookup.lookup(

                    ""

            );

            String key05 = StringLookup.lookup(

                    ""

            );

            String key06 = StringLookup.lookup(

                    ""

            );

            String key07 = StringLookup.lookup(

                    ""

            );

            String key08 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * Like Group1Keys, this group and its sub-interface each hold a single key.
     */
    public interface Group5Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group5SubKeys {

            String key01 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * One key here, with Group6SubKeys holding the largest set in the file.
     */
    public interface Group6Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group6SubKeys {

            /**
             * All sixty-two fields, key01 to key62, are initialized together on the first read of
             * any one of them, so that first read pays for every lookup in the group.
             */
            String key01 = StringLookup.lookup(

                    ""

            );

            String key02 = StringLookup.lookup(

                    ""

            );

            String key03 = StringLookup.lookup(

                    ""

            );

            String key04 = StringLookup.lookup(

                    ""

            );

            String key05 = StringLookup.lookup(

                    ""

            );

            String key06 = StringLookup.lookup(

                    ""

            );

            String key07 = StringLookup.lookup(

                    ""

            );

            String key08 = StringLookup.lookup(

                    ""

            );

            String key09 = StringLookup.lookup(

                    ""

            );

            String key10 = StringLookup.lookup(

                    ""

            );

            String key11 = StringLookup.lookup(

                    ""

            );

            String key12 = StringLookup.lookup(

                    ""

            );

            String key13 = StringLookup.lookup(

                    ""

            );

            String key14 = StringLookup.lookup(

                    ""

            );

            String key15 = StringLookup.lookup(

                    ""

            );

            String key16 = StringLookup.lookup(

                    ""

            );

            String key17 = StringLookup.lookup(

                    ""

            );

            String key18 = StringLookup.lookup(

                    ""

            );

            String key19 = StringLookup.lookup(

                    ""

            );

            String key20 = StringLookup.lookup(

                    ""

            );

            String key21 = StringLookup.lookup(

                    ""

            );

            String key22 = StringLookup.lookup(

                    ""

            );

            String key23 = StringLookup.lookup(

                    ""

            );

            String key24 = StringLookup.lookup(

                    ""

            );

            String key25 = StringLookup.lookup(

                    ""

            );

            String key26 = StringLookup.lookup(

                    ""

            );

            String key27 = StringLookup.lookup(

                    ""

            );

            String key28 = StringLookup.lookup(

                    ""

            );

            String key29 = StringLookup.lookup(

                    ""

            );

            String key30 = StringLookup.lookup(

                    ""

            );

            String key31 = StringLookup.lookup(

                    ""

            );

            String key32 = StringLookup.lookup(

                    ""

            );

            String key33 = StringLookup.lookup(

                    ""

            );

            String key34 = StringLookup.lookup(

                    ""

            );

            String key35 = StringLookup.lookup(

                    ""

            );

            String key36 = StringLookup.lookup(

                    ""

            );

            String key37 = StringLookup.lookup(

                    ""

            );

            String key38 = StringLookup.lookup(

                    ""

            );

            String key39 = StringLookup.lookup(

                    ""

            );

            String key40 = StringLookup.lookup(

                    ""

            );

            String key41 = StringLookup.lookup(

                    ""

            );

            String key42 = StringLookup.lookup(

                    ""

            );

            String key43 = StringLookup.lookup(

                    ""

            );

            String key44 = StringLookup.lookup(

                    ""

            );

            String key45 = StringLookup.lookup(

                    ""

            );

            String key46 = StringLookup.lookup(

                    ""

            );

            String key47 = StringLookup.lookup(

                    ""

            );

            String key48 = StringLookup.lookup(

                    ""

            );

            String key49 = StringLookup.lookup(

                    ""

            );

            String key50 = StringLookup.lookup(

                    ""

            );

            String key51 = StringLookup.lookup(

                    ""

            );

            String key52 = StringLookup.lookup(

                    ""

            );

            String key53 = StringLookup.lookup(

                    ""

            );

            String key54 = StringLookup.lookup(

                    ""

            );

            String key55 = StringLookup.lookup(

                    ""

            );

            String key56 = StringLookup.lookup(

                    ""

            );

            String key57 = StringLookup.lookup(

                    ""

            );

            String key58 = StringLookup.lookup(

                    ""

            );

            String key59 = StringLookup.lookup(

                    ""

            );

            String key60 = StringLookup.lookup(

                    ""

            );

            String key61 = StringLookup.lookup(

                    ""

            );

            /**
             * As the last field, its lookup runs last during initialization; a key added after it
             * would run later still.
             */
            String key62 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * One key here and four in Group7SubKeys.
     */
    public interface Group7Keys {

        String key01 = StringLookup.lookup(

                ""

        );

        public interface Group7SubKeys {

            String key01 = StringLookup.lookup(

                    ""

            );

            String key02 = StringLookup.lookup(

                    ""

            );

            String key03 = StringLookup.lookup(

                    ""

            );

            String key04 = StringLookup.lookup(

                    ""

            );

        }

    }

    /**
     * Unlike the other groups, Group8Keys has no sub-interface and holds its three keys directly.
     */
    public interface Group8Keys {

        /**
         * These three are looked up in the order key01, key02, key03 when Group8Keys is first
         * initialized.
         */
        String key01 = StringLookup.lookup(

                ""

        );

        String key02 = StringLookup.lookup(

                ""

        );

        String key03 = StringLookup.lookup(

                ""

        );

    }

}
