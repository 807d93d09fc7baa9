package com.jalmetia.vyncs;

/**
 * Every field in this class and its nested classes is a static final int set from a literal, so
 * Java treats it as a constant variable. Each use in another class is copied in as the bare number
 * at compile time, so a changed value here reaches other classes only when they are recompiled
 * too. Being constants, these values can also appear where Java demands a constant expression,
 * such as case labels and annotation element values.
 */
public final class R2 {
  /**
   * Holds the attr ids. Each name maps to one int, and no two fields here share a value. Two
   * fields with the same number could not both be case labels in one switch, because Java rejects
   * duplicate case labels at compile time.
   */
  public static final class attr {
    /**
     * Values in this class start at 74 and rise by exactly one per field, in the same order as the
     * names. The last field, listPreferredItemHeight, is 554, so the class holds 554 - 74 + 1 =
     * 481 ids with no gaps and no repeats. Adding a name in the middle while keeping the run
     * unbroken would shift every later value by one. Because of the inlining noted on the outer
     * class, every class that uses a shifted field would then need recompiling.
     */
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
    /**
     * The autoSize names run from 123 through 127. autoSizeMaxTextSize precedes
     * autoSizeMinTextSize because 'a' precedes 'i' in the character after "M".
     */
    public static final int autoSizeMaxTextSize = 123;
    public static final int autoSizeMinTextSize = 124;
    public static final int autoSizePresetSizes = 125;
    public static final int autoSizeStepGranularity = 126;
    public static final int autoSizeTextType = 127;
    /**
     * Single-word names such as background, color, content, divider, height, icon and layout sit
     * at the head of the names that extend them. Each shorter name sorts before its longer forms,
     * so background (128) precedes backgroundColor (129).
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
    /**
     * The behavior_ names run from 145 through 155. They sort after barrierDirection (144) because
     * 'e' follows 'a'. Within the group, the underscore is a shared prefix, so the words after it
     * decide the order.
     */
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
    public static final int cameraBearing = 187;
    public static final int cameraMaxZoomPreference = 188;
    public static final int cameraMinZoomPreference = 189;
    /**
     * The camera names, 187 through 193, follow the same rule. cameraTargetLat (190) precedes
     * cameraTargetLng (191) because 'a' precedes 'n' at the first differing character.
     */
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
     * The ci_ names (235 through 243) and civ_ names (245 through 248) sit on either side of
     * circleCrop (244). An underscore ranks below 'r', and 'r' ranks below 'v'. Prefix groups are
     * therefore not always contiguous, and a new prefixed name may need a slot between unrelated
     * names.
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
     * color (261) comes before colorAccent (262) because a name that is a prefix of another sorts
     * first. The later colorOn and colorPrimary names keep ascending from there, with no gaps.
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
    /**
     * height (413) is a lone value between headerLayout (412) and helperText (414). Its number
     * comes only from its place in the name order, not from any grouping by meaning.
     */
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
    /**
     * The names are in plain character-code order, not case-insensitive order. Uppercase letters
     * sort before lowercase, so lStar (471) comes after keylines (470) and before labelBehavior
     * (472). A new name placed by a case-insensitive sort would land in the wrong spot and break
     * the ascending run of values.
     */
    public static final int lStar = 471;
    public static final int labelBehavior = 472;
    public static final int labelStyle = 473;
    public static final int labelVisibilityMode = 474;
    public static final int lastBaselineToBottomHeight = 475;
    /**
     * The four latLngBounds names take 476 through 479. Their order comes from the letters after
     * the shared prefix, so NorthEast sorts before SouthWest, and Latitude before Longitude within
     * each.
     */
    public static final int latLngBoundsNorthEastLatitude = 476;
    public static final int latLngBoundsNorthEastLongitude = 477;
    public static final int latLngBoundsSouthWestLatitude = 478;
    public static final int latLngBoundsSouthWestLongitude = 479;
    /**
     * Underscore sorts after both uppercase and lowercase letters. That is why layout (480) is
     * followed by layoutManager (481) and only then by layout_anchor (482). The same rule puts
     * ci_width (243) before circleCrop (244). Any new name containing an underscore has to follow
     * this order to keep names and numbers in step.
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
     * The layout_constraint names, 489 through 527, follow the same character-code rule. For
     * example, layout_constraintBaseline_creator (489) comes before
     * layout_constraintBottom_creator (491), since 'a' precedes 'o' at the first differing
     * character.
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
    /**
     * layout_editor_absoluteX (529) and layout_editor_absoluteY (530) differ only in their last
     * character. They stay adjacent because X sorts before Y.
     */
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
     * Last attr value, 554. A field added after it, in name order, would take 555. That number is
     * still below the first bool value, 939, so the two classes would not collide.
     */
    public static final int listPreferredItemHeight = 554;
  }

  /**
   * Holds the bool ids, 939 through 946: eight fields, one apart, in the same character-code name
   * order as attr. This range does not overlap the attr range of 74 through 554. A single switch
   * can therefore mix labels from both classes without a duplicate-label error.
   */
  public static final class bool {
    /**
     * First bool value, 939. Numbering here does not carry on from attr: values 555 through 938
     * are not used by either nested class. Any new bool field in this range must stay clear of
     * every attr value so the two sets remain disjoint.
     */
    public static final int abc_action_bar_embed_tabs = 939;
    public static final int abc_allow_stacked_button_bar = 940;
    public static final int abc_config_actionMenuItemAllCaps = 941;
    public static final int enable_system_alarm_service_default = 942;
    public static final int enable_system_foreground_service_default = 943;
    public static final int enable_system_job_service_default = 944;
    public static final int mtrl_btn_textappearance_all_caps = 945;
    /**
     * Last bool value, 946. It closes the run that starts at 939. A field added after it would
     * take 947 to keep the sequence contiguous.
     */
    public static final int workmanager_test_configuration = 946;
  }
}
