package com.galvatia.plsdk;

public final class R {

    public static final class id {
        public static final int webViewPlaceholder = 2131231167;
        public static final int pl_title = 2131231083;
        public static final int pl_btnBack = 2131231080;
        public static final int pl_btnAccept = 2131231079;
        public static final int pl_btnCancel = 2131231081;
        public static final int pl_btnForward = 2131231082;
        public static final int pl_ProgressView = 2131231078;
        public static final int pl_ProgressBar = 2131231077;
        public static final int rlHeader = 2131231096;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623944;
        public static final int AppTheme = 2131623945;
    }

    public static final class string {
        public static final int title_activity_rewards_center = 2131558581;
        public static final int txt_Home = 2131558586;
        public static final int txt_Exit = 2131558585;
        public static final int app_name = 2131558435;
        public static final int action_settings = 2131558431;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099722;
        public static final int activity_vertical_margin = 2131099723;
    }

    public static final class layout {
        public static final int activity_rewards_center = 2131361820;
    }

    public static final class drawable {
        public static final int ic_action_accept = 2131165350;
        public static final int ic_action_back_arrow = 2131165351;
        public static final int ic_action_cancel = 2131165352;
        public static final int ic_action_close = 2131165353;
        public static final int ic_action_next_item = 2131165354;
        public static final int ic_action_previous_item = 2131165355;
    }
}
