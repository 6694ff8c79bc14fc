package com.talribex.dimo.logo;

public final class R {

    public static final class string {
        public static final int app_name = 2132017571;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] DimoLogoView = {2130969243};
        public static final int DimoLogoView_foregroundColor = 0;

        private styleable() {
        }
    }

    public static final class attr {
        public static final int foregroundColor = 2130969243;

        private attr() {
        }
    }

    public static final class id {
        public static final int text_hud = 2131363528;
        public static final int view_logo = 2131363718;

        private id() {
        }
    }

    public static final class drawable {
        public static final int hud_dimo_logo_bg = 2131231543;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int hud_dimo_logo = 2131558768;

        private layout() {
        }
    }
}
