package com.ixdevia.superxml.library;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int layout_background_enableFalse = 2130969088;
        public static final int layout_background_enableTrue = 2130969089;
        public static final int layout_background_pressedFalse = 2130969090;
        public static final int layout_background_pressedTrue = 2130969091;
        public static final int layout_background_selectedFalse = 2130969092;
        public static final int layout_background_selectedTrue = 2130969093;
        public static final int layout_border_color = 2130969095;
        public static final int layout_border_width = 2130969096;
        public static final int layout_canScroll = 2130969097;
        public static final int layout_cover_children = 2130969142;
        public static final int layout_dash_gap = 2130969143;
        public static final int layout_dash_height = 2130969144;
        public static final int layout_dash_width = 2130969145;
        public static final int layout_radius = 2130969158;
        public static final int layout_src_radius = 2130969161;
        public static final int layout_textColor_enableFalse = 2130969164;
        public static final int layout_textColor_enableTrue = 2130969165;
        public static final int layout_textColor_pressedFalse = 2130969166;
        public static final int layout_textColor_pressedTrue = 2130969167;
        public static final int layout_textColor_selectedFalse = 2130969168;
        public static final int layout_textColor_selectedTrue = 2130969169;

        private attr() {
        }
    }

    public static final class id {
        public static final int decorateScrollView = 2131296575;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820608;

        private string() {
        }
    }

    public static final class styleable {
        public static final int decorate_view_layout_background_enableFalse = 0;
        public static final int decorate_view_layout_background_enableTrue = 1;
        public static final int decorate_view_layout_background_pressedFalse = 2;
        public static final int decorate_view_layout_background_pressedTrue = 3;
        public static final int decorate_view_layout_background_selectedFalse = 4;
        public static final int decorate_view_layout_background_selectedTrue = 5;
        public static final int decorate_view_layout_border_color = 6;
        public static final int decorate_view_layout_border_width = 7;
        public static final int decorate_view_layout_canScroll = 8;
        public static final int decorate_view_layout_cover_children = 9;
        public static final int decorate_view_layout_dash_gap = 10;
        public static final int decorate_view_layout_dash_height = 11;
        public static final int decorate_view_layout_dash_width = 12;
        public static final int decorate_view_layout_radius = 13;
        public static final int decorate_view_layout_src_radius = 14;
        public static final int decorate_view_layout_textColor_enableFalse = 15;
        public static final int decorate_view_layout_textColor_enableTrue = 16;
        public static final int decorate_view_layout_textColor_pressedFalse = 17;
        public static final int decorate_view_layout_textColor_pressedTrue = 18;
        public static final int decorate_view_layout_textColor_selectedFalse = 19;
        public static final int decorate_view_layout_textColor_selectedTrue = 20;
        public static final int[] decorate_view = new int[]{
                R.attr.layout_background_enableFalse,                        //不可用时背景
                R.attr.layout_background_enableTrue,                         //可用时背景
                R.attr.layout_background_pressedFalse,                       //按下后离开的背景
                R.attr.layout_background_pressedTrue,                        //按下后背景
                R.attr.layout_background_selectedFalse,                      //未选中时背景
                R.attr.layout_background_selectedTrue,                       //选中背景
                R.attr.layout_border_color,                                  //边框颜色
                R.attr.layout_border_width,                                  //边框宽度
                R.attr.layout_canScroll,                                     //是否滚动
                R.attr.layout_cover_children,                                //是否覆盖子view
                R.attr.layout_dash_gap,                                      //虚线间隔
                R.attr.layout_dash_height,                                   //虚线高度
                R.attr.layout_dash_width,                                    //虚线宽度
                R.attr.layout_radius,                                        //半径
                R.attr.layout_src_radius,                                    //图片半径
                R.attr.layout_textColor_enableFalse,                         //不可用时文字颜色
                R.attr.layout_textColor_enableTrue,                          //可用时文字颜色
                R.attr.layout_textColor_pressedFalse,                        //按下后离开文字颜色
                R.attr.layout_textColor_pressedTrue,                         //按下后文字颜色
                R.attr.layout_textColor_selectedFalse,                       //未选中时文字颜色
                R.attr.layout_textColor_selectedTrue,                        //选中文字颜色
        };

        private styleable() {
        }
    }
}
