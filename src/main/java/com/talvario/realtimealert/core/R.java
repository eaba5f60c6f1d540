package com.talvario.realtimealert.core;

public final class R {
  private R() {}

  public static final class attr {
    public static int announcementConfirmButtonLabel = 2130968639;

    public static int announcementConfirmButtonStyle = 2130968640;

    public static int announcementDismissButtonLabel = 2130968641;

    public static int announcementDismissButtonStyle = 2130968642;

    public static int announcementMessageStyle = 2130968643;

    public static int announcementOptOutButtonLabel = 2130968644;

    public static int announcementOptOutButtonStyle = 2130968645;

    public static int announcementTitleStyle = 2130968646;

    public static int jalsaVioAlertAnnouncementMessage = 2130969183;

    public static int jalsaVioAlertAnnouncementTitle = 2130969184;

    public static int jalsaVioAnnouncementIcon = 2130969185;

    private attr() {}
  }

  public static final class drawable {
    public static int ic_hard_brake_alert_announcement = 2131230963;

    public static int toolbar_shadow = 2131231098;

    private drawable() {}
  }

  public static final class id {
    public static int confirm = 2131296396;

    public static int contentIllustration = 2131296402;

    public static int contentMessage = 2131296403;

    public static int contentTitle = 2131296405;

    public static int decline = 2131296421;

    public static int toolbarCloseLabel = 2131296783;

    public static int toolbarContainer = 2131296784;

    public static int toolbarShadow = 2131296785;

    private id() {}
  }

  public static final class layout {
    public static int hard_brake_announcement = 2131492908;

    private layout() {}
  }

  public static final class string {
    public static int announcement_confirm_button_default_label = 2131820582;

    public static int announcement_dismiss_button_default_label = 2131820583;

    public static int announcement_opt_out_button_default_label = 2131820584;

    public static int hard_brake_alert_announcement_default_desc = 2131820855;

    public static int hard_brake_alert_announcement_default_title = 2131820856;

    private string() {}
  }

  public static final class style {
    public static int RealTimeAlert_Announcement_BaseConfirmButton = 2131886417;

    public static int RealTimeAlert_Announcement_BaseDismissButton = 2131886418;

    public static int RealTimeAlert_Announcement_BaseOptOutButton = 2131886419;

    public static int RealTimeAlert_Announcement_ButtonLabelLarge = 2131886420;

    public static int RealTimeAlert_Announcement_LargeText = 2131886421;

    public static int RealTimeAlert_Announcement_NormalText = 2131886422;

    public static int Theme_RealTimeAlert_Announcement = 2131886744;

    private style() {}
  }

  public static final class styleable {
    public static int Theme_announcementConfirmButtonLabel;

    public static int Theme_announcementConfirmButtonStyle = 1;

    public static int Theme_announcementDismissButtonLabel = 2;

    public static int Theme_announcementDismissButtonStyle = 3;

    public static int Theme_announcementMessageStyle = 4;

    public static int Theme_announcementOptOutButtonLabel = 5;

    public static int Theme_announcementOptOutButtonStyle = 6;

    public static int Theme_announcementTitleStyle = 7;

    public static int Theme_jalsaVioAlertAnnouncementMessage = 8;

    public static int Theme_jalsaVioAlertAnnouncementTitle = 9;

    public static int Theme_jalsaVioAnnouncementIcon = 10;

    public static int[] Theme = new int[] {
      2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130969183, 2130969184, 2130969185
    };

    private styleable() {}
  }
}
