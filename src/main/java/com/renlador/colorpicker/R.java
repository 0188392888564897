package com.renlador.colorpicker;

public final class R {
    public static final class array {
        public static final int color_choices = 2131492864;
    }

    public static final class attr {
        public static final int choices = 2130772186;
        public static final int itemLayout = 2130772185;
        public static final int numColumns = 2130772187;
    }

    public static final class id {
        public static final int color_grid = 2131558531;
        public static final int color_view = 2131558532;
    }

    public static final class layout {
        public static final int dash_dialog_colors = 2130968611;
        public static final int dash_grid_item_color = 2130968612;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        public static final int AppTheme = 2131296429;
    }

    public static final class styleable {
        public static final int ColorPreference_choices = 1;
        public static final int ColorPreference_itemLayout = 0;
        public static final int ColorPreference_numColumns = 2;
        public static final int[] ColorPreference = new int[]{2130772185, 2130772186, 2130772187};
    }
}
