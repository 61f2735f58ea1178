package com.talnedex.verticalslider;

public final class R {
    public static final class attr {
        public static final int vs_thumb_color=0x7f0303b4;
        public static final int vs_thumb_radius=0x7f0303b5;
        public static final int vs_track_bg_color=0x7f0303b6;
        public static final int vs_track_bg_thickness=0x7f0303b7;
        public static final int vs_track_fg_color=0x7f0303b8;
        public static final int vs_track_fg_thickness=0x7f0303b9;
        private attr() {}
    }
    public static final class styleable {
        public static final int[] VerticalSlider=
                { 0x7f0303b4,0x7f0303b5, 0x7f0303b6,
                        0x7f0303b7, 0x7f0303b8, 0x7f0303b9 };
        public static final int VerticalSlider_vs_thumb_color=
                0;
        public static final int VerticalSlider_vs_thumb_radius=
                1;
        public static final int VerticalSlider_vs_track_bg_color=
                2;
        public static final int VerticalSlider_vs_track_bg_thickness=
                3;
        public static final int VerticalSlider_vs_track_fg_color=
                4;
        public static final int VerticalSlider_vs_track_fg_thickness=
                5;
        private styleable() {}
    }
    private R() {}
}
