package com.dravano.tally.integrations.answers;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        public static final int app_name = 2131820634;
    }

    public static final class style {
        private style() {
        }
        public static final int AppTheme = 2131886092;
    }

}
