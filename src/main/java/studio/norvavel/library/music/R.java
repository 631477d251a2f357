package studio.norvavel.library.music;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int menu_music=2131099832;
        public static final int music_off=2131099838;
        public static final int music_off_button=2131099839;
        public static final int music_off_press=2131099840;
        public static final int music_on=2131099841;
        public static final int music_on_button=2131099842;
        public static final int music_on_press=2131099843;
    }
    public static final class raw {
        private raw() {}

        public static final int button_click=2131427330;
        public static final int cataclysmic_molten_core=2131427331;
        public static final int chinese_new_year=2131427332;
        public static final int get_outside=2131427333;
        public static final int refresh_blackout_harp1=2131427338;
        public static final int switch_activity=2131427339;
        public static final int switch_option=2131427340;
        public static final int wedding_invitation=2131427341;
        public static final int xmas=2131427342;
    }
    public static final class string {
        private string() {}

        public static final int label_play_music_default=2131492971;
        public static final int label_play_music_default2=2131492972;
        public static final int label_play_music_default3=2131492973;
        public static final int label_play_music_default4=2131492974;
        public static final int label_play_music_default5=2131492975;
        public static final int label_play_music_none=2131492976;
        public static final int label_play_music_random=2131492977;
        public static final int menu_sound=2131493025;
        public static final int setup_label_music=2131493071;
        public static final int setup_label_sound=2131493072;
        public static final int title_change_music=2131493078;
    }
    public static final class style {
        public static final int AppTheme=2131558405;

        private style() {}
    }
}
