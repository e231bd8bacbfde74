package ir.dalvetor.app;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int slide_from_left = 2130772006;
        public static int slide_from_right = 2130772007;
        public static int slide_to_left = 2130772008;
        public static int slide_to_right = 2130772009;

        private anim() {
        }
    }

    public static final class array {
        public static int reply_entries = 2130903040;
        public static int reply_values = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static int piv_animationDuration = 2130969290;
        public static int piv_animationType = 2130969291;
        public static int piv_autoVisibility = 2130969292;
        public static int piv_count = 2130969293;
        public static int piv_dynamicCount = 2130969294;
        public static int piv_interactiveAnimation = 2130969295;
        public static int piv_orientation = 2130969296;
        public static int piv_padding = 2130969297;
        public static int piv_radius = 2130969298;
        public static int piv_rtl_mode = 2130969299;
        public static int piv_scaleFactor = 2130969300;
        public static int piv_select = 2130969301;
        public static int piv_selectedColor = 2130969302;
        public static int piv_strokeWidth = 2130969303;
        public static int piv_unselectedColor = 2130969304;
        public static int piv_viewPager = 2130969305;
        public static int radius = 2130969339;
        public static int sliderAnimationDuration = 2130969403;
        public static int sliderAutoCycleDirection = 2130969404;
        public static int sliderAutoCycleEnabled = 2130969405;
        public static int sliderIndicatorAnimationDuration = 2130969406;
        public static int sliderIndicatorEnabled = 2130969407;
        public static int sliderIndicatorGravity = 2130969408;
        public static int sliderIndicatorMargin = 2130969409;
        public static int sliderIndicatorMarginBottom = 2130969410;
        public static int sliderIndicatorMarginLeft = 2130969411;
        public static int sliderIndicatorMarginRight = 2130969412;
        public static int sliderIndicatorMarginTop = 2130969413;
        public static int sliderIndicatorOrientation = 2130969414;
        public static int sliderIndicatorPadding = 2130969415;
        public static int sliderIndicatorRadius = 2130969416;
        public static int sliderIndicatorRtlMode = 2130969417;
        public static int sliderIndicatorSelectedColor = 2130969418;
        public static int sliderIndicatorUnselectedColor = 2130969419;
        public static int sliderScrollTimeInSec = 2130969420;
        public static int sliderStartAutoCycle = 2130969421;

        private attr() {
        }
    }

    public static final class color {
        public static int bgHeader = 2131099681;
        public static int bgHeaderDark = 2131099682;
        public static int bgHeaderLight = 2131099683;
        public static int bgHome = 2131099684;
        public static int bgdate = 2131099685;
        public static int bottombar_bg = 2131099686;
        public static int bottombar_color = 2131099687;
        public static int bottombar_color_ac = 2131099688;
        public static int box_sepirator = 2131099689;
        public static int colorAccent = 2131099703;
        public static int colorPrimary = 2131099704;
        public static int colorPrimaryBlack = 2131099705;
        public static int colorPrimaryDark = 2131099706;
        public static int colorRedDark = 2131099707;
        public static int glide_slider_background_color = 2131099770;
        public static int glide_slider_description_background_color = 2131099771;
        public static int glide_slider_description_color = 2131099772;
        public static int glide_slider_indicator_color = 2131099773;
        public static int loadingbg = 2131099776;
        public static int mini_move_star = 2131099798;
        public static int mini_move_title = 2131099799;
        public static int mini_move_unstar = 2131099800;
        public static int primary_background = 2131099857;
        public static int transparent = 2131099882;
        public static int white = 2131099883;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int fab_margin = 2131165328;
        public static int launchscreens_product_logo_bottom = 2131165342;
        public static int menu_item_height = 2131165348;
        public static int nav_header_height = 2131165494;
        public static int nav_header_vertical_spacing = 2131165495;
        public static int shrine_bottom_nav_view_elevation = 2131165516;
        public static int shrine_bottom_nav_view_height = 2131165517;
        public static int shrine_bottom_nav_view_height_with_standard_spacing = 2131165518;
        public static int shrine_card_inner_padding = 2131165519;
        public static int shrine_grid_image_height = 2131165520;
        public static int shrine_grid_item_margin = 2131165521;
        public static int shrine_grid_outer_margin = 2131165522;
        public static int shrine_item_image_height = 2131165523;
        public static int shrine_item_product_title_size = 2131165524;
        public static int shrine_large_margin_start = 2131165525;
        public static int shrine_large_spacing = 2131165526;
        public static int shrine_small_spacing = 2131165527;
        public static int shrine_spinner_border_width = 2131165528;
        public static int shrine_spinner_height = 2131165529;
        public static int shrine_spinner_width = 2131165530;
        public static int shrine_standard_spacing = 2131165531;
        public static int shrine_tall_toolbar_height = 2131165532;
        public static int shrine_toolbar_collapsed_height = 2131165533;
        public static int shrine_toolbar_elevation = 2131165534;
        public static int shrine_toolbar_image_offset_top = 2131165535;
        public static int shrine_toolbar_offset_start = 2131165536;
        public static int shrine_toolbar_offset_top = 2131165537;
        public static int shrine_toolbar_subtitle_offset_start = 2131165538;
        public static int shrine_toolbar_subtitle_offset_top = 2131165539;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_alert_blue = 2131230807;
        public static int bg_alert_red = 2131230808;
        public static int bg_alert_yellow = 2131230809;
        public static int bg_alert_yellow2 = 2131230810;
        public static int bg_btn_yellow = 2131230811;
        public static int bg_dl_dowanload = 2131230812;
        public static int bg_dl_item = 2131230813;
        public static int bg_overlay = 2131230814;
        public static int bg_tumb = 2131230815;
        public static int bgfooter_tab = 2131230816;
        public static int bgimgmove = 2131230817;
        public static int bordered_btn_cancel = 2131230818;
        public static int bordered_btn_success = 2131230819;
        public static int box_sepirate = 2131230820;
        public static int btn_defult = 2131230825;
        public static int btn_trailer = 2131230830;
        public static int buttoncalc = 2131230831;
        public static int cat_mini = 2131230832;
        public static int corner = 2131230852;
        public static int custom_toast = 2131230853;
        public static int custom_toast_green = 2131230854;
        public static int custom_toast_info = 2131230855;
        public static int custom_toast_red = 2131230856;
        public static int dialog_cricle = 2131230863;
        public static int discount_bg = 2131230864;
        public static int drawer_bg = 2131230865;
        public static int gardient_toolbar = 2131230874;
        public static int gardient_toolbar2 = 2131230875;
        public static int gold_edt = 2131230876;
        public static int ic_dashboard_black_24dp = 2131230882;
        public static int ic_home_black_24dp = 2131230884;
        public static int ic_menu_camera = 2131230889;
        public static int ic_menu_gallery = 2131230890;
        public static int ic_menu_manage = 2131230891;
        public static int ic_menu_send = 2131230892;
        public static int ic_menu_share = 2131230893;
        public static int ic_menu_slideshow = 2131230894;
        public static int ic_notifications_black_24dp = 2131230899;
        public static int introbg = 2131230900;
        public static int loading_box = 2131230901;
        public static int loading_overly = 2131230902;
        public static int login_box = 2131230903;
        public static int login_input = 2131230904;
        public static int newsimg_bg = 2131230915;
        public static int newsitem_bg = 2131230916;
        public static int price_home = 2131230930;
        public static int price_home2 = 2131230931;
        public static int progress = 2131230932;
        public static int progress_blue = 2131230933;
        public static int progress_red = 2131230934;
        public static int service_info = 2131230935;
        public static int shadow = 2131230936;
        public static int shadow_bottom = 2131230937;
        public static int shadow_top = 2131230938;
        public static int side_nav_bar = 2131230939;
        public static int slidecard = 2131230940;

        private drawable() {
        }
    }

    public static final class font {
        public static int icon = 2131296256;
        public static int sans = 2131296257;
        public static int shabnam = 2131296258;
        public static int shabnamfd = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int auto = 2131361893;
        public static int back_and_forth = 2131361897;
        public static int btnCurstomDialog = 2131361909;
        public static int btnReloud = 2131361910;
        public static int color = 2131361936;
        public static int drawer_layout = 2131361983;
        public static int drop = 2131361984;
        public static int edtFamily = 2131361991;
        public static int edtGram = 2131361992;
        public static int edtMaliyat = 2131361993;
        public static int edtMobile = 2131361994;
        public static int edtName = 2131361995;
        public static int edtOjrat = 2131361996;
        public static int edtPriceGram = 2131361997;
        public static int edtSood = 2131361998;
        public static int edtVerifycode = 2131361999;
        public static int fill = 2131362032;
        public static int fl_shadow_container = 2131362041;
        public static int fragment_home = 2131362045;
        public static int horizontal = 2131362067;
        public static int imageSlider = 2131362077;
        public static int imageView = 2131362078;
        public static int imageView2 = 2131362079;
        public static int imageView3 = 2131362080;
        public static int imgHemayat = 2131362081;
        public static int imgImage = 2131362082;
        public static int imgNews = 2131362083;
        public static int imgNewsFull = 2131362084;
        public static int imgNotfound = 2131362085;
        public static int imgPageFull = 2131362086;
        public static int iv_auto_image_slider = 2131362093;
        public static int iv_gif_container = 2131362094;
        public static int layout_drawer = 2131362100;
        public static int left = 2131362101;
        public static int liDialoger = 2131362103;
        public static int linBordered = 2131362105;
        public static int linCard = 2131362106;
        public static int linImage = 2131362107;
        public static int linLogin = 2131362108;
        public static int linName = 2131362109;
        public static int linNews = 2131362110;
        public static int linNotFound = 2131362111;
        public static int linProgress = 2131362112;
        public static int linProgressBox = 2131362113;
        public static int linTab = 2131362114;
        public static int linVerify = 2131362115;
        public static int menuAbout = 2131362125;
        public static int menuBuy = 2131362126;
        public static int menuFair = 2131362127;
        public static int menuFinish = 2131362128;
        public static int menuGoldCalc = 2131362129;
        public static int menuHami = 2131362130;
        public static int menuRule = 2131362131;
        public static int menuShare = 2131362132;
        public static int navigation = 2131362166;
        public static int none = 2131362173;
        public static int off = 2131362179;
        public static int on = 2131362180;
        public static int password_login = 2131362191;
        public static int progressBar = 2131362200;
        public static int pullToRefresh = 2131362203;
        public static int radio1 = 2131362205;
        public static int radio2 = 2131362206;
        public static int radio_group = 2131362207;
        public static int rcPakages = 2131362209;
        public static int rec = 2131362210;
        public static int recyclerview = 2131362214;
        public static int refreshing = 2131362215;
        public static int relLayout = 2131362216;
        public static int relSlide = 2131362217;
        public static int right = 2131362219;
        public static int rootView = 2131362222;
        public static int scale = 2131362227;
        public static int scale_down = 2131362228;
        public static int slide = 2131362258;
        public static int swTheme = 2131362289;
        public static int swap = 2131362290;
        public static int text_dashboard = 2131362314;
        public static int text_notifications = 2131362317;
        public static int thinWorm = 2131362321;
        public static int toolbar = 2131362327;
        public static int tvItem = 2131362339;
        public static int tvTitle = 2131362340;
        public static int tv_auto_image_slider = 2131362341;
        public static int txtAlert = 2131362342;
        public static int txtBtnCancel = 2131362343;
        public static int txtBtnSuccess = 2131362344;
        public static int txtCategory = 2131362345;
        public static int txtCloseIcons = 2131362346;
        public static int txtContent = 2131362347;
        public static int txtContentNew = 2131362348;
        public static int txtDate = 2131362349;
        public static int txtDialogTitle = 2131362350;
        public static int txtDiscount = 2131362351;
        public static int txtIcon = 2131362352;
        public static int txtLoading = 2131362353;
        public static int txtName = 2131362354;
        public static int txtNewsTitle = 2131362355;
        public static int txtPm = 2131362356;
        public static int txtPrice = 2131362357;
        public static int txtPriceTitle = 2131362358;
        public static int txtResult = 2131362359;
        public static int txtShare = 2131362360;
        public static int txtStatus = 2131362361;
        public static int txtTimeSys = 2131362362;
        public static int txtTimeUpdate = 2131362363;
        public static int txtTitle = 2131362364;
        public static int txtTitr = 2131362365;
        public static int user_name_login = 2131362371;
        public static int vertical = 2131362372;
        public static int video_view = 2131362374;
        public static int webView = 2131362384;
        public static int worm = 2131362388;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_balance = 2131558428;
        public static int activity_calculate = 2131558429;
        public static int activity_home = 2131558430;
        public static int activity_login = 2131558431;
        public static int activity_news = 2131558432;
        public static int activity_pages = 2131558433;
        public static int activity_splash = 2131558434;
        public static int alert_dialog = 2131558435;
        public static int cat_list = 2131558436;
        public static int child_recycle = 2131558437;
        public static int custom_dialog = 2131558438;
        public static int custom_rec = 2131558439;
        public static int fragment_dashboard = 2131558461;
        public static int fragment_free = 2131558462;
        public static int fragment_home = 2131558463;
        public static int fragment_news = 2131558464;
        public static int fragment_notifications = 2131558465;
        public static int homefragment = 2131558466;
        public static int image_slider_layout_item = 2131558468;
        public static int item_pakage = 2131558469;
        public static int lay_draw_menu = 2131558470;
        public static int loading_box = 2131558471;
        public static int loading_box2 = 2131558472;
        public static int login_fragment = 2131558473;
        public static int nav_header_activity_panel = 2131558502;
        public static int navigation_header = 2131558503;
        public static int news_item = 2131558504;
        public static int notfounds = 2131558505;
        public static int price_home_item = 2131558537;
        public static int price_mini_item = 2131558538;
        public static int price_mini_item_ltr = 2131558539;
        public static int right_menu = 2131558542;
        public static int section_header = 2131558543;
        public static int section_item = 2131558544;
        public static int service_item = 2131558548;
        public static int settings_activity = 2131558549;
        public static int toolbar = 2131558564;
        public static int toolbar2 = 2131558565;
        public static int toolbar3 = 2131558566;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int bg = 2131623936;
        public static int homebg = 2131623937;
        public static int icon = 2131623938;
        public static int logo = 2131623939;
        public static int logo_new = 2131623940;
        public static int news = 2131623941;
        public static int notfound = 2131623942;
        public static int search = 2131623943;
        public static int splash = 2131623944;
        public static int tolbarlogo = 2131623945;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_text = 2131820571;
        public static int about_title = 2131820572;
        public static int action_settings = 2131820573;
        public static int app_name = 2131820575;
        public static int attachment_summary_off = 2131820577;
        public static int attachment_summary_on = 2131820578;
        public static int attachment_title = 2131820579;
        public static int default_notification_channel_id = 2131820605;
        public static int default_notification_channel_name = 2131820606;
        public static int fcm_message = 2131820626;
        public static int gcm_defaultSenderId = 2131820627;
        public static int google_api_key = 2131820629;
        public static int google_app_id = 2131820630;
        public static int google_crash_reporting_api_key = 2131820631;
        public static int google_maps_key = 2131820632;
        public static int google_storage_bucket = 2131820633;
        public static int hello_blank_fragment = 2131820634;
        public static int home_second = 2131820636;
        public static int menu_gallery = 2131820638;
        public static int menu_home = 2131820639;
        public static int menu_send = 2131820640;
        public static int menu_share = 2131820641;
        public static int menu_slideshow = 2131820642;
        public static int menu_tools = 2131820643;
        public static int messages_header = 2131820644;
        public static int nav_header_desc = 2131820681;
        public static int nav_header_subtitle = 2131820682;
        public static int nav_header_title = 2131820683;
        public static int navigation_drawer_close = 2131820684;
        public static int navigation_drawer_open = 2131820685;
        public static int project_id = 2131820693;
        public static int reply_title = 2131820694;
        public static int signature_title = 2131820696;
        public static int sync_header = 2131820699;
        public static int sync_title = 2131820700;
        public static int title_activity_home = 2131820701;
        public static int title_activity_main2 = 2131820702;
        public static int title_activity_maps = 2131820703;
        public static int title_activity_settings = 2131820704;
        public static int title_dashboard = 2131820705;
        public static int title_home = 2131820706;
        public static int title_notifications = 2131820707;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886087;
        public static int AppTheme2 = 2131886091;
        public static int AppThemeFull = 2131886092;
        public static int AppThemeFullScreen = 2131886093;
        public static int AppThemeSearch = 2131886094;
        public static int AppTheme_AppBarOverlay = 2131886088;
        public static int AppTheme_NoActionBar = 2131886089;
        public static int AppTheme_PopupOverlay = 2131886090;
        public static int ErrorDialog = 2131886308;
        public static int GlideSliderBackgroundStyle = 2131886309;
        public static int GlideSliderCardStyle = 2131886310;
        public static int GlideSliderDescriptionBackgroundStyle = 2131886311;
        public static int GlideSliderDescriptionTextStyle = 2131886312;
        public static int GlideSliderImageStyle = 2131886313;
        public static int GlideSliderLoadingStyle = 2131886314;
        public static int MyButton = 2131886325;
        public static int MyButton2 = 2131886326;
        public static int NavigationBtn = 2131886327;
        public static int RadioButtonTheme = 2131886373;
        public static int RippleStyleBlack = 2131886374;
        public static int RippleStyleYellow = 2131886375;
        public static int SwitchTheme = 2131886413;
        public static int alert_red = 2131886809;
        public static int alert_yellow = 2131886810;
        public static int bordered_btn_cancel = 2131886811;
        public static int bordered_btn_success = 2131886812;
        public static int bottomBarIcon = 2131886813;
        public static int bottomBarTitle = 2131886814;
        public static int btn_defult = 2131886815;
        public static int categorie_item = 2131886816;
        public static int diver = 2131886817;
        public static int goldEdt = 2131886818;
        public static int homeBoxtitle = 2131886819;
        public static int homeBoxtitleMore = 2131886820;
        public static int homeBoxtitleSep = 2131886821;
        public static int image_logo = 2131886822;
        public static int itemList = 2131886823;
        public static int itemListTitle = 2131886824;
        public static int login_input = 2131886825;
        public static int menu_item = 2131886826;
        public static int menu_item_icon = 2131886827;
        public static int menu_item_opener = 2131886828;
        public static int menu_sub_text = 2131886829;
        public static int menu_text = 2131886830;
        public static int tabicon = 2131886831;
        public static int tabtitle = 2131886832;

        private style() {
        }
    }

    public static final class styleable {
        public static int PageIndicatorView_piv_animationDuration = 0;
        public static int PageIndicatorView_piv_animationType = 1;
        public static int PageIndicatorView_piv_autoVisibility = 2;
        public static int PageIndicatorView_piv_count = 3;
        public static int PageIndicatorView_piv_dynamicCount = 4;
        public static int PageIndicatorView_piv_interactiveAnimation = 5;
        public static int PageIndicatorView_piv_orientation = 6;
        public static int PageIndicatorView_piv_padding = 7;
        public static int PageIndicatorView_piv_radius = 8;
        public static int PageIndicatorView_piv_rtl_mode = 9;
        public static int PageIndicatorView_piv_scaleFactor = 10;
        public static int PageIndicatorView_piv_select = 11;
        public static int PageIndicatorView_piv_selectedColor = 12;
        public static int PageIndicatorView_piv_strokeWidth = 13;
        public static int PageIndicatorView_piv_unselectedColor = 14;
        public static int PageIndicatorView_piv_viewPager = 15;
        public static int RoundImageView_radius = 0;
        public static int SliderView_sliderAnimationDuration = 0;
        public static int SliderView_sliderAutoCycleDirection = 1;
        public static int SliderView_sliderAutoCycleEnabled = 2;
        public static int SliderView_sliderIndicatorAnimationDuration = 3;
        public static int SliderView_sliderIndicatorEnabled = 4;
        public static int SliderView_sliderIndicatorGravity = 5;
        public static int SliderView_sliderIndicatorMargin = 6;
        public static int SliderView_sliderIndicatorMarginBottom = 7;
        public static int SliderView_sliderIndicatorMarginLeft = 8;
        public static int SliderView_sliderIndicatorMarginRight = 9;
        public static int SliderView_sliderIndicatorMarginTop = 10;
        public static int SliderView_sliderIndicatorOrientation = 11;
        public static int SliderView_sliderIndicatorPadding = 12;
        public static int SliderView_sliderIndicatorRadius = 13;
        public static int SliderView_sliderIndicatorRtlMode = 14;
        public static int SliderView_sliderIndicatorSelectedColor = 15;
        public static int SliderView_sliderIndicatorUnselectedColor = 16;
        public static int SliderView_sliderScrollTimeInSec = 17;
        public static int SliderView_sliderStartAutoCycle = 18;
        public static int[] PageIndicatorView = {R.attr.piv_animationDuration, R.attr.piv_animationType, R.attr.piv_autoVisibility, R.attr.piv_count, R.attr.piv_dynamicCount, R.attr.piv_interactiveAnimation, R.attr.piv_orientation, R.attr.piv_padding, R.attr.piv_radius, R.attr.piv_rtl_mode, R.attr.piv_scaleFactor, R.attr.piv_select, R.attr.piv_selectedColor, R.attr.piv_strokeWidth, R.attr.piv_unselectedColor, R.attr.piv_viewPager};
        public static int[] RoundImageView = {R.attr.radius};
        public static int[] SliderView = {R.attr.sliderAnimationDuration, R.attr.sliderAutoCycleDirection, R.attr.sliderAutoCycleEnabled, R.attr.sliderIndicatorAnimationDuration, R.attr.sliderIndicatorEnabled, R.attr.sliderIndicatorGravity, R.attr.sliderIndicatorMargin, R.attr.sliderIndicatorMarginBottom, R.attr.sliderIndicatorMarginLeft, R.attr.sliderIndicatorMarginRight, R.attr.sliderIndicatorMarginTop, R.attr.sliderIndicatorOrientation, R.attr.sliderIndicatorPadding, R.attr.sliderIndicatorRadius, R.attr.sliderIndicatorRtlMode, R.attr.sliderIndicatorSelectedColor, R.attr.sliderIndicatorUnselectedColor, R.attr.sliderScrollTimeInSec, R.attr.sliderStartAutoCycle};

        private styleable() {
        }
    }

    public static final class xml {
        public static int root_preferences = 2132017152;

        private xml() {
        }
    }

    private R() {
    }
}
