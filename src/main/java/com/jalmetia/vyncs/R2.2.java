package com.jalmetia.vyncs;

/**
 * Every field in this class is a public static final int set from a literal, so each is a
 * compile-time constant. The Java compiler copies the value into any class that reads it. Changing
 * a number here has no effect on classes already compiled against the old value until they are
 * rebuilt.
 */
public final class R2 {

    /**
     * Style entries run from 5816 to 5915, one apart in declaration order with no gaps or repeats.
     * That is 100 entries: 5915 - 5816 + 1.
     */
    public static final class style {

        /**
         * The first style value anchors the run. Shifting it without shifting the rest would break
         * the one-step spacing the other entries keep.
         */
        public static final int AlertDialog_AppCompat = 5816;
        public static final int AlertDialog_AppCompat_Light = 5817;
        public static final int AndroidThemeColorAccentYellow = 5818;
        public static final int Animation_AppCompat_Dialog = 5819;
        public static final int Animation_AppCompat_DropDownUp = 5820;
        public static final int Animation_AppCompat_Tooltip = 5821;
        public static final int Animation_Design_BottomSheetDialog = 5822;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 5823;
        /**
         * AppBaseTheme and AppTheme sit in the same run as the library styles, with their own
         * consecutive numbers. Nothing in the values separates app styles from library ones.
         */
        public static final int AppBaseTheme = 5824;
        public static final int AppTheme = 5825;
        public static final int AppTheme_AppBarOverlay = 5826;
        public static final int AppTheme_OverFlow = 5827;
        public static final int Base_AlertDialog_AppCompat = 5828;
        public static final int Base_AlertDialog_AppCompat_Light = 5829;
        public static final int Base_Animation_AppCompat_Dialog = 5830;
        public static final int Base_Animation_AppCompat_DropDownUp = 5831;
        public static final int Base_Animation_AppCompat_Tooltip = 5832;
        public static final int Base_CardView = 5833;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 5834;
        public static final int Base_DialogWindowTitle_AppCompat = 5835;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 5836;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 5837;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 5838;
        public static final int Base_TextAppearance_AppCompat = 5839;
        public static final int Base_TextAppearance_AppCompat_Body1 = 5840;
        public static final int Base_TextAppearance_AppCompat_Body2 = 5841;
        public static final int Base_TextAppearance_AppCompat_Button = 5842;
        public static final int Base_TextAppearance_AppCompat_Caption = 5843;
        public static final int Base_TextAppearance_AppCompat_Display1 = 5844;
        public static final int Base_TextAppearance_AppCompat_Display2 = 5845;
        public static final int Base_TextAppearance_AppCompat_Display3 = 5846;
        public static final int Base_TextAppearance_AppCompat_Display4 = 5847;
        public static final int Base_TextAppearance_AppCompat_Headline = 5848;
        public static final int Base_TextAppearance_AppCompat_Inverse = 5849;
        public static final int Base_TextAppearance_AppCompat_Large = 5850;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 5851;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 5852;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 5853;
        public static final int Base_TextAppearance_AppCompat_Medium = 5854;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 5855;
        public static final int Base_TextAppearance_AppCompat_Menu = 5856;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 5857;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 5858;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 5859;
        public static final int Base_TextAppearance_AppCompat_Small = 5860;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 5861;
        public static final int Base_TextAppearance_AppCompat_Subhead = 5862;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 5863;
        public static final int Base_TextAppearance_AppCompat_Title = 5864;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 5865;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 5866;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 5867;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 5868;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 5869;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 5870;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 5871;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 5872;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 5873;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 5874;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 5875;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 5876;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 5877;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 5878;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 5879;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 5880;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 5881;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 5882;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 5883;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 5884;
        public static final int Base_TextAppearance_MaterialComponents_Button = 5885;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 5886;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 5887;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 5888;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 5889;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 5890;
        public static final int Base_ThemeOverlay_AppCompat = 5891;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 5892;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 5893;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 5894;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 5895;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 5896;
        public static final int Base_ThemeOverlay_AppCompat_Light = 5897;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 5898;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 5899;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 5900;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 5901;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 5902;
        /**
         * Base_Theme_AppCompat follows the Base_ThemeOverlay entries rather than coming before
         * them. Numbers follow this declaration order, not a separate sort, so a lookup by value
         * must not assume any particular name order.
         */
        public static final int Base_Theme_AppCompat = 5903;
        public static final int Base_Theme_AppCompat_CompactMenu = 5904;
        public static final int Base_Theme_AppCompat_Dialog = 5905;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 5906;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 5907;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 5908;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 5909;
        public static final int Base_Theme_AppCompat_Light = 5910;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 5911;
        public static final int Base_Theme_AppCompat_Light_Dialog = 5912;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 5913;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 5914;
        /**
         * This is the last style entry at 5915. Any added style that takes the next number would
         * need to stay clear of values already used by the styleable class.
         */
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 5915;
    }

    /**
     * Styleable entries run from 7720 to 7914, one apart in declaration order with no gaps or
     * repeats. That is 195 entries: 7914 - 7720 + 1.
     */
    public static final class styleable {

        /**
         * These are plain int constants, like the style entries. They share one numbering with
         * every group below, so the value of one entry says nothing about which group it belongs
         * to.
         */
        public static final int TextInputLayout_counterOverflowTextAppearance = 7720;
        public static final int TextInputLayout_counterOverflowTextColor = 7721;
        public static final int TextInputLayout_counterTextAppearance = 7722;
        public static final int TextInputLayout_counterTextColor = 7723;
        public static final int TextInputLayout_endIconCheckable = 7724;
        public static final int TextInputLayout_endIconContentDescription = 7725;
        public static final int TextInputLayout_endIconDrawable = 7726;
        public static final int TextInputLayout_endIconMode = 7727;
        public static final int TextInputLayout_endIconTint = 7728;
        public static final int TextInputLayout_endIconTintMode = 7729;
        public static final int TextInputLayout_errorContentDescription = 7730;
        public static final int TextInputLayout_errorEnabled = 7731;
        public static final int TextInputLayout_errorIconDrawable = 7732;
        public static final int TextInputLayout_errorIconTint = 7733;
        public static final int TextInputLayout_errorIconTintMode = 7734;
        public static final int TextInputLayout_errorTextAppearance = 7735;
        public static final int TextInputLayout_errorTextColor = 7736;
        public static final int TextInputLayout_helperText = 7737;
        public static final int TextInputLayout_helperTextEnabled = 7738;
        public static final int TextInputLayout_helperTextTextAppearance = 7739;
        public static final int TextInputLayout_helperTextTextColor = 7740;
        public static final int TextInputLayout_hintAnimationEnabled = 7741;
        public static final int TextInputLayout_hintEnabled = 7742;
        public static final int TextInputLayout_hintTextAppearance = 7743;
        public static final int TextInputLayout_hintTextColor = 7744;
        public static final int TextInputLayout_passwordToggleContentDescription = 7745;
        public static final int TextInputLayout_passwordToggleDrawable = 7746;
        public static final int TextInputLayout_passwordToggleEnabled = 7747;
        public static final int TextInputLayout_passwordToggleTint = 7748;
        public static final int TextInputLayout_passwordToggleTintMode = 7749;
        public static final int TextInputLayout_placeholderText = 7750;
        public static final int TextInputLayout_placeholderTextAppearance = 7751;
        public static final int TextInputLayout_placeholderTextColor = 7752;
        public static final int TextInputLayout_prefixText = 7753;
        public static final int TextInputLayout_prefixTextAppearance = 7754;
        public static final int TextInputLayout_prefixTextColor = 7755;
        public static final int TextInputLayout_shapeAppearance = 7756;
        public static final int TextInputLayout_shapeAppearanceOverlay = 7757;
        public static final int TextInputLayout_startIconCheckable = 7758;
        public static final int TextInputLayout_startIconContentDescription = 7759;
        public static final int TextInputLayout_startIconDrawable = 7760;
        public static final int TextInputLayout_startIconTint = 7761;
        public static final int TextInputLayout_startIconTintMode = 7762;
        public static final int TextInputLayout_suffixText = 7763;
        public static final int TextInputLayout_suffixTextAppearance = 7764;
        public static final int TextInputLayout_suffixTextColor = 7765;
        /**
         * Names with an android_ part, such as ThemeEnforcement_android_textAppearance, follow the
         * Android convention for framework attributes. They are numbered in the same run as the
         * group's own attributes.
         */
        public static final int ThemeEnforcement_android_textAppearance = 7766;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7767;
        public static final int ThemeEnforcement_enforceTextAppearance = 7768;
        /**
         * Toolbar_android_gravity and Toolbar_android_minHeight come before Toolbar_buttonGravity
         * in both name and value. Within a group, the framework attributes listed here take the
         * lowest numbers.
         */
        public static final int Toolbar_android_gravity = 7769;
        public static final int Toolbar_android_minHeight = 7770;
        public static final int Toolbar_buttonGravity = 7771;
        public static final int Toolbar_collapseContentDescription = 7772;
        public static final int Toolbar_collapseIcon = 7773;
        public static final int Toolbar_contentInsetEnd = 7774;
        public static final int Toolbar_contentInsetEndWithActions = 7775;
        public static final int Toolbar_contentInsetLeft = 7776;
        public static final int Toolbar_contentInsetRight = 7777;
        public static final int Toolbar_contentInsetStart = 7778;
        public static final int Toolbar_contentInsetStartWithNavigation = 7779;
        public static final int Toolbar_logo = 7780;
        public static final int Toolbar_logoDescription = 7781;
        public static final int Toolbar_maxButtonHeight = 7782;
        public static final int Toolbar_menu = 7783;
        public static final int Toolbar_navigationContentDescription = 7784;
        public static final int Toolbar_navigationIcon = 7785;
        public static final int Toolbar_popupTheme = 7786;
        public static final int Toolbar_subtitle = 7787;
        public static final int Toolbar_subtitleTextAppearance = 7788;
        public static final int Toolbar_subtitleTextColor = 7789;
        public static final int Toolbar_title = 7790;
        public static final int Toolbar_titleMargin = 7791;
        public static final int Toolbar_titleMarginBottom = 7792;
        public static final int Toolbar_titleMarginEnd = 7793;
        public static final int Toolbar_titleMarginStart = 7794;
        public static final int Toolbar_titleMarginTop = 7795;
        /**
         * Toolbar_titleMargins is a separate entry from Toolbar_titleMargin and the four
         * side-specific margins. Each has its own value, 7796 versus 7791 to 7795.
         */
        public static final int Toolbar_titleMargins = 7796;
        public static final int Toolbar_titleTextAppearance = 7797;
        public static final int Toolbar_titleTextColor = 7798;
        public static final int Tooltip_android_layout_margin = 7799;
        public static final int Tooltip_android_minHeight = 7800;
        public static final int Tooltip_android_minWidth = 7801;
        public static final int Tooltip_android_padding = 7802;
        public static final int Tooltip_android_text = 7803;
        public static final int Tooltip_android_textAppearance = 7804;
        public static final int Tooltip_backgroundTint = 7805;
        public static final int View_android_focusable = 7806;
        public static final int View_android_theme = 7807;
        public static final int View_paddingEnd = 7808;
        public static final int View_paddingStart = 7809;
        public static final int View_theme = 7810;
        /**
         * ViewBackgroundHelper entries follow View_theme and continue the same run at 7811. View
         * and ViewBackgroundHelper are separate groups even though one name starts with the other.
         */
        public static final int ViewBackgroundHelper_android_background = 7811;
        public static final int ViewBackgroundHelper_backgroundTint = 7812;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7813;
        public static final int ViewPager2_android_orientation = 7814;
        public static final int ViewStubCompat_android_id = 7815;
        public static final int ViewStubCompat_android_inflatedId = 7816;
        public static final int ViewStubCompat_android_layout = 7817;
        /**
         * From here on, entries belong to groups whose names start with mapbox_. Their numbers
         * still continue the single run at 7818 and are not kept in a separate range.
         */
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowDirection = 7818;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowHeight = 7819;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowPosition = 7820;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowWidth = 7821;
        public static final int mapbox_BubbleLayout_mapbox_bl_bubbleColor = 7822;
        public static final int mapbox_BubbleLayout_mapbox_bl_cornersRadius = 7823;
        public static final int mapbox_BubbleLayout_mapbox_bl_strokeColor = 7824;
        public static final int mapbox_BubbleLayout_mapbox_bl_strokeWidth = 7825;
        public static final int mapbox_LocationComponent_mapbox_accuracyAlpha = 7826;
        public static final int mapbox_LocationComponent_mapbox_accuracyAnimationEnabled = 7827;
        public static final int mapbox_LocationComponent_mapbox_accuracyColor = 7828;
        public static final int mapbox_LocationComponent_mapbox_backgroundDrawable = 7829;
        public static final int mapbox_LocationComponent_mapbox_backgroundDrawableStale = 7830;
        public static final int mapbox_LocationComponent_mapbox_backgroundStaleTintColor = 7831;
        public static final int mapbox_LocationComponent_mapbox_backgroundTintColor = 7832;
        public static final int mapbox_LocationComponent_mapbox_bearingDrawable = 7833;
        public static final int mapbox_LocationComponent_mapbox_bearingTintColor = 7834;
        public static final int mapbox_LocationComponent_mapbox_compassAnimationEnabled = 7835;
        public static final int mapbox_LocationComponent_mapbox_elevation = 7836;
        public static final int mapbox_LocationComponent_mapbox_enableStaleState = 7837;
        public static final int mapbox_LocationComponent_mapbox_foregroundDrawable = 7838;
        public static final int mapbox_LocationComponent_mapbox_foregroundDrawableStale = 7839;
        public static final int mapbox_LocationComponent_mapbox_foregroundStaleTintColor = 7840;
        public static final int mapbox_LocationComponent_mapbox_foregroundTintColor = 7841;
        public static final int mapbox_LocationComponent_mapbox_gpsDrawable = 7842;
        public static final int mapbox_LocationComponent_mapbox_iconPaddingBottom = 7843;
        public static final int mapbox_LocationComponent_mapbox_iconPaddingLeft = 7844;
        public static final int mapbox_LocationComponent_mapbox_iconPaddingRight = 7845;
        public static final int mapbox_LocationComponent_mapbox_iconPaddingTop = 7846;
        public static final int mapbox_LocationComponent_mapbox_layer_above = 7847;
        public static final int mapbox_LocationComponent_mapbox_layer_below = 7848;
        public static final int mapbox_LocationComponent_mapbox_maxZoomIconScale = 7849;
        public static final int mapbox_LocationComponent_mapbox_minZoomIconScale = 7850;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleAlpha = 7851;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleColor = 7852;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleDuration = 7853;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleEnabled = 7854;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleFadeEnabled = 7855;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleInterpolator = 7856;
        public static final int mapbox_LocationComponent_mapbox_pulsingLocationCircleRadius = 7857;
        public static final int mapbox_LocationComponent_mapbox_staleStateTimeout = 7858;
        public static final int mapbox_LocationComponent_mapbox_trackingAnimationDurationMultiplier = 7859;
        public static final int mapbox_LocationComponent_mapbox_trackingGesturesManagement = 7860;
        public static final int mapbox_LocationComponent_mapbox_trackingInitialMoveThreshold = 7861;
        public static final int mapbox_LocationComponent_mapbox_trackingMultiFingerMoveThreshold = 7862;
        /**
         * mapbox_apiBaseUri and mapbox_apiBaseUrl differ by one letter but are distinct entries,
         * with values 7863 and 7864. Reading one does not read the other.
         */
        public static final int mapbox_MapView_mapbox_apiBaseUri = 7863;
        public static final int mapbox_MapView_mapbox_apiBaseUrl = 7864;
        public static final int mapbox_MapView_mapbox_cameraBearing = 7865;
        public static final int mapbox_MapView_mapbox_cameraPitchMax = 7866;
        public static final int mapbox_MapView_mapbox_cameraPitchMin = 7867;
        public static final int mapbox_MapView_mapbox_cameraTargetLat = 7868;
        public static final int mapbox_MapView_mapbox_cameraTargetLng = 7869;
        public static final int mapbox_MapView_mapbox_cameraTilt = 7870;
        public static final int mapbox_MapView_mapbox_cameraZoom = 7871;
        public static final int mapbox_MapView_mapbox_cameraZoomMax = 7872;
        public static final int mapbox_MapView_mapbox_cameraZoomMin = 7873;
        public static final int mapbox_MapView_mapbox_cross_source_collisions = 7874;
        public static final int mapbox_MapView_mapbox_enableTilePrefetch = 7875;
        public static final int mapbox_MapView_mapbox_enableZMediaOverlay = 7876;
        public static final int mapbox_MapView_mapbox_foregroundLoadColor = 7877;
        public static final int mapbox_MapView_mapbox_glyphRasterizationMode = 7878;
        public static final int mapbox_MapView_mapbox_localIdeographEnabled = 7879;
        public static final int mapbox_MapView_mapbox_localIdeographFontFamilies = 7880;
        public static final int mapbox_MapView_mapbox_localIdeographFontFamily = 7881;
        public static final int mapbox_MapView_mapbox_pixelRatio = 7882;
        public static final int mapbox_MapView_mapbox_prefetchZoomDelta = 7883;
        public static final int mapbox_MapView_mapbox_renderTextureMode = 7884;
        public static final int mapbox_MapView_mapbox_renderTextureTranslucentSurface = 7885;
        public static final int mapbox_MapView_mapbox_uiAttribution = 7886;
        public static final int mapbox_MapView_mapbox_uiAttributionGravity = 7887;
        public static final int mapbox_MapView_mapbox_uiAttributionMarginBottom = 7888;
        public static final int mapbox_MapView_mapbox_uiAttributionMarginLeft = 7889;
        public static final int mapbox_MapView_mapbox_uiAttributionMarginRight = 7890;
        public static final int mapbox_MapView_mapbox_uiAttributionMarginTop = 7891;
        public static final int mapbox_MapView_mapbox_uiAttributionTintColor = 7892;
        public static final int mapbox_MapView_mapbox_uiCompass = 7893;
        /**
         * uiCompassDrawable and uiCompassDrawableRes are separate entries with adjacent values
         * 7894 and 7895. Code that checks one of them does not cover the other.
         */
        public static final int mapbox_MapView_mapbox_uiCompassDrawable = 7894;
        public static final int mapbox_MapView_mapbox_uiCompassDrawableRes = 7895;
        public static final int mapbox_MapView_mapbox_uiCompassFadeFacingNorth = 7896;
        public static final int mapbox_MapView_mapbox_uiCompassGravity = 7897;
        public static final int mapbox_MapView_mapbox_uiCompassMarginBottom = 7898;
        public static final int mapbox_MapView_mapbox_uiCompassMarginLeft = 7899;
        public static final int mapbox_MapView_mapbox_uiCompassMarginRight = 7900;
        public static final int mapbox_MapView_mapbox_uiCompassMarginTop = 7901;
        public static final int mapbox_MapView_mapbox_uiDoubleTapGestures = 7902;
        public static final int mapbox_MapView_mapbox_uiHorizontalScrollGestures = 7903;
        public static final int mapbox_MapView_mapbox_uiLogo = 7904;
        public static final int mapbox_MapView_mapbox_uiLogoGravity = 7905;
        public static final int mapbox_MapView_mapbox_uiLogoMarginBottom = 7906;
        public static final int mapbox_MapView_mapbox_uiLogoMarginLeft = 7907;
        public static final int mapbox_MapView_mapbox_uiLogoMarginRight = 7908;
        public static final int mapbox_MapView_mapbox_uiLogoMarginTop = 7909;
        public static final int mapbox_MapView_mapbox_uiQuickZoomGestures = 7910;
        public static final int mapbox_MapView_mapbox_uiRotateGestures = 7911;
        public static final int mapbox_MapView_mapbox_uiScrollGestures = 7912;
        public static final int mapbox_MapView_mapbox_uiTiltGestures = 7913;
        /**
         * This is the last styleable entry at 7914. The run holds 195 values with no gaps, so a
         * missing or duplicated number anywhere above would change this end value or the count.
         */
        public static final int mapbox_MapView_mapbox_uiZoomGestures = 7914;
    }
}
