package org.nortavo.livewallpapertulips.common;

public final class R {
    private R() {}

    public static final class id {
		public static final int btnFullVersion = 0x7f080022;
		public static final int btnWebSite = 0x7f080023;
		public static final int about_content = 0x7f080006;

        private id() {}
    }

    public static final class layout {
		public static final int about = 0x7f0a001c;
        public static final int main = 0x7f0a001e;

        private layout() {}
    }

    public static final class string {
		public static final int app_name = 0x7f0c0029;
		public static final int select_wallpaper = 0x7f0c003e;
		public static final int share_subject = 0x7f0c0047;
		public static final int site_url = 0x7f0c0049;
		public static final int about_title = 0x7f0c0027;
		public static final int about_value = 0x7f0c0028;
		public static final int setting_share = 0x7f0c0045;
		public static final int setting_share_description = 0x7f0c0046;
		public static final int share_text = 0x7f0c0048;
		public static final int full_version = 0x7f0c0038;
		public static final int web_site = 0x7f0c004b;

        private string() {}
    }

    public static final class drawable {
        public static final int icon = 0x7f070059;
		public static final int facebook = 0x7f070055;
		public static final int googleplus = 0x7f070056;
		public static final int twitter = 0x7f070069;

        private drawable() {}
    }
}
