package prirevia.android.product.router;

/**
 * The Class R.
 */
public final class R {
	
	/**
	 * The Class attr.
	 */
	public static final class attr {
		
		/** The action. */
		public static final int action=0x7f010000;
		
		/** The appcode. */
		public static final int appcode=0x7f010001;
		
		/** The adtype. */
		public static final int adtype=0x7f010002;
		
		/** The gender. */
		public static final int gender=0x7f010003;
		
		/** The age. */
		public static final int age=0x7f010004;
		
		/** The reload interval. */
		public static final int reloadInterval=0x7f010005;
		
		/** The gps. */
		public static final int gps=0x7f010006;
		
		/** The effect. */
		public static final int effect=0x7f010007;
		
		/** The allowcall. */
		public static final int allowcall=0x7f010008;
	}
	
	/**
	 * The Class dimen.
	 */
	public static final class dimen {
		
		/** The BAR_HEIGHT. */
		public static final int BAR_HEIGHT=0x7f050000;
		
		/** The BOTTOM_ICON_WIDTH. */
		public static final int BOTTOM_ICON_WIDTH=0x7f050001;
		
		/** The BOTTOM_DESCRIPTION_WIDTH. */
		public static final int BOTTOM_DESCRIPTION_WIDTH=0x7f050002;
		
		/** The SETTING_VIEW_PROGRESS_HEIGHT. */
		public static final int SETTING_VIEW_PROGRESS_HEIGHT=0x7f050003;
		
		/** The SETTING_VIEW_SEEK_BAR_TITLE_WIDTH. */
		public static final int SETTING_VIEW_SEEK_BAR_TITLE_WIDTH=0x7f050004;
		
		/** The SETTING_VIEW_SEEK_BAR_WIDTH. */
		public static final int SETTING_VIEW_SEEK_BAR_WIDTH=0x7f050005;
	}
	
	/**
	 * The Class drawable.
	 */
	public static final class drawable {
		
		/** The splash. */
		public static final int splash=0x7f0200b4;
		
		/** The excellent. */
		public static final int excellent=0x7f02006a;
		
		/** The perfect. */
		public static final int perfect=0x7f02008a;
		
		/** The left_arrow. */
		public static final int left_arrow=0x7f020071;
		
		/** The right_arrow. */
		public static final int right_arrow=0x7f02008f;
		
		/** The top_score. */
		public static final int top_score=0x7f0200ba;
		
		/** The information. */
		public static final int information=0x7f02006d;
		
		/** The undo. */
		public static final int undo=0x7f0200bd;
		
		/** The stage_choice. */
		public static final int stage_choice=0x7f0200b5;
		
		/** The previous_level. */
		public static final int previous_level=0x7f02008e;
		
		/** The next. */
		public static final int next=0x7f020076;
		
		/** The lock. */
		public static final int lock=0x7f020075;
		
		/** The score_star_red_12. */
		public static final int score_star_red_12=0x7f0200ac;
		
		/** The score_star_green_12. */
		public static final int score_star_green_12=0x7f0200aa;
		
		/** The score_10. */
		public static final int score_10=0x7f020096;
		
		/** The score_12. */
		public static final int score_12=0x7f020097;
		
		/** The score_14. */
		public static final int score_14=0x7f020098;
		
		/** The score_16. */
		public static final int score_16=0x7f020099;
		
		/** The score_18. */
		public static final int score_18=0x7f02009a;
		
		/** The score_20. */
		public static final int score_20=0x7f02009c;
		
		/** The score_22. */
		public static final int score_22=0x7f02009d;
		
		/** The score_24. */
		public static final int score_24=0x7f02009e;
		
		/** The score_26. */
		public static final int score_26=0x7f02009f;
		
		/** The score_28. */
		public static final int score_28=0x7f0200a0;
		
		/** The score_30. */
		public static final int score_30=0x7f0200a1;
		
		/** The score_2. */
		public static final int score_2=0x7f02009b;
		
		/** The score_4. */
		public static final int score_4=0x7f0200a2;
		
		/** The score_6. */
		public static final int score_6=0x7f0200a3;
		
		/** The score_8. */
		public static final int score_8=0x7f0200a4;
		
		/** The score_star_12. */
		public static final int score_star_12=0x7f0200a8;
		
		/** The score_star_16. */
		public static final int score_star_16=0x7f0200a9;
		
		/** The score_star_green_16. */
		public static final int score_star_green_16=0x7f0200ab;
		
		/** The score_star_red_16. */
		public static final int score_star_red_16=0x7f0200ad;
		
		/** The particle_50. */
		public static final int particle_50=0x7f02007a;
		
		/** The particle_60. */
		public static final int particle_60=0x7f02007b;
		
		/** The particle_70. */
		public static final int particle_70=0x7f02007c;
		
		/** The particle_80. */
		public static final int particle_80=0x7f02007d;
		
		/** The particle_90. */
		public static final int particle_90=0x7f02007e;
		
		/** The particle_100. */
		public static final int particle_100=0x7f020079;
		
		/** The particle_s12_star. */
		public static final int particle_s12_star=0x7f02007f;
		
		/** The particle_s14_star. */
		public static final int particle_s14_star=0x7f020080;
		
		/** The particle_s15_p1_t10. */
		public static final int particle_s15_p1_t10=0x7f020081;
		
		/** The particle_s15_p1_t20. */
		public static final int particle_s15_p1_t20=0x7f020083;
		
		/** The particle_s15_p1_t40. */
		public static final int particle_s15_p1_t40=0x7f020084;
		
		/** The particle_s15_p1_t60. */
		public static final int particle_s15_p1_t60=0x7f020085;
		
		/** The particle_s15_p1_t80. */
		public static final int particle_s15_p1_t80=0x7f020086;
		
		/** The particle_s15_p1_t100. */
		public static final int particle_s15_p1_t100=0x7f020082;
		
		/** The particle_s15_p2_t30. */
		public static final int particle_s15_p2_t30=0x7f020088;
		
		/** The particle_s15_p2_t50. */
		public static final int particle_s15_p2_t50=0x7f020089;
		
		/** The particle_s15_p2_t100. */
		public static final int particle_s15_p2_t100=0x7f020087;
		
		/** The all_age_available. */
		public static final int all_age_available=0x7f020001;
		
		/** The auto_move_to_chapter_off. */
		public static final int auto_move_to_chapter_off=0x7f020002;
		
		/** The auto_move_to_chapter_on. */
		public static final int auto_move_to_chapter_on=0x7f020003;
		
		/** The ok_button. */
		public static final int ok_button=0x7f020078;
		
		/** The cancel_button. */
		public static final int cancel_button=0x7f020067;
		
		/** The router_icon. */
		public static final int router_icon=0x7f020094;
		
		/** The router_aqua_shortcut. */
		public static final int router_aqua_shortcut=0x7f020093;
		
		/** The router_icon_old. */
		public static final int router_icon_old=0x7f020095;
		
		/** The setting. */
		public static final int setting=0x7f0200ae;
		
		/** The about. */
		public static final int about=0x7f020000;
		
		/** The star_point. */
		public static final int star_point=0x7f0200b8;
		
		/** The bad_example. */
		public static final int bad_example=0x7f020066;
		
		/** The chapter_background1. */
		public static final int chapter_background1=0x7f020068;
		
		/** The chapter_background2. */
		public static final int chapter_background2=0x7f020069;
		
		/** The gradient. */
		public static final int gradient=0x7f02006c;
		
		/** The score_effect_star_90. */
		public static final int score_effect_star_90=0x7f0200a7;
		
		/** The score_effect_star_45. */
		public static final int score_effect_star_45=0x7f0200a6;
		
		/** The score_effect_star_0. */
		public static final int score_effect_star_0=0x7f0200a5;
		
		/** The left_arrow2. */
		public static final int left_arrow2=0x7f020072;
		
		/** The right_arrow2. */
		public static final int right_arrow2=0x7f020090;
		
		/** The left_arrow3. */
		public static final int left_arrow3=0x7f020073;
		
		/** The right_arrow3. */
		public static final int right_arrow3=0x7f020091;
		
		/** The undo2. */
		public static final int undo2=0x7f0200be;
		
		/** The point_star. */
		public static final int point_star=0x7f02008b;
		
		/** The point_star2. */
		public static final int point_star2=0x7f02008c;
		
		/** The setting2. */
		public static final int setting2=0x7f0200af;
		
		/** The top_score2. */
		public static final int top_score2=0x7f0200bb;
		
		/** The excellent2. */
		public static final int excellent2=0x7f02006b;
		
		/** The speaker_off. */
		public static final int speaker_off=0x7f0200b2;
		
		/** The speaker_on. */
		public static final int speaker_on=0x7f0200b3;
		
		/** The information2. */
		public static final int information2=0x7f02006e;
		
		/** The point_star3. */
		public static final int point_star3=0x7f02008d;
		
		/** The setting3. */
		public static final int setting3=0x7f0200b0;
		
		/** The undo3. */
		public static final int undo3=0x7f0200bf;
		
		/** The information3. */
		public static final int information3=0x7f02006f;
		
		/** The left_arrow_button_description. */
		public static final int left_arrow_button_description=0x7f020074;
		
		/** The right_arrow_button_description. */
		public static final int right_arrow_button_description=0x7f020092;
		
		/** The undo_button_description. */
		public static final int undo_button_description=0x7f0200c0;
		
		/** The top_score_button_description. */
		public static final int top_score_button_description=0x7f0200bc;
		
		/** The next_button_description. */
		public static final int next_button_description=0x7f020077;
		
		/** The stage_choice_button_description. */
		public static final int stage_choice_button_description=0x7f0200b6;
		
		/** The star_point_button_description. */
		public static final int star_point_button_description=0x7f0200b9;
		
		/** The information_button_description. */
		public static final int information_button_description=0x7f020070;
		
		/** The setting_button_description. */
		public static final int setting_button_description=0x7f0200b1;
		
		/** The stage_choice_pressed. */
		public static final int stage_choice_pressed=0x7f0200b7;
		
		/** The background_tile_puple1. */
		public static final int background_tile_puple1=0x7f02004f;
		
		/** The background_tile_puple2. */
		public static final int background_tile_puple2=0x7f020050;
		
		/** The background_tile_puple3. */
		public static final int background_tile_puple3=0x7f020051;
		
		/** The background_tile_puple4. */
		public static final int background_tile_puple4=0x7f020052;
		
		/** The background_tile_puple5. */
		public static final int background_tile_puple5=0x7f020053;
		
		/** The background_tile_puple6. */
		public static final int background_tile_puple6=0x7f020054;
		
		/** The background_tile_gray1. */
		public static final int background_tile_gray1=0x7f020037;
		
		/** The background_tile_gray2. */
		public static final int background_tile_gray2=0x7f020038;
		
		/** The background_tile_gray3. */
		public static final int background_tile_gray3=0x7f020039;
		
		/** The background_tile_gray4. */
		public static final int background_tile_gray4=0x7f02003a;
		
		/** The background_tile_gray5. */
		public static final int background_tile_gray5=0x7f02003b;
		
		/** The background_tile_gray6. */
		public static final int background_tile_gray6=0x7f02003c;
		
		/** The background_tile_green1. */
		public static final int background_tile_green1=0x7f02003d;
		
		/** The background_tile_green2. */
		public static final int background_tile_green2=0x7f02003e;
		
		/** The background_tile_green3. */
		public static final int background_tile_green3=0x7f02003f;
		
		/** The background_tile_green4. */
		public static final int background_tile_green4=0x7f020040;
		
		/** The background_tile_green5. */
		public static final int background_tile_green5=0x7f020041;
		
		/** The background_tile_green6. */
		public static final int background_tile_green6=0x7f020042;
		
		/** The background_tile_blue1. */
		public static final int background_tile_blue1=0x7f020005;
		
		/** The background_tile_blue2. */
		public static final int background_tile_blue2=0x7f020006;
		
		/** The background_tile_blue3. */
		public static final int background_tile_blue3=0x7f020007;
		
		/** The background_tile_blue4. */
		public static final int background_tile_blue4=0x7f020008;
		
		/** The background_tile_blue5. */
		public static final int background_tile_blue5=0x7f020009;
		
		/** The background_tile_blue6. */
		public static final int background_tile_blue6=0x7f02000a;
		
		/** The background_tile_yellow1. */
		public static final int background_tile_yellow1=0x7f02005b;
		
		/** The background_tile_yellow2. */
		public static final int background_tile_yellow2=0x7f02005e;
		
		/** The background_tile_yellow3. */
		public static final int background_tile_yellow3=0x7f02005f;
		
		/** The background_tile_yellow4. */
		public static final int background_tile_yellow4=0x7f020060;
		
		/** The background_tile_yellow5. */
		public static final int background_tile_yellow5=0x7f020061;
		
		/** The background_tile_yellow6. */
		public static final int background_tile_yellow6=0x7f020062;
		
		/** The background_tile_yellow7. */
		public static final int background_tile_yellow7=0x7f020063;
		
		/** The background_tile_yellow8. */
		public static final int background_tile_yellow8=0x7f020064;
		
		/** The background_tile_nature1. */
		public static final int background_tile_nature1=0x7f020043;
		
		/** The background_tile_nature2. */
		public static final int background_tile_nature2=0x7f020044;
		
		/** The background_tile_nature3. */
		public static final int background_tile_nature3=0x7f020045;
		
		/** The background_tile_nature4. */
		public static final int background_tile_nature4=0x7f020046;
		
		/** The background_tile_nature5. */
		public static final int background_tile_nature5=0x7f020047;
		
		/** The background_tile_nature6. */
		public static final int background_tile_nature6=0x7f020048;
		
		/** The background_tile_yellow9. */
		public static final int background_tile_yellow9=0x7f020065;
		
		/** The background_tile_yellow10. */
		public static final int background_tile_yellow10=0x7f02005c;
		
		/** The background_tile_pink1. */
		public static final int background_tile_pink1=0x7f020049;
		
		/** The background_tile_pink2. */
		public static final int background_tile_pink2=0x7f02004a;
		
		/** The background_tile_pink3. */
		public static final int background_tile_pink3=0x7f02004b;
		
		/** The background_tile_pink4. */
		public static final int background_tile_pink4=0x7f02004c;
		
		/** The background_tile_pink5. */
		public static final int background_tile_pink5=0x7f02004d;
		
		/** The background_tile_pink6. */
		public static final int background_tile_pink6=0x7f02004e;
		
		/** The background_tile_yellow11. */
		public static final int background_tile_yellow11=0x7f02005d;
		
		/** The background_tile_black. */
		public static final int background_tile_black=0x7f020004;
		
		/** The background_tile_blue_green_flower1. */
		public static final int background_tile_blue_green_flower1=0x7f02000b;
		
		/** The background_tile_blue_green_flower2. */
		public static final int background_tile_blue_green_flower2=0x7f02000c;
		
		/** The background_tile_blue_green_flower3. */
		public static final int background_tile_blue_green_flower3=0x7f02000d;
		
		/** The background_tile_blue_green_flower4. */
		public static final int background_tile_blue_green_flower4=0x7f02000e;
		
		/** The background_tile_blue_green_flower5. */
		public static final int background_tile_blue_green_flower5=0x7f02000f;
		
		/** The background_tile_blue_green_flower6. */
		public static final int background_tile_blue_green_flower6=0x7f020010;
		
		/** The background_tile_galaxy2. */
		public static final int background_tile_galaxy2=0x7f02001c;
		
		/** The background_tile_galaxy3. */
		public static final int background_tile_galaxy3=0x7f020027;
		
		/** The background_tile_galaxy4. */
		public static final int background_tile_galaxy4=0x7f020031;
		
		/** The background_tile_galaxy5. */
		public static final int background_tile_galaxy5=0x7f020032;
		
		/** The background_tile_galaxy6. */
		public static final int background_tile_galaxy6=0x7f020033;
		
		/** The background_tile_galaxy7. */
		public static final int background_tile_galaxy7=0x7f020034;
		
		/** The background_tile_galaxy8. */
		public static final int background_tile_galaxy8=0x7f020035;
		
		/** The background_tile_galaxy9. */
		public static final int background_tile_galaxy9=0x7f020036;
		
		/** The background_tile_galaxy10. */
		public static final int background_tile_galaxy10=0x7f020012;
		
		/** The background_tile_galaxy1. */
		public static final int background_tile_galaxy1=0x7f020011;
		
		/** The background_tile_galaxy11. */
		public static final int background_tile_galaxy11=0x7f020013;
		
		/** The background_tile_galaxy12. */
		public static final int background_tile_galaxy12=0x7f020014;
		
		/** The background_tile_galaxy13. */
		public static final int background_tile_galaxy13=0x7f020015;
		
		/** The background_tile_galaxy14. */
		public static final int background_tile_galaxy14=0x7f020016;
		
		/** The background_tile_galaxy15. */
		public static final int background_tile_galaxy15=0x7f020017;
		
		/** The background_tile_galaxy16. */
		public static final int background_tile_galaxy16=0x7f020018;
		
		/** The background_tile_galaxy17. */
		public static final int background_tile_galaxy17=0x7f020019;
		
		/** The background_tile_galaxy18. */
		public static final int background_tile_galaxy18=0x7f02001a;
		
		/** The background_tile_galaxy19. */
		public static final int background_tile_galaxy19=0x7f02001b;
		
		/** The background_tile_galaxy20. */
		public static final int background_tile_galaxy20=0x7f02001d;
		
		/** The background_tile_galaxy21. */
		public static final int background_tile_galaxy21=0x7f02001e;
		
		/** The background_tile_galaxy22. */
		public static final int background_tile_galaxy22=0x7f02001f;
		
		/** The background_tile_galaxy23. */
		public static final int background_tile_galaxy23=0x7f020020;
		
		/** The background_tile_galaxy24. */
		public static final int background_tile_galaxy24=0x7f020021;
		
		/** The background_tile_galaxy25. */
		public static final int background_tile_galaxy25=0x7f020022;
		
		/** The background_tile_galaxy26. */
		public static final int background_tile_galaxy26=0x7f020023;
		
		/** The background_tile_galaxy27. */
		public static final int background_tile_galaxy27=0x7f020024;
		
		/** The background_tile_galaxy28. */
		public static final int background_tile_galaxy28=0x7f020025;
		
		/** The background_tile_galaxy29. */
		public static final int background_tile_galaxy29=0x7f020026;
		
		/** The background_tile_galaxy30. */
		public static final int background_tile_galaxy30=0x7f020028;
		
		/** The background_tile_galaxy31. */
		public static final int background_tile_galaxy31=0x7f020029;
		
		/** The background_tile_galaxy32. */
		public static final int background_tile_galaxy32=0x7f02002a;
		
		/** The background_tile_galaxy33. */
		public static final int background_tile_galaxy33=0x7f02002b;
		
		/** The background_tile_galaxy34. */
		public static final int background_tile_galaxy34=0x7f02002c;
		
		/** The background_tile_galaxy35. */
		public static final int background_tile_galaxy35=0x7f02002d;
		
		/** The background_tile_galaxy36. */
		public static final int background_tile_galaxy36=0x7f02002e;
		
		/** The background_tile_galaxy37. */
		public static final int background_tile_galaxy37=0x7f02002f;
		
		/** The background_tile_galaxy38. */
		public static final int background_tile_galaxy38=0x7f020030;
		
		/** The background_tile_violet1. */
		public static final int background_tile_violet1=0x7f020055;
		
		/** The background_tile_violet2. */
		public static final int background_tile_violet2=0x7f020056;
		
		/** The background_tile_violet3. */
		public static final int background_tile_violet3=0x7f020057;
		
		/** The background_tile_violet4. */
		public static final int background_tile_violet4=0x7f020058;
		
		/** The background_tile_violet5. */
		public static final int background_tile_violet5=0x7f020059;
		
		/** The background_tile_violet6. */
		public static final int background_tile_violet6=0x7f02005a;
	}
	
	/**
	 * The Class id.
	 */
	public static final class id {
		
		/** The play_main_layout. */
		public static final int play_main_layout=0x7f07000d;
		
		/** The fndtotalscore. */
		public static final int fndtotalscore=0x7f070001;
		
		/** The fndstagescore. */
		public static final int fndstagescore=0x7f070009;
		
		/** The stage_main_layout. */
		public static final int stage_main_layout=0x7f070002;
		
		/** The imagebuttonleftarrow. */
		public static final int imagebuttonleftarrow=0x7f070003;
		
		/** The imagebuttontopscore. */
		public static final int imagebuttontopscore=0x7f070004;
		
		/** The textstage. */
		public static final int textstage=0x7f070008;
		
		/** The imagebuttonrightarrow. */
		public static final int imagebuttonrightarrow=0x7f070007;
		
		/** The imagebuttonsetting. */
		public static final int imagebuttonsetting=0x7f070006;
		
		/** The textDescription. */
		public static final int textDescription=0x7f070005;
		
		/** The textscore. */
		public static final int textscore=0x7f07000a;
		
		/** The imagebuttonhint. */
		public static final int imagebuttonhint=0x7f07000b;
		
		/** The texthintcount. */
		public static final int texthintcount=0x7f07000c;
		
		/** The imagebuttonundo. */
		public static final int imagebuttonundo=0x7f07000e;
		
		/** The imagebuttonstagechoice. */
		public static final int imagebuttonstagechoice=0x7f07000f;
		
		/** The layoutmain. */
		public static final int layoutmain=0x7f070010;
		
		/** The webview. */
		public static final int webview=0x7f070011;
		
		/** The layoutadvertisement. */
		public static final int layoutadvertisement=0x7f070012;
		
		/** The adviewgoogle. */
		public static final int adviewgoogle=0x7f070013;
		
		/** The layoutbottom. */
		public static final int layoutbottom=0x7f070014;
		
		/** The imagebuttonrankleft. */
		public static final int imagebuttonrankleft=0x7f070015;
		
		/** The textdescription. */
		public static final int textdescription=0x7f070016;
		
		/** The imagebuttonrouteraquashortcut. */
		public static final int imagebuttonrouteraquashortcut=0x7f070017;
		
		/** The imagebuttonrankright. */
		public static final int imagebuttonrankright=0x7f070018;
		
		/** The textemail. */
		public static final int textemail=0x7f070019;
		
		/** The textcode. */
		public static final int textcode=0x7f07001a;
		
		/** The imagebuttonauthenticationok. */
		public static final int imagebuttonauthenticationok=0x7f07001b;
		
		/** The imagebuttonauthenticationcancel. */
		public static final int imagebuttonauthenticationcancel=0x7f07001c;
		
		/** The textstageactivityscore. */
		public static final int textstageactivityscore=0x7f070000;
		
		/** The textsettingtitle. */
		public static final int textsettingtitle=0x7f07001d;
		
		/** The setting_main_layout. */
		public static final int setting_main_layout=0x7f07001e;
		
		/** The groupSound. */
		public static final int groupSound=0x7f07001f;
		
		/** The optionSoundOn. */
		public static final int optionSoundOn=0x7f070020;
		
		/** The optionSoundOff. */
		public static final int optionSoundOff=0x7f070021;
		
		/** The seekbarBGMVolume. */
		public static final int seekbarBGMVolume=0x7f070023;
		
		/** The textBGMVolume. */
		public static final int textBGMVolume=0x7f070022;
		
		/** The checkMaintainStageRoute. */
		public static final int checkMaintainStageRoute=0x7f070024;
		
		/** The checkAutoMoveToChapterWhenNextStageIsCleard. */
		public static final int checkAutoMoveToChapterWhenNextStageIsCleard=0x7f070025;
		
		/** The checkHiddenChapterLine. */
		public static final int checkHiddenChapterLine=0x7f070026;
		
		/** The textRouteWidthRate. */
		public static final int textRouteWidthRate=0x7f070027;
		
		/** The seekbarRouteWidth. */
		public static final int seekbarRouteWidth=0x7f070028;
		
		/** The optionGraphicQualityLow. */
		public static final int optionGraphicQualityLow=0x7f07002a;
		
		/** The optionGraphicQualityHigh. */
		public static final int optionGraphicQualityHigh=0x7f070029;
		
		/** The imagebuttonsettingleftarrow. */
		public static final int imagebuttonsettingleftarrow=0x7f07002b;
		
		/** The imagebuttoninformation. */
		public static final int imagebuttoninformation=0x7f07002c;
		
		/** The splash_main_layout. */
		public static final int splash_main_layout=0x7f07002d;
	}
	
	/**
	 * The Class layout.
	 */
	public static final class layout {
		
		/** The play. */
		public static final int play=0x7f030002;
		
		/** The rank. */
		public static final int rank=0x7f030003;
		
		/** The secret_stage_authentication. */
		public static final int secret_stage_authentication=0x7f030004;
		
		/** The setting. */
		public static final int setting=0x7f030005;
		
		/** The information. */
		public static final int information=0x7f030001;
		
		/** The chapter. */
		public static final int chapter=0x7f030000;
		
		/** The splash. */
		public static final int splash=0x7f030006;
	}
	
	/**
	 * The Class raw.
	 */
	public static final class raw {
		
		/** The notify_star_point. */
		public static final int notify_star_point=0x7f040007;
		
		/** The score_changed_sound_fx0199. */
		public static final int score_changed_sound_fx0199=0x7f040009;
		
		/** The dingdong. */
		public static final int dingdong=0x7f040004;
		
		/** The lack_of_star_point_doorb2. */
		public static final int lack_of_star_point_doorb2=0x7f040006;
		
		/** The select_pad_sound_drip. */
		public static final int select_pad_sound_drip=0x7f04000a;
		
		/** The to_play_activity_fx0247. */
		public static final int to_play_activity_fx0247=0x7f04000c;
		
		/** The undo_fx0242. */
		public static final int undo_fx0242=0x7f04000d;
		
		/** The route_end_sound_chimes2. */
		public static final int route_end_sound_chimes2=0x7f040008;
		
		/** The stage_end_sound_applau. */
		public static final int stage_end_sound_applau=0x7f04000b;
		
		/** The fx0145. */
		public static final int fx0145=0x7f040005;
		
		/** The bgm_piano_long_climax. */
		public static final int bgm_piano_long_climax=0x7f040000;
		
		/** The bgm_piano_long_climax2. */
		public static final int bgm_piano_long_climax2=0x7f040001;
		
		/** The bgm_piano_long_climax3. */
		public static final int bgm_piano_long_climax3=0x7f040002;
		
		/** The bgm_piano_short_climax. */
		public static final int bgm_piano_short_climax=0x7f040003;
	}
	
	/**
	 * The Class string.
	 */
	public static final class string {
		
		/** The app_name. */
		public static final int app_name=0x7f060000;
		
		/** The STAGE. */
		public static final int STAGE=0x7f060002;
		
		/** The TOTAL_SCORE. */
		public static final int TOTAL_SCORE=0x7f060003;
		
		/** The REQUEST_EXIT. */
		public static final int REQUEST_EXIT=0x7f060004;
		
		/** The MEMORY_ERROR_TITLE. */
		public static final int MEMORY_ERROR_TITLE=0x7f060005;
		
		/** The MEMORY_ERROR_MESSAGE. */
		public static final int MEMORY_ERROR_MESSAGE=0x7f060006;
		
		/** The LOADING_ERROR_TITLE. */
		public static final int LOADING_ERROR_TITLE=0x7f060007;
		
		/** The LOADING_ERROR_MESSAGE. */
		public static final int LOADING_ERROR_MESSAGE=0x7f060008;
		
		/** The PURCHASE_FULL_VERSION. */
		public static final int PURCHASE_FULL_VERSION=0x7f060009;
		
		/** The GO_TO_INTRODUCTION_PAGE_OF_ROUTER_ORIGINAL. */
		public static final int GO_TO_INTRODUCTION_PAGE_OF_ROUTER_ORIGINAL=0x7f06000a;
		
		/** The GO_TO_INTRODUCTION_PAGE_OF_ROUTER_AQUA. */
		public static final int GO_TO_INTRODUCTION_PAGE_OF_ROUTER_AQUA=0x7f06000b;
		
		/** The SELECT_ONE_BALL. */
		public static final int SELECT_ONE_BALL=0x7f06000c;
		
		/** The CONNECT_TO_THE_SAME_COLOR. */
		public static final int CONNECT_TO_THE_SAME_COLOR=0x7f06000d;
		
		/** The HINT_IS_AVAILABLE. */
		public static final int HINT_IS_AVAILABLE=0x7f06000e;
		
		/** The PURCHASE_STAR_POINT. */
		public static final int PURCHASE_STAR_POINT=0x7f060010;
		
		/** The PURCHASE_STAR_POINT_IN_SAMSUNG. */
		public static final int PURCHASE_STAR_POINT_IN_SAMSUNG=0x7f060011;
		
		/** The PURCHASE_STAR_POINT_ONLY_AVAIABLE_IN_FULL_VERSION. */
		public static final int PURCHASE_STAR_POINT_ONLY_AVAIABLE_IN_FULL_VERSION=0x7f060012;
		
		/** The EXCELLENT_SHORT_CONNECTION. */
		public static final int EXCELLENT_SHORT_CONNECTION=0x7f060013;
		
		/** The GOOD_CONNECTION. */
		public static final int GOOD_CONNECTION=0x7f060014;
		
		/** The NOT_BAD. */
		public static final int NOT_BAD=0x7f060015;
		
		/** The SCORE_SO_LOW. */
		public static final int SCORE_SO_LOW=0x7f060016;
		
		/** The NO_SCORE. */
		public static final int NO_SCORE=0x7f060017;
		
		/** The CONGRATULATION_PASSED_ALL_STAGES. */
		public static final int CONGRATULATION_PASSED_ALL_STAGES=0x7f060018;
		
		/** The NOTIFY_AVAILABLE_STAR_POINT. */
		public static final int NOTIFY_AVAILABLE_STAR_POINT=0x7f060019;
		
		/** The POSSIBLE_TO_CHOOSE_CHAPTER. */
		public static final int POSSIBLE_TO_CHOOSE_CHAPTER=0x7f06001a;
		
		/** The CHOOSED_STAGE_IS_LOCKED. */
		public static final int CHOOSED_STAGE_IS_LOCKED=0x7f06001b;
		
		/** The CURRENT_CHAPTER_SHOULD_BE_MORE_THAN_130. */
		public static final int CURRENT_CHAPTER_SHOULD_BE_MORE_THAN_130=0x7f06001c;
		
		/** The SOUND_ON. */
		public static final int SOUND_ON=0x7f06001d;
		
		/** The SOUND_OFF. */
		public static final int SOUND_OFF=0x7f06001e;
		
		/** The BGM_VOLUME. */
		public static final int BGM_VOLUME=0x7f06001f;
		
		/** The AUTO_MOVE_TO_CHAPTER_WHEN_NEXT_STAGE_IS_CLEARD. */
		public static final int AUTO_MOVE_TO_CHAPTER_WHEN_NEXT_STAGE_IS_CLEARD=0x7f060020;
		
		/** The HIDE_LINES_OF_CHAPTER_SCREEN. */
		public static final int HIDE_LINES_OF_CHAPTER_SCREEN=0x7f060022;
		
		/** The MAINTAIN_STAGE_ROUTE. */
		public static final int MAINTAIN_STAGE_ROUTE=0x7f060021;
		
		/** The ROUTE_THICKENESS_RATE. */
		public static final int ROUTE_THICKENESS_RATE=0x7f060023;
		
		/** The GRAPHIC_QUALITY_HIGH. */
		public static final int GRAPHIC_QUALITY_HIGH=0x7f060024;
		
		/** The GRAPHIC_QUALITY_LOW. */
		public static final int GRAPHIC_QUALITY_LOW=0x7f060025;
		
		/** The BUTTON_CLOSE. */
		public static final int BUTTON_CLOSE=0x7f060027;
		
		/** The BUTTON_YES. */
		public static final int BUTTON_YES=0x7f060028;
		
		/** The BUTTON_NO. */
		public static final int BUTTON_NO=0x7f060029;
		
		/** The BUTTON_PURCHASE. */
		public static final int BUTTON_PURCHASE=0x7f06002a;
		
		/** The BUTTON_CANCEL. */
		public static final int BUTTON_CANCEL=0x7f06002b;
		
		/** The SETTING_VIEW_DESCRIPTION. */
		public static final int SETTING_VIEW_DESCRIPTION=0x7f060026;
		
		/** The BUTTON_CONTINUE. */
		public static final int BUTTON_CONTINUE=0x7f06002c;
		
		/** The DESCRIPTION_PURCHASE_STAR_POINT_IN_SK. */
		public static final int DESCRIPTION_PURCHASE_STAR_POINT_IN_SK=0x7f06002d;
		
		/** The DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_1. */
		public static final int DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_1=0x7f06002e;
		
		/** The DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_2. */
		public static final int DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_2=0x7f06002f;
		
		/** The DESCRIPTION_PURCHASE_STAR_POINT_IN_LG. */
		public static final int DESCRIPTION_PURCHASE_STAR_POINT_IN_LG=0x7f060030;
		
		/** The GO_TO_PURCHASE_PAGE. */
		public static final int GO_TO_PURCHASE_PAGE=0x7f060031;
		
		/** The CONNECTING_TO_THE_INTERNET. */
		public static final int CONNECTING_TO_THE_INTERNET=0x7f060032;
		
		/** The LOADING. */
		public static final int LOADING=0x7f060033;
		
		/** The LOADING_ERROR. */
		public static final int LOADING_ERROR=0x7f060034;
		
		/** The DEFAULT_NATION. */
		public static final int DEFAULT_NATION=0x7f060035;
		
		/** The RANKING_DESCRIPTION. */
		public static final int RANKING_DESCRIPTION=0x7f060036;
		
		/** The TITLE_MY_SCORE_RANK. */
		public static final int TITLE_MY_SCORE_RANK=0x7f060037;
		
		/** The TITLE_TOP_SCORE_RANK. */
		public static final int TITLE_TOP_SCORE_RANK=0x7f060038;
		
		/** The THERE_IS_NETWORK_ERROR. */
		public static final int THERE_IS_NETWORK_ERROR=0x7f060039;
		
		/** The THERE_IS_ERROR. */
		public static final int THERE_IS_ERROR=0x7f06003a;
		
		/** The FAIL_TO_PURCHASE_STAR_POINTS. */
		public static final int FAIL_TO_PURCHASE_STAR_POINTS=0x7f06003b;
		
		/** The INTERNET_ERROR. */
		public static final int INTERNET_ERROR=0x7f06003c;
		
		/** The TITLE_LACK_OF_STAR_POINT. */
		public static final int TITLE_LACK_OF_STAR_POINT=0x7f06000f;
		
		/** The ABOUT_VERSION. */
		public static final int ABOUT_VERSION=0x7f060001;
	}
	
	/**
	 * The Class styleable.
	 */
	public static final class styleable {
		
		/** The com_cauly_android_ad_AdView_action. */
		public static final int com_cauly_android_ad_AdView_action=0;
		
		/** The com_cauly_android_ad_AdView_appcode. */
		public static final int com_cauly_android_ad_AdView_appcode=1;
		
		/** The com_cauly_android_ad_AdView_adtype. */
		public static final int com_cauly_android_ad_AdView_adtype=2;
		
		/** The com_cauly_android_ad_AdView_gender. */
		public static final int com_cauly_android_ad_AdView_gender=3;
		
		/** The com_cauly_android_ad_AdView_age. */
		public static final int com_cauly_android_ad_AdView_age=4;
		
		/** The com_cauly_android_ad_AdView_reloadInterval. */
		public static final int com_cauly_android_ad_AdView_reloadInterval=5;
		
		/** The com_cauly_android_ad_AdView_gps. */
		public static final int com_cauly_android_ad_AdView_gps=6;
		public static final int com_cauly_android_ad_AdView_effect=7;
		public static final int com_cauly_android_ad_AdView_allowcall=8;
		public static final int[] com_cauly_android_ad_AdView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008
		};
	}
}
