package com.oblara.quotes_tr;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg_tree=0x7f020000;
        public static final int email_icon=0x7f020001;
        public static final int facebook_icon=0x7f020002;
        public static final int fb_icon=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int sms_icon=0x7f020005;
    }
    public static final class id {
        public static final int adContainer=0x7f060004;
        public static final int authorField=0x7f060007;
        public static final int buttonsContainer=0x7f060001;
        public static final int mi_sendToFriend=0x7f06000b;
        public static final int pager=0x7f060000;
        public static final int quoteTextField=0x7f060006;
        public static final int randomButton=0x7f060002;
        public static final int relativeLayout1=0x7f060005;
        public static final int shareButton=0x7f060003;
        public static final int shareOnFacebookButton=0x7f060009;
        public static final int shareWithEmailButton=0x7f060008;
        public static final int shareWithSmsButton=0x7f06000a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int quote_view=0x7f030001;
        public static final int share_dialog=0x7f030002;
    }
    public static final class menu {
        public static final int options_menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int choose_app_to_share=0x7f040006;
        public static final int choose_email_app=0x7f040007;
        public static final int choose_sms_app=0x7f040008;
        public static final int email=0x7f04000a;
        public static final int facebook=0x7f04000b;
        public static final int next=0x7f040002;
        public static final int previos=0x7f040001;
        public static final int random=0x7f040003;
        public static final int sent_to_facebook=0x7f040005;
        public static final int share=0x7f040004;
        public static final int sms=0x7f040009;
    }
}
