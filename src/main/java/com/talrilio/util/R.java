package com.talrilio.util;

public final class R {
	public static final class string {
		public static final int cancel = 2131230754;
		public static final int hello = 2131230752;
		public static final int ok = 2131230753;
		public static final int prompt = 2131230755;
		public static final int pull_to_refresh_more = 2131230762;
		public static final int pull_to_refresh_pull = 2131230757;
		public static final int pull_to_refresh_refreshing = 2131230759;
		public static final int pull_to_refresh_release = 2131230758;
		public static final int pull_to_refresh_tap = 2131230760;
		public static final int pull_to_refresh_update = 2131230761;
		public static final int str_later = 2131230768;
		public static final int str_yes = 2131230767;
		public static final int sure_to_exit = 2131230756;
		public static final int zip_not_enough_space = 2131230763;
		public static final int china_mobile = 2131230764;
		public static final int china_unicom = 2131230765;
		public static final int china_telecom = 2131230766;
	}

	public static final class array {
		public static final int week = 2131492864;
	}

	public static final class id {
		public static final int pull_to_refresh_image = 2131820713;
		public static final int pull_to_refresh_progress = 2131820712;
		public static final int pull_to_refresh_text = 2131820714;
		public static final int pull_to_refresh_updated_at = 2131820715;
	}

	public static final class drawable {
		public static final int drop = 2130837601;
		public static final int icon_google_plus = 2130837655;
		public static final int pull_to_refresh_header_background = 2130837732;
	}

	public static final class layout {
		public static final int main = 2130968629;
		public static final int pull_to_refresh_footer = 2130968635;
	}
}
