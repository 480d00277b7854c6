package com.selraro.android.lib.newpopupmenu;

public final class R {
    public static final class layout {
        public static final int menu_list_item = 0x7f03001b;
        public static final int popup_menu = 0x7f03001d;
    }
    
    public static final class drawable {
        public static final int panel_background = 0x7f020068;
    }
    
    public static final class id {
        public static final int header_title = 0x7f050068;
        public static final int icon = 0x7f050066;
        public static final int items = 0x7f050069;
        public static final int title = 0x7f050067;
    }
}
