/*
 * Declares int constants that name the app's Android resources, with one nested class per resource
 * kind: styleable, style, plurals, menu, string, id, drawable, color, dimen, attr and bool. Each
 * field is static, final and set from an int literal, so it is a compile-time constant and can
 * appear in switch labels and annotation arguments. Nothing is computed or shared at run time;
 * callers read a field and pass the int on to code that expects a resource value. Each kind holds
 * its own run of values: attr 74–554, bool 939–946, color 947–1325, dimen 1680–1746, drawable
 * 1747–2081, id from 2609 and again 7915–7962, menu 4723–4726, plurals 4727, string 5405–5815,
 * style from 5816, styleable 6720–7914. As a result, no int declared here belongs to two nested
 * classes. Resource-type annotations appear only on the drawable fields and on the later id
 * fields.
 */
package com.jalmetia.vyncs;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * R2 is final and holds only nested classes, so it cannot be subclassed; every constant is reached
 * as R2.<kind>.<name>. Each value is a literal, so javac copies the number into every class that
 * reads it. A changed value therefore reaches a caller only after that caller is recompiled; until
 * then, old bytecode keeps using the old int.
 */
public final class R2 {
    /**
     * The styleable fields take 6720 to 7914, and the same attribute name gets a different int
     * here than in attr. For example, AppCompatTheme_actionBarDivider is 6829 while
     * attr.actionBarDivider is 74. A styleable constant can't stand in for an attr constant, or
     * the other way round, without picking up an unrelated value.
     */
    public final static class styleable {
        /**
         * This field is declared ahead of the ActionBar_ fields, yet its value 6749 falls between
         * ActionBar_titleTextStyle (6748) and ActionMenuItemView_android_minWidth (6750). Listing
         * order and value order differ, so look a field up by name rather than by stepping from a
         * neighbour's number.
         */
        public static final int ActionBarLayout_android_layout_gravity = 6749;
        /**
         * The ActionBar_ group runs from 6720 to 6748 with no gaps: 29 names, each one above the
         * previous in listed order, ending at ActionBar_titleTextStyle.
         */
        public static final int ActionBar_background = 6720;
        public static final int ActionBar_backgroundSplit = 6721;
        public static final int ActionBar_backgroundStacked = 6722;
        /**
         * Each owning view gets its own int for the same attribute name: ActionBar_contentInsetEnd
         * is 6723, Toolbar_contentInsetEnd is 7774, and attr.contentInsetEnd is 289. Code that
         * reads one view's attribute set has to use that view's constant.
         */
        public static final int ActionBar_contentInsetEnd = 6723;
        public static final int ActionBar_contentInsetEndWithActions = 6724;
        public static final int ActionBar_contentInsetLeft = 6725;
        public static final int ActionBar_contentInsetRight = 6726;
        public static final int ActionBar_contentInsetStart = 6727;
        public static final int ActionBar_contentInsetStartWithNavigation = 6728;
        public static final int ActionBar_customNavigationLayout = 6729;
        public static final int ActionBar_displayOptions = 6730;
        public static final int ActionBar_divider = 6731;
        /**
         * Elevation appears under several owners with separate values: ActionBar_elevation 6732,
         * AppBarLayout_elevation 6782, BottomAppBar_elevation 6980, BottomNavigationView_elevation
         * 6991, and the plain attr.elevation 349.
         */
        public static final int ActionBar_elevation = 6732;
        public static final int ActionBar_height = 6733;
        public static final int ActionBar_hideOnContentScroll = 6734;
        public static final int ActionBar_homeAsUpIndicator = 6735;
        public static final int ActionBar_homeLayout = 6736;
        public static final int ActionBar_icon = 6737;
        public static final int ActionBar_indeterminateProgressStyle = 6738;
        public static final int ActionBar_itemPadding = 6739;
        public static final int ActionBar_logo = 6740;
        public static final int ActionBar_navigationMode = 6741;
        public static final int ActionBar_popupTheme = 6742;
        public static final int ActionBar_progressBarPadding = 6743;
        public static final int ActionBar_progressBarStyle = 6744;
        public static final int ActionBar_subtitle = 6745;
        public static final int ActionBar_subtitleTextStyle = 6746;
        public static final int ActionBar_title = 6747;
        public static final int ActionBar_titleTextStyle = 6748;
        public static final int ActionMenuItemView_android_minWidth = 6750;
        /**
         * ActionMode_background (6751) and ActionBar_background (6720) differ by 31, although
         * their names differ only in the owner prefix. attr.background is 128.
         */
        public static final int ActionMode_background = 6751;
        public static final int ActionMode_backgroundSplit = 6752;
        public static final int ActionMode_closeItemLayout = 6753;
        public static final int ActionMode_height = 6754;
        public static final int ActionMode_subtitleTextStyle = 6755;
        public static final int ActionMode_titleTextStyle = 6756;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 6757;
        public static final int ActivityChooserView_initialActivityCount = 6758;
        public static final int AlertDialog_android_layout = 6759;
        public static final int AlertDialog_buttonIconDimen = 6760;
        public static final int AlertDialog_buttonPanelSideLayout = 6761;
        public static final int AlertDialog_listItemLayout = 6762;
        public static final int AlertDialog_listLayout = 6763;
        public static final int AlertDialog_multiChoiceItemLayout = 6764;
        public static final int AlertDialog_showTitle = 6765;
        public static final int AlertDialog_singleChoiceItemLayout = 6766;
        /**
         * The three AnimatedStateListDrawable groups sit back to back: Compat takes 6767–6772,
         * Item 6773–6774 and Transition 6775–6778. AppBarLayout_android_background then starts at
         * 6779.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 6767;
        public static final int AnimatedStateListDrawableCompat_android_dither = 6768;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 6769;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 6770;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 6771;
        public static final int AnimatedStateListDrawableCompat_android_visible = 6772;
        public static final int AnimatedStateListDrawableItem_android_drawable = 6773;
        public static final int AnimatedStateListDrawableItem_android_id = 6774;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 6775;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 6776;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 6777;
        public static final int AnimatedStateListDrawableTransition_android_toId = 6778;
        /**
         * AppBarLayoutStates_ is listed before the AppBarLayout_android_ fields, but its values
         * 6787–6790 come after them. AppBarLayout_android_background opens that group at 6779, and
         * AppBarLayout_statusBarForeground ends it at 6786. The two AppBarLayout_Layout_ fields
         * follow at 6791–6792.
         */
        public static final int AppBarLayoutStates_state_collapsed = 6787;
        public static final int AppBarLayoutStates_state_collapsible = 6788;
        public static final int AppBarLayoutStates_state_liftable = 6789;
        public static final int AppBarLayoutStates_state_lifted = 6790;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 6791;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 6792;
        public static final int AppBarLayout_android_background = 6779;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 6780;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 6781;
        public static final int AppBarLayout_elevation = 6782;
        public static final int AppBarLayout_expanded = 6783;
        public static final int AppBarLayout_liftOnScroll = 6784;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 6785;
        public static final int AppBarLayout_statusBarForeground = 6786;
        /**
         * AppCompatImageView_ takes 6793–6796 and AppCompatSeekBar_ 6797–6800; each group keeps
         * the listed order of its names.
         */
        public static final int AppCompatImageView_android_src = 6793;
        public static final int AppCompatImageView_srcCompat = 6794;
        public static final int AppCompatImageView_tint = 6795;
        public static final int AppCompatImageView_tintMode = 6796;
        public static final int AppCompatSeekBar_android_thumb = 6797;
        public static final int AppCompatSeekBar_tickMark = 6798;
        public static final int AppCompatSeekBar_tickMarkTint = 6799;
        public static final int AppCompatSeekBar_tickMarkTintMode = 6800;
        public static final int AppCompatTextHelper_android_drawableBottom = 6801;
        public static final int AppCompatTextHelper_android_drawableEnd = 6802;
        public static final int AppCompatTextHelper_android_drawableLeft = 6803;
        public static final int AppCompatTextHelper_android_drawableRight = 6804;
        public static final int AppCompatTextHelper_android_drawableStart = 6805;
        public static final int AppCompatTextHelper_android_drawableTop = 6806;
        public static final int AppCompatTextHelper_android_textAppearance = 6807;
        /**
         * AppCompatTextView_android_textAppearance (6808) and
         * AppCompatTextHelper_android_textAppearance (6807) are adjacent but separate ints.
         * Reading text appearance from one of these attribute sets with the other's constant
         * returns a different slot.
         */
        public static final int AppCompatTextView_android_textAppearance = 6808;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 6809;
        public static final int AppCompatTextView_autoSizeMinTextSize = 6810;
        public static final int AppCompatTextView_autoSizePresetSizes = 6811;
        public static final int AppCompatTextView_autoSizeStepGranularity = 6812;
        public static final int AppCompatTextView_autoSizeTextType = 6813;
        public static final int AppCompatTextView_drawableBottomCompat = 6814;
        public static final int AppCompatTextView_drawableEndCompat = 6815;
        public static final int AppCompatTextView_drawableLeftCompat = 6816;
        public static final int AppCompatTextView_drawableRightCompat = 6817;
        public static final int AppCompatTextView_drawableStartCompat = 6818;
        public static final int AppCompatTextView_drawableTint = 6819;
        public static final int AppCompatTextView_drawableTintMode = 6820;
        public static final int AppCompatTextView_drawableTopCompat = 6821;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 6822;
        public static final int AppCompatTextView_fontFamily = 6823;
        public static final int AppCompatTextView_fontVariationSettings = 6824;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 6825;
        public static final int AppCompatTextView_lineHeight = 6826;
        public static final int AppCompatTextView_textAllCaps = 6827;
        public static final int AppCompatTextView_textLocale = 6828;
        /**
         * The AppCompatTheme_ group is the largest here: 125 names from 6829 to 6953 with no gaps,
         * ending at AppCompatTheme_windowNoTitle.
         */
        public static final int AppCompatTheme_actionBarDivider = 6829;
        public static final int AppCompatTheme_actionBarItemBackground = 6830;
        public static final int AppCompatTheme_actionBarPopupTheme = 6831;
        public static final int AppCompatTheme_actionBarSize = 6832;
        public static final int AppCompatTheme_actionBarSplitStyle = 6833;
        public static final int AppCompatTheme_actionBarStyle = 6834;
        public static final int AppCompatTheme_actionBarTabBarStyle = 6835;
        public static final int AppCompatTheme_actionBarTabStyle = 6836;
        public static final int AppCompatTheme_actionBarTabTextStyle = 6837;
        public static final int AppCompatTheme_actionBarTheme = 6838;
        public static final int AppCompatTheme_actionBarWidgetTheme = 6839;
        public static final int AppCompatTheme_actionButtonStyle = 6840;
        public static final int AppCompatTheme_actionDropDownStyle = 6841;
        /**
         * No fixed offset maps attr to AppCompatTheme_. For actionBarDivider the gap is 6829 − 74
         * = 6755, but for actionMenuTextAppearance it is 6842 − 88 = 6754. The gap changes because
         * attr also holds actionLayout (87), which has no AppCompatTheme_ counterpart here.
         */
        public static final int AppCompatTheme_actionMenuTextAppearance = 6842;
        public static final int AppCompatTheme_actionMenuTextColor = 6843;
        public static final int AppCompatTheme_actionModeBackground = 6844;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 6845;
        public static final int AppCompatTheme_actionModeCloseDrawable = 6846;
        public static final int AppCompatTheme_actionModeCopyDrawable = 6847;
        public static final int AppCompatTheme_actionModeCutDrawable = 6848;
        public static final int AppCompatTheme_actionModeFindDrawable = 6849;
        public static final int AppCompatTheme_actionModePasteDrawable = 6850;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 6851;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 6852;
        public static final int AppCompatTheme_actionModeShareDrawable = 6853;
        public static final int AppCompatTheme_actionModeSplitBackground = 6854;
        public static final int AppCompatTheme_actionModeStyle = 6855;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 6856;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 6857;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 6858;
        public static final int AppCompatTheme_activityChooserViewStyle = 6859;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 6860;
        public static final int AppCompatTheme_alertDialogCenterButtons = 6861;
        public static final int AppCompatTheme_alertDialogStyle = 6862;
        public static final int AppCompatTheme_alertDialogTheme = 6863;
        public static final int AppCompatTheme_android_windowAnimationStyle = 6864;
        public static final int AppCompatTheme_android_windowIsFloating = 6865;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 6866;
        public static final int AppCompatTheme_borderlessButtonStyle = 6867;
        public static final int AppCompatTheme_buttonBarButtonStyle = 6868;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 6869;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 6870;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 6871;
        public static final int AppCompatTheme_buttonBarStyle = 6872;
        public static final int AppCompatTheme_buttonStyle = 6873;
        public static final int AppCompatTheme_buttonStyleSmall = 6874;
        public static final int AppCompatTheme_checkboxStyle = 6875;
        public static final int AppCompatTheme_checkedTextViewStyle = 6876;
        /**
         * The accent color exists in three forms with three ints: AppCompatTheme_colorAccent 6877,
         * attr.colorAccent 262, and the plain color resource color.accent 976.
         */
        public static final int AppCompatTheme_colorAccent = 6877;
        public static final int AppCompatTheme_colorBackgroundFloating = 6878;
        public static final int AppCompatTheme_colorButtonNormal = 6879;
        public static final int AppCompatTheme_colorControlActivated = 6880;
        public static final int AppCompatTheme_colorControlHighlight = 6881;
        public static final int AppCompatTheme_colorControlNormal = 6882;
        public static final int AppCompatTheme_colorError = 6883;
        /**
         * The same holds for colorPrimary: styleable AppCompatTheme_colorPrimary is 6884,
         * attr.colorPrimary is 275, and color.colorPrimary is 1012. Only the color class value
         * names a color resource.
         */
        public static final int AppCompatTheme_colorPrimary = 6884;
        public static final int AppCompatTheme_colorPrimaryDark = 6885;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 6886;
        public static final int AppCompatTheme_controlBackground = 6887;
        public static final int AppCompatTheme_dialogCornerRadius = 6888;
        public static final int AppCompatTheme_dialogPreferredPadding = 6889;
        public static final int AppCompatTheme_dialogTheme = 6890;
        public static final int AppCompatTheme_dividerHorizontal = 6891;
        public static final int AppCompatTheme_dividerVertical = 6892;
        public static final int AppCompatTheme_dropDownListViewStyle = 6893;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 6894;
        public static final int AppCompatTheme_editTextBackground = 6895;
        public static final int AppCompatTheme_editTextColor = 6896;
        public static final int AppCompatTheme_editTextStyle = 6897;
        public static final int AppCompatTheme_homeAsUpIndicator = 6898;
        public static final int AppCompatTheme_imageButtonStyle = 6899;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 6900;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 6901;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 6902;
        public static final int AppCompatTheme_listDividerAlertDialog = 6903;
        public static final int AppCompatTheme_listMenuViewStyle = 6904;
        public static final int AppCompatTheme_listPopupWindowStyle = 6905;
        public static final int AppCompatTheme_listPreferredItemHeight = 6906;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 6907;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 6908;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 6909;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 6910;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 6911;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 6912;
        public static final int AppCompatTheme_panelBackground = 6913;
        public static final int AppCompatTheme_panelMenuListTheme = 6914;
        public static final int AppCompatTheme_panelMenuListWidth = 6915;
        public static final int AppCompatTheme_popupMenuStyle = 6916;
        public static final int AppCompatTheme_popupWindowStyle = 6917;
        public static final int AppCompatTheme_radioButtonStyle = 6918;
        public static final int AppCompatTheme_ratingBarStyle = 6919;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 6920;
        public static final int AppCompatTheme_ratingBarStyleSmall = 6921;
        public static final int AppCompatTheme_searchViewStyle = 6922;
        public static final int AppCompatTheme_seekBarStyle = 6923;
        public static final int AppCompatTheme_selectableItemBackground = 6924;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 6925;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 6926;
        public static final int AppCompatTheme_spinnerStyle = 6927;
        public static final int AppCompatTheme_switchStyle = 6928;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 6929;
        public static final int AppCompatTheme_textAppearanceListItem = 6930;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 6931;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 6932;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 6933;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 6934;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 6935;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 6936;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 6937;
        public static final int AppCompatTheme_textColorSearchUrl = 6938;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 6939;
        public static final int AppCompatTheme_toolbarStyle = 6940;
        public static final int AppCompatTheme_tooltipForegroundColor = 6941;
        public static final int AppCompatTheme_tooltipFrameBackground = 6942;
        public static final int AppCompatTheme_viewInflaterClass = 6943;
        public static final int AppCompatTheme_windowActionBar = 6944;
        public static final int AppCompatTheme_windowActionBarOverlay = 6945;
        public static final int AppCompatTheme_windowActionModeOverlay = 6946;
        public static final int AppCompatTheme_windowFixedHeightMajor = 6947;
        public static final int AppCompatTheme_windowFixedHeightMinor = 6948;
        public static final int AppCompatTheme_windowFixedWidthMajor = 6949;
        public static final int AppCompatTheme_windowFixedWidthMinor = 6950;
        public static final int AppCompatTheme_windowMinWidthMajor = 6951;
        public static final int AppCompatTheme_windowMinWidthMinor = 6952;
        public static final int AppCompatTheme_windowNoTitle = 6953;
        /**
         * AudioWaveView_ takes 6954–6962. Its chunk fields map to attr fields of the same name
         * only by name: AudioWaveView_chunkHeight is 6955, while attr.chunkHeight is 231.
         */
        public static final int AudioWaveView_animateExpansion = 6954;
        public static final int AudioWaveView_chunkHeight = 6955;
        public static final int AudioWaveView_chunkRadius = 6956;
        public static final int AudioWaveView_chunkSpacing = 6957;
        public static final int AudioWaveView_chunkWidth = 6958;
        public static final int AudioWaveView_minChunkHeight = 6959;
        public static final int AudioWaveView_progress = 6960;
        public static final int AudioWaveView_touchable = 6961;
        public static final int AudioWaveView_waveColor = 6962;
        /**
         * Badge_ takes 6963–6969, just after AudioWaveView_waveColor (6962).
         */
        public static final int Badge_backgroundColor = 6963;
        public static final int Badge_badgeGravity = 6964;
        public static final int Badge_badgeTextColor = 6965;
        public static final int Badge_horizontalOffset = 6966;
        public static final int Badge_maxCharacterCount = 6967;
        public static final int Badge_number = 6968;
        public static final int Badge_verticalOffset = 6969;
        /**
         * BaseCircleIndicator_ci_ takes 6970–6978. Here the gap to attr happens to be constant:
         * ci_animator gives 6970 − 235 = 6735, and ci_width gives 6978 − 243 = 6735. The
         * AppCompatTheme_ example shows that such a gap does not hold across groups.
         */
        public static final int BaseCircleIndicator_ci_animator = 6970;
        public static final int BaseCircleIndicator_ci_animator_reverse = 6971;
        public static final int BaseCircleIndicator_ci_drawable = 6972;
        public static final int BaseCircleIndicator_ci_drawable_unselected = 6973;
        public static final int BaseCircleIndicator_ci_gravity = 6974;
        public static final int BaseCircleIndicator_ci_height = 6975;
        public static final int BaseCircleIndicator_ci_margin = 6976;
        public static final int BaseCircleIndicator_ci_orientation = 6977;
        public static final int BaseCircleIndicator_ci_width = 6978;
        /**
         * BottomAppBar_ takes 6979–6989. Its three padding…SystemWindowInsets fields are
         * consecutive at 6987–6989.
         */
        public static final int BottomAppBar_backgroundTint = 6979;
        public static final int BottomAppBar_elevation = 6980;
        public static final int BottomAppBar_fabAlignmentMode = 6981;
        public static final int BottomAppBar_fabAnimationMode = 6982;
        public static final int BottomAppBar_fabCradleMargin = 6983;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 6984;
        public static final int BottomAppBar_fabCradleVerticalOffset = 6985;
        public static final int BottomAppBar_hideOnScroll = 6986;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 6987;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 6988;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 6989;
        /**
         * BottomNavigationView_ takes 6990–7001.
         */
        public static final int BottomNavigationView_backgroundTint = 6990;
        public static final int BottomNavigationView_elevation = 6991;
        public static final int BottomNavigationView_itemBackground = 6992;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 6993;
        public static final int BottomNavigationView_itemIconSize = 6994;
        public static final int BottomNavigationView_itemIconTint = 6995;
        public static final int BottomNavigationView_itemRippleColor = 6996;
        public static final int BottomNavigationView_itemTextAppearanceActive = 6997;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 6998;
        public static final int BottomNavigationView_itemTextColor = 6999;
        public static final int BottomNavigationView_labelVisibilityMode = 7000;
        /**
         * BottomNavigationView_menu (7001) is a styleable constant. It is distinct from the menu
         * class values 4723–4726, which name menu resources.
         */
        public static final int BottomNavigationView_menu = 7001;
        /**
         * BottomSheetBehavior_Layout_ takes 7002–7014, and its behavior_ fields are separate from
         * attr's behavior_ fields. For example, BottomSheetBehavior_Layout_behavior_draggable is
         * 7004, while attr.behavior_draggable is 147.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 7002;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 7003;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 7004;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7005;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7006;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7007;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7008;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7009;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 7010;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7011;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 7012;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 7013;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 7014;
        /**
         * Stacking has three unrelated ints: ButtonBarLayout_allowStacking 7015,
         * attr.allowStacking 113, and the bool resource abc_allow_stacked_button_bar 940.
         */
        public static final int ButtonBarLayout_allowStacking = 7015;
        /**
         * Capability_ takes 7016–7017, and CardView_ follows from 7018.
         */
        public static final int Capability_queryPatterns = 7016;
        public static final int Capability_shortcutMatchRequired = 7017;
        public static final int CardView_android_minHeight = 7018;
        public static final int CardView_android_minWidth = 7019;
        /**
         * CardView_cardBackgroundColor (7020) and attr.cardBackgroundColor (194) differ. CardView_
         * ends at CardView_contentPaddingTop (7030).
         */
        public static final int CardView_cardBackgroundColor = 7020;
        public static final int CardView_cardCornerRadius = 7021;
        public static final int CardView_cardElevation = 7022;
        public static final int CardView_cardMaxElevation = 7023;
        public static final int CardView_cardPreventCornerOverlap = 7024;
        public static final int CardView_cardUseCompatPadding = 7025;
        public static final int CardView_contentPadding = 7026;
        public static final int CardView_contentPaddingBottom = 7027;
        public static final int CardView_contentPaddingLeft = 7028;
        public static final int CardView_contentPaddingRight = 7029;
        public static final int CardView_contentPaddingTop = 7030;
        /**
         * ChipGroup_ is listed before Chip_, yet its values 7072–7078 are higher than the Chip_
         * values that follow in the listing, which start at 7031.
         */
        public static final int ChipGroup_checkedChip = 7072;
        public static final int ChipGroup_chipSpacing = 7073;
        public static final int ChipGroup_chipSpacingHorizontal = 7074;
        public static final int ChipGroup_chipSpacingVertical = 7075;
        public static final int ChipGroup_selectionRequired = 7076;
        public static final int ChipGroup_singleLine = 7077;
        public static final int ChipGroup_singleSelection = 7078;
        /**
         * Chip_ starts at 7031 with its android_ fields (7031–7036), followed by the app
         * attributes from Chip_checkedIcon at 7037.
         */
        public static final int Chip_android_checkable = 7031;
        public static final int Chip_android_ellipsize = 7032;
        public static final int Chip_android_maxWidth = 7033;
        public static final int Chip_android_text = 7034;
        public static final int Chip_android_textAppearance = 7035;
        public static final int Chip_android_textColor = 7036;
        public static final int Chip_checkedIcon = 7037;
        public static final int Chip_checkedIconEnabled = 7038;
        public static final int Chip_checkedIconTint = 7039;
        public static final int Chip_checkedIconVisible = 7040;
        public static final int Chip_chipBackgroundColor = 7041;
        public static final int Chip_chipCornerRadius = 7042;
        public static final int Chip_chipEndPadding = 7043;
        public static final int Chip_chipIcon = 7044;
        public static final int Chip_chipIconEnabled = 7045;

        /**
         * Values resume at 7720 right after Chip_chipIconEnabled (7045). This jump is one more
         * reason not to derive any constant from another by adding an offset.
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
        /**
         * The password-toggle attributes take 7745–7749. The string
         * password_toggle_content_description is a separate resource at 5461, and the drawable
         * design_password_eye is 1957.
         */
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
        /**
         * TextInputLayout_shapeAppearance (7756) and BottomSheetBehavior_Layout_shapeAppearance
         * (7013) share a name suffix but not a value.
         */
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
         * ThemeEnforcement_ takes 7766–7768. ThemeEnforcement_enforceMaterialTheme is 7767, while
         * attr.enforceMaterialTheme is 359.
         */
        public static final int ThemeEnforcement_android_textAppearance = 7766;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7767;
        public static final int ThemeEnforcement_enforceTextAppearance = 7768;
        /**
         * Toolbar_ takes 7769–7798, thirty names in listed order. Toolbar_titleMargin (7791) and
         * Toolbar_titleMargins (7796) are separate ints despite the one-letter difference.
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
        /**
         * Toolbar_menu (7783) and BottomNavigationView_menu (7001) are attribute slots of
         * different owners. Neither equals a menu resource id.
         */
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
        public static final int Toolbar_titleMargins = 7796;
        public static final int Toolbar_titleTextAppearance = 7797;
        public static final int Toolbar_titleTextColor = 7798;
        /**
         * Tooltip_ takes 7799–7805. The tooltip_ dimen fields (1726–1733) and color fields
         * (1299–1300) are other resource kinds and do not overlap these values.
         */
        public static final int Tooltip_android_layout_margin = 7799;
        public static final int Tooltip_android_minHeight = 7800;
        public static final int Tooltip_android_minWidth = 7801;
        public static final int Tooltip_android_padding = 7802;
        public static final int Tooltip_android_text = 7803;
        public static final int Tooltip_android_textAppearance = 7804;
        public static final int Tooltip_backgroundTint = 7805;
        /**
         * View_android_theme (7807) and View_theme (7810) are two distinct slots in the same
         * group. ViewBackgroundHelper_ follows directly at 7811–7813.
         */
        public static final int View_android_focusable = 7806;
        public static final int View_android_theme = 7807;
        public static final int View_paddingEnd = 7808;
        public static final int View_paddingStart = 7809;
        public static final int View_theme = 7810;
        public static final int ViewBackgroundHelper_android_background = 7811;
        public static final int ViewBackgroundHelper_backgroundTint = 7812;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7813;
        /**
         * ViewPager2_android_orientation (7814) and the three ViewStubCompat_ fields (7815–7817)
         * are single-owner groups placed back to back.
         */
        public static final int ViewPager2_android_orientation = 7814;
        public static final int ViewStubCompat_android_id = 7815;
        public static final int ViewStubCompat_android_inflatedId = 7816;
        public static final int ViewStubCompat_android_layout = 7817;
        /**
         * The mapbox_BubbleLayout_ fields take 7818–7825. Lowercase-prefixed names come after
         * every capitalised group in this listing.
         */
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowDirection = 7818;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowHeight = 7819;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowPosition = 7820;
        public static final int mapbox_BubbleLayout_mapbox_bl_arrowWidth = 7821;
        public static final int mapbox_BubbleLayout_mapbox_bl_bubbleColor = 7822;
        public static final int mapbox_BubbleLayout_mapbox_bl_cornersRadius = 7823;
        public static final int mapbox_BubbleLayout_mapbox_bl_strokeColor = 7824;
        public static final int mapbox_BubbleLayout_mapbox_bl_strokeWidth = 7825;
        /**
         * mapbox_LocationComponent_ takes 7826–7862, thirty-seven names in listed order. The icon
         * padding fields are consecutive at 7843–7846 (bottom, left, right, top).
         */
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
         * mapbox_MapView_ takes 7863–7914 and closes the styleable range. mapbox_apiBaseUri (7863)
         * and mapbox_apiBaseUrl (7864) are separate slots.
         */
        public static final int mapbox_MapView_mapbox_apiBaseUri = 7863;
        public static final int mapbox_MapView_mapbox_apiBaseUrl = 7864;
        /**
         * Camera attributes differ from the attr fields of the same base name:
         * mapbox_MapView_mapbox_cameraBearing is 7865, while attr.cameraBearing is 187. Likewise
         * cameraTargetLat is 7868 here and 190 in attr.
         */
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
         * This is the highest styleable value, 7914. The id class's second run begins at the very
         * next int, 7915 (id.battery_header), so the two runs stay apart.
         */
        public static final int mapbox_MapView_mapbox_uiZoomGestures = 7914;
    }


    /**
     * The style fields run from 5816 to 5915 with no gaps in listed order, starting one above the
     * last string value (5815).
     */
    public static final class style {

        public static final int AlertDialog_AppCompat = 5816;
        public static final int AlertDialog_AppCompat_Light = 5817;
        public static final int AndroidThemeColorAccentYellow = 5818;
        public static final int Animation_AppCompat_Dialog = 5819;
        public static final int Animation_AppCompat_DropDownUp = 5820;
        public static final int Animation_AppCompat_Tooltip = 5821;
        public static final int Animation_Design_BottomSheetDialog = 5822;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 5823;
        public static final int AppBaseTheme = 5824;
        public static final int AppTheme = 5825;
        public static final int AppTheme_AppBarOverlay = 5826;
        public static final int AppTheme_OverFlow = 5827;
        /**
         * Base_AlertDialog_AppCompat (5828) and AlertDialog_AppCompat (5816) are distinct style
         * ints. The styleable AlertDialog_ fields (6759 onward) are attribute slots, not styles.
         */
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
        /**
         * The Base_TextAppearance_ styles run from 5839 to 5890. Their order follows the names,
         * for example Body1 5840 and Body2 5841.
         */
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
        /**
         * Base_ThemeOverlay_ takes 5891–5902, and Base_Theme_ follows at 5903. Both groups keep
         * the listed order of their names.
         */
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
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 5915;
    }


    /**
     * Holds a single field whose value, 4727, comes right after the last menu value (4726), even
     * though it is declared first. A plurals id is resolved together with a count through the
     * platform's quantity-string lookup rather than as a plain string.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 4727;
    }


    /**
     * The menu fields take 4723–4726 in listed order. They name menu resources, unlike the
     * styleable …_menu attribute slots and the string options_menu_ fields.
     */
    public static final class menu {
        public static final int breathe_bottom_nav = 4723;
        public static final int fillup_card_menu = 4724;
        public static final int fullscreen = 4725;
        public static final int main = 4726;
    }


    /**
     * The string fields run from 5405 to 5815, one value per name in listed order. The section
     * headings inside the class do not restart or skip the numbering.
     */
    public static final class string {

        //
        //  INFO RELATED TO POPUP ALERTS
        //

        public static final int no_vehicle_maintenance = 5405;
        /**
         * The no_vehicle_ strings (5405–5408) have same-named id fields with unrelated values:
         * id.no_vehicle_maintenance is 7939 and id.no_vehicle_notifications is 7940. The id class
         * also has no_vehicle_battery (7938), which has no string of that name here.
         */
        public static final int no_vehicle_notifications = 5406;
        public static final int no_vehicle_recalls = 5407;
        public static final int no_vehicle_warnings = 5408;
        public static final int not_available = 5409;
        public static final int not_likely = 5410;
        public static final int not_moving = 5411;
        public static final int not_selected = 5412;
        public static final int note_colon = 5413;
        public static final int note_point = 5414;
        public static final int notificaiton = 5415;
        public static final int notificaiton_settings = 5416;
        /**
         * The notification_…_description strings take single values inside 5417–5430. The
         * per-alert view ids such as curfew_description (2877) and fault_code_description (3032)
         * are separate id ints.
         */
        public static final int notification_curfew_description = 5417;
        public static final int notification_email = 5418;
        public static final int notification_fault_code_description = 5419;
        public static final int notification_fillup_description = 5420;
        public static final int notification_low_fuel_description = 5421;
        public static final int notification_maintenance_description = 5422;
        public static final int notification_preference_saved = 5423;
        /**
         * The three channel strings are notification_email 5418, notification_push 5424 and
         * notification_sms 5425. Their values are not consecutive because the names between them
         * sort in alphabetically.
         */
        public static final int notification_push = 5424;
        public static final int notification_sms = 5425;
        public static final int notification_speeding_description = 5426;
        public static final int notification_tamper_description = 5427;
        public static final int notification_title = 5428;
        public static final int notification_tow_description = 5429;
        public static final int notification_zone_description = 5430;
        public static final int notify_me = 5431;
        public static final int num_warnings = 5432;
        public static final int odometer = 5433;
        public static final int odometer_is_used_for_maintenance_reminders_ = 5434;
        public static final int off = 5435;
        public static final int oil_points = 5436;
        /**
         * ok_caps (5437) is a string resource. The view id with a similar role in naming,
         * button_ok, is 2761 in the id class.
         */
        public static final int ok_caps = 5437;
        public static final int on = 5438;
        public static final int on_demand_updates = 5439;
        public static final int one_last_thing = 5440;
        public static final int one_question = 5441;
        public static final int only_mobile_phone_needed = 5442;
        public static final int oops = 5443;
        public static final int open_drawer = 5444;
        public static final int optional = 5445;
        public static final int optional_information = 5446;
        public static final int options_menu_add_device = 5447;
        public static final int options_menu_group_settings = 5448;
        public static final int options_menu_groups = 5449;
        public static final int options_menu_groups_create_join = 5450;
        public static final int options_menu_notifications = 5451;
        public static final int options_menu_refresh = 5452;
        /**
         * or is 5453, the last value before the next heading. The field after the heading takes
         * 5454.
         */
        public static final int or = 5453;

        //
        // OTHER INFO
        //

        public static final int other_medium_error = 5454;
        /**
         * The numbering carries straight across the heading above: or is 5453, other_medium_error
         * 5454, and this field 5455.
         */
        public static final int other_medium_hint = 5455;
        public static final int pass_emissions_test = 5456;
        public static final int password_format = 5457;
        public static final int password_login = 5458;
        public static final int password_message = 5459;
        public static final int password_reset_success = 5460;
        /**
         * This string (5461) is separate from the styleable slot
         * TextInputLayout_passwordToggleContentDescription (7745), although the two names match
         * apart from the prefix.
         */
        public static final int password_toggle_content_description = 5461;
        public static final int past_days_data = 5462;
        /**
         * The four path_password_ strings take 5463–5466 in listed order.
         */
        public static final int path_password_eye = 5463;
        public static final int path_password_eye_mask_strike_through = 5464;
        public static final int path_password_eye_mask_visible = 5465;
        public static final int path_password_strike_through = 5466;
        public static final int payment_terms_agreement = 5467;
        public static final int period = 5468;
        public static final int permission_required_title = 5469;
        public static final int permissions = 5470;
        public static final int phone_create_wait_message = 5471;
        public static final int phone_name = 5472;
        public static final int phone_name_edit_message = 5473;
        public static final int phone_name_edit_title = 5474;
        public static final int phone_name_empty_warning = 5475;
        public static final int phone_name_placeholder = 5476;
        public static final int phone_no = 5477;
        public static final int phone_number = 5478;
        public static final int placeholder = 5479;
        public static final int please_enter_city = 5480;
        public static final int please_specify = 5481;
        public static final int please_specify_issue = 5482;
        public static final int please_wait = 5483;
        public static final int previous = 5484;
        public static final int price_changed = 5485;
        public static final int price_edit_note_available = 5486;
        public static final int price_edit_note_not_available = 5487;
        /**
         * The unit variants are neighbours: price_of_gas_imperial 5488 and price_of_gas_metric
         * 5489. Likewise total_gallons 5684 and total_liters 5685 sit next to each other further
         * down.
         */
        public static final int price_of_gas_imperial = 5488;
        public static final int price_of_gas_metric = 5489;
        public static final int prices_in_usd = 5490;
        public static final int prior_gas_mileage = 5491;
        public static final int privacy_policy = 5492;

        //
        //  INFO RELATED TO PROFILE GROUPS
        //

        public static final int private_group_desc = 5493;
        /**
         * private_groups is 5494, one above private_group_desc (5493) on the line before the
         * heading.
         */
        public static final int private_groups = 5494;


        //
        //  OTHER INFO
        //

        public static final int problems_detected = 5495;
        /**
         * The numbering continues across the heading: problems_detected is 5495 and this field
         * 5496.
         */
        public static final int professional_and_courtious = 5496;
        public static final int profile_header = 5497;
        public static final int provide_a_description_of_the_problem_here = 5498;
        public static final int provide_description_of_ticket = 5499;
        public static final int pull_to_select_gas_station = 5500;
        public static final int purchase = 5501;
        public static final int push_notification_beta_description = 5502;
        public static final int push_notification_description = 5503;
        public static final int push_notification_title = 5504;
        public static final int rapid_maneuvering_colon = 5505;
        public static final int ready_to_go_header = 5506;
        public static final int real_time_tracking_info_consumer_message = 5507;
        public static final int real_time_tracking_info_fleet_message = 5508;
        public static final int real_time_tracking_info_header = 5509;
        public static final int recall = 5510;
        public static final int recall_done_error = 5511;
        public static final int recall_done_message = 5512;
        public static final int recall_done_title = 5513;
        public static final int record_audio_reasoning = 5514;
        public static final int red_highg_description = 5515;
        public static final int refer_a_friend = 5516;
        public static final int refer_a_friend_description = 5517;
        public static final int refer_a_friend_description2 = 5518;
        public static final int refresh = 5519;
        public static final int register_btn = 5520;
        public static final int register_phone_description = 5521;
        public static final int remove = 5522;
        public static final int renew = 5523;
        public static final int replace_phone = 5524;
        public static final int report_missing_gas_station = 5525;
        public static final int request_permission = 5526;
        public static final int request_title = 5527;
        /**
         * required_fields (5528), required_star (5529) and requried_fields (5530) are three
         * separate ints. A lookup by one of these names never returns another's value.
         */
        public static final int required_fields = 5528;
        public static final int required_star = 5529;
        public static final int requried_fields = 5530;
        public static final int reset_code_message = 5531;
        public static final int retrieve_username_success = 5532;
        public static final int retry = 5533;
        public static final int reward_redeemed_desc = 5534;
        public static final int rma_id = 5535;
        public static final int roadside_assistance = 5536;
        public static final int roadside_phone_reasoning = 5537;
        public static final int rpm_tip_na = 5538;
        public static final int same_make_model_year = 5539;
        public static final int satisfaction_with_response = 5540;
        /**
         * save (5541), saved (5544), settings_saved (5578) and settings_saved_slow (5579) are four
         * distinct strings.
         */
        public static final int save = 5541;
        public static final int save_fillup_desc = 5542;
        public static final int save_your_fill_up_and_your_money = 5543;
        public static final int saved = 5544;
        public static final int scheduled_odometer_text = 5545;
        public static final int score = 5546;
        public static final int search_for_vehicle = 5547;
        public static final int search_menu_title = 5548;
        public static final int search_postal_code = 5549;
        public static final int search_vehicle_name_or_vin = 5550;
        public static final int secure_location_desc = 5551;
        public static final int secure_location_sharing = 5552;
        public static final int security_answer = 5553;
        public static final int security_answers_do_not_match = 5554;
        public static final int security_question = 5555;
        public static final int see_all_caps = 5556;
        public static final int select = 5557;
        public static final int select_date_range = 5558;
        public static final int select_device_test = 5559;
        public static final int select_driver = 5560;
        public static final int select_from_map = 5561;
        public static final int select_from_map_desc = 5562;
        public static final int select_gas_station = 5563;
        public static final int select_medium = 5564;
        public static final int select_phone = 5565;
        public static final int select_phone_heading = 5566;
        public static final int select_phone_new = 5567;
        public static final int select_vehicle = 5568;
        public static final int selected = 5569;
        public static final int send = 5570;
        public static final int set_as_homePage = 5571;

        //
        //  SETTINGS RELATED INFO
        //

        public static final int setting_txt = 5572;
        /**
         * The settings_ strings take 5572–5583, starting with setting_txt at 5572 just above this
         * field.
         */
        public static final int settings_account_information = 5573;
        public static final int settings_error_invalid = 5574;
        public static final int settings_group_enable_disable = 5575;
        public static final int settings_group_settings = 5576;
        public static final int settings_notifications = 5577;
        public static final int settings_saved = 5578;
        public static final int settings_saved_slow = 5579;
        public static final int settings_trip_display = 5580;
        public static final int settings_trip_display_description = 5581;
        public static final int settings_trip_display_popup_message = 5582;
        public static final int settings_units_preferences = 5583;

        //
        //  OTHER INFO
        //

        public static final int share_a_link = 5584;
        /**
         * The share_ strings take 5584–5592, and shipping_address follows at 5593.
         */
        public static final int share_code_warning = 5585;
        public static final int share_facebook_title = 5586;
        public static final int share_google_title = 5587;
        public static final int share_group_code = 5588;
        public static final int share_report = 5589;
        public static final int share_twitter_title = 5590;
        public static final int share_via = 5591;
        public static final int share_your_location_on_demand = 5592;
        public static final int shipping_address = 5593;
        public static final int shopAtVyncs_label = 5594;
        public static final int shop_at_vyncs = 5595;
        public static final int show_data = 5596;
        public static final int sign_up = 5597;
        /**
         * The four sign_up_tos_privacy_accept_ fields run from suffix 0 to 3 with values 5598 to
         * 5601. Suffix and value rise together here; for example, suffix 2 gives 5600. Only these
         * literals state that link.
         */
        public static final int sign_up_tos_privacy_accept_0 = 5598;
        public static final int sign_up_tos_privacy_accept_1 = 5599;
        public static final int sign_up_tos_privacy_accept_2 = 5600;
        public static final int sign_up_tos_privacy_accept_3 = 5601;
        public static final int similar_vehicle = 5602;
        public static final int similar_vehicle_mileage = 5603;
        public static final int skip = 5604;
        public static final int skip_add_device_tutorial = 5605;
        public static final int skip_tutorial = 5606;

        //
        //  SOCIAL MEDIA RELATED INFO
        //

        public static final int social_media_sharing = 5607;
        /**
         * socialhome_title is 5608, one above social_media_sharing (5607) after the heading.
         */
        public static final int socialhome_title = 5608;
        public static final int some_issues = 5609;
        public static final int specify_country = 5610;
        public static final int specify_state = 5611;
        public static final int speeding = 5612;
        public static final int speeding_alert_info_title = 5613;
        public static final int speeding_colon = 5614;
        public static final int standard_deviation = 5615;
        public static final int start = 5616;
        public static final int start_countdown = 5617;
        public static final int start_over = 5618;
        public static final int start_the_countdown = 5619;
        public static final int start_time_colon = 5620;
        public static final int state = 5621;
        /**
         * status_bar_notification_info_overflow (5622) sits inside the app's string run, not apart
         * from it.
         */
        public static final int status_bar_notification_info_overflow = 5622;
        public static final int stay = 5623;
        public static final int still_need_help = 5624;
        public static final int stop = 5625;
        public static final int str_tv_title = 5626;
        public static final int street_address = 5627;
        public static final int subfleet_disabled_description = 5628;
        public static final int subfleet_disabled_title = 5629;
        public static final int subject = 5630;

        //
        //  INFO RELATED TO SUBMISSIONS
        //

        public static final int submission_decs = 5631;
        /**
         * submission_text (5632) follows submission_decs (5631), and the submit_ strings continue
         * from 5633.
         */
        public static final int submission_text = 5632;
        public static final int submit = 5633;
        public static final int submit_a_breath = 5634;
        public static final int submit_a_new_ticket = 5635;
        public static final int submit_another_breath = 5636;
        public static final int submit_ticket = 5637;
        public static final int submit_your_breath = 5638;
        public static final int subsystem_alerts = 5639;

        //
        //  INFO RELATED TO TS
        //

        public static final int success = 5640;
        /**
         * The numbering carries across the heading: success is 5640 and support 5641.
         */
        public static final int support = 5641;
        public static final int supports_ios_android_devices = 5642;
        public static final int swipe_right = 5643;
        public static final int sync_your_life = 5644;
        public static final int system_check_up = 5645;
        public static final int take_a_few_trips = 5646;
        public static final int tap_learn_more = 5647;
        public static final int tap_on_link_below_to_copy_it = 5648;
        public static final int tech_support = 5649;
        public static final int tech_support_feedback_start_desc = 5650;
        /**
         * ten_p (5651) and twenty_p (5716) are far apart because names between them sort in
         * alphabetically.
         */
        public static final int ten_p = 5651;
        public static final int terms_of_services = 5652;
        public static final int test_again = 5653;
        public static final int test_again_error_not_complete = 5654;
        public static final int test_device_btn = 5655;
        public static final int test_did_not_complete = 5656;
        public static final int test_has_errors = 5657;
        public static final int test_page_access_message = 5658;
        public static final int test_page_access_title = 5659;
        public static final int test_pending = 5660;
        public static final int test_please_wait = 5661;
        public static final int test_running_dialog_message = 5662;
        public static final int test_running_dialog_title = 5663;
        public static final int test_running_wait = 5664;
        public static final int test_success = 5665;
        public static final int this_how_you_will_appear_on_the_map = 5666;

        //
        //  INFO RELATED TO TICKETS
        //

        public static final int ticket_empty_error = 5667;
        /**
         * The ticket_ strings take 5667–5671 and end before the next heading.
         */
        public static final int ticket_history = 5668;
        public static final int ticket_specify_empty = 5669;
        public static final int ticket_subject_select = 5670;
        public static final int ticket_too_long_error = 5671;

        //
        //  OTHER INFO
        //

        public static final int time_done_error = 5672;
        /**
         * The numbering resumes after the ticket strings: time_done_error is 5672 and timezone
         * 5673.
         */
        public static final int timezone = 5673;
        public static final int title_activity_faqview = 5674;
        public static final int title_activity_fleet_main = 5675;
        public static final int title_activity_main_controller = 5676;
        public static final int title_activity_mobile1 = 5677;
        public static final int title_activity_mobile2 = 5678;
        public static final int title_activity_new_drawer = 5679;
        /**
         * title_section1 to title_section3 take 5680–5682, with the suffix and value rising
         * together.
         */
        public static final int title_section1 = 5680;
        public static final int title_section2 = 5681;
        public static final int title_section3 = 5682;
        public static final int top_performers_caps = 5683;
        public static final int total_gallons = 5684;
        public static final int total_liters = 5685;
        public static final int total_points = 5686;
        public static final int total_points_title = 5687;
        public static final int tpi_good = 5688;
        public static final int tpi_needs_improvement = 5689;
        public static final int track_beyond_car_header = 5690;
        public static final int track_beyond_car_message = 5691;
        public static final int trademark_symbol = 5692;
        public static final int trajectory = 5693;
        public static final int transmission = 5694;

        //
        //  INFO RELATED TO TRIPS
        //

        public static final int trip_caps = 5695;
        /**
         * The trip_ strings take 5695–5700, starting from trip_caps at 5695.
         */
        public static final int trip_cost = 5696;
        public static final int trip_display_gps = 5697;
        public static final int trip_display_line = 5698;
        public static final int trip_performance_index_colon = 5699;
        public static final int trip_summary = 5700;
        public static final int true_speed_limits_map = 5701;
        public static final int turn_location_on = 5702;
        /**
         * The tutorial_header_ strings take 5703–5707, in the order breathe, device, fuel, groups,
         * recall.
         */
        public static final int tutorial_header_breathe = 5703;
        public static final int tutorial_header_device = 5704;
        public static final int tutorial_header_fuel = 5705;
        public static final int tutorial_header_groups = 5706;
        public static final int tutorial_header_recall = 5707;

        //
        //  TUTORIAL INFO DATA
        //

        public static final int tutorial_info_breathe = 5708;
        public static final int tutorial_info_device = 5709;
        /**
         * Because tutorial_info_device_backup takes 5710, the gap from header to info is not
         * constant. breathe goes from 5703 to 5708, a gap of 5, but fuel goes from 5705 to 5711, a
         * gap of 6.
         */
        public static final int tutorial_info_device_backup = 5710;
        public static final int tutorial_info_fuel = 5711;
        public static final int tutorial_info_groups = 5712;
        public static final int tutorial_info_recall = 5713;
        public static final int tutorial_text1 = 5714;
        public static final int tutorial_text2 = 5715;
        public static final int twenty_p = 5716;
        public static final int two_step_process = 5717;
        public static final int units = 5718;
        public static final int unleash_your_cars_potential = 5719;
        public static final int update_add_vehicle = 5720;
        public static final int update_price = 5721;
        public static final int update_price_earn_coin = 5722;
        public static final int update_price_earn_coin_desc = 5723;
        public static final int update_ticket = 5724;
        public static final int updates_engine_off = 5725;

        //
        //  UPGRADE RELATED INFO
        //

        public static final int upgrade_activate_device = 5726;
        /**
         * The upgrade_ strings take 5726–5738, starting from upgrade_activate_device at 5726.
         */
        public static final int upgrade_adapter_cable = 5727;
        public static final int upgrade_auto_refresh = 5728;
        public static final int upgrade_device_to_fleet = 5729;
        public static final int upgrade_driver_safety = 5730;
        public static final int upgrade_extension_cable = 5731;
        public static final int upgrade_gps_rate = 5732;
        public static final int upgrade_monthly_service = 5733;
        public static final int upgrade_new_device = 5734;
        public static final int upgrade_new_shield = 5735;
        public static final int upgrade_roadside = 5736;
        public static final int upgrade_shield_sos_sms = 5737;
        public static final int upgrade_vyncs_fleet = 5738;

        /**
         * upgrades (5739) and upgrades_menu (5740) follow directly after the last upgrade_ string.
         */
        public static final int upgrades = 5739;
        public static final int upgrades_menu = 5740;
        public static final int use_current = 5741;
        public static final int use_current_location = 5742;
        public static final int use_now = 5743;

        //
        //       INFO DISPLAYED ON THE USE VYNCS SCREEN
        //

        public static final int use_vyncs_anywhere_header = 5744;
        /**
         * This string (5745) pairs by name with use_vyncs_anywhere_header (5744) just above.
         */
        public static final int user_vyncs_anywhere_message = 5745;
        /**
         * string.username (5746) and id.username (4227) share a name but name different resource
         * kinds. The class prefix decides which one a call receives.
         */
        public static final int username = 5746;
        public static final int username_login = 5747;
        public static final int valid_mail_msg = 5748;
        public static final int validate = 5749;
        public static final int validation_code = 5750;

        //
        //  INFO RELATED TO VEHICLES
        //

        public static final int vehicle = 5751;
        /**
         * The vehicle_ strings take 5751–5761. The id fields with vehicle_ names, such as
         * vehicle_maintenance_header (4244), have unrelated values.
         */
        public static final int vehicle_added_for_fuel_msg = 5752;
        public static final int vehicle_association_dialog_title = 5753;
        public static final int vehicle_association_problem_description1 = 5754;
        public static final int vehicle_association_problem_description2 = 5755;
        public static final int vehicle_battery = 5756;
        public static final int vehicle_maintenance = 5757;
        public static final int vehicle_notifications = 5758;
        public static final int vehicle_recalls = 5759;
        public static final int vehicle_update_success = 5760;
        public static final int vehicle_warnings = 5761;
        public static final int velocity_tip_na = 5762;

        //
        //  INFO RELATED TO VERIFY
        //

        public static final int verify = 5763;
        /**
         * verify_device_imei is 5764, one above verify (5763).
         */
        public static final int verify_device_imei = 5764;

        //
        //  OTHER INFO THAT IS DISPLAYED
        //

        public static final int version = 5765;
        public static final int view_banners = 5766;
        /**
         * string.view_data is 5767 and id.view_data is 4285.
         */
        public static final int view_data = 5767;
        public static final int view_description = 5768;
        public static final int view_group = 5769;
        public static final int view_map = 5770;
        public static final int vin_17_character = 5771;
        public static final int vin_is_used_for_maintenance_fault_codes_recalls = 5772;
        public static final int vyncs_basic_premium_pro = 5773;
        public static final int vyncs_com = 5774;
        /**
         * string.vyncs_fleet is 5775 and id.vyncs_fleet is 4299.
         */
        public static final int vyncs_fleet = 5775;
        public static final int vyncs_your_car = 5776;
        public static final int vyncs_your_fleet = 5777;

        //
        //  INFO RELATED TO WARNING
        //

        public static final int warning = 5778;
        public static final int was_this_ans_helpful = 5779;
        public static final int we_are_almost_done = 5780;
        public static final int website_link = 5781;
        public static final int welcome = 5782;
        /**
         * welcome_back (5783) and wellcome_back (5790) are distinct strings. There is also
         * id.welcome_back at 4309.
         */
        public static final int welcome_back = 5783;
        public static final int welcome_create_account_now = 5784;
        public static final int welcome_description = 5785;
        public static final int welcome_device_question = 5786;
        public static final int welcome_title = 5787;
        public static final int welcome_to_vyncs_description = 5788;
        public static final int welcome_to_vyncs_header = 5789;
        public static final int wellcome_back = 5790;
        public static final int whats_this_caps = 5791;
        public static final int which_device_do_you_have = 5792;

        //
        //  MISCELLANEOUS INFO USED ON THE WHY ASKING QUESTION SCREEN
        //

        public static final int why_asking_question_desc = 5793;
        public static final int why_asking_question_title = 5794;
        public static final int write_a_review = 5795;
        /**
         * string.year is 5796 and id.year is 4318.
         */
        public static final int year = 5796;
        public static final int year_of_birth = 5797;
        /**
         * string.yes is 5798 and id.yes is 4319.
         */
        public static final int yes = 5798;
        public static final int your_cars_info_hub_header = 5799;
        public static final int your_cars_info_hub_message = 5800;
        public static final int your_cart = 5801;
        public static final int your_device_is_ready_to = 5802;
        public static final int your_fleets_best_friend_header = 5803;
        public static final int your_fleets_best_friend_message = 5804;
        public static final int your_found_deal_items = 5805;
        public static final int your_profile = 5806;
        public static final int your_vehicle_year_must_be_1997_or_later = 5807;
        public static final int your_vehicles_info_hub_header = 5808;
        /**
         * zip_code (5809) and zipcode (5810) are separate strings.
         */
        public static final int zip_code = 5809;
        public static final int zipcode = 5810;

        //
        //  INFO RELATED TO ZONES
        //

        public static final int zone_add_discard_warning = 5811;
        /**
         * The zone_ strings take 5811–5815. zones_disabled_while_autorefresh, at 5815, is the
         * highest string value, and style starts at 5816.
         */
        public static final int zone_add_instructions = 5812;
        public static final int zone_display = 5813;
        public static final int zone_enter_exit_alerts = 5814;
        public static final int zones_disabled_while_autorefresh = 5815;
    }


    public final static class id {
        /**
         * The accessibility_custom_action_ values follow the text order of the names, not the
         * numeric order of the suffixes. _29 is 2615, _3 is 2616 and _30 is 2617, so _3 falls
         * between _29 and _30.
         */
        public static final int accessibility_custom_action_23 = 2609;
        public static final int accessibility_custom_action_24 = 2610;
        public static final int accessibility_custom_action_25 = 2611;
        public static final int accessibility_custom_action_26 = 2612;
        public static final int accessibility_custom_action_27 = 2613;
        public static final int accessibility_custom_action_28 = 2614;
        public static final int accessibility_custom_action_29 = 2615;
        public static final int accessibility_custom_action_3 = 2616;
        public static final int accessibility_custom_action_30 = 2617;
        public static final int accessibility_custom_action_31 = 2618;
        public static final int accessibility_custom_action_4 = 2619;
        public static final int accessibility_custom_action_5 = 2620;
        public static final int accessibility_custom_action_6 = 2621;
        public static final int accessibility_custom_action_7 = 2622;
        public static final int accessibility_custom_action_8 = 2623;
        public static final int accessibility_custom_action_9 = 2624;
        /**
         * The ordinary run continues from 2625 onward, one value per name in listed order, until
         * battery_header breaks it.
         */
        public static final int account_info_container = 2625;
        public static final int account_info_view = 2626;
        public static final int action0 = 2627;
        public static final int action_bar = 2628;
        public static final int action_bar_activity_content = 2629;
        public static final int action_bar_container = 2630;
        public static final int action_bar_root = 2631;
        public static final int action_bar_spinner = 2632;
        public static final int action_bar_subtitle = 2633;
        public static final int action_bar_title = 2634;
        public static final int action_button = 2635;
        public static final int action_container = 2636;
        public static final int action_context_bar = 2637;
        public static final int action_divider = 2638;
        public static final int action_image = 2639;
        public static final int action_menu_divider = 2640;
        public static final int action_menu_presenter = 2641;
        public static final int action_mode_bar = 2642;
        public static final int action_mode_bar_stub = 2643;
        public static final int action_mode_close_button = 2644;
        /**
         * action_settings is 2645 and sits in the same run as the action_bar_ ids.
         */
        public static final int action_settings = 2645;
        public static final int action_text = 2646;
        public static final int actions = 2647;
        public static final int activate_Device = 2648;
        public static final int activity_chooser_view_content = 2649;
        public static final int activity_settings = 2650;
        public static final int activity_tech_support = 2651;
        public static final int adapter = 2652;
        public static final int add = 2653;
        public static final int add_edit_button = 2654;
        public static final int add_edit_type_header = 2655;
        public static final int add_entry_btn = 2656;
        public static final int add_geofence = 2657;
        public static final int add_maintenance_history = 2658;
        public static final int add_new_device = 2659;
        public static final int add_new_vehicle = 2660;
        public static final int add_text = 2661;
        public static final int add_vehicle_image = 2662;
        public static final int add_zone_btn = 2663;
        public static final int address_details_label = 2664;
        public static final int address_marker_click = 2665;
        public static final int address_tv = 2666;
        public static final int adjust_height = 2667;
        public static final int adjust_width = 2668;
        public static final int admin_desk = 2669;
        /**
         * id.jalmetia is 2670 and drawable.jalmetia is 1841: same name, different resource kinds.
         */
        public static final int jalmetia = 2670;
        public static final int agree_btn = 2671;
        /**
         * id.air_flow (2672) and drawable.air_flow (1842) are separate ints.
         */
        public static final int air_flow = 2672;
        public static final int alertTitle = 2673;
        public static final int alert_detail = 2674;
        public static final int alert_name_tv = 2675;
        public static final int alert_text = 2676;
        public static final int alert_time = 2677;
        public static final int alert_title = 2678;
        public static final int alertsRecyclerView = 2679;
        public static final int alerts_tag_tv = 2680;
        public static final int alerts_tv = 2681;
        public static final int allFriendsB = 2682;
        public static final int allFriendsLabel = 2683;
        public static final int allVehiclesB = 2684;
        public static final int all_trip_record_btn = 2685;
        public static final int all_vehicle_check = 2686;
        public static final int apply = 2687;
        public static final int ask_anything = 2688;
        public static final int ask_community = 2689;
        public static final int ask_communityBTN = 2690;
        public static final int ask_learderboard = 2691;
        public static final int ask_photo_selected = 2692;
        public static final int ask_popular_posts = 2693;
        public static final int ask_question = 2694;
        public static final int ask_select_image = 2695;
        public static final int ask_topic = 2696;
        public static final int asked_description = 2697;
        public static final int asked_time = 2698;
        public static final int asked_topic = 2699;
        public static final int asked_username = 2700;
        public static final int asked_userpic = 2701;
        public static final int async = 2702;
        public static final int audio_record = 2703;
        public static final int audio_recorded = 2704;
        public static final int auto = 2705;
        public static final int auto_focus = 2706;
        public static final int auto_refresh = 2707;
        public static final int auto_wheel_base = 2708;
        public static final int avg_off = 2709;
        public static final int avg_on = 2710;
        public static final int barchart = 2711;
        public static final int barcode_text = 2712;
        public static final int basic_button = 2713;
        public static final int battery_btn = 2714;
        public static final int battery_details = 2715;
        public static final int battery_drop_arrow = 2716;
        /**
         * battery_header belongs to the high run (7915), yet it is declared between
         * battery_drop_arrow (2716) and battery_level_graph (2717).
         */
        public static final int battery_header = 7915;
        public static final int battery_level_graph = 2717;
        /**
         * battery_recycler_view is 7916, the next value in the high run, also placed among the
         * low-run fields by name.
         */
        public static final int battery_recycler_view = 7916;
        public static final int battery_status = 2718;
        public static final int battery_status_img = 2719;
        public static final int battery_text = 2720;
        public static final int best_performance_economy = 2721;
        public static final int blocking = 2722;
        public static final int body = 2723;
        public static final int bottom = 2724;
        public static final int bottom_friends_holder = 2725;
        public static final int bottom_navigation = 2726;
        public static final int bottom_sheet_arrow = 2727;
        public static final int bottom_sheet_station_address = 2728;
        public static final int bottom_sheet_station_economy = 2729;
        public static final int bottom_sheet_station_name = 2730;
        public static final int bottombuffer = 2731;
        public static final int braking_scoring = 2732;
        public static final int breath_status_label = 2733;
        public static final int breathe_view = 2734;
        public static final int breathing_diff = 2735;
        public static final int browse_products = 2736;
        public static final int btn_delete = 2737;
        public static final int btn_email_sign_up = 2738;
        public static final int btn_forum_page_cantact_us = 2739;
        public static final int btn_next = 2740;
        public static final int btn_password_sign_up = 2741;
        public static final int btn_phone_sign_up = 2742;
        public static final int btn_profile_sign_up = 2743;
        public static final int btn_skip = 2744;
        public static final int btn_submit = 2745;
        public static final int bump_speed_text = 2746;
        /**
         * Five separate ids have cancel in the name: buttonCancel 2747, button_cancel 2751, cancel
         * 2769, cancelBtn 2771 and cancel_button 2773. The exact name picks the int.
         */
        public static final int buttonCancel = 2747;
        public static final int buttonCreate = 2748;
        public static final int buttonPanel = 2749;
        public static final int button_add_group = 2750;
        public static final int button_cancel = 2751;
        public static final int button_container = 2752;
        public static final int button_dev_check = 2753;
        public static final int button_dont_show_again = 2754;
        public static final int button_extra = 2755;
        public static final int button_extra_text = 2756;
        public static final int button_grant = 2757;
        public static final int button_layout = 2758;
        public static final int button_map_group = 2759;
        public static final int button_no = 2760;
        public static final int button_ok = 2761;
        public static final int button_submit = 2762;
        public static final int button_yes = 2763;
        public static final int buy_now = 2764;
        public static final int buy_now_btn = 2765;
        public static final int by_day_legend = 2766;
        public static final int calender = 2767;
        public static final int calender_container = 2768;
        public static final int cancel = 2769;
        public static final int cancelAccount = 2770;
        public static final int cancelBtn = 2771;
        public static final int cancel_action = 2772;
        public static final int cancel_button = 2773;
        public static final int cancel_forgot_password = 2774;
        public static final int cancel_forgot_username = 2775;
        public static final int caption1 = 2776;
        public static final int caption2 = 2777;
        public static final int caption3 = 2778;
        public static final int car_bus_votes_text = 2779;
        public static final int carbon_footprint_btn = 2780;
        public static final int card = 2781;
        /**
         * cardView to cardView7 take 2782–2788. The plain card is 2781.
         */
        public static final int cardView = 2782;
        public static final int cardView2 = 2783;
        public static final int cardView3 = 2784;
        public static final int cardView4 = 2785;
        public static final int cardView5 = 2786;
        public static final int cardView6 = 2787;
        public static final int cardView7 = 2788;
        public static final int carrier = 2789;
        public static final int category = 2790;
        public static final int category_container = 2791;
        public static final int category_spinner = 2792;
        public static final int category_text = 2793;
        public static final int center = 2794;
        public static final int change_image_icon = 2795;
        public static final int change_password_container = 2796;
        public static final int chat_support_image = 2797;
        public static final int chat_support_layout = 2798;
        public static final int chat_support_need_help = 2799;
        public static final int chat_support_remove = 2800;
        /**
         * checkBox (2801) and checkbox (2805) differ only in letter case. Java names are
         * case-sensitive, so these are two fields with two values.
         */
        public static final int checkBox = 2801;
        public static final int check_device_image = 2802;
        public static final int check_recall_image = 2803;
        public static final int check_rewards = 2804;
        public static final int checkbox = 2805;
        public static final int checked = 2806;
        /**
         * chip (2807), chip1 to chip3 (2808–2810) and chip_group (2811) are view ids. They are
         * separate from the styleable Chip_ and ChipGroup_ attribute slots.
         */
        public static final int chip = 2807;
        public static final int chip1 = 2808;
        public static final int chip2 = 2809;
        public static final int chip3 = 2810;
        public static final int chip_group = 2811;
        public static final int chronometer = 2812;
        /**
         * id.circle is 2813 and drawable.circle is 1909.
         */
        public static final int circle = 2813;
        public static final int circleImageView = 2814;
        public static final int circleImageView2 = 2815;
        public static final int circleImageView3 = 2816;
        public static final int circle_indicator = 2817;
        public static final int city_form = 2818;
        public static final int city_input = 2819;
        public static final int clear_text = 2820;
        public static final int clientEmailTv = 2821;
        public static final int clientNameTv = 2822;
        public static final int close = 2823;
        public static final int co2_emission_history_graph = 2824;
        public static final int co2_label_tv = 2825;
        public static final int co2_tag_tv = 2826;
        public static final int co2_tv = 2827;
        public static final int coin = 2828;
        public static final int coin_balance = 2829;
        public static final int coin_progress = 2830;
        public static final int coin_stat = 2831;
        public static final int coin_transaction_history = 2832;
        public static final int collapsed = 2833;
        public static final int color_container = 2834;
        public static final int comment_container = 2835;
        public static final int communityPolicy = 2836;
        public static final int compare_btn = 2837;
        public static final int compare_btn_add = 2838;
        public static final int compare_btn_delete = 2839;
        public static final int compare_btn_edit = 2840;
        public static final int complete_web_view = 2841;
        public static final int component_tv = 2842;
        public static final int confirm_button = 2843;
        public static final int confirm_password_edit = 2844;
        public static final int consequence_tv = 2845;
        public static final int constraintLayout = 2846;
        public static final int constraintLayout2 = 2847;
        public static final int consumed_tag_tv = 2848;
        public static final int consumed_tv = 2849;
        public static final int consumer_map_hybrid_container = 2850;
        public static final int contact_cardview = 2851;
        public static final int container = 2852;
        /**
         * id.content (2853) and attr.content (287) are unrelated ints with the same name.
         */
        public static final int content = 2853;
        public static final int contentPanel = 2854;
        public static final int continue_btn = 2855;
        public static final int coordinator = 2856;
        public static final int copy_coupon_code = 2857;
        public static final int cornering_scoring = 2858;
        public static final int cost_edit = 2859;
        public static final int cost_header = 2860;
        public static final int cost_header_tv = 2861;
        public static final int cost_tv = 2862;
        public static final int count_layout = 2863;
        public static final int count_tv = 2864;
        public static final int counter = 2865;
        public static final int country_spinner = 2866;
        public static final int coupon_code = 2867;
        public static final int coupon_container = 2868;
        public static final int create_custom_maintenance = 2869;
        public static final int create_group = 2870;
        public static final int create_group_button = 2871;
        public static final int create_group_header = 2872;
        public static final int create_group_name = 2873;
        public static final int create_header = 2874;
        public static final int creation_time = 2875;
        /**
         * The per-alert ids do not share a fixed layout of offsets. For curfew, container 2876 to
         * sms 2880 is +4. For zone, container 4329 to sms 4335 is +6, because zone_display_button
         * and zone_refresh_container sort in between.
         */
        public static final int curfew_container = 2876;
        public static final int curfew_description = 2877;
        public static final int curfew_email = 2878;
        public static final int curfew_push = 2879;
        public static final int curfew_sms = 2880;
        public static final int current_class_text = 2881;
        public static final int current_distance_text = 2882;
        public static final int current_espeed_text = 2883;
        public static final int current_gps_text = 2884;
        public static final int current_password_edit = 2885;
        public static final int current_pca_text = 2886;
        public static final int current_speed = 2887;
        public static final int current_speed_text = 2888;
        public static final int current_state_text = 2889;
        public static final int custom = 2890;
        public static final int customPanel = 2891;
        public static final int custom_group_code = 2892;
        public static final int custom_list_child_item_image = 2893;
        public static final int custom_list_child_item_name = 2894;
        public static final int custom_list_child_remove_member = 2895;
        public static final int custom_list_group_color = 2896;
        public static final int custom_list_group_delete = 2897;
        public static final int custom_list_group_edit = 2898;
        public static final int custom_list_group_name = 2899;
        public static final int custom_list_group_switch = 2900;
        public static final int custom_maintenance_recycler_view = 2901;
        public static final int cut = 2902;
        public static final int dark = 2903;
        public static final int data_processing_lable = 2904;
        public static final int date_card = 2905;
        public static final int date_edit = 2906;
        public static final int date_header = 2907;
        public static final int date_picker_actions = 2908;
        public static final int date_selector = 2909;
        public static final int date_time = 2910;
        public static final int date_tv = 2911;
        public static final int datetime_forum = 2912;
        public static final int days = 2913;
        public static final int days_tb = 2914;
        public static final int deal_finder = 2915;
        public static final int decode = 2916;
        public static final int decode_failed = 2917;
        public static final int decode_succeeded = 2918;
        public static final int decor_content_parent = 2919;
        public static final int default_activity_button = 2920;
        public static final int delete_geofence = 2921;
        public static final int delete_zone_btn = 2922;
        public static final int desc_label = 2923;
        public static final int desc_label1 = 2924;
        public static final int desc_line = 2925;
        public static final int desc_section = 2926;
        public static final int description = 2927;
        public static final int description_tv = 2928;
        public static final int design_bottom_sheet = 2929;
        public static final int design_menu_item_action_area = 2930;
        public static final int design_menu_item_action_area_stub = 2931;
        public static final int design_menu_item_text = 2932;
        public static final int design_navigation_view = 2933;
        public static final int details_stepper = 2934;
        public static final int device = 2935;
        public static final int device_activation = 2936;
        public static final int device_id = 2937;
        public static final int device_image = 2938;
        public static final int device_input = 2939;
        public static final int device_label = 2940;
        public static final int device_selection_spinner = 2941;
        public static final int device_selector = 2942;
        public static final int device_selector_container = 2943;
        public static final int dialog_button = 2944;
        public static final int dialog_content = 2945;
        public static final int dialog_group_name = 2946;
        public static final int dialog_header = 2947;
        public static final int dialog_message = 2948;
        public static final int dialog_save_button = 2949;
        public static final int dialog_select_color = 2950;
        public static final int dialog_title = 2951;
        public static final int diesel_price = 2952;
        public static final int discussion = 2953;
        public static final int dislikeIcon = 2954;
        public static final int dislike_container = 2955;
        public static final int dislike_count_forum = 2956;
        public static final int distance_tag_tv = 2957;
        public static final int distance_tv = 2958;
        public static final int distance_val = 2959;
        /**
         * divider has three meanings by class: id 2960, color 1070 and attr 330.
         */
        public static final int divider = 2960;
        public static final int do_not_have_vyncs_device = 2961;
        /**
         * doneBtn (2962) and done_btn (2963) are separate ids.
         */
        public static final int doneBtn = 2962;
        public static final int done_btn = 2963;
        public static final int drawer = 2964;
        public static final int drawer_layout = 2965;
        /**
         * driverScoreGraph (2966) and driver_score_graph (7919, in the high run) are separate ids.
         */
        public static final int driverScoreGraph = 2966;
        /**
         * driver_alert_recycler_view (2967) and driver_alerts_recycler_view (7917) differ by one
         * letter and in their run.
         */
        public static final int driver_alert_recycler_view = 2967;
        public static final int driver_alerts_recycler_view = 7917;
        /**
         * driver_btn belongs to the high run (7918), while driver_button, the next field, is 2968
         * in the low run.
         */
        public static final int driver_btn = 7918;
        public static final int driver_button = 2968;
        public static final int driver_container = 2969;
        public static final int driver_dob_input = 2970;
        public static final int driver_email_input = 2971;
        public static final int driver_first_input = 2972;
        public static final int driver_last_input = 2973;
        public static final int driver_license_btnText = 2974;
        public static final int driver_license_input = 2975;
        public static final int driver_list = 2976;
        public static final int driver_name = 2977;
        public static final int driver_phone_input = 2978;
        public static final int driver_safety = 2979;
        public static final int driver_score_graph = 7919;
        public static final int dropdown_menu = 2980;
        public static final int econ_tag_tv = 2981;
        public static final int econ_tv = 2982;
        public static final int editText1 = 2983;
        public static final int editText2 = 2984;
        public static final int editText_join_group = 2985;
        public static final int edit_btn = 2986;
        public static final int edit_container = 2987;
        public static final int edit_email_sign_up = 2988;
        public static final int edit_first_name_sign_up = 2989;
        public static final int edit_geofence = 2990;
        public static final int edit_last_name_sign_up = 2991;
        public static final int edit_password_sign_up = 2992;
        public static final int edit_phone_sign_up = 2993;
        public static final int edit_query = 2994;
        public static final int edit_user_name_sign_up = 2995;
        public static final int edit_zone_btn = 2996;
        public static final int emergency_img = 2997;
        public static final int emissionBtn = 2998;
        public static final int emissionImg = 2999;
        public static final int emissionTv = 3000;
        public static final int emission_rel = 3001;
        public static final int empty_create_join = 3002;
        public static final int empty_list_tv = 3003;
        public static final int empty_more_info = 3004;
        public static final int enableGroup = 3005;
        public static final int end = 3006;
        public static final int end_address_text = 3007;
        public static final int end_date = 3008;
        public static final int end_padder = 3009;
        public static final int end_time = 3010;
        public static final int end_val = 3011;
        public static final int enter_your = 3012;
        public static final int evaluate_gas_station_card = 3013;
        public static final int expand_activities_button = 3014;
        public static final int expand_collapse_image = 3015;
        public static final int expanded_menu = 3016;
        public static final int extra_buttons = 3017;
        public static final int fade = 3018;
        public static final int false_negative_button = 3019;
        public static final int false_positive_button = 3020;
        public static final int family_list_parent_view = 3021;
        public static final int family_locator_action_bar = 3022;
        public static final int faq = 3023;
        public static final int faq_answer_text = 3024;
        public static final int faq_arrow_img = 3025;
        public static final int faq_image = 3026;
        public static final int faq_list = 3027;
        public static final int faq_number_text = 3028;
        public static final int faq_question_text = 3029;
        public static final int faqs = 3030;
        public static final int fault_code_container = 3031;
        public static final int fault_code_description = 3032;
        public static final int fault_code_email = 3033;
        public static final int fault_code_push = 3034;
        public static final int fault_code_sms = 3035;
        public static final int feature_dialog_cancel_button = 3036;
        public static final int feature_dialog_ok_button = 3037;
        public static final int fill = 3038;
        public static final int fill_ups_btn = 3039;
        public static final int filled = 3040;
        public static final int fillup_bottom_sheet = 3041;
        public static final int fillup_container = 3042;
        public static final int fillup_delete = 3043;
        public static final int fillup_descriptino = 3044;
        public static final int fillup_edit = 3045;
        public static final int fillup_email = 3046;
        public static final int fillup_push = 3047;
        public static final int fillup_sms = 3048;
        public static final int filter_forum = 3049;
        public static final int first_tv = 3050;
        public static final int fixed = 3051;
        public static final int fleet_auto_refresh_btn = 3052;
        public static final int fleet_button = 3053;
        public static final int fleet_home_container = 3054;
        public static final int fleet_hybrid_btn = 3055;
        public static final int fleet_map_btn = 3056;
        public static final int fleet_refresh_mode_container = 3057;
        public static final int fleet_search_hint = 3058;
        public static final int fleet_search_results = 3059;
        public static final int fleet_search_view = 3060;
        public static final int fleet_show_all_button = 3061;
        public static final int floating = 3062;
        public static final int forever = 3063;
        public static final int forgot_password_button = 3064;
        public static final int form_city = 3065;
        public static final int form_confirm_password = 3066;
        public static final int form_email = 3067;
        public static final int form_firstname = 3068;
        public static final int form_lastname = 3069;
        public static final int form_password = 3070;
        public static final int form_phone = 3071;
        public static final int form_username = 3072;
        public static final int form_zipcode = 3073;
        public static final int forumView = 3074;
        public static final int forum_all = 3075;
        public static final int forum_editDialog_cancel = 3076;
        public static final int forum_editDialog_description = 3077;
        public static final int forum_editDialog_edit = 3078;
        public static final int forum_editDialog_header = 3079;
        public static final int forum_filterLB = 3080;
        public static final int forum_filter_submit = 3081;
        public static final int forum_onlyme = 3082;
        public static final int forum_replies = 3083;
        public static final int forumlist_likecount = 3084;
        public static final int forumlist_postcount = 3085;
        public static final int forumlist_uName = 3086;
        public static final int forumnotice = 3087;
        public static final int found_deal_items = 3088;
        public static final int fp_driverScore_icon = 3089;
        public static final int fp_driverScore_text = 3090;
        public static final int fp_emissionScore_icon = 3091;
        public static final int fp_emissionScore_text = 3092;
        public static final int fp_fuelScore_icon = 3093;
        public static final int fp_fuelScore_text = 3094;
        public static final int fp_healthScore = 3095;
        public static final int fp_healthScore_icon = 3096;
        public static final int fp_healthScore_text = 3097;
        public static final int fragment_color_radio_group = 3098;
        public static final int fragment_container = 3099;
        public static final int fragment_container_view_tag = 3100;
        public static final int free_vyncs_basic_desc = 3101;
        public static final int front_back_class_text = 3102;
        public static final int fuelBtn = 3103;
        public static final int fuelImg = 3104;
        public static final int fuelTv = 3105;
        /**
         * The fuel_bottom_sheet_ ids take consecutive high-run values, 7920–7923.
         */
        public static final int fuel_bottom_sheet_arrow = 7920;
        public static final int fuel_bottom_sheet_description = 7921;
        public static final int fuel_bottom_sheet_mpg = 7922;
        public static final int fuel_bottom_sheet_sub_description = 7923;
        public static final int fuel_cost_edt = 7924;
        public static final int fuel_cost_header = 7925;
        /**
         * fuel_cost_text (3106) is a low-run value placed between fuel_cost_header (7925) and
         * fuel_delete_btn (7926).
         */
        public static final int fuel_cost_text = 3106;
        public static final int fuel_delete_btn = 7926;
        public static final int fuel_eco_container = 3107;
        public static final int fuel_eco_header_tv = 3108;
        public static final int fuel_eco_tv = 3109;
        public static final int fuel_econ_tag_tv = 3110;
        public static final int fuel_economy_history_graph = 3111;
        public static final int fuel_entry_bottom_sheet = 7927;
        public static final int fuel_entry_recycler = 3112;
        public static final int fuel_fillup_card = 3113;
        public static final int fuel_level_click = 3114;
        public static final int fuel_level_container = 3115;
        public static final int fuel_level_history_graph = 3116;
        public static final int fuel_level_input = 3117;
        public static final int fuel_level_label1 = 3118;
        public static final int fuel_level_label2 = 3119;
        public static final int fuel_percentage = 3120;
        public static final int fuel_percentage_view = 3121;
        public static final int fuel_rel = 3122;
        public static final int fuel_station_card = 7928;
        public static final int fuel_submit_btn = 7929;
        public static final int fuel_type_card = 3123;
        public static final int fuel_type_spinner = 3124;
        public static final int fuel_type_tv = 3125;
        public static final int fuel_update_now_msg = 3126;
        public static final int fuel_val = 3127;
        public static final int fuel_volume_edit = 3128;
        public static final int fuel_volume_header = 3129;
        public static final int full_name = 3130;
        public static final int gas_info_card = 3131;
        public static final int gas_price_tb = 3132;
        public static final int gas_station_add_fillup_link = 3133;
        public static final int gas_station_address = 3134;
        public static final int gas_station_city_economy = 3135;
        public static final int gas_station_close = 3136;
        public static final int gas_station_controller_view = 3137;
        public static final int gas_station_current_price = 3138;
        public static final int gas_station_distance = 3139;
        public static final int gas_station_economy_container = 3140;
        public static final int gas_station_gas_types = 3141;
        public static final int gas_station_highway_economy = 3142;
        public static final int gas_station_make_model_economy = 3143;
        public static final int gas_station_make_model_year_container = 3144;
        public static final int gas_station_marker_average = 3145;
        public static final int gas_station_marker_best = 3146;
        /**
         * The low run's last value is gas_station_marker_best (3146). From here to title_text,
         * every field takes a consecutive high-run value, 7930–7959.
         */
        public static final int graph_placeholder = 7930;
        public static final int graph_title = 7931;
        public static final int info_img_efe = 7932;
        public static final int maintenance_drop_arrow = 7933;
        public static final int maintenance_header = 7934;
        public static final int maintenance_recycler_view = 7935;
        public static final int maintenance_status_img = 7936;
        public static final int ninety_days_btn = 7937;
        /**
         * The no_vehicle_ ids take 7938–7942. They are distinct from the same-named strings at
         * 5405–5408.
         */
        public static final int no_vehicle_battery = 7938;
        public static final int no_vehicle_maintenance = 7939;
        public static final int no_vehicle_notifications = 7940;
        public static final int no_vehicle_recalls = 7941;
        public static final int no_vehicle_warnings = 7942;
        public static final int notification_drop_arrow = 7943;
        public static final int notification_status_img = 7944;
        public static final int notifications_header = 7945;
        public static final int notifications_recycler_view = 7946;
        public static final int odometer_container = 7947;
        public static final int odometer_edt = 7948;
        public static final int rb_date_text = 7949;
        public static final int recalls_drop_arrow = 7950;
        public static final int recalls_header = 7951;
        public static final int recalls_recycler_view = 7952;
        public static final int recalls_status_img = 7953;
        public static final int sfr_manual_entry_txt = 7954;
        public static final int sfr_station_not_found_card = 7955;
        public static final int station_name = 7956;
        public static final int ten_days_btn = 7957;
        public static final int thirty_days_btn = 7958;
        public static final int title_text = 7959;

        @IdRes
        public static final int upper_layout = 4213;
        @IdRes
        public static final int upper_line = 4214;
        @IdRes
        public static final int userForum_TopicPageFilter = 4215;
        @IdRes
        public static final int userVehList = 4216;
        @IdRes
        public static final int user_address = 4217;
        @IdRes
        public static final int user_forum_red_flag = 4218;
        @IdRes
        public static final int user_image = 4219;
        @IdRes
        public static final int user_images = 4220;
        @IdRes
        public static final int user_info = 4221;
        @IdRes
        public static final int user_info_label = 4222;
        @IdRes
        public static final int user_suggestion = 4223;
        @IdRes
        public static final int userforum_admin_filter = 4224;
        @IdRes
        public static final int userforum_filter = 4225;
        @IdRes
        public static final int userimage = 4226;
        /**
         * id.username is 4227, while the string of the same name is 5746.
         */
        @IdRes
        public static final int username = 4227;
        @IdRes
        public static final int username_et = 4228;
        @IdRes
        public static final int username_forum = 4229;
        @IdRes
        public static final int veh_map = 4230;
        @IdRes
        public static final int vehicleRecyclerView = 4231;
        @IdRes
        public static final int vehicle_battery_header = 4232;
        @IdRes
        public static final int vehicle_battery_recycler_view = 4233;
        /**
         * vehicle_btn is a high-run value (7960), while vehicle_button, two fields later, is 4234.
         */
        @IdRes
        public static final int vehicle_btn = 7960;
        @IdRes
        public static final int vehicle_button = 4234;
        @IdRes
        public static final int vehicle_card = 4235;
        @IdRes
        public static final int vehicle_container = 4236;
        @IdRes
        public static final int vehicle_drivetrain_btn = 4237;
        @IdRes
        public static final int vehicle_drivetrain_input = 4238;
        @IdRes
        public static final int vehicle_engine_size_btn = 4239;
        @IdRes
        public static final int vehicle_engine_size_input = 4240;
        @IdRes
        public static final int vehicle_header = 4241;
        @IdRes
        public static final int vehicle_imageView1 = 4242;
        @IdRes
        public static final int vehicle_info_tv = 4243;
        @IdRes
        public static final int vehicle_maintenance_header = 4244;
        @IdRes
        public static final int vehicle_maintenance_recycler_view = 4245;
        @IdRes
        public static final int vehicle_make_btn = 4246;
        @IdRes
        public static final int vehicle_make_input = 4247;
        @IdRes
        public static final int vehicle_miles_input = 4248;
        @IdRes
        public static final int vehicle_model_btn = 4249;
        @IdRes
        public static final int vehicle_model_input = 4250;
        @IdRes
        public static final int vehicle_name = 4251;
        @IdRes
        public static final int vehicle_name_header_tv = 4252;
        @IdRes
        public static final int vehicle_name_input = 4253;
        @IdRes
        public static final int vehicle_name_tv = 4254;
        @IdRes
        public static final int vehicle_notification_header = 4255;
        @IdRes
        public static final int vehicle_notification_recycler_view = 4256;
        @IdRes
        public static final int vehicle_odometer_container = 4257;
        @IdRes
        public static final int vehicle_odometer_edit = 4258;
        @IdRes
        public static final int vehicle_odometer_header = 4259;
        @IdRes
        public static final int vehicle_odometer_input = 4260;
        @IdRes
        public static final int vehicle_recall_header = 4261;
        @IdRes
        public static final int vehicle_recalls_recycler_view = 4262;
        @IdRes
        public static final int vehicle_results = 4263;
        @IdRes
        public static final int vehicle_select_btn = 4264;
        @IdRes
        public static final int vehicle_transmission_btn = 4265;
        @IdRes
        public static final int vehicle_transmission_input = 4266;
        @IdRes
        public static final int vehicle_vin = 4267;
        @IdRes
        public static final int vehicle_vin_input = 4268;
        @IdRes
        public static final int vehicle_warning_header = 4269;
        @IdRes
        public static final int vehicle_warnings_recycler_view = 4270;
        @IdRes
        public static final int vehicle_year_btn = 4271;
        @IdRes
        public static final int vehicle_year_input = 4272;
        @IdRes
        public static final int vehicles = 4273;
        @IdRes
        public static final int velocity_tv = 4274;
        @IdRes
        public static final int version_number_text = 4275;
        @IdRes
        public static final int vertical = 4276;
        @IdRes
        public static final int view = 4277;
        @IdRes
        public static final int view1 = 4278;
        @IdRes
        public static final int view2 = 4279;
        @IdRes
        public static final int view3 = 4280;
        @IdRes
        public static final int viewCount = 4281;
        @IdRes
        public static final int view_address = 4282;
        @IdRes
        public static final int view_container = 4283;
        @IdRes
        public static final int view_current_speed = 4284;
        @IdRes
        public static final int view_data = 4285;
        @IdRes
        public static final int view_gps_location = 4286;
        @IdRes
        public static final int view_gps_signal = 4287;
        @IdRes
        public static final int view_group_button = 4288;
        @IdRes
        public static final int view_offset_helper = 4289;
        @IdRes
        public static final int view_speed_limit = 4290;
        @IdRes
        public static final int view_speeding_sign = 4291;
        @IdRes
        public static final int view_time = 4292;
        @IdRes
        public static final int view_tree_lifecycle_owner = 4293;
        @IdRes
        public static final int visible = 4294;
        @IdRes
        public static final int voltagePageContainer = 4295;
        @IdRes
        public static final int voltageStatus = 4296;
        @IdRes
        public static final int volume_card = 4297;
        @IdRes
        public static final int vyncs_basic_reward_container = 4298;
        @IdRes
        public static final int vyncs_fleet = 4299;
        @IdRes
        public static final int vyncs_icon = 4300;
        @IdRes
        public static final int vyncs_vehicle_header = 4301;
        @IdRes
        public static final int warnings_drop_arrow = 4302;
        /**
         * warnings_header (7961) and warnings_recycler_view (7962) are the highest ints in R2.
         * Their neighbours warnings_drop_arrow (4302) and warnings_status_img (4303) sit in the
         * run that starts at 4213.
         */
        @IdRes
        public static final int warnings_header = 7961;
        @IdRes
        public static final int warnings_recycler_view = 7962;
        @IdRes
        public static final int warnings_status_img = 4303;
        /**
         * webView (4304), web_View (4305) and web_view (4306) differ only by case and an
         * underscore, and each has its own value.
         */
        @IdRes
        public static final int webView = 4304;
        @IdRes
        public static final int web_View = 4305;
        @IdRes
        public static final int web_view = 4306;
        @IdRes
        public static final int webview_progressbar = 4307;
        @IdRes
        public static final int weighted_speed_text = 4308;
        @IdRes
        public static final int welcome_back = 4309;
        @IdRes
        public static final int welcome_sign_up = 4310;
        @IdRes
        public static final int white_line_sign_up = 4311;
        @IdRes
        public static final int white_line_user_sign_up = 4312;
        @IdRes
        public static final int white_shadow = 4313;
        @IdRes
        public static final int wide = 4314;
        @IdRes
        public static final int withinBounds = 4315;
        @IdRes
        public static final int wrap = 4316;
        @IdRes
        public static final int wrap_content = 4317;
        @IdRes
        public static final int year = 4318;
        @IdRes
        public static final int yes = 4319;
        @IdRes
        public static final int your_groups = 4320;
        @IdRes
        public static final int your_groups_image = 4321;
        @IdRes
        public static final int your_groups_tv = 4322;
        @IdRes
        public static final int zero_corner_chip = 4323;
        @IdRes
        public static final int zip_loading_container = 4324;
        @IdRes
        public static final int zip_no_stations = 4325;
        @IdRes
        public static final int zip_search = 4326;
        @IdRes
        public static final int zip_search_container = 4327;
        @IdRes
        public static final int zip_search_hint = 4328;
        /**
         * The zone_ ids take 4329–4335. zone_display_button and zone_refresh_container fall
         * between the channel ids, which shifts the push and sms offsets relative to curfew_.
         */
        @IdRes
        public static final int zone_container = 4329;
        @IdRes
        public static final int zone_description = 4330;
        @IdRes
        public static final int zone_display_button = 4331;
        @IdRes
        public static final int zone_email = 4332;
        @IdRes
        public static final int zone_push = 4333;
        @IdRes
        public static final int zone_refresh_container = 4334;
        /**
         * zone_sms (4335) is the last value of the run that starts at 4213. menu starts at 4723.
         */
        @IdRes
        public static final int zone_sms = 4335;
    }


    /**
     * The drawable fields run from 1747 to 2081 with no gaps in listed order, starting one above
     * the last dimen value (1746).
     */
    public static final class drawable {

        @DrawableRes
        public static final int a_b_icon = 1747;
        /**
         * The abc_ drawables take 1748–1833, one value per name in listed order.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 1748;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 1749;
        @DrawableRes
        public static final int abc_btn_borderless_material = 1750;
        @DrawableRes
        public static final int abc_btn_check_material = 1751;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 1752;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 1753;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 1754;
        @DrawableRes
        public static final int abc_btn_colored_material = 1755;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 1756;
        @DrawableRes
        public static final int abc_btn_radio_material = 1757;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 1758;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 1759;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 1760;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1761;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1762;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 1763;
        @DrawableRes
        public static final int abc_cab_background_top_material = 1764;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 1765;
        @DrawableRes
        public static final int abc_control_background_material = 1766;
        @DrawableRes
        public static final int abc_dialog_material_background = 1767;
        @DrawableRes
        public static final int abc_edit_text_material = 1768;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 1769;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 1770;
        @DrawableRes
        public static final int abc_ic_clear_material = 1771;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1772;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 1773;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1774;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 1775;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 1776;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1777;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1778;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 1779;
        @DrawableRes
        public static final int abc_ic_search_api_material = 1780;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 1781;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 1782;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 1783;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 1784;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 1785;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 1786;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 1787;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 1788;
        @DrawableRes
        public static final int abc_item_background_holo_light = 1789;
        @DrawableRes
        public static final int abc_list_divider_material = 1790;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 1791;
        @DrawableRes
        public static final int abc_list_focused_holo = 1792;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 1793;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 1794;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 1795;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 1796;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 1797;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 1798;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 1799;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 1800;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 1801;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1802;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 1803;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 1804;
        @DrawableRes
        public static final int abc_ratingbar_material = 1805;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 1806;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 1807;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1808;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1809;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 1810;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 1811;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 1812;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 1813;
        @DrawableRes
        public static final int abc_seekbar_track_material = 1814;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 1815;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 1816;
        @DrawableRes
        public static final int abc_switch_thumb_material = 1817;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 1818;
        @DrawableRes
        public static final int abc_tab_indicator_material = 1819;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 1820;
        @DrawableRes
        public static final int abc_text_cursor_material = 1821;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 1822;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 1823;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 1824;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 1825;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 1826;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 1827;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 1828;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 1829;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 1830;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 1831;
        @DrawableRes
        public static final int abc_textfield_search_material = 1832;
        @DrawableRes
        public static final int abc_vector_test = 1833;
        @DrawableRes
        public static final int account_information = 1834;
        @DrawableRes
        public static final int add_friend = 1835;
        @DrawableRes
        public static final int add_icon_blue = 1836;
        @DrawableRes
        public static final int add_or_edit = 1837;
        @DrawableRes
        public static final int add_vehicle_icon = 1838;
        @DrawableRes
        public static final int add_zone = 1839;
        @DrawableRes
        public static final int admin_logo = 1840;
        /**
         * drawable.jalmetia (1841) and id.jalmetia (2670) name different resource kinds.
         */
        @DrawableRes
        public static final int jalmetia = 1841;
        @DrawableRes
        public static final int air_flow = 1842;
        @DrawableRes
        public static final int air_flow_small = 1843;
        @DrawableRes
        public static final int alert_black = 1844;
        @DrawableRes
        public static final int alert_icon = 1845;
        @DrawableRes
        public static final int alerts_icon = 1846;
        @DrawableRes
        public static final int all_set = 1847;
        @DrawableRes
        public static final int app_icon_android = 1848;
        @DrawableRes
        public static final int arrow_down_grey = 1849;
        @DrawableRes
        public static final int arrow_down_white = 1850;
        @DrawableRes
        public static final int arrow_left_white = 1851;
        @DrawableRes
        public static final int arrow_more = 1852;
        @DrawableRes
        public static final int arrow_right_white = 1853;
        @DrawableRes
        public static final int arrow_up_white = 1854;
        @DrawableRes
        public static final int ask_anything = 1855;
        @DrawableRes
        public static final int association_cross = 1856;
        @DrawableRes
        public static final int association_tick = 1857;
        @DrawableRes
        public static final int audio_icon = 1858;
        @DrawableRes
        public static final int audio_recorded = 1859;
        @DrawableRes
        public static final int audio_recording = 1860;
        @DrawableRes
        public static final int auto_refresh = 1861;
        /**
         * avd_hide_password (1862) and avd_show_password (1863) are neighbours. They are separate
         * from the string and styleable password fields.
         */
        @DrawableRes
        public static final int avd_hide_password = 1862;
        @DrawableRes
        public static final int avd_show_password = 1863;
        @DrawableRes
        public static final int ballon = 1864;
        @DrawableRes
        public static final int barcode_area = 1865;
        @DrawableRes
        public static final int barcode_scan = 1866;
        @DrawableRes
        public static final int baseline_add_white_48 = 1867;
        @DrawableRes
        public static final int baseline_arrow_back_ios_white_36 = 1868;
        @DrawableRes
        public static final int baseline_menu_white_36 = 1869;
        @DrawableRes
        public static final int battery_page_menu_background = 1870;
        @DrawableRes
        public static final int below_dash_gradient = 1871;
        @DrawableRes
        public static final int bg_black_faded_edge = 1872;
        @DrawableRes
        public static final int bg_border_black = 1873;
        @DrawableRes
        public static final int bg_border_blue = 1874;
        @DrawableRes
        public static final int bg_color_circle = 1875;
        @DrawableRes
        public static final int bg_round_corner_blue = 1876;
        @DrawableRes
        public static final int bg_round_corner_blue_button = 1877;
        @DrawableRes
        public static final int bg_round_corner_border_black = 1878;
        @DrawableRes
        public static final int black_bottom_border = 1879;
        @DrawableRes
        public static final int black_dot = 1880;
        @DrawableRes
        public static final int blue_flag2 = 1881;
        @DrawableRes
        public static final int blue_white_gradiant = 1882;
        @DrawableRes
        public static final int border_edit_field = 1883;
        @DrawableRes
        public static final int bottom_gray_underline = 1884;
        @DrawableRes
        public static final int breathe = 1885;
        @DrawableRes
        public static final int breathe_at_vyncs = 1886;
        /**
         * The btn_checkbox_ and btn_radio_ drawables take 1887–1894, in listed order.
         */
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 1887;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1888;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 1889;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1890;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 1891;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 1892;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 1893;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 1894;
        @DrawableRes
        public static final int building = 1895;
        @DrawableRes
        public static final int bullet_1 = 1896;
        @DrawableRes
        public static final int bullet_2 = 1897;
        @DrawableRes
        public static final int button = 1898;
        @DrawableRes
        public static final int button_border_blue = 1899;
        @DrawableRes
        public static final int buy_more = 1900;
        @DrawableRes
        public static final int calender_icon = 1901;
        @DrawableRes
        public static final int camera_white = 1902;
        @DrawableRes
        public static final int car = 1903;
        @DrawableRes
        public static final int car_2 = 1904;
        @DrawableRes
        public static final int car_empty = 1905;
        @DrawableRes
        public static final int car_recall = 1906;
        @DrawableRes
        public static final int chat_icon_for_suppot = 1907;
        @DrawableRes
        public static final int check = 1908;
        @DrawableRes
        public static final int circle = 1909;
        @DrawableRes
        public static final int circle_blue_8dp = 1910;
        @DrawableRes
        public static final int circle_white = 1911;
        @DrawableRes
        public static final int circular_view = 1912;
        @DrawableRes
        public static final int circular_view_black_outline = 1913;
        @DrawableRes
        public static final int circular_view_white = 1914;
        @DrawableRes
        public static final int close_icon = 1915;
        @DrawableRes
        public static final int clouds_1 = 1916;
        @DrawableRes
        public static final int clouds_2 = 1917;
        @DrawableRes
        public static final int clouds_3 = 1918;
        @DrawableRes
        public static final int co2_emission = 1919;
        @DrawableRes
        public static final int comm_policy = 1920;
        @DrawableRes
        public static final int common_full_open_on_phone = 1921;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark = 1922;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_focused = 1923;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal = 1924;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal_background = 1925;
        @DrawableRes
        public static final int common_google_signin_btn_icon_disabled = 1926;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light = 1927;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_focused = 1928;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal = 1929;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal_background = 1930;
        /**
         * drawable.common_google_signin_btn_text_dark is 1931, while
         * color.common_google_signin_btn_text_dark is 1013. The same name exists in two resource
         * kinds.
         */
        @DrawableRes
        public static final int common_google_signin_btn_text_dark = 1931;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_focused = 1932;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal = 1933;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal_background = 1934;
        @DrawableRes
        public static final int common_google_signin_btn_text_disabled = 1935;
        @DrawableRes
        public static final int common_google_signin_btn_text_light = 1936;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_focused = 1937;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal = 1938;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal_background = 1939;
        @DrawableRes
        public static final int community_policy_background = 1940;
        @DrawableRes
        public static final int community_policy_background2 = 1941;
        @DrawableRes
        public static final int correct_icon = 1942;
        @DrawableRes
        public static final int countdown_border = 1943;
        @DrawableRes
        public static final int countdown_button = 1944;
        @DrawableRes
        public static final int countdown_circle = 1945;
        @DrawableRes
        public static final int covidicon = 1946;
        @DrawableRes
        public static final int covidicon48 = 1947;
        @DrawableRes
        public static final int create_group_with_background = 1948;
        @DrawableRes
        public static final int current_status = 1949;
        @DrawableRes
        public static final int date_range_new = 1950;
        @DrawableRes
        public static final int delete_icon = 1951;
        @DrawableRes
        public static final int delete_zone = 1952;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 1953;
        @DrawableRes
        public static final int design_fab_background = 1954;
        @DrawableRes
        public static final int design_ic_visibility = 1955;
        @DrawableRes
        public static final int design_ic_visibility_off = 1956;
        /**
         * design_password_eye is 1957. design_ic_visibility (1955) and design_ic_visibility_off
         * (1956) come just before it.
         */
        @DrawableRes
        public static final int design_password_eye = 1957;
        @DrawableRes
        public static final int design_snackbar_background = 1958;
        @DrawableRes
        public static final int device_activation = 1959;
        @DrawableRes
        public static final int device_name_edit_icon = 1960;
        @DrawableRes
        public static final int device_with_red_rectangle = 1961;
        @DrawableRes
        public static final int diagram_1 = 1962;
        @DrawableRes
        public static final int diagram_2 = 1963;
        @DrawableRes
        public static final int donate_breath = 1964;
        @DrawableRes
        public static final int edit_1 = 1965;
        @DrawableRes
        public static final int edit_button = 1966;
        @DrawableRes
        public static final int edit_text_bg = 1967;
        @DrawableRes
        public static final int edit_zone = 1968;
        @DrawableRes
        public static final int email_group_frag = 1969;
        @DrawableRes
        public static final int emergency = 1970;
        @DrawableRes
        public static final int emission_new = 1971;
        @DrawableRes
        public static final int emission_selected = 1972;
        @DrawableRes
        public static final int emission_unselected = 1973;
        @DrawableRes
        public static final int faq = 1974;
        @DrawableRes
        public static final int faq_arrow = 1975;
        @DrawableRes
        public static final int faq_arrow_white = 1976;
        @DrawableRes
        public static final int fault = 1977;
        @DrawableRes
        public static final int fillup_card_internal_bg = 1978;
        @DrawableRes
        public static final int fillup_card_round_white_border_bg = 1979;
        @DrawableRes
        public static final int fillup_details = 1980;
        /**
         * The three flag_…_128x64 drawables take 1981–1983.
         */
        @DrawableRes
        public static final int flag_blue_128x64 = 1981;
        @DrawableRes
        public static final int flag_green_128x64 = 1982;
        @DrawableRes
        public static final int flag_red_128x64 = 1983;
        @DrawableRes
        public static final int forum_contact_us_background = 1984;
        @DrawableRes
        public static final int forum_filter = 1985;
        @DrawableRes
        public static final int forum_header_text_dark_background = 1986;
        @DrawableRes
        public static final int forum_header_text_light_background = 1987;
        @DrawableRes
        public static final int forum_page_posts_background = 1988;
        @DrawableRes
        public static final int forum_page_posts_background_outline = 1989;
        @DrawableRes
        public static final int forum_page_search_background = 1990;
        @DrawableRes
        public static final int fuel_bule = 1991;
        @DrawableRes
        public static final int fuel_consuption = 1992;
        @DrawableRes
        public static final int fuel_fill_up = 1993;
        @DrawableRes
        public static final int fuel_intro1 = 1994;
        @DrawableRes
        public static final int fuel_intro2 = 1995;
        @DrawableRes
        public static final int fuel_intro3 = 1996;
        @DrawableRes
        public static final int fuel_selected = 1997;
        @DrawableRes
        public static final int fuel_unselected = 1998;
        @DrawableRes
        public static final int gas_popup_top_section = 1999;
        @DrawableRes
        public static final int gas_rewards_tutorial_page1 = 2000;
        @DrawableRes
        public static final int gas_station = 2001;
        @DrawableRes
        public static final int gas_station_green_marker = 2002;
        @DrawableRes
        public static final int gas_station_green_marker_label = 2003;
        @DrawableRes
        public static final int gas_station_green_star_marker = 2004;
        @DrawableRes
        public static final int gas_station_grey_marker = 2005;
        @DrawableRes
        public static final int gas_station_grey_marker_label = 2006;
        @DrawableRes
        public static final int gas_station_new = 2007;
        @DrawableRes
        public static final int gas_station_red_marker = 2008;
        @DrawableRes
        public static final int gas_station_red_marker_label = 2009;
        @DrawableRes
        public static final int gas_station_tutorial = 2010;
        @DrawableRes
        public static final int gas_station_update_info_icon = 2011;
        @DrawableRes
        public static final int gas_station_yellow_marker = 2012;
        @DrawableRes
        public static final int gas_station_yellow_marker_label = 2013;
        @DrawableRes
        public static final int gasstation_32 = 2014;
        @DrawableRes
        public static final int gasstation_32_128x64 = 2015;
        @DrawableRes
        public static final int get_started_image_cropped = 2016;
        @DrawableRes
        public static final int googleg_disabled_color_18 = 2017;
        @DrawableRes
        public static final int googleg_standard_color_18 = 2018;
        @DrawableRes
        public static final int graph_bg_gradient = 2019;
        @DrawableRes
        public static final int graph_icon = 2020;
        @DrawableRes
        public static final int graph_icon_small = 2021;
        @DrawableRes
        public static final int green_flag2 = 2022;
        @DrawableRes
        public static final int greenhouse_source = 2023;
        @DrawableRes
        public static final int grey_button_shadow = 2024;
        @DrawableRes
        public static final int group_map = 2025;
        @DrawableRes
        public static final int groups_after_login_image1 = 2026;
        @DrawableRes
        public static final int groups_after_login_image2 = 2027;
        @DrawableRes
        public static final int groups_after_login_image3 = 2028;
        @DrawableRes
        public static final int groups_icon = 2029;
        @DrawableRes
        public static final int groups_image = 2030;
        @DrawableRes
        public static final int health_icon = 2031;
        @DrawableRes
        public static final int health_new = 2032;
        @DrawableRes
        public static final int health_selected = 2033;
        @DrawableRes
        public static final int health_unselected = 2034;
        @DrawableRes
        public static final int home = 2035;
        @DrawableRes
        public static final int home_icon = 2036;
        @DrawableRes
        public static final int home_new = 2037;
        @DrawableRes
        public static final int ic_baseline_back_24 = 2038;
        @DrawableRes
        public static final int ic_baseline_date_range_24 = 2039;
        @DrawableRes
        public static final int ic_baseline_phone_android_24 = 2040;
        @DrawableRes
        public static final int ic_black_arrow_drop_down_16 = 2041;
        @DrawableRes
        public static final int ic_bullet_right_arrow = 2042;
        @DrawableRes
        public static final int ic_check_box_black_24dp = 2043;
        @DrawableRes
        public static final int ic_close_black_24dp = 2044;
        @DrawableRes
        public static final int ic_content_copy_black_24dp = 2045;
        @DrawableRes
        public static final int ic_directions_white_48dp = 2046;
        @DrawableRes
        public static final int ic_dislike = 2047;
        @DrawableRes
        public static final int ic_dollar_16dp = 2048;
        @DrawableRes
        public static final int ic_exclamation = 2049;
        /**
         * ic_launcher (2050), ic_launcher_background (2051) and ic_launcher_foreground (2052) are
         * three separate drawable ints.
         */
        @DrawableRes
        public static final int ic_launcher = 2050;
        @DrawableRes
        public static final int ic_launcher_background = 2051;
        @DrawableRes
        public static final int ic_launcher_foreground = 2052;
        @DrawableRes
        public static final int ic_like = 2053;
        @DrawableRes
        public static final int ic_mail_outline_black_24dp = 2054;
        @DrawableRes
        public static final int ic_more_vert_white_48dp_small = 2055;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 2056;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2057;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2058;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2059;
        @DrawableRes
        public static final int ic_outline_dislike = 2060;
        @DrawableRes
        public static final int ic_outline_like = 2061;
        @DrawableRes
        public static final int ic_outline_odometer_24 = 2062;
        @DrawableRes
        public static final int ic_person_black_12dp = 2063;
        @DrawableRes
        public static final int ic_refresh_white_24dp = 2064;
        @DrawableRes
        public static final int ic_send = 2065;
        @DrawableRes
        public static final int icon = 2066;
        @DrawableRes
        public static final int icon_notif = 2067;
        @DrawableRes
        public static final int info24 = 2068;
        @DrawableRes
        public static final int info24_white = 2069;
        @DrawableRes
        public static final int info_icon = 2070;
        @DrawableRes
        public static final int intro_button_orange = 2071;
        @DrawableRes
        public static final int intro_gradient_cropped_short = 2072;
        @DrawableRes
        public static final int join_group_icon = 2073;
        @DrawableRes
        public static final int keep_track = 2074;
        @DrawableRes
        public static final int lable_breath = 2075;
        @DrawableRes
        public static final int last_location = 2076;
        @DrawableRes
        public static final int last_location_128x64 = 2077;
        @DrawableRes
        public static final int last_location_cyan = 2078;
        @DrawableRes
        public static final int last_location_cyan_128x64 = 2079;
        @DrawableRes
        public static final int last_location_green = 2080;
        /**
         * last_location_green_128x64 (2081) is the highest drawable value here. Its five
         * last_location_ siblings take 2076–2080.
         */
        @DrawableRes
        public static final int last_location_green_128x64 = 2081;
    }


    /**
     * The color fields run from 947 to 1325 with no gaps in listed order. Capitalised names come
     * first, so Green is 947 while lowercase green is 1097.
     */
    public static final class color {
        public static final int Green = 947;
        public static final int Orange = 948;
        public static final int Orange_dark = 949;
        public static final int Orange_light = 950;
        /**
         * Red (951) and red (1245) are separate colors, since Java names are case-sensitive.
         */
        public static final int Red = 951;
        public static final int abc_background_cache_hint_selector_material_dark = 952;
        public static final int abc_background_cache_hint_selector_material_light = 953;
        public static final int abc_btn_colored_borderless_text_material = 954;
        public static final int abc_btn_colored_text_material = 955;
        public static final int abc_color_highlight_material = 956;
        public static final int abc_hint_foreground_material_dark = 957;
        public static final int abc_hint_foreground_material_light = 958;
        public static final int abc_input_method_navigation_guard = 959;
        public static final int abc_primary_text_disable_only_material_dark = 960;
        public static final int abc_primary_text_disable_only_material_light = 961;
        public static final int abc_primary_text_material_dark = 962;
        public static final int abc_primary_text_material_light = 963;
        public static final int abc_search_url_text = 964;
        public static final int abc_search_url_text_normal = 965;
        public static final int abc_search_url_text_pressed = 966;
        public static final int abc_search_url_text_selected = 967;
        public static final int abc_secondary_text_material_dark = 968;
        public static final int abc_secondary_text_material_light = 969;
        public static final int abc_tint_btn_checkable = 970;
        public static final int abc_tint_default = 971;
        public static final int abc_tint_edittext = 972;
        public static final int abc_tint_seek_thumb = 973;
        public static final int abc_tint_spinner = 974;
        public static final int abc_tint_switch_track = 975;
        /**
         * color.accent (976) is a color resource. attr.colorAccent (262) and
         * AppCompatTheme_colorAccent (6877) are attribute ints.
         */
        public static final int accent = 976;
        public static final int accent_material_dark = 977;
        public static final int accent_material_light = 978;
        public static final int androidx_core_ripple_material_light = 979;
        public static final int androidx_core_secondary_text_default_material_light = 980;
        public static final int association_bg_green = 981;
        public static final int association_bg_reg = 982;
        public static final int background_floating_material_dark = 983;
        public static final int background_floating_material_light = 984;
        public static final int background_material_dark = 985;
        public static final int background_material_light = 986;
        public static final int battery_page_menu_back_color = 987;
        public static final int black = 988;
        public static final int black_overlay = 989;
        public static final int blue = 990;
        public static final int blue_circle = 991;
        public static final int breatheBG = 992;
        public static final int breatheButtonColor = 993;
        public static final int breatheOptional = 994;
        public static final int bright_foreground_dark = 995;
        public static final int bright_foreground_disabled_material_dark = 996;
        public static final int bright_foreground_disabled_material_light = 997;
        public static final int bright_foreground_inverse_material_dark = 998;
        public static final int bright_foreground_inverse_material_light = 999;
        public static final int bright_foreground_material_dark = 1000;
        public static final int bright_foreground_material_light = 1001;
        public static final int button_material_dark = 1002;
        public static final int button_material_light = 1003;
        public static final int cardview_dark_background = 1004;
        public static final int cardview_light_background = 1005;
        public static final int cardview_shadow_end_color = 1006;
        public static final int cardview_shadow_start_color = 1007;
        public static final int charcoal = 1008;
        public static final int checkbox_themeable_attribute_color = 1009;
        public static final int checkout_green = 1010;
        public static final int checkout_grey = 1011;
        /**
         * color.colorPrimary is 1012, attr.colorPrimary 275 and AppCompatTheme_colorPrimary 6884.
         */
        public static final int colorPrimary = 1012;
        /**
         * color.common_google_signin_btn_text_dark (1013) and
         * drawable.common_google_signin_btn_text_dark (1931) share a name but differ in kind and
         * value.
         */
        public static final int common_google_signin_btn_text_dark = 1013;
        public static final int common_google_signin_btn_text_dark_default = 1014;
        public static final int common_google_signin_btn_text_dark_disabled = 1015;
        public static final int common_google_signin_btn_text_dark_focused = 1016;
        public static final int common_google_signin_btn_text_dark_pressed = 1017;
        public static final int common_google_signin_btn_text_light = 1018;
        public static final int common_google_signin_btn_text_light_default = 1019;
        public static final int common_google_signin_btn_text_light_disabled = 1020;
        public static final int common_google_signin_btn_text_light_focused = 1021;
        public static final int common_google_signin_btn_text_light_pressed = 1022;
        public static final int common_google_signin_btn_tint = 1023;
        public static final int contents_text = 1024;
        public static final int dark_grey = 1025;
        public static final int dark_yellow_circle = 1026;
        public static final int design_bottom_navigation_shadow_color = 1027;
        public static final int design_box_stroke_color = 1028;
        public static final int design_dark_default_color_background = 1029;
        public static final int design_dark_default_color_error = 1030;
        public static final int design_dark_default_color_on_background = 1031;
        public static final int design_dark_default_color_on_error = 1032;
        public static final int design_dark_default_color_on_primary = 1033;
        public static final int design_dark_default_color_on_secondary = 1034;
        public static final int design_dark_default_color_on_surface = 1035;
        public static final int design_dark_default_color_primary = 1036;
        public static final int design_dark_default_color_primary_dark = 1037;
        public static final int design_dark_default_color_primary_variant = 1038;
        public static final int design_dark_default_color_secondary = 1039;
        public static final int design_dark_default_color_secondary_variant = 1040;
        public static final int design_dark_default_color_surface = 1041;
        public static final int design_default_color_background = 1042;
        public static final int design_default_color_error = 1043;
        public static final int design_default_color_on_background = 1044;
        public static final int design_default_color_on_error = 1045;
        public static final int design_default_color_on_primary = 1046;
        public static final int design_default_color_on_secondary = 1047;
        public static final int design_default_color_on_surface = 1048;
        public static final int design_default_color_primary = 1049;
        public static final int design_default_color_primary_dark = 1050;
        public static final int design_default_color_primary_variant = 1051;
        public static final int design_default_color_secondary = 1052;
        public static final int design_default_color_secondary_variant = 1053;
        public static final int design_default_color_surface = 1054;
        public static final int design_error = 1055;
        public static final int design_fab_shadow_end_color = 1056;
        public static final int design_fab_shadow_mid_color = 1057;
        public static final int design_fab_shadow_start_color = 1058;
        public static final int design_fab_stroke_end_inner_color = 1059;
        public static final int design_fab_stroke_end_outer_color = 1060;
        public static final int design_fab_stroke_top_inner_color = 1061;
        public static final int design_fab_stroke_top_outer_color = 1062;
        public static final int design_icon_tint = 1063;
        public static final int design_snackbar_background_color = 1064;
        public static final int design_tint_password_toggle = 1065;
        public static final int dim_foreground_disabled_material_dark = 1066;
        public static final int dim_foreground_disabled_material_light = 1067;
        public static final int dim_foreground_material_dark = 1068;
        public static final int dim_foreground_material_light = 1069;
        /**
         * color.divider (1070) differs from id.divider (2960) and attr.divider (330).
         */
        public static final int divider = 1070;
        public static final int dot_active_screen1 = 1071;
        public static final int dot_active_screen2 = 1072;
        public static final int dot_active_screen3 = 1073;
        public static final int dot_inactive_screen1 = 1074;
        public static final int dot_inactive_screen2 = 1075;
        public static final int dot_inactive_screen3 = 1076;
        public static final int edittextBG = 1077;
        public static final int encode_view = 1078;
        public static final int error_color_material_dark = 1079;
        public static final int error_color_material_light = 1080;
        public static final int family_locator_text_color = 1081;
        public static final int fillup_gray = 1082;
        public static final int foreground_material_dark = 1083;
        public static final int foreground_material_light = 1084;
        public static final int forumLikeColor = 1085;
        public static final int fuel_entry_date_green = 1086;
        public static final int gas_info_card_background = 1087;
        public static final int gas_reward_page_bg = 1088;
        public static final int go_daddy_blue = 1089;
        public static final int go_daddy_dark_gray = 1090;
        public static final int go_daddy_green = 1091;
        public static final int go_daddy_light_gray = 1092;
        public static final int go_daddy_orange = 1093;
        public static final int gray = 1094;
        public static final int gray_darker = 1095;
        public static final int gray_hint = 1096;
        /**
         * green (1097) is separate from Green (947).
         */
        public static final int green = 1097;
        public static final int green_circle = 1098;
        public static final int grey = 1099;
        public static final int group_locator_light_gray_button_color = 1100;
        public static final int groups_tutorial_orange = 1101;
        public static final int help_button_view = 1102;
        public static final int help_view = 1103;
        public static final int highlighted_text_material_dark = 1104;
        public static final int highlighted_text_material_light = 1105;
        public static final int hillol_blue = 1106;
        public static final int hillol_blue_pressed = 1107;
        public static final int hillol_green = 1108;
        public static final int hillol_green_new = 1109;
        public static final int hillol_green_pressed = 1110;
        public static final int hillol_orange = 1111;
        public static final int hillol_orange_pressed = 1112;
        public static final int hillol_purple = 1113;
        public static final int hillol_purple_pressed = 1114;
        public static final int hillol_red = 1115;
        public static final int hillol_red_pressed = 1116;
        public static final int hillol_yellow = 1117;
        public static final int hillol_yellow_pressed = 1118;
        public static final int holo_blue = 1119;
        public static final int icons = 1120;
        public static final int intro_tutorial_blue = 1121;
        public static final int intro_tutorial_orange = 1122;
        public static final int light_black = 1123;
        public static final int light_blue_circle = 1124;
        public static final int light_grey = 1125;
        public static final int light_text_color = 1126;
        public static final int loading_background = 1127;
        public static final int login_background = 1128;
        public static final int login_background2 = 1129;
        public static final int login_title = 1130;
        public static final int mapbox_blue = 1131;
        public static final int mapbox_gray = 1132;
        public static final int mapbox_gray_dark = 1133;
        public static final int mapbox_location_layer_blue = 1134;
        public static final int mapbox_location_layer_gray = 1135;
        public static final int material_blue_grey_800 = 1136;
        public static final int material_blue_grey_900 = 1137;
        public static final int material_blue_grey_950 = 1138;
        public static final int material_deep_teal_200 = 1139;
        public static final int material_deep_teal_500 = 1140;
        public static final int material_grey_100 = 1141;
        public static final int material_grey_300 = 1142;
        public static final int material_grey_50 = 1143;
        public static final int material_grey_600 = 1144;
        public static final int material_grey_800 = 1145;
        public static final int material_grey_850 = 1146;
        public static final int material_grey_900 = 1147;
        public static final int material_on_background_disabled = 1148;
        public static final int material_on_background_emphasis_high_type = 1149;
        public static final int material_on_background_emphasis_medium = 1150;
        public static final int material_on_primary_disabled = 1151;
        public static final int material_on_primary_emphasis_high_type = 1152;
        public static final int material_on_primary_emphasis_medium = 1153;
        public static final int material_on_surface_disabled = 1154;
        public static final int material_on_surface_emphasis_high_type = 1155;
        public static final int material_on_surface_emphasis_medium = 1156;
        public static final int material_on_surface_stroke = 1157;
        public static final int material_slider_active_tick_marks_color = 1158;
        public static final int material_slider_active_track_color = 1159;
        public static final int material_slider_halo_color = 1160;
        public static final int material_slider_inactive_tick_marks_color = 1161;
        public static final int material_slider_inactive_track_color = 1162;
        public static final int material_slider_thumb_color = 1163;
        public static final int mtrl_bottom_nav_colored_item_tint = 1164;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1165;
        public static final int mtrl_bottom_nav_item_tint = 1166;
        public static final int mtrl_bottom_nav_ripple_color = 1167;
        public static final int mtrl_btn_bg_color_disabled = 1168;
        public static final int mtrl_btn_bg_color_selector = 1169;
        public static final int mtrl_btn_ripple_color = 1170;
        public static final int mtrl_btn_stroke_color_selector = 1171;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1172;
        public static final int mtrl_btn_text_btn_ripple_color = 1173;
        public static final int mtrl_btn_text_color_disabled = 1174;
        public static final int mtrl_btn_text_color_selector = 1175;
        public static final int mtrl_btn_transparent_bg_color = 1176;
        public static final int mtrl_calendar_item_stroke_color = 1177;
        public static final int mtrl_calendar_selected_range = 1178;
        public static final int mtrl_card_view_foreground = 1179;
        public static final int mtrl_card_view_ripple = 1180;
        public static final int mtrl_chip_background_color = 1181;
        public static final int mtrl_chip_close_icon_tint = 1182;
        public static final int mtrl_chip_ripple_color = 1183;
        public static final int mtrl_chip_surface_color = 1184;
        public static final int mtrl_chip_text_color = 1185;
        public static final int mtrl_choice_chip_background_color = 1186;
        public static final int mtrl_choice_chip_ripple_color = 1187;
        public static final int mtrl_choice_chip_text_color = 1188;
        public static final int mtrl_error = 1189;
        public static final int mtrl_fab_bg_color_selector = 1190;
        public static final int mtrl_fab_icon_text_color_selector = 1191;
        public static final int mtrl_fab_ripple_color = 1192;
        public static final int mtrl_filled_background_color = 1193;
        public static final int mtrl_filled_icon_tint = 1194;
        public static final int mtrl_filled_stroke_color = 1195;
        public static final int mtrl_indicator_text_color = 1196;
        public static final int mtrl_navigation_item_background_color = 1197;
        public static final int mtrl_navigation_item_icon_tint = 1198;
        public static final int mtrl_navigation_item_text_color = 1199;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1200;
        public static final int mtrl_outlined_icon_tint = 1201;
        public static final int mtrl_outlined_stroke_color = 1202;
        public static final int mtrl_popupmenu_overlay_color = 1203;
        public static final int mtrl_scrim_color = 1204;
        public static final int mtrl_tabs_colored_ripple_color = 1205;
        public static final int mtrl_tabs_icon_color_selector = 1206;
        public static final int mtrl_tabs_icon_color_selector_colored = 1207;
        public static final int mtrl_tabs_legacy_text_color_selector = 1208;
        public static final int mtrl_tabs_ripple_color = 1209;
        public static final int mtrl_text_btn_text_color_selector = 1210;
        public static final int mtrl_textinput_default_box_stroke_color = 1211;
        public static final int mtrl_textinput_disabled_color = 1212;
        public static final int mtrl_textinput_filled_box_default_background_color = 1213;
        public static final int mtrl_textinput_focused_box_stroke_color = 1214;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1215;
        public static final int nav_bar_background = 1216;
        public static final int nav_bar_sub_item_background = 1217;
        public static final int new_blue = 1218;
        public static final int new_grey = 1219;
        public static final int new_grey_summary_bg = 1220;
        public static final int normal_text_color = 1221;
        public static final int normal_text_hint_color = 1222;
        public static final int not_black = 1223;
        public static final int notif_bar_back = 1224;
        public static final int notification_action_color_filter = 1225;
        public static final int notification_icon_bg_color = 1226;
        public static final int notification_material_background_media_default_color = 1227;
        public static final int orange_button_color = 1228;
        public static final int pastel_blue = 1229;
        public static final int possible_result_points = 1230;
        public static final int pressed_tab_layout = 1231;
        public static final int primary = 1232;
        public static final int primary_dark = 1233;
        public static final int primary_dark_material_dark = 1234;
        public static final int primary_dark_material_light = 1235;
        public static final int primary_light = 1236;
        public static final int primary_material_dark = 1237;
        public static final int primary_material_light = 1238;
        public static final int primary_text = 1239;
        public static final int primary_text_default_material_dark = 1240;
        public static final int primary_text_default_material_light = 1241;
        public static final int primary_text_disabled_material_dark = 1242;
        public static final int primary_text_disabled_material_light = 1243;
        public static final int radiobutton_themeable_attribute_color = 1244;
        /**
         * red (1245) is separate from Red (951).
         */
        public static final int red = 1245;
        public static final int red_circle = 1246;
        public static final int refer_text = 1247;
        public static final int result_image_border = 1248;
        public static final int result_minor_text = 1249;
        public static final int result_points = 1250;
        public static final int result_text = 1251;
        public static final int result_view = 1252;
        public static final int ripple_material_dark = 1253;
        public static final int ripple_material_light = 1254;
        public static final int sam_black = 1255;
        public static final int sam_blue = 1256;
        public static final int sam_blue2 = 1257;
        public static final int sam_dark_blue = 1258;
        public static final int sam_green = 1259;
        public static final int sam_grey = 1260;
        public static final int sam_light_grey = 1261;
        public static final int sam_line = 1262;
        public static final int sam_orange = 1263;
        public static final int sam_red = 1264;
        public static final int sam_score_color = 1265;
        public static final int sam_teal = 1266;
        public static final int sam_text_grey = 1267;
        public static final int sam_white = 1268;
        public static final int sbc_header_text = 1269;
        public static final int sbc_header_view = 1270;
        public static final int sbc_layout_view = 1271;
        public static final int sbc_list_item = 1272;
        public static final int sbc_page_number_text = 1273;
        public static final int sbc_snippet_text = 1274;
        public static final int secondary_text = 1275;
        public static final int secondary_text_default_material_dark = 1276;
        public static final int secondary_text_default_material_light = 1277;
        public static final int secondary_text_disabled_material_dark = 1278;
        public static final int secondary_text_disabled_material_light = 1279;
        public static final int see_thru = 1280;
        public static final int share_text = 1281;
        public static final int slate_black = 1282;
        public static final int slide_dot_active = 1283;
        public static final int slide_dot_inactive = 1284;
        public static final int solid_black = 1285;
        public static final int standard_green_bg = 1286;
        public static final int status_text = 1287;
        public static final int status_view = 1288;
        public static final int summary_page_profile_back_color = 1289;
        public static final int switch_thumb_disabled_material_dark = 1290;
        public static final int switch_thumb_disabled_material_light = 1291;
        public static final int switch_thumb_material_dark = 1292;
        public static final int switch_thumb_material_light = 1293;
        public static final int switch_thumb_normal_material_dark = 1294;
        public static final int switch_thumb_normal_material_light = 1295;
        public static final int test_mtrl_calendar_day = 1296;
        public static final int test_mtrl_calendar_day_selected = 1297;
        public static final int tile_shadow = 1298;
        public static final int tooltip_background_dark = 1299;
        public static final int tooltip_background_light = 1300;
        public static final int top_bar_color = 1301;
        public static final int trans_green = 1302;
        public static final int trans_red = 1303;
        public static final int translucent_dark = 1304;
        public static final int translucenter_dark = 1305;
        public static final int transluscent_blue = 1306;
        public static final int transparent = 1307;
        public static final int tutorial_color = 1308;
        public static final int update_blue = 1309;
        public static final int user_Forum_Background = 1310;
        public static final int viewfinder_frame = 1311;
        public static final int viewfinder_laser = 1312;
        public static final int viewfinder_mask = 1313;
        public static final int vyncs_action_bar = 1314;
        public static final int vyncs_action_bar_light = 1315;
        public static final int vyncs_blue = 1316;
        public static final int vyncs_darkgreen = 1317;
        public static final int vyncs_darkgrey = 1318;
        public static final int vyncs_green = 1319;
        public static final int vyncs_grey = 1320;
        public static final int white = 1321;
        /**
         * The four zone_ colors take 1322–1325: allowed fill, allowed stroke, disallowed fill,
         * disallowed stroke.
         */
        public static final int zone_allowed_fill_color = 1322;
        public static final int zone_allowed_stroke_color = 1323;
        public static final int zone_disallowed_fill_color = 1324;
        public static final int zone_disallowed_stroke_color = 1325;
    }


    /**
     * The dimen fields here run from 1680 to 1746. The next int, 1747, is the first drawable.
     */
    public static final class dimen {
        public static final int mtrl_textinput_end_icon_margin_start = 1680;
        public static final int mtrl_textinput_outline_box_expanded_padding = 1681;
        public static final int mtrl_textinput_start_icon_margin_end = 1682;
        public static final int mtrl_toolbar_default_height = 1683;
        /**
         * The mtrl_tooltip_ dimens (1684–1688) and the plain tooltip_ dimens (1726–1733) are
         * separate groups of values.
         */
        public static final int mtrl_tooltip_arrowSize = 1684;
        public static final int mtrl_tooltip_cornerSize = 1685;
        public static final int mtrl_tooltip_minHeight = 1686;
        public static final int mtrl_tooltip_minWidth = 1687;
        public static final int mtrl_tooltip_padding = 1688;
        public static final int mtrl_transition_shared_axis_slide_distance = 1689;
        public static final int navigation_drawer_width = 1690;
        public static final int new_device_tutorial_button_height = 1691;
        public static final int notification_action_icon_size = 1692;
        public static final int notification_action_text_size = 1693;
        public static final int notification_big_circle_margin = 1694;
        public static final int notification_content_margin_start = 1695;
        public static final int notification_large_icon_height = 1696;
        public static final int notification_large_icon_width = 1697;
        public static final int notification_main_column_padding_top = 1698;
        public static final int notification_media_narrow_margin = 1699;
        public static final int notification_right_icon_size = 1700;
        public static final int notification_right_side_padding_top = 1701;
        public static final int notification_small_icon_background_padding = 1702;
        public static final int notification_small_icon_size_as_large = 1703;
        public static final int notification_subtext_size = 1704;
        public static final int notification_top_pad = 1705;
        public static final int notification_top_pad_large_text = 1706;
        public static final int refer_card_elevation = 1707;
        public static final int refer_discount_card_height = 1708;
        public static final int refer_discount_text_size = 1709;
        public static final int regular_text = 1710;
        public static final int small_Screen_tutorial_desc_txt = 1711;
        public static final int small_med_txt = 1712;
        public static final int small_text = 1713;
        public static final int small_txt = 1714;
        public static final int standard_elevation = 1715;
        public static final int standard_margin = 1716;
        public static final int subtitle_corner_radius = 1717;
        public static final int subtitle_outline_width = 1718;
        public static final int subtitle_shadow_offset = 1719;
        public static final int subtitle_shadow_radius = 1720;
        public static final int test_mtrl_calendar_day_cornerSize = 1721;
        public static final int thin_vyncs_logo_height = 1722;
        public static final int thin_vyncs_logo_width = 1723;
        public static final int toolbar_header_text = 1724;
        public static final int toolbar_txt = 1725;
        public static final int tooltip_corner_radius = 1726;
        public static final int tooltip_horizontal_padding = 1727;
        public static final int tooltip_margin = 1728;
        public static final int tooltip_precise_anchor_extra_offset = 1729;
        public static final int tooltip_precise_anchor_threshold = 1730;
        public static final int tooltip_vertical_padding = 1731;
        public static final int tooltip_y_offset_non_touch = 1732;
        public static final int tooltip_y_offset_touch = 1733;
        public static final int tutorial_description_text_size = 1734;
        public static final int tutorial_subtitle_text_size = 1735;
        public static final int tutorial_title_text_size = 1736;
        public static final int user_image_dia = 1737;
        public static final int web_tip_button_height = 1738;
        public static final int web_tip_button_txt = 1739;
        public static final int web_tip_button_width = 1740;
        public static final int web_tip_webview_height = 1741;
        /**
         * The text-size dimens sort by name, not by size: xlarge_txt 1742, xsmall_txt 1743,
         * xxlarge_txt 1744, xxsmall_txt 1745, xxxlarge_txt 1746. A higher value does not mean a
         * larger size.
         */
        public static final int xlarge_txt = 1742;
        public static final int xsmall_txt = 1743;
        public static final int xxlarge_txt = 1744;
        public static final int xxsmall_txt = 1745;
        public static final int xxxlarge_txt = 1746;
    }


    /**
     * The attr fields run from 74 to 554 with no gaps in listed order. These are the lowest values
     * in R2.
     */
    public static final class attr {
        public static final int actionBarDivider = 74;
        public static final int actionBarItemBackground = 75;
        public static final int actionBarPopupTheme = 76;
        public static final int actionBarSize = 77;
        public static final int actionBarSplitStyle = 78;
        public static final int actionBarStyle = 79;
        public static final int actionBarTabBarStyle = 80;
        public static final int actionBarTabStyle = 81;
        public static final int actionBarTabTextStyle = 82;
        public static final int actionBarTheme = 83;
        public static final int actionBarWidgetTheme = 84;
        public static final int actionButtonStyle = 85;
        public static final int actionDropDownStyle = 86;
        public static final int actionLayout = 87;
        public static final int actionMenuTextAppearance = 88;
        public static final int actionMenuTextColor = 89;
        public static final int actionModeBackground = 90;
        public static final int actionModeCloseButtonStyle = 91;
        public static final int actionModeCloseDrawable = 92;
        public static final int actionModeCopyDrawable = 93;
        public static final int actionModeCutDrawable = 94;
        public static final int actionModeFindDrawable = 95;
        public static final int actionModePasteDrawable = 96;
        public static final int actionModePopupWindowStyle = 97;
        public static final int actionModeSelectAllDrawable = 98;
        public static final int actionModeShareDrawable = 99;
        public static final int actionModeSplitBackground = 100;
        public static final int actionModeStyle = 101;
        public static final int actionModeWebSearchDrawable = 102;
        public static final int actionOverflowButtonStyle = 103;
        public static final int actionOverflowMenuStyle = 104;
        public static final int actionProviderClass = 105;
        public static final int actionTextColorAlpha = 106;
        public static final int actionViewClass = 107;
        public static final int activityChooserViewStyle = 108;
        public static final int alertDialogButtonGroupStyle = 109;
        public static final int alertDialogCenterButtons = 110;
        public static final int alertDialogStyle = 111;
        public static final int alertDialogTheme = 112;
        public static final int allowStacking = 113;
        public static final int alpha = 114;
        public static final int alphabeticModifiers = 115;
        public static final int ambientEnabled = 116;
        public static final int animateExpansion = 117;
        public static final int animationMode = 118;
        public static final int appBarLayoutStyle = 119;
        public static final int arrowHeadLength = 120;
        public static final int arrowShaftLength = 121;
        public static final int autoCompleteTextViewStyle = 122;
        public static final int autoSizeMaxTextSize = 123;
        public static final int autoSizeMinTextSize = 124;
        public static final int autoSizePresetSizes = 125;
        public static final int autoSizeStepGranularity = 126;
        public static final int autoSizeTextType = 127;
        /**
         * attr.background (128) is one attribute int. Each styleable owner has its own slot for
         * background, for example ActionBar_background 6720.
         */
        public static final int background = 128;
        public static final int backgroundColor = 129;
        public static final int backgroundInsetBottom = 130;
        public static final int backgroundInsetEnd = 131;
        public static final int backgroundInsetStart = 132;
        public static final int backgroundInsetTop = 133;
        public static final int backgroundOverlayColorAlpha = 134;
        public static final int backgroundSplit = 135;
        public static final int backgroundStacked = 136;
        public static final int backgroundTint = 137;
        public static final int backgroundTintMode = 138;
        public static final int badgeGravity = 139;
        public static final int badgeStyle = 140;
        public static final int badgeTextColor = 141;
        public static final int barLength = 142;
        public static final int barrierAllowsGoneWidgets = 143;
        public static final int barrierDirection = 144;
        public static final int behavior_autoHide = 145;
        public static final int behavior_autoShrink = 146;
        public static final int behavior_draggable = 147;
        public static final int behavior_expandedOffset = 148;
        public static final int behavior_fitToContents = 149;
        public static final int behavior_halfExpandedRatio = 150;
        public static final int behavior_hideable = 151;
        public static final int behavior_overlapTop = 152;
        public static final int behavior_peekHeight = 153;
        public static final int behavior_saveFlags = 154;
        public static final int behavior_skipCollapsed = 155;
        public static final int borderWidth = 156;
        public static final int borderlessButtonStyle = 157;
        public static final int bottomAppBarStyle = 158;
        public static final int bottomNavigationStyle = 159;
        public static final int bottomSheetDialogTheme = 160;
        public static final int bottomSheetStyle = 161;
        public static final int boxBackgroundColor = 162;
        public static final int boxBackgroundMode = 163;
        public static final int boxCollapsedPaddingTop = 164;
        public static final int boxCornerRadiusBottomEnd = 165;
        public static final int boxCornerRadiusBottomStart = 166;
        public static final int boxCornerRadiusTopEnd = 167;
        public static final int boxCornerRadiusTopStart = 168;
        public static final int boxStrokeColor = 169;
        public static final int boxStrokeErrorColor = 170;
        public static final int boxStrokeWidth = 171;
        public static final int boxStrokeWidthFocused = 172;
        public static final int buttonBarButtonStyle = 173;
        public static final int buttonBarNegativeButtonStyle = 174;
        public static final int buttonBarNeutralButtonStyle = 175;
        public static final int buttonBarPositiveButtonStyle = 176;
        public static final int buttonBarStyle = 177;
        public static final int buttonCompat = 178;
        public static final int buttonGravity = 179;
        public static final int buttonIconDimen = 180;
        public static final int buttonPanelSideLayout = 181;
        public static final int buttonSize = 182;
        public static final int buttonStyle = 183;
        public static final int buttonStyleSmall = 184;
        public static final int buttonTint = 185;
        public static final int buttonTintMode = 186;
        /**
         * attr.cameraBearing is 187, while mapbox_MapView_mapbox_cameraBearing is 7865 in
         * styleable.
         */
        public static final int cameraBearing = 187;
        public static final int cameraMaxZoomPreference = 188;
        public static final int cameraMinZoomPreference = 189;
        public static final int cameraTargetLat = 190;
        public static final int cameraTargetLng = 191;
        public static final int cameraTilt = 192;
        public static final int cameraZoom = 193;
        public static final int cardBackgroundColor = 194;
        public static final int cardCornerRadius = 195;
        public static final int cardElevation = 196;
        public static final int cardForegroundColor = 197;
        public static final int cardMaxElevation = 198;
        public static final int cardPreventCornerOverlap = 199;
        public static final int cardUseCompatPadding = 200;
        public static final int cardViewStyle = 201;
        public static final int chainUseRtl = 202;
        public static final int checkboxStyle = 203;
        public static final int checkedButton = 204;
        public static final int checkedChip = 205;
        public static final int checkedIcon = 206;
        public static final int checkedIconEnabled = 207;
        public static final int checkedIconTint = 208;
        public static final int checkedIconVisible = 209;
        public static final int checkedTextViewStyle = 210;
        public static final int chipBackgroundColor = 211;
        public static final int chipCornerRadius = 212;
        public static final int chipEndPadding = 213;
        public static final int chipGroupStyle = 214;
        public static final int chipIcon = 215;
        public static final int chipIconEnabled = 216;
        public static final int chipIconSize = 217;
        public static final int chipIconTint = 218;
        public static final int chipIconVisible = 219;
        public static final int chipMinHeight = 220;
        public static final int chipMinTouchTargetSize = 221;
        public static final int chipSpacing = 222;
        public static final int chipSpacingHorizontal = 223;
        public static final int chipSpacingVertical = 224;
        public static final int chipStandaloneStyle = 225;
        public static final int chipStartPadding = 226;
        public static final int chipStrokeColor = 227;
        public static final int chipStrokeWidth = 228;
        public static final int chipStyle = 229;
        public static final int chipSurfaceColor = 230;
        public static final int chunkHeight = 231;
        public static final int chunkRadius = 232;
        public static final int chunkSpacing = 233;
        public static final int chunkWidth = 234;
        /**
         * attr ci_animator to ci_width take 235–243, the same order as the BaseCircleIndicator_ci_
         * slots at 6970–6978.
         */
        public static final int ci_animator = 235;
        public static final int ci_animator_reverse = 236;
        public static final int ci_drawable = 237;
        public static final int ci_drawable_unselected = 238;
        public static final int ci_gravity = 239;
        public static final int ci_height = 240;
        public static final int ci_margin = 241;
        public static final int ci_orientation = 242;
        public static final int ci_width = 243;
        public static final int circleCrop = 244;
        public static final int civ_border_color = 245;
        public static final int civ_border_overlay = 246;
        public static final int civ_border_width = 247;
        public static final int civ_fill_color = 248;
        public static final int closeIcon = 249;
        public static final int closeIconEnabled = 250;
        public static final int closeIconEndPadding = 251;
        public static final int closeIconSize = 252;
        public static final int closeIconStartPadding = 253;
        public static final int closeIconTint = 254;
        public static final int closeIconVisible = 255;
        public static final int closeItemLayout = 256;
        public static final int collapseContentDescription = 257;
        public static final int collapseIcon = 258;
        public static final int collapsedTitleGravity = 259;
        public static final int collapsedTitleTextAppearance = 260;
        /**
         * attr.color (261) has the same spelling as the nested class color, but it is a single
         * attribute int.
         */
        public static final int color = 261;
        public static final int colorAccent = 262;
        public static final int colorBackgroundFloating = 263;
        public static final int colorButtonNormal = 264;
        public static final int colorControlActivated = 265;
        public static final int colorControlHighlight = 266;
        public static final int colorControlNormal = 267;
        public static final int colorError = 268;
        public static final int colorOnBackground = 269;
        public static final int colorOnError = 270;
        public static final int colorOnPrimary = 271;
        public static final int colorOnPrimarySurface = 272;
        public static final int colorOnSecondary = 273;
        public static final int colorOnSurface = 274;
        public static final int colorPrimary = 275;
        public static final int colorPrimaryDark = 276;
        public static final int colorPrimarySurface = 277;
        public static final int colorPrimaryVariant = 278;
        public static final int colorScheme = 279;
        public static final int colorSecondary = 280;
        public static final int colorSecondaryVariant = 281;
        public static final int colorSurface = 282;
        public static final int colorSwitchThumbNormal = 283;
        public static final int commitIcon = 284;
        public static final int constraintSet = 285;
        public static final int constraint_referenced_ids = 286;
        public static final int content = 287;
        public static final int contentDescription = 288;
        public static final int contentInsetEnd = 289;
        public static final int contentInsetEndWithActions = 290;
        public static final int contentInsetLeft = 291;
        public static final int contentInsetRight = 292;
        public static final int contentInsetStart = 293;
        public static final int contentInsetStartWithNavigation = 294;
        public static final int contentPadding = 295;
        public static final int contentPaddingBottom = 296;
        public static final int contentPaddingLeft = 297;
        public static final int contentPaddingRight = 298;
        public static final int contentPaddingTop = 299;
        public static final int contentScrim = 300;
        public static final int controlBackground = 301;
        public static final int coordinatorLayoutStyle = 302;
        public static final int cornerFamily = 303;
        public static final int cornerFamilyBottomLeft = 304;
        public static final int cornerFamilyBottomRight = 305;
        public static final int cornerFamilyTopLeft = 306;
        public static final int cornerFamilyTopRight = 307;
        public static final int cornerRadius = 308;
        public static final int cornerSize = 309;
        public static final int cornerSizeBottomLeft = 310;
        public static final int cornerSizeBottomRight = 311;
        public static final int cornerSizeTopLeft = 312;
        public static final int cornerSizeTopRight = 313;
        public static final int counterEnabled = 314;
        public static final int counterMaxLength = 315;
        public static final int counterOverflowTextAppearance = 316;
        public static final int counterOverflowTextColor = 317;
        public static final int counterTextAppearance = 318;
        public static final int counterTextColor = 319;
        public static final int customNavigationLayout = 320;
        public static final int dayInvalidStyle = 321;
        public static final int daySelectedStyle = 322;
        public static final int dayStyle = 323;
        public static final int dayTodayStyle = 324;
        public static final int defaultQueryHint = 325;
        public static final int dialogCornerRadius = 326;
        public static final int dialogPreferredPadding = 327;
        public static final int dialogTheme = 328;
        public static final int displayOptions = 329;
        public static final int divider = 330;
        public static final int dividerHorizontal = 331;
        public static final int dividerPadding = 332;
        public static final int dividerVertical = 333;
        public static final int drawableBottomCompat = 334;
        public static final int drawableEndCompat = 335;
        public static final int drawableLeftCompat = 336;
        public static final int drawableRightCompat = 337;
        public static final int drawableSize = 338;
        public static final int drawableStartCompat = 339;
        public static final int drawableTint = 340;
        public static final int drawableTintMode = 341;
        public static final int drawableTopCompat = 342;
        public static final int drawerArrowStyle = 343;
        public static final int dropDownListViewStyle = 344;
        public static final int dropdownListPreferredItemHeight = 345;
        public static final int editTextBackground = 346;
        public static final int editTextColor = 347;
        public static final int editTextStyle = 348;
        public static final int elevation = 349;
        public static final int elevationOverlayColor = 350;
        public static final int elevationOverlayEnabled = 351;
        public static final int emptyVisibility = 352;
        public static final int endIconCheckable = 353;
        public static final int endIconContentDescription = 354;
        public static final int endIconDrawable = 355;
        public static final int endIconMode = 356;
        public static final int endIconTint = 357;
        public static final int endIconTintMode = 358;
        public static final int enforceMaterialTheme = 359;
        public static final int enforceTextAppearance = 360;
        public static final int ensureMinTouchTargetSize = 361;
        public static final int errorContentDescription = 362;
        public static final int errorEnabled = 363;
        public static final int errorIconDrawable = 364;
        public static final int errorIconTint = 365;
        public static final int errorIconTintMode = 366;
        public static final int errorTextAppearance = 367;
        public static final int errorTextColor = 368;
        public static final int expandActivityOverflowButtonDrawable = 369;
        public static final int expanded = 370;
        public static final int expandedTitleGravity = 371;
        public static final int expandedTitleMargin = 372;
        public static final int expandedTitleMarginBottom = 373;
        public static final int expandedTitleMarginEnd = 374;
        public static final int expandedTitleMarginStart = 375;
        public static final int expandedTitleMarginTop = 376;
        public static final int expandedTitleTextAppearance = 377;
        public static final int extendMotionSpec = 378;
        public static final int extendedFloatingActionButtonStyle = 379;
        public static final int fabAlignmentMode = 380;
        public static final int fabAnimationMode = 381;
        public static final int fabCradleMargin = 382;
        public static final int fabCradleRoundedCornerRadius = 383;
        public static final int fabCradleVerticalOffset = 384;
        public static final int fabCustomSize = 385;
        public static final int fabSize = 386;
        public static final int fastScrollEnabled = 387;
        public static final int fastScrollHorizontalThumbDrawable = 388;
        public static final int fastScrollHorizontalTrackDrawable = 389;
        public static final int fastScrollVerticalThumbDrawable = 390;
        public static final int fastScrollVerticalTrackDrawable = 391;
        public static final int firstBaselineToTopHeight = 392;
        public static final int floatingActionButtonStyle = 393;
        public static final int font = 394;
        public static final int fontFamily = 395;
        public static final int fontProviderAuthority = 396;
        public static final int fontProviderCerts = 397;
        public static final int fontProviderFetchStrategy = 398;
        public static final int fontProviderFetchTimeout = 399;
        public static final int fontProviderPackage = 400;
        public static final int fontProviderQuery = 401;
        public static final int fontProviderSystemFontFamily = 402;
        public static final int fontStyle = 403;
        public static final int fontVariationSettings = 404;
        public static final int fontWeight = 405;
        public static final int foregroundInsidePadding = 406;
        public static final int gapBetweenBars = 407;
        public static final int gestureInsetBottomIgnored = 408;
        public static final int goIcon = 409;
        public static final int haloColor = 410;
        public static final int haloRadius = 411;
        public static final int headerLayout = 412;
        public static final int height = 413;
        public static final int helperText = 414;
        public static final int helperTextEnabled = 415;
        public static final int helperTextTextAppearance = 416;
        public static final int helperTextTextColor = 417;
        public static final int hideMotionSpec = 418;
        public static final int hideOnContentScroll = 419;
        public static final int hideOnScroll = 420;
        public static final int hintAnimationEnabled = 421;
        public static final int hintEnabled = 422;
        public static final int hintTextAppearance = 423;
        public static final int hintTextColor = 424;
        public static final int homeAsUpIndicator = 425;
        public static final int homeLayout = 426;
        public static final int horizontalOffset = 427;
        public static final int hoveredFocusedTranslationZ = 428;
        public static final int icon = 429;
        public static final int iconEndPadding = 430;
        public static final int iconGravity = 431;
        public static final int iconPadding = 432;
        public static final int iconSize = 433;
        public static final int iconStartPadding = 434;
        public static final int iconTint = 435;
        public static final int iconTintMode = 436;
        public static final int iconifiedByDefault = 437;
        public static final int imageAspectRatio = 438;
        public static final int imageAspectRatioAdjust = 439;
        public static final int imageButtonStyle = 440;
        public static final int indeterminateProgressStyle = 441;
        public static final int initialActivityCount = 442;
        public static final int insetForeground = 443;
        public static final int isLightTheme = 444;
        public static final int isMaterialTheme = 445;
        public static final int itemBackground = 446;
        public static final int itemFillColor = 447;
        public static final int itemHorizontalPadding = 448;
        public static final int itemHorizontalTranslationEnabled = 449;
        public static final int itemIconPadding = 450;
        public static final int itemIconSize = 451;
        public static final int itemIconTint = 452;
        public static final int itemMaxLines = 453;
        public static final int itemPadding = 454;
        public static final int itemRippleColor = 455;
        public static final int itemShapeAppearance = 456;
        public static final int itemShapeAppearanceOverlay = 457;
        public static final int itemShapeFillColor = 458;
        public static final int itemShapeInsetBottom = 459;
        public static final int itemShapeInsetEnd = 460;
        public static final int itemShapeInsetStart = 461;
        public static final int itemShapeInsetTop = 462;
        public static final int itemSpacing = 463;
        public static final int itemStrokeColor = 464;
        public static final int itemStrokeWidth = 465;
        public static final int itemTextAppearance = 466;
        public static final int itemTextAppearanceActive = 467;
        public static final int itemTextAppearanceInactive = 468;
        public static final int itemTextColor = 469;
        public static final int keylines = 470;
        public static final int lStar = 471;
        public static final int labelBehavior = 472;
        public static final int labelStyle = 473;
        public static final int labelVisibilityMode = 474;
        public static final int lastBaselineToBottomHeight = 475;
        public static final int latLngBoundsNorthEastLatitude = 476;
        public static final int latLngBoundsNorthEastLongitude = 477;
        public static final int latLngBoundsSouthWestLatitude = 478;
        public static final int latLngBoundsSouthWestLongitude = 479;
        /**
         * attr.layout (480) differs from AlertDialog_android_layout (6759) and
         * ViewStubCompat_android_layout (7817).
         */
        public static final int layout = 480;
        public static final int layoutManager = 481;
        public static final int layout_anchor = 482;
        public static final int layout_anchorGravity = 483;
        public static final int layout_behavior = 484;
        public static final int layout_collapseMode = 485;
        public static final int layout_collapseParallaxMultiplier = 486;
        public static final int layout_constrainedHeight = 487;
        public static final int layout_constrainedWidth = 488;
        /**
         * The layout_constraint attributes take 489–527, one per name in listed order.
         */
        public static final int layout_constraintBaseline_creator = 489;
        public static final int layout_constraintBaseline_toBaselineOf = 490;
        public static final int layout_constraintBottom_creator = 491;
        public static final int layout_constraintBottom_toBottomOf = 492;
        public static final int layout_constraintBottom_toTopOf = 493;
        public static final int layout_constraintCircle = 494;
        public static final int layout_constraintCircleAngle = 495;
        public static final int layout_constraintCircleRadius = 496;
        public static final int layout_constraintDimensionRatio = 497;
        public static final int layout_constraintEnd_toEndOf = 498;
        public static final int layout_constraintEnd_toStartOf = 499;
        public static final int layout_constraintGuide_begin = 500;
        public static final int layout_constraintGuide_end = 501;
        public static final int layout_constraintGuide_percent = 502;
        public static final int layout_constraintHeight_default = 503;
        public static final int layout_constraintHeight_max = 504;
        public static final int layout_constraintHeight_min = 505;
        public static final int layout_constraintHeight_percent = 506;
        public static final int layout_constraintHorizontal_bias = 507;
        public static final int layout_constraintHorizontal_chainStyle = 508;
        public static final int layout_constraintHorizontal_weight = 509;
        public static final int layout_constraintLeft_creator = 510;
        public static final int layout_constraintLeft_toLeftOf = 511;
        public static final int layout_constraintLeft_toRightOf = 512;
        public static final int layout_constraintRight_creator = 513;
        public static final int layout_constraintRight_toLeftOf = 514;
        public static final int layout_constraintRight_toRightOf = 515;
        public static final int layout_constraintStart_toEndOf = 516;
        public static final int layout_constraintStart_toStartOf = 517;
        public static final int layout_constraintTop_creator = 518;
        public static final int layout_constraintTop_toBottomOf = 519;
        public static final int layout_constraintTop_toTopOf = 520;
        public static final int layout_constraintVertical_bias = 521;
        public static final int layout_constraintVertical_chainStyle = 522;
        public static final int layout_constraintVertical_weight = 523;
        public static final int layout_constraintWidth_default = 524;
        public static final int layout_constraintWidth_max = 525;
        public static final int layout_constraintWidth_min = 526;
        public static final int layout_constraintWidth_percent = 527;
        public static final int layout_dodgeInsetEdges = 528;
        public static final int layout_editor_absoluteX = 529;
        public static final int layout_editor_absoluteY = 530;
        public static final int layout_goneMarginBottom = 531;
        public static final int layout_goneMarginEnd = 532;
        public static final int layout_goneMarginLeft = 533;
        public static final int layout_goneMarginRight = 534;
        public static final int layout_goneMarginStart = 535;
        public static final int layout_goneMarginTop = 536;
        public static final int layout_insetEdge = 537;
        public static final int layout_keyline = 538;
        public static final int layout_optimizationLevel = 539;
        public static final int layout_scrollFlags = 540;
        public static final int layout_scrollInterpolator = 541;
        public static final int liftOnScroll = 542;
        public static final int liftOnScrollTargetViewId = 543;
        public static final int lineHeight = 544;
        public static final int lineSpacing = 545;
        public static final int listChoiceBackgroundIndicator = 546;
        public static final int listChoiceIndicatorMultipleAnimated = 547;
        public static final int listChoiceIndicatorSingleAnimated = 548;
        public static final int listDividerAlertDialog = 549;
        public static final int listItemLayout = 550;
        public static final int listLayout = 551;
        public static final int listMenuViewStyle = 552;
        public static final int listPopupWindowStyle = 553;
        /**
         * listPreferredItemHeight (554) is the highest attr value here. bool starts at 939.
         */
        public static final int listPreferredItemHeight = 554;
    }


    /**
     * The bool fields take 939–946. The next int, 947, is the first color.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 939;
        public static final int abc_allow_stacked_button_bar = 940;
        public static final int abc_config_actionMenuItemAllCaps = 941;
        /**
         * The three enable_system_…_default bools take 942–944.
         */
        public static final int enable_system_alarm_service_default = 942;
        public static final int enable_system_foreground_service_default = 943;
        public static final int enable_system_job_service_default = 944;
        public static final int mtrl_btn_textappearance_all_caps = 945;
        /**
         * workmanager_test_configuration (946) is the highest bool value, one below color.Green
         * (947).
         */
        public static final int workmanager_test_configuration = 946;
    }
}
