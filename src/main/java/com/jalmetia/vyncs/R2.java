package com.jalmetia.vyncs;

/**
 * Holds only compile-time int constants, so any class that reads one gets the number copied into
 * its own bytecode when it is compiled. After a value here changes, every user must be recompiled,
 * or it keeps the old number.
 */
public final class R2 {
    /**
     * The class name stays lower-case as it stands, because callers refer to these constants as
     * R2.styleable.<name>. Renaming the class breaks every such reference.
     */
    public final static class styleable {
        /**
         * This is declared first but holds 6749, one past the last ActionBar_ value (6748 below).
         * Fields are listed in name order, and 'L' sorts before '_', so ActionBarLayout_ lands
         * ahead of ActionBar_. The numbers follow the group name instead: ActionBar (6720-6748),
         * then ActionBarLayout (6749), then ActionMenuItemView (6750). Don't renumber by position
         * in the file.
         */
        public static final int ActionBarLayout_android_layout_gravity = 6749;
        /**
         * The ActionBar_ group takes one unbroken run, 6720 to 6748 (29 values), rising one per
         * name in the order listed. Adding an entry inside the run shifts every later value by
         * one, including values in the groups numbered after it.
         */
        public static final int ActionBar_background = 6720;
        public static final int ActionBar_backgroundSplit = 6721;
        public static final int ActionBar_backgroundStacked = 6722;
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
         * The same attribute name appears under several groups with a different value in each.
         * Here elevation is 6732, while AppBarLayout_elevation is 6782, BottomAppBar_elevation is
         * 6980 and BottomNavigationView_elevation is 6991. A value stands for one
         * group-and-attribute pair, never for the attribute alone, so don't swap one group's
         * constant for another's.
         */
        public static final int ActionBar_elevation = 6732;
        public static final int ActionBar_height = 6733;
        public static final int ActionBar_hideOnContentScroll = 6734;
        /**
         * homeAsUpIndicator also appears as AppCompatTheme_homeAsUpIndicator (6898). The two
         * numbers are unrelated, so pick the constant whose prefix matches the group being read.
         */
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
        /**
         * 6750 comes right after ActionBarLayout_android_layout_gravity (6749), even though 29
         * ActionBar_ fields are declared in between.
         */
        public static final int ActionMenuItemView_android_minWidth = 6750;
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
         * Same name-order effect as above. AppBarLayoutStates_ (6787-6790) and
         * AppBarLayout_Layout_ (6791-6792) are declared ahead of AppBarLayout_ (6779-6786).
         * Numerically the order is AppBarLayout, AppBarLayoutStates, AppBarLayout_Layout.
         */
        public static final int AppBarLayoutStates_state_collapsed = 6787;
        public static final int AppBarLayoutStates_state_collapsible = 6788;
        public static final int AppBarLayoutStates_state_liftable = 6789;
        public static final int AppBarLayoutStates_state_lifted = 6790;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 6791;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 6792;
        /**
         * AppBarLayout_ runs 6779 to 6786. The android_ prefixed names count as members of the
         * group like any other and are numbered in the same sequence.
         */
        public static final int AppBarLayout_android_background = 6779;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 6780;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 6781;
        public static final int AppBarLayout_elevation = 6782;
        public static final int AppBarLayout_expanded = 6783;
        public static final int AppBarLayout_liftOnScroll = 6784;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 6785;
        public static final int AppBarLayout_statusBarForeground = 6786;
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
        /**
         * AppCompatTextHelper_android_textAppearance (6807) and
         * AppCompatTextView_android_textAppearance (6808) share an attribute name but have
         * distinct values. They are not interchangeable.
         */
        public static final int AppCompatTextHelper_android_textAppearance = 6807;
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
         * AppCompatTheme_ is the largest run shown, 6829 to 6953 (125 values). The android_
         * entries at 6864 and 6865 sit in their name-sorted places inside the run rather than at
         * one end.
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
        public static final int AppCompatTheme_colorAccent = 6877;
        public static final int AppCompatTheme_colorBackgroundFloating = 6878;
        public static final int AppCompatTheme_colorButtonNormal = 6879;
        public static final int AppCompatTheme_colorControlActivated = 6880;
        public static final int AppCompatTheme_colorControlHighlight = 6881;
        public static final int AppCompatTheme_colorControlNormal = 6882;
        public static final int AppCompatTheme_colorError = 6883;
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
         * From here the groups appear in the same order as their numbers, because no group name
         * before ChipGroup is a prefix of the next one. AudioWaveView 6954-6962, Badge 6963-6969
         * and BaseCircleIndicator 6970-6978 follow one another with no gaps.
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
        public static final int Badge_backgroundColor = 6963;
        public static final int Badge_badgeGravity = 6964;
        public static final int Badge_badgeTextColor = 6965;
        public static final int Badge_horizontalOffset = 6966;
        public static final int Badge_maxCharacterCount = 6967;
        public static final int Badge_number = 6968;
        public static final int Badge_verticalOffset = 6969;
        public static final int BaseCircleIndicator_ci_animator = 6970;
        public static final int BaseCircleIndicator_ci_animator_reverse = 6971;
        public static final int BaseCircleIndicator_ci_drawable = 6972;
        public static final int BaseCircleIndicator_ci_drawable_unselected = 6973;
        public static final int BaseCircleIndicator_ci_gravity = 6974;
        public static final int BaseCircleIndicator_ci_height = 6975;
        public static final int BaseCircleIndicator_ci_margin = 6976;
        public static final int BaseCircleIndicator_ci_orientation = 6977;
        public static final int BaseCircleIndicator_ci_width = 6978;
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
        public static final int BottomNavigationView_menu = 7001;
        /**
         * BottomSheetBehavior_Layout_ is one group whose own name contains an underscore. Its
         * values run 7002 to 7014 straight after BottomNavigationView_menu (7001).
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
        public static final int ButtonBarLayout_allowStacking = 7015;
        /**
         * Capability_ takes exactly two values, 7016 and 7017, between
         * ButtonBarLayout_allowStacking (7015) and the CardView_ run that starts at 7018.
         */
        public static final int Capability_queryPatterns = 7016;
        public static final int Capability_shortcutMatchRequired = 7017;
        public static final int CardView_android_minHeight = 7018;
        public static final int CardView_android_minWidth = 7019;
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
         * ChipGroup_ (7072-7078) is declared before Chip_ but numbered after it. "ChipGroup" sorts
         * before "Chip_" by name, while Chip_ numbering starts at 7031. No value here is shared
         * with any other constant in the class, so a duplicate number after an edit means a group
         * was shifted wrongly.
         */
        public static final int ChipGroup_checkedChip = 7072;
        public static final int ChipGroup_chipSpacing = 7073;
        public static final int ChipGroup_chipSpacingHorizontal = 7074;
        public static final int ChipGroup_chipSpacingVertical = 7075;
        public static final int ChipGroup_selectionRequired = 7076;
        public static final int ChipGroup_singleLine = 7077;
        public static final int ChipGroup_singleSelection = 7078;
        /**
         * Chip_ values rise one per name from 7031, starting right after
         * CardView_contentPaddingTop (7030).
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
    }
}
