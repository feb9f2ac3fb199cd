package com.dravano.tally.integrations.logging;

/**
 * Resource ids for the string and style resources referenced by this module.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820634;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886092;

        private style() {
        }
    }

}
