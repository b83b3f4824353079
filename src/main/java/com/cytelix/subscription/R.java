package com.cytelix.subscription;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorDialogBackground = 2131034185;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_promo_banner_close = 2131165831;
  }

  public static final class id {
    private id() {}

    public static int ivPromoHolidayBanner = 2131296749;

    public static int progressBar = 2131296999;

    public static int viewClaim = 2131297296;

    public static int viewClose = 2131297297;
  }

  public static final class layout {
    private layout() {}

    public static int dialog_fragment_promo_holiday_banner = 2131492931;
  }

  public static final class style {
    private style() {}

    public static int FullScreenDialogTheme = 2131951920;
  }
}
