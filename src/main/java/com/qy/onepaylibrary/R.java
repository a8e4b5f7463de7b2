package com.qy.onepaylibrary;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;

        private dimen() {
        }
    }

    public static final class menu {
        public static final int main = 2131492871;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131755151;
        public static final int app_name = 2131755187;
        public static final int hello_world = 2131755393;

        private string() {
        }
    }

    private R() {
    }
}
