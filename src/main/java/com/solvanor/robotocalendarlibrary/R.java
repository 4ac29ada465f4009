package com.solvanor.robotocalendarlibrary;

public final class R {
	private R() {
	}
	public static final class attr {
		private attr() {
		}

		public static final int dayOfMonthColor = 2130968955;
		public static final int dayOfMonthFont = 2130968956;
		public static final int dayOfWeekColor = 2130968957;
		public static final int dayOfWeekFont = 2130968958;
		public static final int monthTitleColor = 2130969458;
		public static final int monthTitleFont = 2130969459;
	}

	public static final class color {
		private color() {
		}

		public static final int alert_circle = 2131099829;
		public static final int black = 2131099862;
		public static final int blue_btn_bg_color = 2131099879;
		public static final int blue_btn_bg_pressed_color = 2131099880;
		public static final int calendarBackgroundColor = 2131099920;
		public static final int confirm_circle = 2131099964;
		public static final int currentDayOfMonthColor = 2131099967;
		public static final int currentDayOfMonthSelectorColor = 2131099968;
		public static final int dayOfMonthColor = 2131100003;
		public static final int dayOfWeekColor = 2131100004;
		public static final int grey = 2131100128;
		public static final int info_cirle = 2131100166;
		public static final int monthTitleColor = 2131100254;
		public static final int silver = 2131100449;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int dateTitlePaddingBottom = 2131165314;
		public static final int dateTitleTextSize = 2131165315;
		public static final int dayOfMonthImageMarginTop = 2131165316;
		public static final int dayOfMonthImageSize = 2131165317;
		public static final int dayOfMonthMinHeight = 2131165318;
		public static final int dayOfMonthMinWidth = 2131165319;
		public static final int dayOfMonthPaddingBottom = 2131165320;
		public static final int dayOfMonthTextSize = 2131165321;
		public static final int dayOfWeekTextSize = 2131165322;
		public static final int weekDaysPaddingBottom = 2131165733;
		public static final int weekRowMinHeight = 2131165734;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int arrow_next = 2131230826;
		public static final int blue_button_background = 2131230863;
		public static final int blue_circle = 2131230864;
		public static final int blue_ring = 2131230865;
		public static final int green_circle = 2131231133;
		public static final int holiday_button = 2131231142;
		public static final int horizontal_line_with_gradient = 2131231145;
		public static final int ic_left = 2131231224;
		public static final int ic_left_blue = 2131231225;
		public static final int ic_left_selector = 2131231226;
		public static final int ic_right = 2131231303;
		public static final int ic_right_blue = 2131231304;
		public static final int ic_right_selector = 2131231305;
		public static final int present = 2131231478;
		public static final int red_circle = 2131231506;
	}

	public static final class id {
		private id() {
		}

		public static final int dateTitle = 2131296898;
		public static final int dayOfMonthText1 = 2131296906;
		public static final int dayOfMonthText10 = 2131296907;
		public static final int dayOfMonthText11 = 2131296908;
		public static final int dayOfMonthText12 = 2131296909;
		public static final int dayOfMonthText13 = 2131296910;
		public static final int dayOfMonthText14 = 2131296911;
		public static final int dayOfMonthText15 = 2131296912;
		public static final int dayOfMonthText16 = 2131296913;
		public static final int dayOfMonthText17 = 2131296914;
		public static final int dayOfMonthText18 = 2131296915;
		public static final int dayOfMonthText19 = 2131296916;
		public static final int dayOfMonthText2 = 2131296917;
		public static final int dayOfMonthText20 = 2131296918;
		public static final int dayOfMonthText21 = 2131296919;
		public static final int dayOfMonthText22 = 2131296920;
		public static final int dayOfMonthText23 = 2131296921;
		public static final int dayOfMonthText24 = 2131296922;
		public static final int dayOfMonthText25 = 2131296923;
		public static final int dayOfMonthText26 = 2131296924;
		public static final int dayOfMonthText27 = 2131296925;
		public static final int dayOfMonthText28 = 2131296926;
		public static final int dayOfMonthText29 = 2131296927;
		public static final int dayOfMonthText3 = 2131296928;
		public static final int dayOfMonthText30 = 2131296929;
		public static final int dayOfMonthText31 = 2131296930;
		public static final int dayOfMonthText32 = 2131296931;
		public static final int dayOfMonthText33 = 2131296932;
		public static final int dayOfMonthText34 = 2131296933;
		public static final int dayOfMonthText35 = 2131296934;
		public static final int dayOfMonthText36 = 2131296935;
		public static final int dayOfMonthText37 = 2131296936;
		public static final int dayOfMonthText38 = 2131296937;
		public static final int dayOfMonthText39 = 2131296938;
		public static final int dayOfMonthText4 = 2131296939;
		public static final int dayOfMonthText40 = 2131296940;
		public static final int dayOfMonthText41 = 2131296941;
		public static final int dayOfMonthText42 = 2131296942;
		public static final int dayOfMonthText5 = 2131296943;
		public static final int dayOfMonthText6 = 2131296944;
		public static final int dayOfMonthText7 = 2131296945;
		public static final int dayOfMonthText8 = 2131296946;
		public static final int dayOfMonthText9 = 2131296947;
		public static final int daysContainer = 2131296952;
		public static final int holiday_layout = 2131297367;
		public static final int leftButton = 2131297520;
		public static final int rightButton = 2131298178;
	}

	public static final class layout {
		private layout() {
		}

		public static final int roboto_calendar_date_title_layout = 2131493459;
		public static final int roboto_calendar_picker_layout = 2131493460;
		public static final int roboto_calendar_week_1 = 2131493461;
		public static final int roboto_calendar_week_2 = 2131493462;
		public static final int roboto_calendar_week_3 = 2131493463;
		public static final int roboto_calendar_week_4 = 2131493464;
		public static final int roboto_calendar_week_5 = 2131493465;
		public static final int roboto_calendar_week_6 = 2131493466;
		public static final int roboto_calendar_week_days_layout = 2131493467;
	}

	public static final class string {
		private string() {
		}

		public static final int currentDayOfMonthFont = 2131886277;
		public static final int dayOfMonthFont = 2131886286;
		public static final int dayOfWeekFont = 2131886287;
		public static final int holiday_lable = 2131886481;
		public static final int monthTitleFont = 2131886566;
		public static final int roboto_bold = 2131886805;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 2131951624;
		public static final int AppTheme = 2131951625;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int RobotoCalendarView_dayOfMonthColor = 0;
		public static final int RobotoCalendarView_dayOfMonthFont = 1;
		public static final int RobotoCalendarView_dayOfWeekColor = 2;
		public static final int RobotoCalendarView_dayOfWeekFont = 3;
		public static final int RobotoCalendarView_monthTitleColor = 4;
		public static final int RobotoCalendarView_monthTitleFont = 5;
		public static final int[] RobotoCalendarView = new int[] {
				attr.dayOfMonthColor, attr.dayOfMonthFont, attr.dayOfWeekColor, attr.dayOfWeekFont,
				attr.monthTitleColor, attr.monthTitleFont
		};
	}
}
