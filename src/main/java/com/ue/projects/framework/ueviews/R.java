package com.ue.projects.framework.ueviews;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int allCaps = 2130968629;
    public static final int borderType = 2130968716;
    public static final int gif_button = 2130969213;
    public static final int gif_progress = 2130969214;
    public static final int gif_webview_background = 2130969215;
    public static final int otherScaleType = 2130969593;
    public static final int shape_color = 2130969740;
    public static final int shape_form = 2130969741;
    public static final int shape_separation_size = 2130969742;
    public static final int shape_size = 2130969743;
    public static final int triangle_size = 2130970033;
    public static final int triangles_color = 2130970034;
    public static final int typeFont = 2130970040;
  }

  public static final class color {
    private color() {}

    public static final int DEFAULT_COLOR_MATERIAL = 2131099648;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_elevation_lollipop = 2131165530;
    public static final int fab_shadow_size = 2131165531;
    public static final int fab_size_mini = 2131165532;
    public static final int fab_size_normal = 2131165533;
  }

  public static final class drawable {
    private drawable() {}

    public static final int fab_shadow = 2131231104;
    public static final int fab_shadow_mini = 2131231105;
    public static final int ic_gif = 2131231191;
  }

  public static final class id {
    private id() {}

    public static final int CIRCLES = 2131361795;
    public static final int COMPLETE_TRIANGLE = 2131361796;
    public static final int CROP_CENTRE = 2131361797;
    public static final int CROP_TOP = 2131361798;
    public static final int DIAMONS = 2131361800;
    public static final int MEDIUM_TRIANGLE = 2131361803;
    public static final int NONE = 2131361805;
    public static final int SQUARES = 2131361811;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] TextViewCustomFont = { R.attr.allCaps, R.attr.typeFont };
    public static final int TextViewCustomFont_allCaps = 0;
    public static final int TextViewCustomFont_typeFont = 1;
    public static final int[] UE169MeasuredImageView = { R.attr.otherScaleType };
    public static final int[] UEGifView = { R.attr.gif_button, R.attr.gif_progress, R.attr.gif_webview_background };
    public static final int[] UETrianglesShapeView = { R.attr.borderType, R.attr.triangle_size, R.attr.triangles_color };
    public static final int[] UEUnderlineView =
        { R.attr.shape_color, R.attr.shape_form, R.attr.shape_separation_size, R.attr.shape_size };
    public static final int UE169MeasuredImageView_otherScaleType = 0;
    public static final int UEGifView_gif_button = 0;
    public static final int UEGifView_gif_progress = 1;
    public static final int UEGifView_gif_webview_background = 2;
    public static final int UETrianglesShapeView_borderType = 0;
    public static final int UETrianglesShapeView_triangle_size = 1;
    public static final int UETrianglesShapeView_triangles_color = 2;
    public static final int UEUnderlineView_shape_color = 0;
    public static final int UEUnderlineView_shape_form = 1;
    public static final int UEUnderlineView_shape_separation_size = 2;
    public static final int UEUnderlineView_shape_size = 3;
  }
}
