package com.share.aifamily;

public final class R {

	public static final class anim {

		public static final int alpha_in = 2130968576;

		public static final int ani_in = 2130968577;

		public static final int ani_out = 2130968578;

		public static final int anim_enter = 2130968579;

		public static final int anim_exit = 2130968580;

		public static final int load_share_logo = 2130968581;

		public static final int sett_left_in = 2130968582;

		public static final int sett_left_out = 2130968583;

		public static final int sett_right_in = 2130968584;

		public static final int sett_right_out = 2130968585;
	}

	public static final class array {
		public static final int arrcontent = 2131165184;
	}

	public static final class attr {
	}

	public static final class color {

		public static final int background_color = 2131230723;

		public static final int bgcolor = 2131230761;

		public static final int black_cate = 2131230745;

		public static final int blacks = 2131230727;

		public static final int blue = 2131230724;

		public static final int bubble_dark_background = 2131230729;

		public static final int build_con_color = 2131230753;

		public static final int build_con_important_color = 2131230754;

		public static final int bump_text_color = 2131230736;

		public static final int button_text_color_checked = 2131230743;

		public static final int button_text_color_normal = 2131230742;

		public static final int categorytxt_col = 2131230766;

		public static final int chat_new_col = 2131230764;

		public static final int chat_state_color1 = 2131230748;

		public static final int chat_state_color2 = 2131230749;

		public static final int color_bump_step = 2131230737;

		public static final int color_bump_step_current = 2131230738;

		public static final int common_tx_color = 2131230762;

		public static final int delete_color_filter = 2131230730;

		public static final int discount_info_theme_txt_color = 2131230751;

		public static final int discount_info_theme_txt_con_color = 2131230752;

		public static final int discount_info_title_bg_color = 2131230750;

		public static final int file_menubar_bgcolor = 2131230741;

		public static final int gray = 2131230720;

		public static final int item_btn_click = 2131230755;

		public static final int item_even_col = 2131230757;

		public static final int item_odd_col = 2131230756;

		public static final int item_sta = 2131230746;

		public static final int item_stop = 2131230747;

		public static final int main_tab_btn_normal = 2131230769;

		public static final int notes_color = 2131230758;

		public static final int prodtxt_col = 2131230768;

		public static final int recomtxt_col = 2131230765;

		public static final int shop_1_color = 2131230725;

		public static final int shop_2_color = 2131230726;

		public static final int shopcarttxt_col = 2131230767;

		public static final int solid_blue = 2131230732;

		public static final int solid_contact_edit_blue = 2131230735;

		public static final int solid_green = 2131230733;

		public static final int solid_red = 2131230731;

		public static final int solid_yellow = 2131230734;

		public static final int text_color = 2131230759;

		public static final int text_color_dark = 2131230740;

		public static final int text_color_grey = 2131230739;

		public static final int textcolor = 2131230760;

		public static final int transparent = 2131230722;

		public static final int tx_highter = 2131230763;

		public static final int user_date_col = 2131230721;

		public static final int white = 2131230728;

		public static final int white_cate = 2131230744;
	}

	public static final class dimen {

		public static final int dialog_bottom_margin = 2131296259;

		public static final int dialog_btn_close_right_margin = 2131296260;

		public static final int dialog_btn_close_top_margin = 2131296261;

		public static final int dialog_left_margin = 2131296256;

		public static final int dialog_right_margin = 2131296258;

		public static final int dialog_title_height = 2131296263;

		public static final int dialog_title_logo_left_margin = 2131296262;

		public static final int dialog_top_margin = 2131296257;

		public static final int login_edittext_width = 2131296268;

		public static final int login_layout_margin_top = 2131296267;

		public static final int login_top_logo_width = 2131296266;

		public static final int main_btn_width = 2131296264;

		public static final int main_btn_width_margin_top = 2131296265;

		public static final int uppass_margin_top1 = 2131296269;

		public static final int uppass_margin_top2 = 2131296270;
	}

	public static final class download {

		public static final int complete = 2131558402;

		public static final int download = 2131558401;

		public static final int group = 2131558400;

		public static final int listview = 2131558403;
	}

	public static final class drawable {
		public static final int about_home_btn = 2130837504;
		public static final int about_icon_img = 2130837505;
		public static final int abs__ab_bottom_solid_light_holo = 2130837506;
		public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837507;

		public static final int add = 2130837508;
		public static final int add_address_btn_style = 2130837509;
		public static final int add_contact_sta = 2130837510;
		public static final int add_contact_stop = 2130837511;
		public static final int add_contact_style = 2130837512;
		public static final int add_group_btn = 2130837513;
		public static final int add_group_sta = 2130837514;
		public static final int add_group_stop = 2130837515;
		public static final int add_new_notify = 2130837516;
		public static final int add_new_notify_sta = 2130837517;
		public static final int add_new_notify_stop = 2130837518;
		public static final int add_notify = 2130837519;
		public static final int add_notify_sta = 2130837520;
		public static final int add_notify_stop = 2130837521;
		public static final int add_ress_btn_sta = 2130837522;
		public static final int add_ress_btn_stop = 2130837523;
		public static final int add_shop_cart_sta = 2130837524;
		public static final int add_shop_cart_stop = 2130837525;
		public static final int add_shopcart_btn = 2130837526;
		public static final int addcon_img = 2130837527;
		public static final int address_item_style = 2130837528;
		public static final int address_sta = 2130837529;
		public static final int address_stop = 2130837530;
		public static final int android_my_jd_orders = 2130837531;
		public static final int app_noify_normal = 2130837532;
		public static final int arrow = 2130837533;
		public static final int attentionbtn = 2130837534;
		public static final int back_commbtn_style = 2130837535;
		public static final int background_corners = 2130837536;
		public static final int bbs_comm_menu_btn = 2130837537;
		public static final int bbs_comm_menu_btn_sta = 2130837538;
		public static final int bbs_comm_menu_btn_stop = 2130837539;
		public static final int bbs_my_menu_btn = 2130837540;
		public static final int bbs_my_menu_btn_sta = 2130837541;
		public static final int bbs_my_menu_btn_stop = 2130837542;
		public static final int bbs_public_menu_btn = 2130837543;
		public static final int bbs_public_menu_btn_sta = 2130837544;
		public static final int bbs_public_menu_btn_stop = 2130837545;
		public static final int bbs_send_btn = 2130837546;
		public static final int bbs_send_btn_sta = 2130837547;
		public static final int bbs_send_btn_stop = 2130837548;
		public static final int bbs_send_msm_btn = 2130837549;
		public static final int bbs_upload_camera_img_btn = 2130837550;
		public static final int bbs_upload_img_bgimg = 2130837551;
		public static final int bbs_upload_img_btn = 2130837552;
		public static final int bbs_xuanze_mendian = 2130837553;
		public static final int below_home_bg = 2130837554;
		public static final int bg_delwords_nor = 2130837555;
		public static final int bg_delwords_sel = 2130837556;
		public static final int bg_divider_line = 2130837557;
		public static final int bg_face_frame = 2130837558;
		public static final int bg_member_header_default = 2130837559;
		public static final int bg_member_header_focused = 2130837560;
		public static final int bg_textbox_across = 2130837561;
		public static final int bg_textbox_nor = 2130837562;
		public static final int blue = 2130838200;
		public static final int blue_btn_bgs_sta = 2130837563;
		public static final int blue_btn_bgs_stop = 2130837564;
		public static final int bluebtn = 2130837565;
		public static final int bluebtn_press = 2130837566;
		public static final int bottom = 2130837567;
		public static final int box_content_bg = 2130837568;
		public static final int btn_deliver_right_bg_default = 2130837569;
		public static final int btn_edittext_def_focus = 2130837570;
		public static final int btn_edittext_def_normal = 2130837571;
		public static final int btn_edittext_def_press = 2130837572;
		public static final int btn_member_center_phone_focused = 2130837573;
		public static final int btn_start_chat_default = 2130837574;
		public static final int btn_start_chat_pressed = 2130837575;
		public static final int btn_style_one_normal = 2130837576;
		public static final int btn_style_one_pressed = 2130837577;
		public static final int build_tit_bgs = 2130837578;
		public static final int building_btn = 2130837579;
		public static final int bulb = 2130837580;
		public static final int business_item_background = 2130837581;
		public static final int business_right = 2130837582;
		public static final int but_btn = 2130837583;
		public static final int button_bg_blue_default = 2130837584;
		public static final int button_bg_blue_pressed = 2130837585;
		public static final int button_bgs = 2130837586;
		public static final int button_btns = 2130837587;
		public static final int button_click_img = 2130837588;
		public static final int call_btn = 2130837589;
		public static final int camera_icon_img = 2130837590;
		public static final int camrea = 2130837591;
		public static final int cancel_sta = 2130837592;
		public static final int cancel_stop = 2130837593;
		public static final int cancel_style = 2130837594;
		public static final int case_home_btn = 2130837595;
		public static final int case_icon_img = 2130837596;
		public static final int category_item_btn_sta = 2130837597;
		public static final int category_item_btn_stop = 2130837598;
		public static final int chat = 2130837599;
		public static final int chat_add_btn = 2130837600;
		public static final int chat_add_btn_sta = 2130837601;
		public static final int chat_add_btn_stop = 2130837602;
		public static final int chat_btn = 2130837603;
		public static final int chat_buttom_bgimg = 2130837604;
		public static final int chat_button_bgs = 2130837605;
		public static final int chat_from_bg = 2130837606;
		public static final int chat_from_normal = 2130837607;
		public static final int chat_from_pressed = 2130837608;
		public static final int chat_get_session_item_bgimg = 2130837609;
		public static final int chat_history_item = 2130837610;
		public static final int chat_history_item_sta = 2130837611;
		public static final int chat_history_item_stop = 2130837612;
		public static final int chat_icon_img = 2130837613;
		public static final int chat_invitation_btn = 2130837614;
		public static final int chat_invitation_btn_sta = 2130837615;
		public static final int chat_invitation_btn_stop = 2130837616;
		public static final int chat_item_sta = 2130837617;
		public static final int chat_item_stop = 2130837618;
		public static final int chat_item_style = 2130837619;
		public static final int chat_more = 2130837620;
		public static final int chat_more_normal = 2130837621;
		public static final int chat_more_pressed = 2130837622;
		public static final int chat_set_session_item_bgimg = 2130837623;
		public static final int chat_to_bg = 2130837624;
		public static final int chat_to_normal = 2130837625;
		public static final int chat_to_pressed = 2130837626;
		public static final int chat_voice_btn = 2130837627;
		public static final int chat_voice_btn_sta = 2130837628;
		public static final int chat_voice_btn_stop = 2130837629;
		public static final int circle_focused = 2130837630;
		public static final int circle_normal = 2130837631;
		public static final int close = 2130837632;
		public static final int collection_btns = 2130837633;
		public static final int com_checkbox_sta = 2130837634;
		public static final int com_checkbox_stop = 2130837635;
		public static final int comm_tit_back_style = 2130837636;
		public static final int comment_btns = 2130837637;
		public static final int comment_send = 2130837638;
		public static final int commenticon = 2130837639;
		public static final int commentlist_back = 2130837640;
		public static final int company_profile_btn = 2130837641;
		public static final int company_profile_icon_img = 2130837642;
		public static final int company_profile_onclick_icon_img = 2130837643;
		public static final int contact_us_btn = 2130837644;
		public static final int contact_us_icon_img = 2130837645;
		public static final int contact_us_onclick_icon_img = 2130837646;
		public static final int content_edit = 2130837647;
		public static final int content_save = 2130837648;
		public static final int content_undo_sta = 2130837649;
		public static final int content_undo_stop = 2130837650;
		public static final int conversation_record_btn = 2130837651;
		public static final int conversation_record_btn_press = 2130837652;
		public static final int course_item_sta = 2130837653;
		public static final int course_item_stop = 2130837654;
		public static final int courseware_icon_sta = 2130837655;
		public static final int courseware_icon_stop = 2130837656;
		public static final int courseware_icon_style = 2130837657;
		public static final int courseware_item_1_style = 2130837658;
		public static final int courseware_item_2_style = 2130837659;
		public static final int courseware_item_style = 2130837660;
		public static final int delete = 2130837661;
		public static final int delete_press = 2130837662;
		public static final int delete_state = 2130837663;
		public static final int dialog_bg = 2130837664;
		public static final int discount_btn = 2130837665;
		public static final int discount_participate_btns = 2130837666;
		public static final int discount_title_bgs = 2130837667;
		public static final int divider = 2130837668;
		public static final int divider_horizontal = 2130837669;
		public static final int divider_line_bg = 2130837670;
		public static final int division_bai = 2130837671;
		public static final int division_hui_sta = 2130837672;
		public static final int division_hui_stop = 2130837673;
		public static final int door_select = 2130837674;
		public static final int dow_btn_style = 2130837675;
		public static final int download_continue = 2130837676;
		public static final int download_disable = 2130837677;
		public static final int download_item_icon = 2130837678;
		public static final int download_list = 2130837679;
		public static final int download_pause = 2130837680;
		public static final int download_tag = 2130837681;
		public static final int edit = 2130837682;
		public static final int edit_sta = 2130837683;
		public static final int edit_stop = 2130837684;
		public static final int edit_style = 2130837685;
		public static final int edittext_default = 2130837686;
		public static final int edxt_btn = 2130837687;
		public static final int empty_cart_bg = 2130837688;
		public static final int enterprisesweibo = 2130837689;
		public static final int exbgs = 2130837690;
		public static final int face100 = 2130837691;
		public static final int face102 = 2130837692;
		public static final int face106 = 2130837693;
		public static final int face120 = 2130837694;
		public static final int face121 = 2130837695;
		public static final int face13 = 2130837696;
		public static final int face180 = 2130837697;
		public static final int face182 = 2130837698;
		public static final int face191 = 2130837699;
		public static final int face194 = 2130837700;
		public static final int face196 = 2130837701;
		public static final int face198 = 2130837702;
		public static final int face201 = 2130837703;
		public static final int face202 = 2130837704;
		public static final int face205 = 2130837705;
		public static final int face217 = 2130837706;
		public static final int face218 = 2130837707;
		public static final int face219 = 2130837708;
		public static final int face220 = 2130837709;
		public static final int face229 = 2130837710;
		public static final int face231 = 2130837711;
		public static final int face233 = 2130837712;
		public static final int face234 = 2130837713;
		public static final int face238 = 2130837714;
		public static final int face239 = 2130837715;
		public static final int face242 = 2130837716;
		public static final int face247 = 2130837717;
		public static final int face248 = 2130837718;
		public static final int face25 = 2130837719;
		public static final int face252 = 2130837720;
		public static final int face253 = 2130837721;
		public static final int face254 = 2130837722;
		public static final int face255 = 2130837723;
		public static final int face257 = 2130837724;
		public static final int face258 = 2130837725;
		public static final int face260 = 2130837726;
		public static final int face261 = 2130837727;
		public static final int face263 = 2130837728;
		public static final int face264 = 2130837729;
		public static final int face265 = 2130837730;
		public static final int face266 = 2130837731;
		public static final int face268 = 2130837732;
		public static final int face271 = 2130837733;
		public static final int face273 = 2130837734;
		public static final int face274 = 2130837735;
		public static final int face277 = 2130837736;
		public static final int face278 = 2130837737;
		public static final int face279 = 2130837738;
		public static final int face280 = 2130837739;
		public static final int face281 = 2130837740;
		public static final int face287 = 2130837741;
		public static final int face290 = 2130837742;
		public static final int face3 = 2130837743;
		public static final int face6 = 2130837744;
		public static final int face7 = 2130837745;
		public static final int face90 = 2130837746;
		public static final int feekback_name_edtxt_bgimg = 2130837747;
		public static final int feekback_phone_edtxt_bgimg = 2130837748;
		public static final int feekback_spinner_bgimg = 2130837749;
		public static final int feekback_sub_btn = 2130837750;
		public static final int fenge = 2130837751;
		public static final int fengexian_img = 2130837752;
		public static final int friend_info_greet = 2130837753;
		public static final int friend_info_session = 2130837754;
		public static final int fxskmenu = 2130837755;
		public static final int green = 2130838201;
		public static final int green_btn_bgs_sta = 2130837756;
		public static final int green_btn_bgs_stop = 2130837757;
		public static final int h085 = 2130837758;
		public static final int h085_online = 2130837759;
		public static final int hold_to_talk_bg = 2130837760;
		public static final int hold_to_talk_normal = 2130837761;
		public static final int hold_to_talk_pressed = 2130837762;
		public static final int home_bg = 2130837763;
		public static final int home_page_menu_img = 2130837764;
		public static final int home_title_bgs = 2130837765;
		public static final int home_title_logo_sta = 2130837766;
		public static final int home_title_logo_stop = 2130837767;
		public static final int home_welcome_text = 2130837768;
		public static final int ic_launcher = 2130837769;
		public static final int ic_nav_1_normal = 2130837770;
		public static final int ic_nav_2_normal = 2130837771;
		public static final int ic_nav_3_normal = 2130837772;
		public static final int ic_nav_4_normal = 2130837773;
		public static final int ic_nav_5_normal = 2130837774;
		public static final int ic_topbar_editor = 2130837775;
		public static final int ic_topbar_logo_dev = 2130837776;
		public static final int icon_update = 2130837777;
		public static final int iconmarka = 2130837778;
		public static final int icons = 2130837779;
		public static final int image = 2130837780;
		public static final int image_bg_06 = 2130837781;
		public static final int image_border = 2130837782;
		public static final int image_msg_bg = 2130837783;
		public static final int image_share_friend_accept = 2130837784;
		public static final int image_share_friend_ignore = 2130837785;
		public static final int image_share_friends_accept_normal = 2130837786;
		public static final int image_share_friends_accept_pressed = 2130837787;
		public static final int image_share_friends_ignore_normal = 2130837788;
		public static final int image_share_friends_ignore_pressed = 2130837789;
		public static final int image_share_loading_background = 2130837790;
		public static final int imgsbtn = 2130837791;
		public static final int industry_icon_img = 2130837792;
		public static final int info = 2130837793;
		public static final int info_tit = 2130837794;
		public static final int infoicon = 2130837795;
		public static final int input_background = 2130837796;
		public static final int item = 2130837797;
		public static final int item_bg_one = 2130837798;
		public static final int item_bg_two = 2130837799;
		public static final int item_select = 2130837800;
		public static final int item_sta = 2130837801;
		public static final int item_state = 2130837802;
		public static final int item_stop = 2130837803;
		public static final int item_style = 2130837804;
		public static final int jiang = 2130837805;
		public static final int kaiguanoff = 2130837806;
		public static final int kaiguanon = 2130837807;
		public static final int labelb = 2130837808;
		public static final int line = 2130837809;
		public static final int line3 = 2130837810;
		public static final int list_item_style_one = 2130837811;
		public static final int list_item_style_two = 2130837812;
		public static final int load = 2130837813;
		public static final int load_bgimg = 2130837814;
		public static final int load_page_icon_1 = 2130837815;
		public static final int load_page_icon_2 = 2130837816;
		public static final int load_page_icon_3 = 2130837817;
		public static final int load_page_icon_4 = 2130837818;
		public static final int load_share_icon = 2130837819;
		public static final int localimage = 2130837820;
		public static final int login_back_btn_img = 2130837821;
		public static final int login_bgs_twe = 2130837822;
		public static final int login_btn_img_sta = 2130837823;
		public static final int login_btn_img_stop = 2130837824;
		public static final int login_btn_style = 2130837825;
		public static final int login_btns = 2130837826;
		public static final int login_button_bgs = 2130837827;
		public static final int login_home_btn = 2130837828;
		public static final int login_register_style = 2130837829;
		public static final int login_select_check_style = 2130837830;
		public static final int login_select_return_style = 2130837831;
		public static final int login_selector_edtxt_style = 2130837832;
		public static final int login_sta = 2130837833;
		public static final int login_stop = 2130837834;
		public static final int login_tou = 2130837835;
		public static final int login_txt_sta = 2130837836;
		public static final int login_txt_stop = 2130837837;
		public static final int loginbgs = 2130837838;
		public static final int logo = 2130837839;
		public static final int mail_icon_img = 2130837840;
		public static final int main_blue_btn_img = 2130837841;
		public static final int main_click_choice_icon = 2130837842;
		public static final int main_company_profile_img = 2130837843;
		public static final int main_login_btn = 2130837844;
		public static final int main_logo_img = 2130837845;
		public static final int main_navigation_car = 2130837846;
		public static final int main_navigation_catagory = 2130837847;
		public static final int main_navigation_home = 2130837848;
		public static final int main_navigation_personal = 2130837849;
		public static final int main_regist_btn = 2130837850;
		public static final int main_sett_btn_sta = 2130837851;
		public static final int main_sett_btn_stop = 2130837852;
		public static final int main_setting_btn = 2130837853;
		public static final int main_tab_btn_bg = 2130837854;
		public static final int main_tab_btn_normal = 2130838205;
		public static final int main_wp_passwordinput = 2130837855;
		public static final int main_wp_userinput = 2130837856;
		public static final int main_yellow_btn_img = 2130837857;
		public static final int manual_home_btn = 2130837858;
		public static final int manual_icon_img = 2130837859;
		public static final int manual_item = 2130837860;
		public static final int manual_item_img_sta = 2130837861;
		public static final int manual_item_img_stop = 2130837862;
		public static final int mapbtn = 2130837863;
		public static final int mark_yuan = 2130837864;
		public static final int media_msg_bg = 2130837865;
		public static final int media_msg_normal = 2130837866;
		public static final int media_msg_pressed = 2130837867;
		public static final int menu_down = 2130837868;
		public static final int menu_icon_feedback = 2130837869;
		public static final int menu_icon_foward = 2130837870;
		public static final int menu_icon_loginout = 2130837871;
		public static final int menu_up = 2130837872;
		public static final int mm_edit = 2130837873;
		public static final int mm_title_btn_compose_normal = 2130837874;
		public static final int mmfooter_bg = 2130837875;
		public static final int more_btn = 2130837876;
		public static final int more_exit_btn = 2130837877;
		public static final int more_exit_btn_sta = 2130837878;
		public static final int more_exit_btn_stop = 2130837879;
		public static final int more_feedback_btn = 2130837880;
		public static final int more_feedback_btn_sta = 2130837881;
		public static final int more_feedback_btn_stop = 2130837882;
		public static final int more_push_btn = 2130837883;
		public static final int more_push_btn_sta = 2130837884;
		public static final int more_push_btn_stop = 2130837885;
		public static final int more_updata_btn = 2130837886;
		public static final int more_updata_btn_sta = 2130837887;
		public static final int more_updata_btn_stop = 2130837888;
		public static final int my_info_about = 2130837889;
		public static final int my_info_check_version = 2130837890;
		public static final int my_info_feedback = 2130837891;
		public static final int my_info_push = 2130837892;
		public static final int myinfo_image_top = 2130837893;
		public static final int navigation_back = 2130837894;
		public static final int navigation_left = 2130837895;
		public static final int navigationright = 2130837896;
		public static final int network_sale_btn = 2130837897;
		public static final int network_sale_conclick_icon_img = 2130837898;
		public static final int network_sale_icon_img = 2130837899;
		public static final int news_add_btn = 2130837900;
		public static final int news_add_btn_sta = 2130837901;
		public static final int news_add_btn_stop = 2130837902;
		public static final int news_back_btn = 2130837903;
		public static final int news_back_btn_sta = 2130837904;
		public static final int news_back_btn_stop = 2130837905;
		public static final int news_btn = 2130837906;
		public static final int news_call_btn = 2130837907;
		public static final int news_call_btn_sta = 2130837908;
		public static final int news_call_btn_stop = 2130837909;
		public static final int news_chat_btn = 2130837910;
		public static final int news_chat_btn_sta = 2130837911;
		public static final int news_chat_btn_stop = 2130837912;
		public static final int news_icon_img = 2130837913;
		public static final int news_map_btn = 2130837914;
		public static final int news_map_btn_sta = 2130837915;
		public static final int news_map_btn_stop = 2130837916;
		public static final int news_onclick_icon_img = 2130837917;
		public static final int news_share_btn = 2130837918;
		public static final int news_share_btn_sta = 2130837919;
		public static final int news_share_btn_stop = 2130837920;
		public static final int news_tit_bg_img = 2130837921;
		public static final int noimgs = 2130837922;
		public static final int notify_newmessage = 2130837923;
		public static final int num_img = 2130837924;
		public static final int obtai_authcode_default = 2130837925;
		public static final int obtai_authcode_pressed = 2130837926;
		public static final int ok_btn_style = 2130837927;
		public static final int ok_sta = 2130837928;
		public static final int ok_stop = 2130837929;
		public static final int order_btn_style = 2130837930;
		public static final int order_item_sta = 2130837931;
		public static final int order_item_stop = 2130837932;
		public static final int order_item_style = 2130837933;
		public static final int order_sta = 2130837934;
		public static final int order_stop = 2130837935;
		public static final int ourshare_checkbox = 2130837936;
		public static final int ourshare_checkbox_check = 2130837937;
		public static final int ourshare_checkboxstate = 2130837938;
		public static final int ourshare_radiobutton = 2130837939;
		public static final int ourshare_radiobutton_check = 2130837940;
		public static final int ourshare_radiobutton_state = 2130837941;
		public static final int page_indicator = 2130837942;
		public static final int page_indicator_bag = 2130837943;
		public static final int page_indicator_focused = 2130837944;
		public static final int page_indicator_unfocused = 2130837945;
		public static final int participate_btn = 2130837946;
		public static final int participate_btnsta = 2130837947;
		public static final int participate_btnstop = 2130837948;
		public static final int personal_btn = 2130837949;
		public static final int personal_center_btn = 2130837950;
		public static final int personal_center_icon_img = 2130837951;
		public static final int personal_center_onclick_icon_img = 2130837952;
		public static final int personal_centre_call_history_default = 2130837953;
		public static final int personal_centre_collected_default = 2130837954;
		public static final int personal_centre_fav_icon_default = 2130837955;
		public static final int personal_centre_jobs_default = 2130837956;
		public static final int personal_centre_logout_default = 2130837957;
		public static final int personal_centre_mark_default = 2130837958;
		public static final int personal_centre_post_default = 2130837959;
		public static final int personal_centre_use_history_default = 2130837960;
		public static final int personal_item_btn = 2130837961;
		public static final int personal_login = 2130837962;
		public static final int phone = 2130837963;
		public static final int phone_icon_img = 2130837964;
		public static final int pictour_bplaceholder = 2130837965;
		public static final int pinglun = 2130837966;
		public static final int pop_bgs = 2130837967;
		public static final int pop_list_bgs = 2130837968;
		public static final int pop_yuan = 2130837969;
		public static final int popup = 2130837970;
		public static final int processbar = 2130837971;
		public static final int product_demonstration_btn = 2130837972;
		public static final int product_demonstration_icon_img = 2130837973;
		public static final int product_demonstration_onclick_icon_img = 2130837974;
		public static final int product_display_btn = 2130837975;
		public static final int product_display_icon_img = 2130837976;
		public static final int product_display_onclick_icon_img = 2130837977;
		public static final int product_homt_btn = 2130837978;
		public static final int product_icon_img = 2130837979;
		public static final int progress = 2130837980;
		public static final int progress_back = 2130837981;
		public static final int progress_horizontal = 2130837982;
		public static final int project_case_btn = 2130837983;
		public static final int project_case_icon_img = 2130837984;
		public static final int project_case_onclickicon_img = 2130837985;
		public static final int pull_down_arrow = 2130837986;
		public static final int pull_up_arrow = 2130837987;
		public static final int push_logo = 2130837988;
		public static final int qyweibomenu = 2130837989;
		public static final int radiobutton_off = 2130837990;
		public static final int radiobutton_on = 2130837991;
		public static final int rating_not_important = 2130837992;
		public static final int recom_list_item = 2130837993;
		public static final int recruitment_btn = 2130837994;
		public static final int recruitment_icon_img = 2130837995;
		public static final int recruitment_onclick_icon_img = 2130837996;
		public static final int red = 2130838199;
		public static final int regist_btn_img = 2130837997;
		public static final int register_sta = 2130837998;
		public static final int register_sub_btn = 2130837999;
		public static final int return_btns = 2130838000;
		public static final int return_sta = 2130838001;
		public static final int return_stop = 2130838002;
		public static final int sc_message = 2130838003;
		public static final int search_btn = 2130838004;
		public static final int search_btn_bg = 2130838005;
		public static final int search_normal = 2130838006;
		public static final int search_pressed = 2130838007;
		public static final int see_btn = 2130838008;
		public static final int select_group_sta = 2130838009;
		public static final int select_group_stop = 2130838010;
		public static final int select_group_style = 2130838011;
		public static final int send = 2130838012;
		public static final int send_press = 2130838013;
		public static final int send_state = 2130838014;
		public static final int sess_icon = 2130838015;
		public static final int sett_home_btn = 2130838016;
		public static final int sett_icon_img = 2130838017;
		public static final int setting_title_bg = 2130838018;
		public static final int settings_btn = 2130838019;
		public static final int share_btns = 2130838020;
		public static final int share_default_background = 2130838203;
		public static final int share_loading = 2130838021;
		public static final int share_loading_photo_default = 2130838022;
		public static final int share_login_item_bg_up = 2130838023;
		public static final int share_videos_icon = 2130838024;
		public static final int sharebutton = 2130838025;
		public static final int shareour = 2130838026;
		public static final int sharetime = 2130838027;
		public static final int shartimeicon = 2130838028;
		public static final int ship = 2130838029;
		public static final int shoop_comm_item_btn_sta = 2130838030;
		public static final int shoop_comm_item_btn_stop = 2130838031;
		public static final int shop_add_address_btn = 2130838032;
		public static final int shop_bottom_title_bgimgs = 2130838033;
		public static final int shop_cart_btn = 2130838034;
		public static final int shop_cart_btn_sta = 2130838035;
		public static final int shop_cart_btn_stop = 2130838036;
		public static final int shop_cart_item = 2130838037;
		public static final int shop_cart_item_btn_sta = 2130838038;
		public static final int shop_cart_item_btn_stop = 2130838039;
		public static final int shop_cart_sub_btn_sta = 2130838040;
		public static final int shop_cart_sub_btn_stop = 2130838041;
		public static final int shop_category_btn = 2130838042;
		public static final int shop_category_btn_sta = 2130838043;
		public static final int shop_category_btn_stop = 2130838044;
		public static final int shop_comm_item = 2130838045;
		public static final int shop_comm_number_btn_img = 2130838046;
		public static final int shop_detail_btn = 2130838047;
		public static final int shop_detail_btn_sta = 2130838048;
		public static final int shop_detail_btn_stop = 2130838049;
		public static final int shop_price_fengexian = 2130838050;
		public static final int shop_recom_btn = 2130838051;
		public static final int shop_recom_btn_sta = 2130838052;
		public static final int shop_recom_btn_stop = 2130838053;
		public static final int shop_sub_dingdan_btn = 2130838054;
		public static final int shop_tit_img = 2130838055;
		public static final int signature_icon_img = 2130838056;
		public static final int sina = 2130838057;
		public static final int sms_audio_mode_fg = 2130838058;
		public static final int sms_audio_mode_sta = 2130838059;
		public static final int sms_audio_mode_stop = 2130838060;
		public static final int sms_audio_mode_style = 2130838061;
		public static final int sms_edit_sta = 2130838062;
		public static final int sms_edit_stop = 2130838063;
		public static final int sms_edit_style = 2130838064;
		public static final int sms_send_button_bg = 2130838065;
		public static final int sms_send_button_bg_normal = 2130838066;
		public static final int sms_send_button_bg_pressed = 2130838067;
		public static final int sms_send_sta = 2130838068;
		public static final int sms_send_stop = 2130838069;
		public static final int sms_send_style = 2130838070;
		public static final int sms_txt_style = 2130838071;
		public static final int software_download_btn = 2130838072;
		public static final int software_download_icon_img = 2130838073;
		public static final int software_download_onclick_icon_img = 2130838074;
		public static final int solution_btn = 2130838075;
		public static final int solution_icon_img = 2130838076;
		public static final int solution_onclick_icon_img = 2130838077;
		public static final int splash = 2130838078;
		public static final int status_invisible = 2130838079;
		public static final int status_online = 2130838080;
		public static final int student_bai = 2130838081;
		public static final int student_icon = 2130838082;
		public static final int student_main_item_sta = 2130838083;
		public static final int student_main_item_stop = 2130838084;
		public static final int sub_btn_style = 2130838085;
		public static final int sub_feekback_btn_sta = 2130838086;
		public static final int sub_feekback_btn_stop = 2130838087;
		public static final int sub_sta = 2130838088;
		public static final int sub_stop = 2130838089;
		public static final int switch_nav = 2130838090;
		public static final int tab_unread_bg = 2130838091;
		public static final int talk_mic_normal = 2130838092;
		public static final int talk_mic_pressed = 2130838093;
		public static final int talk_ring_bg = 2130838094;
		public static final int tecomm_item_sta = 2130838095;
		public static final int tecomm_item_stop = 2130838096;
		public static final int tecomm_item_style = 2130838097;
		public static final int tencent = 2130838098;
		public static final int test_homtbtn = 2130838099;
		public static final int tit_back_bgimg = 2130838100;
		public static final int tit_back_btn = 2130838101;
		public static final int tit_back_btn_sta = 2130838102;
		public static final int tit_back_style = 2130838103;
		public static final int tit_dow_sta = 2130838104;
		public static final int tit_dow_stop = 2130838105;
		public static final int tit_entry = 2130838106;
		public static final int tit_img = 2130838107;
		public static final int tit_pay_btn = 2130838108;
		public static final int tit_search_btn = 2130838109;
		public static final int tit_search_btn_sta = 2130838110;
		public static final int tit_search_btn_stop = 2130838111;
		public static final int title = 2130838112;
		public static final int title_back_normal = 2130838113;
		public static final int title_back_selected = 2130838114;
		public static final int title_back_sta = 2130838115;
		public static final int title_back_state = 2130838116;
		public static final int title_back_stop = 2130838117;
		public static final int title_background = 2130838118;
		public static final int title_bg = 2130838119;
		public static final int title_btn_back = 2130838120;
		public static final int title_btn_l_color = 2130838121;
		public static final int title_button_normal = 2130838122;
		public static final int title_button_selected = 2130838123;
		public static final int title_logo = 2130838124;
		public static final int title_send_state = 2130838125;
		public static final int titlebar_bg_nor = 2130838126;
		public static final int tmall_pic_g5 = 2130838127;
		public static final int toolbar_comment = 2130838128;
		public static final int toolbar_forward = 2130838129;
		public static final int top_bgs = 2130838130;
		public static final int top_theme_blue = 2130838131;
		public static final int touming = 2130838132;
		public static final int translucent_background = 2130838204;
		public static final int txt_bg = 2130838133;
		public static final int txt_btn_sta = 2130838134;
		public static final int txt_btn_stop = 2130838135;
		public static final int txtbule_bg = 2130838136;
		public static final int upomp_bypay_btn_xzm = 2130838137;
		public static final int upomp_bypay_btn_xzm_click = 2130838138;
		public static final int upomp_bypay_input_bg = 2130838139;
		public static final int upomp_bypay_input_bg_on = 2130838140;
		public static final int user_appl_bg_ye = 2130838141;
		public static final int user_code_btn = 2130838142;
		public static final int user_code_btn_sta = 2130838143;
		public static final int user_code_btn_stop = 2130838144;
		public static final int user_data_btn = 2130838145;
		public static final int user_data_btn_sta = 2130838146;
		public static final int user_data_btn_stop = 2130838147;
		public static final int user_data_edxt_icon_img = 2130838148;
		public static final int user_edxt_btn_sta = 2130838149;
		public static final int user_edxt_btn_stop = 2130838150;
		public static final int user_exit_btn = 2130838151;
		public static final int user_exit_btn_sta = 2130838152;
		public static final int user_exit_btn_stop = 2130838153;
		public static final int user_head_bg_img = 2130838154;
		public static final int user_icon_img = 2130838155;
		public static final int user_pass_btn = 2130838156;
		public static final int user_pass_btn_sta = 2130838157;
		public static final int user_pass_btn_stop = 2130838158;
		public static final int user_recomm_btn = 2130838159;
		public static final int user_tit_icon_sta = 2130838160;
		public static final int user_tit_icon_stop = 2130838161;
		public static final int user_tit_icon_style = 2130838162;
		public static final int user_vip_btn = 2130838163;
		public static final int user_vip_btn_sta = 2130838164;
		public static final int user_vip_btn_stop = 2130838165;
		public static final int videos_home_btn = 2130838166;
		public static final int videos_icon_img = 2130838167;
		public static final int videos_item = 2130838168;
		public static final int videos_item_img_sta = 2130838169;
		public static final int videos_item_img_stop = 2130838170;
		public static final int wait_add_icon_img = 2130838171;
		public static final int wdfxmenu = 2130838172;
		public static final int webview_progressbar = 2130838173;
		public static final int weibo_icon_img = 2130838174;
		public static final int wp_alterlocalpassword_input = 2130838175;
		public static final int wp_alterpasswordbtn = 2130838176;
		public static final int wp_alterpasswordbtn_press = 2130838177;
		public static final int wp_alterpasswordinput = 2130838178;
		public static final int wp_bbs_talk = 2130838179;
		public static final int wp_bbsitem_background = 2130838180;
		public static final int wp_loginbtn = 2130838181;
		public static final int wp_loginbtn_press = 2130838182;
		public static final int wp_passwordinput = 2130838183;
		public static final int wp_registerbtn = 2130838184;
		public static final int wp_registerbtn_press = 2130838185;
		public static final int wp_registerinput = 2130838186;
		public static final int wp_sendbbs_camera = 2130838187;
		public static final int wp_sendbbs_camera_press = 2130838188;
		public static final int wp_sendbbs_fromimage = 2130838189;
		public static final int wp_sendbbs_fromimage_press = 2130838190;
		public static final int wp_sendbbs_save = 2130838191;
		public static final int wp_sendbbs_save_press = 2130838192;
		public static final int wp_userinput = 2130838193;
		public static final int xuxian = 2130838194;
		public static final int yellow = 2130838202;
		public static final int yellow_btn_bgs_sta = 2130838195;
		public static final int yellow_btn_bgs_stop = 2130838196;
		public static final int zhe = 2130838197;
		public static final int zhekou = 2130838198;
	}

	public static final class id {

		public static final int BBSInfoImage = 2131427392;

		public static final int ItemBBSImage = 2131427382;

		public static final int ItemBBSTitle = 2131427385;

		public static final int ItemBBSUser = 2131427383;

		public static final int ItemCommentNum = 2131427384;

		public static final int ItemDesc = 2131427553;

		public static final int ItemIime = 2131427417;

		public static final int ItemImage = 2131427415;

		public static final int ItemText = 2131427418;

		public static final int ItemTime = 2131427554;

		public static final int ItemTitle = 2131427416;

		public static final int Itemtime = 2131427387;
		public static final int ItemShopName = 2131427386;

		public static final int ScrollLayoutTest = 2131427542;

		public static final int UserImg = 2131427389;

		public static final int UserName = 2131427390;

		public static final int about_webview = 2131427342;

		public static final int account_name = 2131427527;

		public static final int account_pass = 2131427528;

		public static final int act_info = 2131427491;

		public static final int act_time = 2131427492;

		public static final int act_title = 2131427487;

		public static final int add_contact_name = 2131427347;

		public static final int add_group_name = 2131427455;

		public static final int add_groupbtn = 2131427456;

		public static final int add_guser_name = 2131427519;

		public static final int addgroupuser = 2131427523;

		public static final int alumuns_list = 2131427373;

        public static final int app_txt = 2131427341;

		public static final int attentionbtn = 2131427413;

		public static final int audio_record_duration = 2131427375;

		public static final int autologin = 2131427530;

		public static final int back_btn = 2131427446;

		public static final int background_image = 2131427376;

		public static final int bbs_list = 2131427733;

		public static final int bbsinfo = 2131427391;

		public static final int bmapView = 2131427692;

		public static final int btn_add = 2131427348;

		public static final int btn_login = 2131427532;

		public static final int btn_pause = 2131427510;

		public static final int btn_register = 2131427533;

		public static final int bui_back_btn = 2131427394;

		public static final int build_con = 2131427397;

		public static final int buildin_button_menu_layout = 2131427412;

		public static final int buildinfo_architecturetype = 2131427408;

		public static final int buildinfo_introduction = 2131427411;

		public static final int buildinfo_occupancytime = 2131427403;

		public static final int buildinfo_opentime = 2131427402;

		public static final int buildinfo_price = 2131427401;

		public static final int buildinfo_projectaddress = 2131427404;

		public static final int buildinfo_propertytype = 2131427406;

		public static final int buildinfo_region = 2131427407;

		public static final int buildinfo_renovation = 2131427409;

		public static final int buildinfo_title = 2131427399;

		public static final int builds_list = 2131427735;

		public static final int business_item1 = 2131427330;

		public static final int business_item2 = 2131427331;

		public static final int business_item3 = 2131427332;

		public static final int business_item_type = 2131427328;

		public static final int business_item_typeright = 2131427329;

		public static final int but_help_feedback = 2131427517;

		public static final int button_menu_layout = 2131427493;

		public static final int callbtn = 2131427344;

		public static final int cancle = 2131427511;

		public static final int category_btn = 2131427580;

		public static final int category_con = 2131427423;

		public static final int category_img = 2131427581;

		public static final int category_list = 2131427736;

		public static final int category_title = 2131427422;

		public static final int category_txt = 2131427582;

		public static final int chat_item_layout = 2131427432;

		public static final int chat_list = 2131427425;

		public static final int chat_tools = 2131427426;

		public static final int coll_back_btn = 2131427439;

		public static final int collection_btn = 2131427618;

		public static final int collection_list = 2131427743;

		public static final int comm_list = 2131427381;

		public static final int company_profile_btn = 2131427786;

		public static final int contact_con_lay = 2131427363;

		public static final int contact_tit_lay = 2131427362;

		public static final int contact_us_btn = 2131427796;

		public static final int delete = 2131427388;

		public static final int detail_btn = 2131427588;

		public static final int detail_img = 2131427589;

		public static final int detail_info_list = 2131427749;

		public static final int detail_list = 2131427604;

		public static final int detail_sub_btn = 2131427471;

		public static final int detail_txt = 2131427590;

		public static final int dis_back_btn = 2131427485;

		public static final int discount_con = 2131427486;

		public static final int discount_item_fenge = 2131427497;

		public static final int discount_list = 2131427750;

		public static final int discountinfo = 2131427498;

		public static final int discounttitle = 2131427496;

		public static final int down_pb = 2131427646;

		public static final int download_pro = 2131427508;

		public static final int download_txt = 2131427645;

		public static final int downloadlist = 2131427504;

		public static final int edtxt_chat = 2131427515;

		public static final int edtxt_peop = 2131427516;

		public static final int exit_btn = 2131427573;

		public static final int face_head = 2131427428;

		public static final int face_notify = 2131427431;

		public static final int face_status = 2131427429;

		public static final int face_title = 2131427430;

		public static final int feedback_btn = 2131427570;

		public static final int feekback_tit_layout = 2131427512;

		public static final int foreground_image = 2131427377;

		public static final int friends_attention_item_accept = 2131427680;

		public static final int friends_attention_item_ignore = 2131427681;

		public static final int friends_attention_name = 2131427677;

		public static final int friends_attention_text = 2131427678;

		public static final int friends_attention_time = 2131427679;

		public static final int friendsellv = 2131427755;

		public static final int gbtn_add = 2131427520;

		public static final int group_back_btn = 2131427522;

		public static final int group_list = 2131427760;

		public static final int groupchat_list = 2131427524;

		public static final int groupchat_title = 2131427521;

		public static final int groupchat_tools = 2131427525;
		
		public static final int groupitem_image = 2131427761;
		
		public static final int groupitem_text = 2131427762;

		public static final int headIcon = 2131427752;

		public static final int head_arrowImageView = 2131427334;

		public static final int head_contentLayout = 2131427333;

		public static final int head_lastUpdatedTextView = 2131427337;

		public static final int head_progressBar = 2131427335;

		public static final int head_tipsTextView = 2131427336;

		public static final int help_feedback = 2131427514;

		public static final int home_wlocome_rlay1 = 2131427534;

		public static final int home_wlocome_rlay2 = 2131427535;

		public static final int id_add_address_btn = 2131427612;

		public static final int id_add_shopcart_btn = 2131427652;

		public static final int id_address = 2131427608;

		public static final int id_address_btn = 2131427607;

		public static final int id_address_receipt = 2131427467;

		public static final int id_alumnus_item = 2131427366;

		public static final int id_birthday = 2131427361;

		public static final int id_btn_edit = 2131427717;

		public static final int id_category_widget = 2131427419;

		public static final int id_check_button = 2131427610;

		public static final int id_con_lay_btn = 2131427655;

		public static final int id_con_txt = 2131427656;

		public static final int id_conversation = 2131427744;

		public static final int id_detail_widget = 2131427457;

		public static final int id_detailinfo_widget = 2131427461;

		public static final int id_details_loading = 2131427458;

		public static final int id_dis_txt = 2131427653;

		public static final int id_edit_name = 2131427704;

		public static final int id_edit_username = 2131427359;

		public static final int id_edxt_btn = 2131427716;

		public static final int id_email = 2131427364;

		public static final int id_empty_content = 2131427682;

		public static final int id_fdgrouplist = 2131427454;

		public static final int id_friend = 2131427751;

		public static final int id_gallery_widget_item_icon = 2131427759;

		public static final int id_gallery_widget_item_prod = 2131427627;

		public static final int id_groupitem_text = 2131427782;

		public static final int id_head_img = 2131427703;

		public static final int id_head_tip_text = 2131427801;

		public static final int id_headphoto = 2131427354;

		public static final int id_icon_img = 2131427742;

		public static final int id_item = 2131427599;

		public static final int id_item_icon = 2131427555;

		public static final int id_item_right = 2131427552;

		public static final int id_item_text = 2131427556;

		public static final int id_layout_bbs = 2131427378;

		public static final int id_layout_builds = 2131427393;

		public static final int id_layout_category = 2131427421;

		public static final int id_layout_categorys = 2131427424;

		public static final int id_layout_collection = 2131427438;

		public static final int id_layout_discount = 2131427484;

		public static final int id_layout_manpop = 2131427548;

		public static final int id_layout_manpopinfo = 2131427549;

		public static final int id_layout_manual = 2131427445;

		public static final int id_layout_news = 2131427440;

		public static final int id_layout_newspop = 2131427501;

		public static final int id_layout_newspopinfo = 2131427596;

		public static final int id_layout_prod_album = 2131427622;

		public static final int id_layout_prod_albums = 2131427651;

		public static final int id_layout_prodpop = 2131427636;

		public static final int id_layout_prodpopinfo = 2131427632;

		public static final int id_layout_product = 2131427635;

		public static final int id_mail_txt = 2131427719;

		public static final int id_main_frame = 2131427559;

		public static final int id_name = 2131427609;

		public static final int id_name_receipt = 2131427605;

		public static final int id_number_txt = 2131427783;

		public static final int id_operation_btn = 2131427723;

		public static final int id_order_con = 2131427463;

		public static final int id_orderaddress_txt = 2131427465;

		public static final int id_ordername_txt = 2131427464;

		public static final int id_orderphone_txt = 2131427466;

		public static final int id_phone = 2131427365;

		public static final int id_phone_receipt = 2131427606;

		public static final int id_phone_txt = 2131427720;

		public static final int id_price_count = 2131427470;

		public static final int id_price_dis = 2131427469;

		public static final int id_price_layout = 2131427659;

		public static final int id_price_old = 2131427468;

		public static final int id_price_txt = 2131427654;

		public static final int id_recom_info_tit = 2131427650;

		public static final int id_recom_item = 2131427551;

		public static final int id_recom_widget = 2131427648;

		public static final int id_recomm_btn = 2131427721;

		public static final int id_right = 2131427506;

		public static final int id_search_btn = 2131427668;

		public static final int id_search_txt = 2131427667;

		public static final int id_search_widget = 2131427669;

		public static final int id_sex = 2131427360;

		public static final int id_share_detainfo_loading = 2131427462;

		public static final int id_share_loading = 2131427380;

		public static final int id_share_recom_loading = 2131427649;

		public static final int id_share_search_loading = 2131427670;

		public static final int id_share_videos_loading = 2131427725;

		public static final int id_shop_btn = 2131427683;

		public static final int id_shop_menu = 2131427420;

		public static final int id_shopcart_widget = 2131427684;

		public static final int id_signature = 2131427356;

		public static final int id_signature_txt = 2131427718;

		public static final int id_state_txt = 2131427567;

		public static final int id_tab_friend = 2131427518;

		public static final int id_tab_group = 2131427526;

		public static final int id_tab_session = 2131427674;

		public static final int id_text = 2131427603;

		public static final int id_text_title = 2131427447;

		public static final int id_time_txt = 2131427568;

		public static final int id_tit_txt = 2131427566;

		public static final int id_title = 2131427602;

		public static final int id_title_bar = 2131427500;

		public static final int id_user_btn_group = 2131427706;

		public static final int id_user_code = 2131427709;

		public static final int id_user_con = 2131427472;

		public static final int id_user_data = 2131427707;

		public static final int id_user_data_layout = 2131427712;

		public static final int id_user_exit = 2131427711;

		public static final int id_user_head_img = 2131427705;

		public static final int id_user_pass = 2131427710;

		public static final int id_user_recomm_layout = 2131427713;

		public static final int id_user_synchronous_layout = 2131427714;

		public static final int id_user_uppass_layout = 2131427715;

		public static final int id_user_vip = 2131427708;

		public static final int id_username_title = 2131427722;

		public static final int id_videos = 2131427621;

		public static final int id_videos_item = 2131427726;

		public static final int id_videos_widget = 2131427724;

		public static final int image_circle = 2131427685;

		public static final int image_gallery = 2131427626;

		public static final int imgsbtn = 2131427414;

		public static final int indicator_layout = 2131427544;

		public static final int info_layout = 2131427490;

		public static final int information_con_lay = 2131427358;

		public static final int information_tit_lay = 2131427357;

		public static final int input_message = 2131427739;

		public static final int introduction_layout = 2131427410;

		public static final int item_alumnus_classes = 2131427369;

		public static final int item_alumnus_companyname = 2131427370;

		public static final int item_alumnus_duty = 2131427371;

		public static final int item_alumnus_email = 2131427372;

		public static final int item_alumnus_name = 2131427368;

		public static final int item_alumnus_tit = 2131427367;

		public static final int item_cb = 2131427758;

		public static final int item_detail_info_img = 2131427475;

		public static final int item_detail_info_number = 2131427477;

		public static final int item_detail_info_tit = 2131427476;

		public static final int item_name = 2131427745;

		public static final int item_number_tit = 2131427478;

		public static final int item_preferential_txt = 2131427660;

		public static final int item_price_tit = 2131427480;

		public static final int item_price_txt = 2131427481;

		public static final int item_recom_img = 2131427657;

		public static final int item_recom_tit = 2131427658;

		public static final int item_recom_txt = 2131427661;

		public static final int item_search_category = 2131427673;

		public static final int item_search_img = 2131427671;

		public static final int item_search_tit = 2131427672;

		public static final int item_state_txt = 2131427482;

		public static final int item_text = 2131427747;

		public static final int item_time = 2131427746;

		public static final int item_time_txt = 2131427483;

		public static final int item_tips = 2131427748;

		public static final int item_userjid = 2131427756;

		public static final int item_usernickname = 2131427757;

		public static final int item_videos_imgs = 2131427727;

		public static final int item_videos_info = 2131427730;

		public static final int item_videos_name = 2131427728;

		public static final int item_videos_time = 2131427729;

		public static final int jingdu = 2131427509;

		public static final int leftsina = 2131427688;

		public static final int lefttencent = 2131427690;

		public static final int linearLayout1 = 2131427505;

		public static final int linear_layout_user_info = 2131427676;

		public static final int list_message = 2131427560;

		public static final int login_exit_btn = 2131427620;

		public static final int login_info_btn = 2131427616;

		public static final int login_uname = 2131427474;

		public static final int logins_btn = 2131427613;

		public static final int main_account_name = 2131427536;

		public static final int main_account_pass = 2131427538;

		public static final int main_below = 2131427543;

		public static final int main_company_profile = 2131427540;

		public static final int main_login_btn = 2131427537;

		public static final int main_regist_btn = 2131427539;

		public static final int main_sett_btn = 2131427339;

		public static final int main_tit_layout = 2131427338;

		public static final int man_pop_btn = 2131427448;

		public static final int man_pop_time = 2131427547;

		public static final int man_pop_tit = 2131427545;

		public static final int man_pop_title = 2131427550;

		public static final int manpop_info_list = 2131427764;

		public static final int manpop_item_fenge = 2131427546;

		public static final int manpop_list = 2131427763;

		public static final int manual_back_btn = 2131427450;

		public static final int manual_commentbtn = 2131427558;

		public static final int manual_list = 2131427765;

		public static final int manual_menu_layout = 2131427557;

		public static final int manual_sharebtn = 2131427451;

		public static final int manual_title_layout = 2131427449;

		public static final int manual_webview = 2131427453;

		public static final int manual_webview_layout = 2131427452;

		public static final int mapbtn = 2131427345;

		public static final int morebtn = 2131427495;

		public static final int msg_content = 2131427562;

		public static final int msg_fromuser = 2131427563;

		public static final int msg_img = 2131427561;

		public static final int msg_text = 2131427564;

		public static final int msg_time = 2131427565;

		public static final int mutelogin = 2131427531;

        public static final int n_progress = 2131427800;

        public static final int n_text = 2131427799;

        public static final int n_title = 2131427798;
		public static final int name = 2131427502;

		public static final int network_sale_btn = 2131427794;

		public static final int new_pass = 2131427700;

		public static final int new_prod_back_btn = 2131427575;

		public static final int new_prod_layout = 2131427574;

		public static final int newsDate = 2131427592;

		public static final int newsTitle = 2131427591;

		public static final int news_back_btn = 2131427442;

		public static final int news_btn = 2131427787;

		public static final int news_button_menu_layout = 2131427694;

		public static final int news_collectionbtn = 2131427698;

		public static final int news_commentbtn = 2131427697;

		public static final int news_gallery = 2131427766;

		public static final int news_grid = 2131427767;

		public static final int news_pop_info_tit = 2131427598;

		public static final int news_pop_time = 2131427595;

		public static final int news_pop_tit = 2131427593;

		public static final int news_pop_title = 2131427600;

		public static final int news_returnbtn = 2131427695;

		public static final int news_sharebtn = 2131427696;

		public static final int news_tit_pop_btn = 2131427443;

		public static final int news_title_layout = 2131427441;

		public static final int newspop_info_list = 2131427769;

		public static final int newspop_item_fenge = 2131427594;

		public static final int newspop_list = 2131427768;

		public static final int notify_layout = 2131427601;

		public static final int old_pass = 2131427699;

		public static final int one_layout = 2131427785;

		public static final int open = 2131427503;

		public static final int or_spin = 2131427513;

		public static final int order_address_list = 2131427611;

		public static final int order_number = 2131427459;

		public static final int participate_btn = 2131427489;

		public static final int people_number = 2131427488;

		public static final int per_back_btn = 2131427687;

		public static final int per_title_layout = 2131427686;

		public static final int personal_center_btn = 2131427795;

		public static final int popinfo_back_btn = 2131427597;

		public static final int price_layout = 2131427479;

		public static final int prod_album_gallery = 2131427770;

		public static final int prod_pop_img = 2131427628;

		public static final int prod_pop_info_tit = 2131427633;

		public static final int prod_pop_time = 2131427630;

		public static final int prod_pop_tit = 2131427629;

		public static final int prod_pop_title = 2131427634;

		public static final int prod_pop_txt = 2131427631;

		public static final int prod_scroll = 2131427576;

		public static final int prodalbum_back_btn = 2131427624;

		public static final int prodalbum_tit_pop_btn = 2131427625;

		public static final int prodalbum_title_layout = 2131427623;

		public static final int prodpop_info_list = 2131427772;

		public static final int prodpop_list = 2131427771;

		public static final int product_album = 2131427644;

		public static final int product_call = 2131427643;

		public static final int product_demonstration_btn = 2131427789;

		public static final int product_detail_ok = 2131427781;

		public static final int product_display_btn = 2131427788;

		public static final int product_list = 2131427773;

		public static final int product_menu_layout = 2131427640;

		public static final int product_price_back = 2131427779;

		public static final int product_price_count = 2131427780;

		public static final int product_price_old = 2131427778;

		public static final int product_returnbtn = 2131427641;

		public static final int product_sharebtn = 2131427642;

		public static final int product_title_layout = 2131427637;

		public static final int product_webview = 2131427639;

		public static final int product_webview_layout = 2131427638;

		public static final int profile_webview = 2131427444;

		public static final int project_case_btn = 2131427790;

		public static final int pushinfo = 2131427647;

		public static final int recom_btn = 2131427577;

		public static final int recom_img = 2131427578;

		public static final int recom_list = 2131427775;

		public static final int recom_txt = 2131427579;

		public static final int recom_webview = 2131427662;

		public static final int recorder_ring = 2131427374;

		public static final int recruitment_btn = 2131427792;

		public static final int reg_back_btn = 2131427663;

		public static final int register_account_name = 2131427664;

		public static final int register_account_pass = 2131427665;

		public static final int register_account_repeat_pass = 2131427666;

		public static final int relation_ship = 2131427675;

		public static final int repeat_pass = 2131427701;

		public static final int returnbtn = 2131427343;

		public static final int rightsina = 2131427689;

		public static final int righttencent = 2131427691;

		public static final int rowMessage = 2131427754;

		public static final int rowName = 2131427753;

		public static final int savepwd = 2131427529;

		public static final int scll_layout = 2131427396;

		public static final int scroll_layout = 2131427541;

		public static final int search_list = 2131427776;

		public static final int seebtn = 2131427494;

		public static final int setup_btn = 2131427569;

		public static final int share_main_btn = 2131427619;

		public static final int shopcart_btn = 2131427583;

		public static final int shopcart_icon = 2131427586;

		public static final int shopcart_img_lay = 2131427585;

		public static final int shopcart_list = 2131427777;

		public static final int shopcart_num = 2131427584;

		public static final int shopcart_txt = 2131427587;

		public static final int signature_lay = 2131427355;

		public static final int sms_change = 2131427737;

		public static final int sms_contxt = 2131427346;

		public static final int sms_recording = 2131427738;

		public static final int sms_send = 2131427740;

		public static final int softwore_download_btn = 2131427793;

		public static final int solution_btn = 2131427791;

		public static final int state_txt = 2131427460;

		public static final int syn_btn = 2131427617;

		public static final int tab_friend = 2131427434;

		public static final int tab_group = 2131427433;

		public static final int tab_line = 2131427436;

		public static final int tab_session = 2131427435;

		public static final int tab_viewpager = 2131427437;

		public static final int tempid = 2131427732;

		public static final int text_button_right = 2131427774;

		public static final int theme_layout = 2131427400;

		public static final int time_layout = 2131427405;

		public static final int tit_add_btn = 2131427352;

		public static final int tit_back_btn = 2131427351;

		public static final int tit_bar = 2131427499;

		public static final int tit_layout = 2131427340;

		public static final int tit_pop_btn = 2131427741;

		public static final int tit_search_btn = 2131427734;

		public static final int tit_txt = 2131427350;

		public static final int title = 2131427731;

		public static final int title_layout = 2131427395;

		public static final int title_txt_layout = 2131427398;

		public static final int top_layout = 2131427379;

		public static final int tv = 2131427802;

		public static final int tv_resouce_name = 2131427507;

		public static final int updata_pwd = 2131427702;

		public static final int update_btn = 2131427571;

		public static final int update_txt = 2131427572;

		public static final int user_con_layout = 2131427427;

		public static final int user_img = 2131427473;

		public static final int user_img_lay = 2131427353;

		public static final int user_name = 2131427614;

		public static final int user_signature = 2131427615;

		public static final int userinfo_lay = 2131427349;

		public static final int videos_list = 2131427784;

		public static final int wait_add_btn = 2131427797;

		public static final int webview = 2131427693;
	}

	public static final class layout {

		public static final int business_item = 2130903040;

		public static final int expression_item = 2130903041;

		public static final int head = 2130903042;

		public static final int home_pag_menu = 2130903043;

		public static final int layout_about = 2130903044;

		public static final int layout_addcontact = 2130903045;

		public static final int layout_adduser_info = 2130903046;

		public static final int layout_alumnus_item = 2130903047;

		public static final int layout_alumnus_widget = 2130903048;
		
		public static final int layout_audio_recorder = 2130903049;

		public static final int layout_bbs = 2130903050;

		public static final int layout_bbs_info = 2130903051;

		public static final int layout_bbs_item = 2130903052;

		public static final int layout_bbscomment_item = 2130903053;

		public static final int layout_bbscomment_item_our = 2130903054;

		public static final int layout_bbsinfo_head = 2130903055;

		public static final int layout_build = 2130903056;

		public static final int layout_buildinfo = 2130903057;

		public static final int layout_builds_item = 2130903058;

		public static final int layout_careful_list = 2130903059;

		public static final int layout_category = 2130903060;

		public static final int layout_category_info = 2130903061;

		public static final int layout_category_item = 2130903062;

		public static final int layout_category_list = 2130903063;

		public static final int layout_chat = 2130903064;

		public static final int layout_chat_main = 2130903065;

		public static final int layout_collection = 2130903066;

		public static final int layout_collection_item = 2130903067;

		public static final int layout_comment_item = 2130903068;

		public static final int layout_company_news = 2130903069;

		public static final int layout_companyprofile = 2130903070;

		public static final int layout_courseware = 2130903071;

		public static final int layout_courseware_webview = 2130903072;

		public static final int layout_creategroup = 2130903073;

		public static final int layout_detail = 2130903074;

		public static final int layout_detail_info = 2130903075;

		public static final int layout_detail_ok = 2130903076;

		public static final int layout_detail_topview = 2130903077;

		public static final int layout_detailinfo_item = 2130903078;

		public static final int layout_details_item = 2130903079;

		public static final int layout_discount = 2130903080;

		public static final int layout_discount_info = 2130903081;

		public static final int layout_discount_item = 2130903082;

		public static final int layout_downlisttype_popmenu = 2130903083;

		public static final int layout_download = 2130903084;

		public static final int layout_downloadcomplete_item = 2130903085;

		public static final int layout_downloadlist = 2130903086;

		public static final int layout_downloadlist_item = 2130903087;

		public static final int layout_feedback = 2130903088;

		public static final int layout_friends = 2130903089;

		public static final int layout_group = 2130903090;

		public static final int layout_groupadduser = 2130903091;

		public static final int layout_groupchat = 2130903092;

		public static final int layout_groups = 2130903093;

		public static final int layout_login = 2130903094;

		public static final int layout_main_below = 2130903095;

		public static final int layout_mains = 2130903096;

		public static final int layout_man_pop_info_item = 2130903097;

		public static final int layout_man_popmenu = 2130903098;

		public static final int layout_manpop_info = 2130903099;

		public static final int layout_manpop_item = 2130903100;

		public static final int layout_manual = 2130903101;

		public static final int layout_manual_item = 2130903102;

		public static final int layout_manual_webview = 2130903103;

		public static final int layout_message = 2130903104;

		public static final int layout_message_item = 2130903105;

		public static final int layout_messages_item = 2130903106;

		public static final int layout_mores = 2130903107;

		public static final int layout_new_products = 2130903108;

		public static final int layout_news_item = 2130903109;

		public static final int layout_news_pop_info_item = 2130903110;

		public static final int layout_news_popmenu = 2130903111;

		public static final int layout_newslistview = 2130903112;

		public static final int layout_newspop_info = 2130903113;

		public static final int layout_newspop_item = 2130903114;

		public static final int layout_notify_item = 2130903115;

		public static final int layout_notify_widget = 2130903116;

		public static final int layout_order_address = 2130903117;

		public static final int layout_order_address_item = 2130903118;

		public static final int layout_order_edit = 2130903119;

		public static final int layout_ourshare = 2130903120;

		public static final int layout_personals = 2130903121;

		public static final int layout_play = 2130903122;

		public static final int layout_prod_album = 2130903123;

		public static final int layout_prod_album_gallery = 2130903124;

		public static final int layout_prod_album_gallery_item = 2130903125;

		public static final int layout_prod_pop_info_item = 2130903126;

		public static final int layout_prodpop_info = 2130903127;

		public static final int layout_prodpop_item = 2130903128;

		public static final int layout_product = 2130903129;

		public static final int layout_product_item = 2130903130;

		public static final int layout_product_popmenu = 2130903131;

		public static final int layout_product_webview = 2130903132;

		public static final int layout_progress = 2130903133;

		public static final int layout_push = 2130903134;

		public static final int layout_recom = 2130903135;

		public static final int layout_recom_info = 2130903136;

		public static final int layout_recom_item = 2130903137;

		public static final int layout_recom_webview = 2130903138;

		public static final int layout_register = 2130903139;

		public static final int layout_search = 2130903140;

		public static final int layout_search_item = 2130903141;

		public static final int layout_sendbbscomment = 2130903142;

		public static final int layout_session = 2130903143;

		public static final int layout_share_main = 2130903144;

		public static final int layout_share_manual_item = 2130903145;

		public static final int layout_share_sendbbs = 2130903146;

		public static final int layout_ship = 2130903147;

		public static final int layout_ship_item = 2130903148;

		public static final int layout_shopcart = 2130903149;

		public static final int layout_slide_gallery = 2130903150;

		public static final int layout_student_item = 2130903151;

		public static final int layout_syncshare = 2130903152;

		public static final int layout_ui_mapview = 2130903153;

		public static final int layout_ui_webview = 2130903154;

		public static final int layout_updata_pass = 2130903155;

		public static final int layout_user_center = 2130903156;

		public static final int layout_user_data = 2130903157;

		public static final int layout_user_recomm = 2130903158;

		public static final int layout_user_synchronous = 2130903159;

		public static final int layout_userinfo = 2130903160;

		public static final int layout_videos = 2130903161;

		public static final int layout_videos_item = 2130903162;

		public static final int layout_videos_topview = 2130903163;

		public static final int layout_webview = 2130903164;

		public static final int layout_weibo_detail = 2130903165;

		public static final int layout_weibo_webview = 2130903166;

		public static final int layout_weibolist = 2130903167;

		public static final int layout_weibolist_item = 2130903168;

		public static final int layout_widget_bbs = 2130903169;

		public static final int layout_widget_bbs_title = 2130903170;

		public static final int layout_widget_builds = 2130903171;

		public static final int layout_widget_category = 2130903172;

		public static final int layout_widget_chattools = 2130903173;

		public static final int layout_widget_class_title = 2130903174;

		public static final int layout_widget_collection = 2130903175;

		public static final int layout_widget_com_title = 2130903176;

		public static final int layout_widget_comment = 2130903177;

		public static final int layout_widget_conversation = 2130903178;

		public static final int layout_widget_conversation_item = 2130903179;

		public static final int layout_widget_detail_info = 2130903180;

		public static final int layout_widget_details = 2130903181;

		public static final int layout_widget_discount = 2130903182;

		public static final int layout_widget_friend = 2130903183;

		public static final int layout_widget_friend_item = 2130903184;

		public static final int layout_widget_friendselect = 2130903185;

		public static final int layout_widget_friendselect_item = 2130903186;

		public static final int layout_widget_gallery = 2130903187;

		public static final int layout_widget_gallery_item = 2130903188;

		public static final int layout_widget_groupchat = 2130903189;

		public static final int layout_widget_groupchat_item = 2130903190;

		public static final int layout_widget_manpop = 2130903191;

		public static final int layout_widget_manpop_info = 2130903192;

		public static final int layout_widget_manual = 2130903193;

		public static final int layout_widget_news = 2130903194;

		public static final int layout_widget_newspop = 2130903195;

		public static final int layout_widget_newspop_info = 2130903196;

		public static final int layout_widget_prod_album = 2130903197;

		public static final int layout_widget_prodpop = 2130903198;

		public static final int layout_widget_prodpop_info = 2130903199;

		public static final int layout_widget_product = 2130903200;

		public static final int layout_widget_public_title = 2130903201;

		public static final int layout_widget_recom = 2130903202;

		public static final int layout_widget_search = 2130903203;

		public static final int layout_widget_shop_menu = 2130903204;

		public static final int layout_widget_shopcart = 2130903205;

		public static final int layout_widget_shopcart_footer = 2130903206;

		public static final int layout_widget_shopcart_item = 2130903207;

		public static final int layout_widget_videos = 2130903208;

		public static final int layouyt_main_one = 2130903209;

		public static final int layouyt_main_twe = 2130903210;

		public static final int notification_version = 2130903211;

		public static final int pull_list_footer = 2130903212;

		public static final int pull_list_head = 2130903213;

		public static final int qqwebview = 2130903214;

		public static final int send_forward = 2130903215;

		public static final int splash = 2130903216;

		public static final int tag_loading = 2130903217;
	}

	public static final class ourshare {
	    
        public static final int comment= 2131623938;
        
        public static final int group = 2131623936;

        public static final int listview = 2131623939;

        public static final int newsend = 2131623937;
    }

	public static final class raw {
        
        public static final int msg= 2131034112;
        
        public static final int share_video = 2131034113;

        public static final int system = 2131034114;
    }
	
	public static final class sharesend {
        
        public static final int back = 2131689473;
        
        public static final int bottom = 2131689476;

        public static final int checkbox = 2131689480;

        public static final int checkbox_text= 2131689481;
        
        public static final int delet = 2131689478;
        
        public static final int face = 2131689482;
        
        public static final int facelayout = 2131689479;
        
        public static final int gridview = 2131689483;

        public static final int send = 2131689475;

        public static final int title= 2131689474;
        
        public static final int input = 2131689477;  
        
        public static final int top = 2131689472;
    }
	
	public static final class sharetime {
        
        public static final int bbscomment_content = 2131492869;
        
        public static final int bbscomment_image = 2131492866;

        public static final int bbscomment_time = 2131492868;

        public static final int bbscomment_user= 2131492867;
        
        public static final int comment_createtime = 2131492872;
        
        public static final int comment_edit = 2131492865;
        
        public static final int comment_icon = 2131492870;
        
        public static final int comment_name = 2131492871;
        
        public static final int comment_text = 2131492873;
        
        public static final int edit = 2131492864;
        
        public static final int flipperGroup = 2131492874;
        
        public static final int ourshare_edit = 2131492875;
        
        public static final int ourtime = 2131492882;

        public static final int radiogroup = 2131492880;
        
        public static final int sendbbs_carmel = 2131492889;
        
        public static final int sendbbs_image = 2131492886;
        
        public static final int sendbbs_input = 2131492885;
        
        public static final int sendbbs_inputnumber = 2131492887;
        
        public static final int sendbbs_selectroom = 2131492884;
        
        public static final int sendbbs_send = 2131492890;
        
        public static final int sendbbs_share = 2131492891;
        
        public static final int sendbbs_tuku = 2131492888;

        public static final int sendbbscomment_input = 2131492877;

        public static final int sendbbscomment_inputnumber= 2131492878;
        
        public static final int sendcomment_back = 2131492876;
        
        public static final int sendcomment_send = 2131492879;
        
        public static final int sharetime = 2131492881;
        
        public static final int webview = 2131492892;

        public static final int webview_progressbar= 2131492896;
        
        public static final int weibo = 2131492883;
        
        public static final int weibo_createtime = 2131492900;
        
        public static final int weibo_detail = 2131492894;
        
        public static final int weibo_icon = 2131492898;
        
        public static final int weibo_image = 2131492905;
        
        public static final int weibo_name = 2131492899;
        
        public static final int weibo_pinglun = 2131492908;
        
        public static final int weibo_sources = 2131492906;
        
        public static final int weibo_text = 2131492901;

        public static final int weibo_zhuanfa = 2131492907;
        
        public static final int weibo_zhuanfa_image = 2131492904;
        
        public static final int weibo_zhuanfa_text = 2131492903;
        
        public static final int weibo_zhuanfatext = 2131492902;
        
        public static final int weibodetail_back = 2131492893;
        
        public static final int weibodetail_processbar = 2131492895;
        
        public static final int weibolist = 2131492897;
    }

	public static final class string {
		public static final int Cancel = 2131100035;

		public static final int Ensure = 2131100034;

		public static final int add_contact = 2131099908;
		public static final int add_contact_empty = 2131099912;
		public static final int add_contact_error = 2131099910;
		public static final int add_contact_failed = 2131099911;
		public static final int add_contact_hint = 2131099909;
		public static final int add_contact_neterror = 2131099946;
		public static final int add_contact_request = 2131099913;
		public static final int add_contact_self = 2131099934;
		public static final int add_contact_waiting = 2131099914;
		public static final int add_gcontact_empty = 2131099777;
		public static final int add_gcontact_error = 2131099775;
		public static final int add_gcontact_failed = 2131099776;
		public static final int add_gcontact_request = 2131099778;
		public static final int add_group = 2131099991;
		public static final int add_group_add = 2131099993;
		public static final int add_group_hint = 2131099992;
		public static final int add_groupuser_hint = 2131099772;
		public static final int add_shop_cart = 2131099790;
		public static final int add_shop_cart_no = 2131100015;
		public static final int add_time = 2131099653;
		public static final int addchat_tit_txt = 2131099990;
		public static final int addgroupbtn = 2131099771;
		public static final int agreement_btn_no = 2131100002;
		public static final int agreement_btn_ok = 2131100001;
		public static final int agreement_tit_txt = 2131100009;
		public static final int agreement_txt = 2131100020;
		public static final int album_number = 2131100008;
		public static final int all_message_delete = 2131099731;
		public static final int alumnus_classes = 2131099827;
		public static final int alumnus_companyname = 2131099828;
		public static final int alumnus_duty = 2131099829;
		public static final int alumnus_email = 2131099830;
		public static final int alumnus_name = 2131099826;
		public static final int anim_toast = 2131099678;
		public static final int apk_name = 2131099842;
        public static final int app_field_pic = 2131099924;
        public static final int app_field_smiley = 2131099923;
        public static final int app_field_text = 2131099922;
        public static final int app_field_video = 2131099925;
        public static final int app_field_voice = 2131099921;
        public static final int app_name = 2131099652;
        public static final int bbs_time_hours = 2131099665;
        public static final int bbs_time_minute = 2131099667;
        public static final int bbs_time_minute1 = 2131099668;
		public static final int bbstitle = 2131100003;
		public static final int bodyHint = 2131100027;
		public static final int btn_text_back = 2131099700;
		public static final int btn_text_no = 2131099699;
		public static final int btn_text_ok = 2131099697;
		public static final int btn_textgroup_no = 2131099774;
		public static final int build_address = 2131099707;
		public static final int build_address_txt = 2131099740;
		public static final int build_album_txt = 2131099743;
		public static final int build_architecture_txt = 2131099746;
		public static final int build_cangz_txt = 2131099735;
		public static final int build_con_txt = 2131099734;
		public static final int build_detail_txt = 2131099741;
		public static final int build_introduction_txt = 2131099742;
		public static final int build_map_txt = 2131099736;
		public static final int build_price_company_txt = 2131099748;
		public static final int build_price_txt = 2131099737;
		public static final int build_region_txt = 2131099745;
		public static final int build_renovation_txt = 2131099747;
		public static final int build_rutime_txt = 2131099739;
		public static final int build_statime_txt = 2131099738;
		public static final int build_wrap_txt = 2131099744;
		public static final int building_txt = 2131099715;
		public static final int call_exit_txt = 2131099786;
		public static final int call_msg_txt = 2131099785;
		public static final int call_ok_txt = 2131099787;
		public static final int call_tit_txt = 2131099784;
		public static final int careful_in = 2131099926;
		public static final int careful_out = 2131099927;
		public static final int careful_send_message = 2131099932;
		public static final int careful_send_title = 2131099933;
		public static final int careful_to_login = 2131099928;
		public static final int cart_empty_btn = 2131099792;
		public static final int cart_empty_tip = 2131099791;
		public static final int charsetHint = 2131100030;
		public static final int chat_come_from = 2131099660;
		public static final int chat_fee_edtxt = 2131099988;
		public static final int chat_fee_txt = 2131099987;
		public static final int chat_friend_txt = 2131099996;
		public static final int chat_group_invitation = 2131099782;
		public static final int chat_group_member = 2131099999;
		public static final int chat_group_name = 2131099781;
		public static final int chat_group_txt = 2131099995;
        public static final int chat_my = 2131099661;
        public static final int chat_press_talk = 2131099755;
        public static final int chat_room_anonymous = 2131099674;
        public static final int chat_room_ban = 2131099675;
        public static final int chat_room_ioin = 2131099673;
        public static final int chat_room_unlock = 2131099672;
		public static final int chat_session_txt = 2131099997;
		public static final int chat_state_0 = 2131099676;
		public static final int chat_state_1 = 2131099677;
		public static final int chat_txt = 2131099907;
		public static final int chat_user_txt = 2131099998;
		public static final int chat_voice = 2131099671;
		public static final int chatting_send = 2131099708;
		public static final int check_ed_email = 2131099849;
		public static final int check_pass_number = 2131099888;
		public static final int check_sign_failed = 2131100036;
		public static final int come_con_txt = 2131099981;
		public static final int company_id = 2131099651;
		public static final int confirm_install = 2131100033;
		public static final int confirm_install_hint = 2131100032;
		public static final int connect_failure = 2131099663;
		public static final int del_txt = 2131099818;
		public static final int delete_load_txt = 2131099664;
		public static final int detail_info_tit = 2131100019;
		public static final int detail_ok_tit = 2131099811;
		public static final int detail_order_name = 2131099812;
		public static final int detail_price_count = 2131099817;
		public static final int detail_price_dis = 2131099816;
		public static final int detail_price_old = 2131099815;
		public static final int detail_remarks = 2131099813;
		public static final int detail_total = 2131099814;
		public static final int development_txt = 2131099756;
		public static final int discount_call_btn_txt = 2131099723;
		public static final int discount_info_address_txt = 2131099721;
		public static final int discount_info_con_txt = 2131099722;
		public static final int discount_info_people_number_txt = 2131099733;
		public static final int discount_info_theme_txt = 2131099719;
		public static final int discount_info_time_txt = 2131099720;
		public static final int discount_info_title_txt = 2131099718;
		public static final int discount_more_btn_txt = 2131099725;
		public static final int discount_see_btn_txt = 2131099724;
		public static final int discount_txt = 2131099716;
		public static final int downloac_tip_text = 2131099919;
		public static final int download_detail = 2131099713;
		public static final int download_failed = 2131099767;
		public static final int download_recv = 2131099766;
		public static final int edit_edit = 2131099820;
		public static final int edit_save = 2131099819;
		public static final int edit_value_null = 2131099810;
		public static final int edition_edtxt = 2131099985;
		public static final int edition_txt = 2131099984;
		public static final int exit_msg = 2131099944;
		public static final int exit_tip_text = 2131099918;
		public static final int exit_tip_title = 2131099915;
		public static final int exit_tit = 2131099943;
		public static final int fee_error = 2131099899;
		public static final int fee_failed = 2131099903;
		public static final int fee_success = 2131099884;
		public static final int fee_toast_con_txt = 2131099980;
		public static final int fee_waiting = 2131099701;
		public static final int feedback_btn_txt = 2131099954;
		public static final int feedback_hint_txt = 2131099955;
		public static final int feedback_ok_txt = 2131099971;
		public static final int feedback_toast_txt = 2131099970;
		public static final int feek_ed_null = 2131099886;
		public static final int feek_ed_space = 2131099887;
		public static final int file_not_exits = 2131099769;
		public static final int file_path_error = 2131099768;
		public static final int file_server_address = 2131099835;
		public static final int friend_choice_delete = 2131099729;
		public static final int friend_choice_name = 2131099728;
		public static final int friend_delete_tip = 2131099732;
		public static final int friend_message_delete = 2131099730;
		public static final int friend_request = 2131099704;
		public static final int group_addbtn = 2131099773;
		public static final int group_delete_text = 2131099779;
		public static final int group_name_empty = 2131099994;
		public static final int hint_input_markname = 2131099789;
		public static final int hint_input_nickname = 2131099788;
		public static final int home_about_btn_txt = 2131099862;
		public static final int home_case_btn_txt = 2131099852;
		public static final int home_chat_btn_txt = 2131099855;
		public static final int home_company_btn_txt = 2131099851;
		public static final int home_courseware_btn_txt = 2131099866;
		public static final int home_industry_btn_txt = 2131099853;
		public static final int home_manual_btn_txt = 2131099856;
		public static final int home_msg_btn_txt = 2131099858;
		public static final int home_network_sale_txt = 2131099861;
		public static final int home_product_btn_txt = 2131099854;
		public static final int home_recruitment_txt = 2131099864;
		public static final int home_settings_btn_txt = 2131099857;
		public static final int home_solution_txt = 2131099860;
		public static final int home_user_btn_txt = 2131099859;
		public static final int home_videos_btn_txt = 2131099865;
		public static final int home_weibo_btn_txt = 2131099863;
		public static final int im_add = 2131099917;
		public static final int im_contacts = 2131099916;
		public static final int interent_msg_txt = 2131099930;
        public static final int interent_settings_txt = 2131099931;
        public static final int interent_tit_txt = 2131099929;
		public static final int introduction_txt = 2131099717;
		public static final int introuduce_text = 2131099834;
		public static final int kefu_txt = 2131099659;
		public static final int list_stop = 2131099974;
		public static final int load_tit_txt = 2131099956;
		public static final int load_txt = 2131099670;
		public static final int loading = 2131099695;
		public static final int loading_txt = 2131100000;
		public static final int loding_end = 2131099906;
		public static final int login_account_hint = 2131099869;
		public static final int login_account_txt = 2131099867;
		public static final int login_auto_account_txt = 2131099871;
		public static final int login_btn_txt = 2131099698;
		public static final int login_error = 2131099897;
		public static final int login_exit = 2131099875;
		public static final int login_failed = 2131099901;
		public static final int login_foget_password = 2131099905;
		public static final int login_mute_txt = 2131099872;
		public static final int login_name_hint = 2131099876;
		public static final int login_new_pass_hint = 2131099879;
		public static final int login_no = 2131099891;
		public static final int login_no_ok = 2131099892;
		public static final int login_number_format_error = 2131099714;
		public static final int login_ok = 2131099890;
		public static final int login_old_pass_hint = 2131099878;
		public static final int login_pass_hint = 2131099877;
		public static final int login_pwd_inconsistent = 2131099889;
		public static final int login_pwd_txt = 2131099868;
		public static final int login_register = 2131099874;
		public static final int login_repeat_pass_hint = 2131099880;
		public static final int login_save_pwd_txt = 2131099870;
		public static final int login_succes = 2131099883;
		public static final int login_success = 2131099882;
		public static final int login_toast_con_txt = 2131099979;
		public static final int login_waiting = 2131099893;
		public static final int loging_xmpp = 2131099894;
		public static final int manual_info_tit = 2131099762;
		public static final int message_voice = 2131099780;
		public static final int modifypassword_txt = 2131099873;
		public static final int more_about_txt = 2131099940;
		public static final int more_city_txt = 2131099936;
		public static final int more_exit_txt = 2131099941;
		public static final int more_feedback_txt = 2131099938;
		public static final int more_setup_txt = 2131099937;
		public static final int more_tit_txt = 2131099935;
		public static final int more_update_txt = 2131099939;
		public static final int msg_val = 2131099920;
		public static final int my_friend_txt = 2131099658;
		public static final int name_isnull = 2131099662;
		public static final int network_toast = 2131099666;
		public static final int news_collectionbtn_ok_txt = 2131099750;
		public static final int news_collectionbtn_txt = 2131099749;
		public static final int news_commentbtn_txt = 2131099751;
		public static final int news_con_tit_txt = 2131099710;
		public static final int news_dowbtn_txt = 2131099753;
		public static final int news_manual_tit_txt = 2131099712;
		public static final int news_prod_category = 2131100006;
		public static final int news_prod_detail = 2131100007;
		public static final int news_prod_recom = 2131100005;
		public static final int news_product_tit_txt = 2131099711;
		public static final int news_returnbtn_txt = 2131099754;
		public static final int news_sharebtn_txt = 2131099752;
		public static final int news_txt = 2131099709;
		public static final int no_date_txt = 2131099783;
		public static final int no_sd_card = 2131099759;
		public static final int notify_urlHint = 2131100029;
		public static final int operate_error = 2131099680;
		public static final int operate_failed = 2131099681;
		public static final int operate_success = 2131099679;
		public static final int order_add_address = 2131099807;
		public static final int order_address = 2131099805;
		public static final int order_address_add = 2131099806;
		public static final int order_edit = 2131099801;
		public static final int order_gps_address = 2131099809;
		public static final int order_info = 2131099802;
		public static final int order_name = 2131099803;
		public static final int order_phone = 2131099804;
		public static final int order_up_address = 2131099808;
		public static final int out_trade_noHint = 2131100025;
		public static final int package_name = 2131099649;
		public static final int partnerHint = 2131100023;
		public static final int peop_fee_edtxt = 2131099989;
		public static final int peop_fee_txt = 2131099986;
		public static final int personal_login_btn_txt = 2131099949;
		public static final int personal_login_con_txt = 2131099948;
		public static final int personal_menu_1_txt = 2131099950;
		public static final int personal_menu_2_txt = 2131099951;
		public static final int personal_menu_3_txt = 2131099952;
		public static final int personal_menu_4_txt = 2131099953;
		public static final int personal_tit_txt = 2131099947;
		public static final int ph_type_edtxt = 2131099983;
		public static final int ph_type_txt = 2131099982;
		public static final int photo_camera = 2131099823;
		public static final int photo_local = 2131099824;
		public static final int price_now = 2131099832;
		public static final int price_old = 2131099831;
		public static final int prod_album_tit = 2131099850;
		public static final int product_search_tit = 2131100004;
		public static final int progress_txt = 2131099958;
		public static final int project_name = 2131099650;
		public static final int push_no_txt = 2131099975;
		public static final int push_ok_txt = 2131099976;
		public static final int push_sett_tit_txt = 2131099973;
		public static final int qq_weibo_txt = 2131099844;
		public static final int register_error = 2131099898;
		public static final int register_failed = 2131099902;
		public static final int register_waiting = 2131099895;
		public static final int remote_call_failed = 2131100022;
		public static final int repeat_user = 2131099881;
		public static final int request_accept = 2131099705;
		public static final int request_friend = 2131099702;
		public static final int request_group = 2131099703;
		public static final int request_ignore = 2131099706;
		public static final int saving = 2131099696;
		public static final int search_hint = 2131099825;
		public static final int sellerHint = 2131100024;
		public static final int server_address = 2131100037;
		public static final int setting_about_distribute_date = 2131099648;
		public static final int settings_tit_txt = 2131099942;
		public static final int sex_female = 2131099822;
		public static final int sex_male = 2131099821;
		public static final int share_app_txt = 2131099770;
        public static final int share_con_txt = 2131099978;
        public static final int sharetiem_fxskmenu = 2131100016;
        public static final int sharetiem_qywbmenu = 2131100018;
        public static final int sharetiem_wdfxmenu = 2131100017;
        public static final int shop_btn_no = 2131100013;
        public static final int shop_btn_yes = 2131100012;
        public static final int shop_cart_number = 2131099684;
        public static final int shop_cart_price_all = 2131099685;
        public static final int shop_cart_state0 = 2131099686;
        public static final int shop_cart_state1 = 2131099687;
        public static final int shop_cart_state2 = 2131099688;
        public static final int shop_cart_state3 = 2131099689;
        public static final int shop_cart_tit = 2131099683;
        public static final int shop_con_txt = 2131100011;
        public static final int shop_frame_txt = 2131100014;
        public static final int shop_number_txt = 2131099669;
        public static final int shop_search_item = 2131099691;
        public static final int shop_search_item_price = 2131099690;
        public static final int shop_tit_txt = 2131100010;
        public static final int shopcart_detail_ok = 2131099800;
        public static final int shopcart_number_tip = 2131099799;
        public static final int shopcart_price_back = 2131099795;
        public static final int shopcart_price_count = 2131099796;
        public static final int shopcart_price_old = 2131099794;
        public static final int shopcart_price_txt = 2131099793;
        public static final int shopcate_id_txt = 2131099798;
        public static final int shopcate_number_txt = 2131099797;
        public static final int signTypeHint = 2131100031;
        public static final int signature_hint = 2131099846;
        public static final int sina_weibo_txt = 2131099843;
        public static final int subjectHint = 2131100026;
        public static final int time_length = 2131099833;
        public static final int time_second = 2131099761;
        public static final int time_too_short = 2131099760;
        public static final int title_choice = 2131099726;
        public static final int title_input = 2131099727;
        public static final int toast_empty_content = 2131099757;
        public static final int toast_send_failed = 2131099758;
        public static final int total_feeHint = 2131100028;
        public static final int updata_txt = 2131099945;
        public static final int updatapwd_error = 2131099900;
        public static final int updatapwd_failed = 2131099904;
        public static final int updatapwd_success = 2131099885;
        public static final int updatapwd_waiting = 2131099896;
        public static final int update_com_dialog_tit = 2131099960;
        public static final int update_com_no_txt = 2131099966;
        public static final int update_com_up_txt = 2131099963;
        public static final int update_dialog_tit = 2131099959;
        public static final int update_dow_ok_txt = 2131099969;
        public static final int update_hide_txt = 2131099968;
        public static final int update_load_txt = 2131099967;
        public static final int update_new_txt = 2131099962;
        public static final int update_no_toast_txt = 2131099977;
        public static final int update_no_txt = 2131099965;
        public static final int update_ok_txt = 2131099964;
        public static final int update_old_txt = 2131099961;
        public static final int update_tit_txt = 2131099957;
        public static final int update_toast_txt = 2131099972;
        public static final int upload_failed = 2131099765;
        public static final int upload_resend = 2131099764;
        public static final int upload_sending = 2131099763;
		public static final int user_birth_hint = 2131099694;
		public static final int user_data_txt = 2131099845;
		public static final int user_email_hint = 2131099848;
        public static final int user_name_hint = 2131099692;
		public static final int user_phone_hint = 2131099847;
        public static final int user_sex_hint = 2131099693;
		public static final int wait_add_txt = 2131100021;
		public static final int web_loading = 2131099682;
		public static final int web_server_ip = 2131099840;
        public static final int web_server_port = 2131099841;
        public static final int web_server_scheme = 2131099839;
        public static final int wx_dowload_txt = 2131099655;
        public static final int wx_in_txt = 2131099657;
        public static final int wx_share_txt = 2131099656;
		public static final int wx_starting_txt = 2131099654;
		public static final int xmpp_server_ip = 2131099836;
		public static final int xmpp_server_port = 2131099837;
		public static final int xmpp_service_name = 2131099838;
	}

	public static final class style {

		public static final int AlertDialogCustom = 2131361814;

		public static final int CommonText = 2131361826;

		public static final int ContentBody = 2131361817;

		public static final int ContentOverlay = 2131361812;

		public static final int Division_Style = 2131361794;

		public static final int HighterText = 2131361827;

		public static final int ListIcon = 2131361828;

		public static final int MMButton = 2131361805;

		public static final int MMEditText = 2131361804;

		public static final int MMToolbarButton = 2131361806;

		public static final int MyCheckBox = 2131361831;

		public static final int PromptText = 2131361829;

		public static final int SMSEditText = 2131361792;

		public static final int SettingsStyle = 2131361815;

		public static final int Style_List_Item = 2131361793;

		public static final int black15 = 2131361797;

		public static final int black16 = 2131361818;

		public static final int black18 = 2131361796;

		public static final int blue18 = 2131361823;

		public static final int circle_style = 2131361795;

		public static final int dividers = 2131361798;

		public static final int division = 2131361809;

		public static final int fill_width = 2131361799;
        
		public static final int gContentBody = 2131361811;

		public static final int gray14 = 2131361802;

		public static final int introduction_style = 2131361808;

		public static final int layout_title = 2131361803;

		public static final int line1 = 2131361830;

		public static final int main_tab_bottom = 2131361822;

		public static final int mytheme = 2131361816;

		public static final int personwhite16 = 2131361824;

		public static final int personwhite18 = 2131361825;

		public static final int progressBarHorizontal = 2131361813;

		public static final int share_dialog = 2131361810;

		public static final int text14 = 2131361801;

		public static final int txt_style = 2131361807;

		public static final int weibo_tab_comm_bottom = 2131361820;

		public static final int weibo_tab_my_bottom = 2131361821;

		public static final int weibo_tab_public_bottom = 2131361819;

		public static final int wrap = 2131361800;
	}

}
