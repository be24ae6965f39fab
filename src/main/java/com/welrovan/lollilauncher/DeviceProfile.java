/*
 * Computes launcher layout metrics (icon, cell, hotseat, search bar and padding sizes) from screen
 * size, resources and user settings, and applies them to the launcher's views. The first
 * constructor gets a label text size by inverse-distance interpolation over reference profiles
 * built with the second constructor, sizes icons and cells, calls updateGridSize, then shrinks
 * icons if the rows overflow the available height. applyToLauncher later uses getCellRect and
 * computeWorkspaceRect to set padding and layout params on the search bar, workspace, hotseat and
 * page indicators. computeWorkspaceRect overwrites shared fields such as hotseatHeight, the
 * indicator heights and statusBarInset, so results depend on call order. The constructor also
 * writes derived values such as dock height and default hotseat spacing back to settings.
 */
package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.lollilauncher.font.FontScanner;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class DeviceProfile
{
  int drawerColumnCount;
  int drawerLandscapeColumnCount;
  int drawerLandscapeRowCount;
  int drawerRowCount;
  /**
   * Base margin in pixels from resources; most paddings, gaps and cell sizes below are multiples
   * of it.
   */
  int edgeMargin;
  int doubleEdgeMargin;
  Rect defaultPadding;
  /**
   * Subtracted from top paddings; applyToLauncher resets it to 0 or 2*edgeMargin, and
   * computeWorkspaceRect may then replace that with the real status bar height.
   */
  int statusBarInset = 0;
  int searchBarHeight;
  boolean isTablet;
  boolean isLargeTablet;
  /**
   * Search bar height plus an edgeMargin on each side, reserved above the workspace or, when
   * transposed, beside it.
   */
  int searchBarSpan;
  /**
   * On tablets in landscape, the larger of this and minDimension is the span used for cell gaps.
   */
  int maxSpanPx;
  boolean isLandscape;
  int minDimension;
  int searchBarWidth;
  int searchBarMaxWidth;
  int pageIndicatorHeight;
  int hotseatIndicatorHeight;
  int rowCount;
  float widthDp;
  float heightDp;
  /**
   * Loaded from the desktop rows setting and multiplied by cell height, so it serves as the row
   * count.
   */
  float cellsX;
  /**
   * Loaded from the desktop columns setting and used with cell width for horizontal gaps.
   */
  float cellsY;
  /**
   * In reference profiles this holds cellsX truncated to an int; heightDpInt likewise holds
   * truncated cellsY.
   */
  int widthDpInt;
  int heightDpInt;
  int columnCount;
  String profileName;
  /**
   * In reference profiles, the value that gets interpolated; in the computed profile, the label
   * text size in sp and the base for the spacing values.
   */
  float gutterDp;
  float iconSizeDp;
  int iconSizePx;
  int halfCellY;
  int textSizePx;
  float hotseatSpaces;
  float dockSizeDp;
  int dockSizePx;
  /**
   * Multiplier for tablet hotseat side padding, taken from the hotseat spacing setting through
   * getHotseatFactor.
   */
  float hotseatScale;
  int cellWidthPx;
  int cellHeightPx;
  int paddingX;
  int paddingY;
  int leftOffset;
  int rightOffset;
  /**
   * Dock height in pixels; computeWorkspaceRect sets it to 0 when the dock is disabled, which
   * later hotseat and page indicator sizing then sees.
   */
  int hotseatHeight;
  int workspaceCellPx;
  int workspaceCellPy;
  int availableWidthPx;
  int availableHeightPx;
  boolean transposeLayout;
  float horizontalGutterPx;
  float iconSpacing;
  float labelGap;
  float iconGap;
  float iconSpacingY;
  Typeface labelTypeface;
  int labelFontStyle;
  /**
   * Extra top offset: status bar height minus edgeMargin when a transparent status bar with
   * padding is enabled, else 0.
   */
  int navInset;

  /**
   * paramFloat1 and paramFloat2 are this screen's width and height in dp, and paramArrayList holds
   * reference DeviceProfiles; the four ints go to updateGridSize as minDimension, maxSpanPx and
   * the available width and height in pixels.
   */
  DeviceProfile(Context paramContext, ArrayList paramArrayList, float paramFloat1, float paramFloat2, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Resources paramResources)
  {
    DisplayMetrics localDisplayMetrics = paramResources.getDisplayMetrics();
    ArrayList localArrayList = new ArrayList();
    this.transposeLayout = paramResources.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
    this.widthDp = paramFloat1;
    this.heightDp = paramFloat2;
    ComponentName localComponentName = new ComponentName(paramContext.getPackageName(), getClass().getName());
    // Widget default padding feeds the phone workspace margins; where the platform lacks the
    // method, zero padding is used.
    try
    {
      this.defaultPadding = AppWidgetHostView.getDefaultPaddingForWidget(paramContext, localComponentName, null);
    }
    catch (NoSuchMethodError localNoSuchMethodError)
    {
      this.defaultPadding = new Rect(0, 0, 0, 0);
    }
    this.edgeMargin = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
    this.doubleEdgeMargin = (2 * this.edgeMargin);
    this.pageIndicatorHeight = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
    this.hotseatIndicatorHeight = paramResources.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
    this.cellsX = SettingsPrefs.getDesktopRows(paramContext);
    this.cellsY = SettingsPrefs.getDesktopColumns(paramContext);
    this.iconSizeDp = (SettingsPrefs.getIconScale(paramContext) * paramResources.getInteger(R.integer.config_icon_size));
    this.isTablet = paramResources.getBoolean(R.bool.is_tablet);
    // Screens larger than 5.5 inches get slightly bigger icons
    if ((!this.isTablet) && ((float)(Math.sqrt(localDisplayMetrics.heightPixels * localDisplayMetrics.heightPixels + localDisplayMetrics.widthPixels * localDisplayMetrics.widthPixels) / localDisplayMetrics.xdpi) > 5.5D)) {
      // Example: 1080x1920 pixels at xdpi 400 gives a diagonal of about 2203/400 = 5.51 inches, so
      // a 48 dp icon becomes 50.4 dp.
      this.iconSizeDp = ((float)(this.iconSizeDp * 1.05D));
    }
    this.iconSizePx = DimensionUtils.dpToPx(this.iconSizeDp, localDisplayMetrics);
    localArrayList.clear();
    // Each reference profile becomes a point (width dp, height dp) carrying its gutterDp as the
    // value to interpolate.
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      DeviceProfile localDeviceProfile = (DeviceProfile)localIterator.next();
      WeightedPoint localWeightedPoint = new WeightedPoint(localDeviceProfile.widthDp, localDeviceProfile.heightDp, localDeviceProfile.gutterDp);
      localArrayList.add(localWeightedPoint);
    }
    // The interpolated value minus 1, times the label scale setting, is the label size in sp; e.g.
    // 13 at scale 1 gives 12 sp. With no reference profiles the interpolation returns 0, so the
    // size comes out negative.
    this.gutterDp = ((computeInterpolatedScale(paramFloat1, paramFloat2, localArrayList) - 1.0F) * SettingsPrefs.getLabelScale(paramContext));
    this.textSizePx = DimensionUtils.spToPx(this.gutterDp, localDisplayMetrics);
    this.hotseatSpaces = SettingsPrefs.getHotseatIconCount(paramContext);
    // Only when no spacing is stored (-1) does this seed both portrait and landscape hotseat
    // spacing: "0" for 7 or more dock icons, "2" otherwise.
    if (SettingsPrefs.getStoredHotseatSpacing(paramContext) == -1) {
      if (this.hotseatSpaces >= 7.0F)
      {
        SettingsPrefs.setHotseatSpacing(paramContext, "0");
        SettingsPrefs.setLandscapeHotseatSpacing(paramContext, "0");
      } else {
        SettingsPrefs.setHotseatSpacing(paramContext, "2");
        SettingsPrefs.setLandscapeHotseatSpacing(paramContext, "2");
      }
    }
    this.dockSizeDp = (SettingsPrefs.getDockScale(paramContext) * paramResources.getInteger(R.integer.config_dock_size));
    // Same 5.5-inch diagonal bump as for icons, applied to the dock size.
    if ((!this.isTablet) && ((float)(Math.sqrt(localDisplayMetrics.heightPixels * localDisplayMetrics.heightPixels + localDisplayMetrics.widthPixels * localDisplayMetrics.widthPixels) / localDisplayMetrics.xdpi) > 5.5D)) {
      this.dockSizeDp = ((float)(this.dockSizeDp * 1.05D));
    }
    this.dockSizePx = DimensionUtils.dpToPx(this.dockSizeDp, localDisplayMetrics);
    // Integer half of cellsY; e.g. 5 gives 2.
    this.halfCellY = ((int)(this.cellsY / 2.0F));
    // Runs before the cell and hotseat sizes below are set, so its rect and count math sees
    // cellWidthPx and hotseatHeight at 0 and iconSizePx before any shrink; false leaves the drawer
    // grid settings untouched.
    updateGridSize(paramResources, paramInt1, paramInt2, paramInt3, paramInt4, paramContext, false);
    // Set again here because updateGridSize sets these only in portrait.
    this.searchBarMaxWidth = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
    this.searchBarHeight = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
    this.searchBarWidth = Math.min(this.searchBarMaxWidth, this.minDimension);
    this.searchBarSpan = (this.searchBarHeight + 2 * this.edgeMargin);
    Paint localPaint = new Paint();
    localPaint.setTextSize(this.textSizePx);
    Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
    this.cellWidthPx = this.iconSizePx;
    // A cell is the icon plus one text line, measured from the label paint's font metrics as
    // bottom minus top.
    this.cellHeightPx = (this.iconSizePx + (int)Math.ceil(localFontMetrics.bottom - localFontMetrics.top));
    // 0 selects the landscape rect; hotseatHeight is still 0 here, so the rect's bottom covers
    // only the indicator heights.
    Rect localRect = getCellRect(this.isLandscape ? 0 : 1);
    int i = localRect.top + (int)(this.cellsX * this.cellHeightPx) + localRect.bottom;
    // Shrink the icons when the rows do not fit into the available height
    if (i > this.availableHeightPx)
    {
      // Spreads the overflow over the rows; e.g. 2000 px needed, 1900 available and cellsX 5 give
      // ceil(100/5) = 20 px less per icon.
      int j = (int)Math.ceil((i - this.availableHeightPx) / this.cellsX);
      this.iconSizePx -= j;
      this.iconSizeDp = DimensionUtils.pxToDp(this.iconSizePx, localDisplayMetrics);
      this.cellWidthPx = this.iconSizePx;
      this.cellHeightPx = (this.iconSizePx + (int)Math.ceil(localFontMetrics.bottom - localFontMetrics.top));
    }
    float f1 = 1.0F;
    // Dock padding levels 2 and 3 multiply the dock's vertical margin; any other level uses 1.
    switch (SettingsPrefs.getDockPaddingLevel(paramContext))
    {
    case 2: 
      f1 = 2.0F;
      break;
    case 3: 
      f1 = 3.0F;
      break;
    }
    Launcher.isAllAppsDisabled();
    // Dock height is the icon plus the doubled margin times the level; e.g. edgeMargin 8, icon 48
    // and level 2 give 2*16+48 = 80 px.
    this.hotseatHeight = ((int)(f1 * (this.edgeMargin * 2) + this.iconSizePx));
    this.workspaceCellPx = this.iconSizePx;
    this.workspaceCellPy = this.iconSizePx;
    // Stores the full dock band (hotseat, both indicators and two margins) in settings.
    SettingsPrefs.setDockHeight(paramContext, this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight + 2 * this.edgeMargin);
    this.paddingX = (this.cellWidthPx + 3 * this.edgeMargin);
    this.paddingY = (this.cellHeightPx + (int)(1.5F * this.edgeMargin));
    this.leftOffset = (-this.edgeMargin);
    // With leftOffset at -edgeMargin this equals the icon width plus 2*edgeMargin.
    this.rightOffset = (this.iconSizePx + -this.leftOffset * 2);
    this.horizontalGutterPx = (this.gutterDp * SettingsPrefs.getHorizontalGutterScale(paramContext));
    this.iconSpacing = (this.gutterDp * SettingsPrefs.getIconSpacingScale(paramContext));
    // Labels sit 0.9 times the icon spacing apart; every spacing value here scales gutterDp by its
    // own setting.
    this.labelGap = (0.9F * this.iconSpacing);
    this.iconGap = this.iconSpacing;
    this.iconSpacingY = (this.gutterDp * SettingsPrefs.getIconSpacingYScale(paramContext));
    float f2 = SettingsPrefs.getPaddingScale(paramContext);
    // The padding scale only enlarges; values at or below 1 leave paddingX and paddingY unchanged.
    if (f2 > 1.0F)
    {
      this.paddingX = ((int)(this.paddingX * f2));
      this.paddingY = ((int)(f2 * this.paddingY));
    }
    // Fonts are loaded before the typeface and style are read from the scanner.
    FontScanner.loadFonts(paramContext);
    this.labelTypeface = FontScanner.getTypeface(paramContext);
    this.labelFontStyle = FontScanner.getFontStyle(paramContext);
    this.navInset = 0;
    if ((SettingsPrefs.isTransparentStatusBar(paramContext)) && (SettingsPrefs.isStatusBarPaddingEnabled(paramContext))) {
      this.navInset = (StatusBarUtils.getStatusBarHeight(paramContext) - this.edgeMargin);
    }
  }

  /**
   * Builds a reference profile from name, width and height in dp, grid counts, icon size, the
   * value to interpolate, hotseat spaces and dock size. Even hotseat counts throw unless
   * AppsCustomizePagedView.skipHotseatCheck is set; e.g. 5 passes and 4 throws.
   */
  DeviceProfile(String paramString, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, float paramFloat6, float paramFloat7, float paramFloat8)
  {
    if ((!AppsCustomizePagedView.skipHotseatCheck) && (paramFloat7 % 2.0F == 0.0F)) {
      throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
    }
    this.profileName = paramString;
    this.widthDp = paramFloat1;
    this.heightDp = paramFloat2;
    this.cellsX = paramFloat3;
    this.cellsY = paramFloat4;
    this.widthDpInt = ((int)this.cellsX);
    this.heightDpInt = ((int)this.cellsY);
    this.iconSizeDp = paramFloat5;
    this.gutterDp = paramFloat6;
    this.hotseatSpaces = paramFloat7;
    this.dockSizeDp = paramFloat8;
  }

  // Inverse distance weighting over the three closest known profiles
  private float computeInterpolatedScale(float paramFloat1, float paramFloat2, ArrayList paramArrayList)
  {
    int i = 0;
    float f3 = 0.0F;
    PointF localPointF = new PointF(paramFloat1, paramFloat2);
    // Sorting nearest first lets both loops weight only indices 0 to 2, the three closest points;
    // the list passed in is reordered in place.
    Collections.sort(paramArrayList, new ProfileDistanceComparator(this, localPointF));
    float f1 = 0.0F;
    // First pass sums the weights for normalising; an exact match has infinite weight, and its
    // value is returned directly.
    for (int j = 0; j < paramArrayList.size(); j++)
    {
      WeightedPoint localWeightedPoint2 = (WeightedPoint)paramArrayList.get(j);
      if (j < 3.0F)
      {
        float f5 = inverseDistanceWeight(localPointF, localWeightedPoint2.point);
        if (f5 == Float.POSITIVE_INFINITY) {
          return localWeightedPoint2.value;
        }
        f1 += f5;
      }
    }
    // Weighted average; e.g. distances 1 and 2 with values 10 and 20 weigh 1 and 1/32, giving (10
    // + 20/32)/1.03125, about 10.30.
    for (; i < paramArrayList.size(); i++)
    {
      WeightedPoint localWeightedPoint1 = (WeightedPoint)paramArrayList.get(i);
      if (i < 3.0F)
      {
        float f6 = inverseDistanceWeight(localPointF, localWeightedPoint1.point);
        f3 += f6 * localWeightedPoint1.value / f1;
      }
    }
    // With an empty list both loops are skipped and 0 is returned.
    return f3;
  }

  /**
   * Fills paramRect with workspace padding for the orientation (0 = landscape) and may shift
   * paramLayoutParams margins. Hidden page indicators zero both indicator-height fields and a
   * disabled dock zeroes hotseatHeight, and these changes persist for later callers.
   */
  private Rect computeWorkspaceRect(int paramInt, Rect paramRect, Launcher paramLauncher, FrameLayout.LayoutParams paramLayoutParams)
  {
    boolean bool1 = (paramInt == 0) && (this.transposeLayout);
    boolean bool2 = SettingsPrefs.isSearchBarVisible(paramLauncher);
    // Margin levels go through getPageFactor and are squared below, so levels 0, 1 and 2 give 0, 1
    // and 4 times the margin base.
    float f2 = getPageFactor(SettingsPrefs.getHorizontalMarginLevel(paramLauncher));
    float f3 = getPageFactor(SettingsPrefs.getVerticalMarginLevel(paramLauncher));
    // Offsets the bottom-margin factor in the phone branch: normally -1, so vertical level 1 adds
    // no bottom margin; it is 0 only with no dock and hidden indicators.
    float f4 = -1.0F;
    if (SettingsPrefs.isPageIndicatorHidden(paramLauncher))
    {
      this.pageIndicatorHeight = 0;
      this.hotseatIndicatorHeight = 0;
    }
    if (!SettingsPrefs.isDockEnabled(paramLauncher))
    {
      if (bool1)
      {
        // Moves the workspace toward the right, where the dropped hotseat sat, by a third of its
        // width.
        paramLayoutParams.rightMargin -= this.hotseatHeight / 3;
        paramLayoutParams.leftMargin += this.hotseatHeight / 3;
      }
      this.hotseatHeight = 0;
      if (SettingsPrefs.isPageIndicatorHidden(paramLauncher)) {
        f4 = 0.0F;
      }
    }
    // Without a search bar, the top padding subtracts the full status bar height instead of the
    // 2*edgeMargin set by applyToLauncher.
    if ((Build.VERSION.SDK_INT >= 16) && (SettingsPrefs.isTransparentStatusBar(paramLauncher)) && (!SettingsPrefs.isSearchBarVisible(paramLauncher))) {
      this.statusBarInset = StatusBarUtils.getStatusBarHeight(paramLauncher);
    }
    if (bool1)
    {
      // i is the navigation bar height added to the right padding, only on phones at API 16 or
      // later; if the resource lookup throws it stays 0.
      int i = 0;
      float f10 = 0.0F;
      try
      {
        int i5 = paramLauncher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
        f10 = i5;
      }
      catch (Exception localException) {}
      if (!this.isTablet)
      {
        boolean bool3 = this.isLargeTablet;
        i = 0;
        if (!bool3) {
          if (Build.VERSION.SDK_INT >= 16) {
            i = (int)(f10 * 1.0F);
          }
        }
      }
      if (bool2) {
        // Left holds the search bar span, and horizontal level 1 adds nothing beyond it; right
        // holds nav bar, margin and hotseat; bottom holds the page indicator.
        paramRect.set(this.searchBarSpan + (int)(this.edgeMargin * (f2 * f2 - 1.0F)), -this.statusBarInset + (int)(this.edgeMargin * (f3 * f3)) + this.navInset, i + (int)(this.edgeMargin * (f2 * f2) + this.hotseatHeight), (int)(this.edgeMargin * (f3 * f3)) + this.pageIndicatorHeight);
      } else {
        // Without a search bar its span is not reserved, and the margins move the workspace left
        // by a third of it.
        paramLayoutParams.rightMargin += this.searchBarSpan / 3;
        paramLayoutParams.leftMargin -= this.searchBarSpan / 3;
        paramRect.set((int)(this.edgeMargin * (f2 * f2)), -this.statusBarInset + (int)(this.edgeMargin * (f3 * f3)) + this.navInset, i + (int)(this.edgeMargin * (f2 * f2) + this.hotseatHeight), (int)(this.edgeMargin * (f3 * f3)) + this.pageIndicatorHeight);
      }
    }
    else if (this.isTablet)
    {
      if (paramInt == 0) {
        Math.max(this.minDimension, this.maxSpanPx);
      } else {
        Math.min(this.minDimension, this.maxSpanPx);
      }
      // Tablets keep the hotseat and both indicators in the bottom padding; the search bar span
      // joins the top only when the bar is visible.
      if (bool2) {
        paramRect.set((int)(this.edgeMargin * f2 * f2), this.searchBarSpan + (int)(this.edgeMargin * (f3 * f3 - 1.0F)) - this.statusBarInset + this.navInset, (int)(this.edgeMargin * f2 * f2), this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight);
      } else {
        paramRect.set((int)(this.edgeMargin * f2 * f2), (int)(this.edgeMargin * f3 * f3) - this.statusBarInset + this.navInset, (int)(this.edgeMargin * f2 * f2), this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight);
      }
    }
    else
    {
      // Phone margin base: twice edgeMargin less the widget default left padding; e.g. 2*8 - 0 =
      // 16.
      int i3 = this.doubleEdgeMargin - this.defaultPadding.left;
      if (bool2) {
        paramRect.set((int)(i3 * (f2 * f2)), this.searchBarSpan + (int)(i3 * (f3 * f3 - 1.0F)) - this.statusBarInset + this.navInset, (int)(i3 * f2 * f2), (int)(i3 * (f3 + f4)) + (this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight));
      } else {
        // The bottom adds i3*(f3+f4): with f4 at -1 and i3 at 16, vertical levels 0, 1 and 2 give
        // -16, 0 and 16 px, while the top uses f3 squared (0, 16, 64).
        paramRect.set((int)(i3 * f2 * f2), -this.statusBarInset + (int)(i3 * f3 * f3) + this.navInset, (int)(i3 * f2 * f2), (int)(i3 * (f3 + f4)) + (this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight));
      }
    }
    // Returns the Rect it was given, overwritten.
    return paramRect;
  }

  /**
   * Maps the hotseat spacing setting to a padding multiplier: 0 gives 0, 1 gives 0.5, 3 gives 1.5,
   * any other value 1.
   */
  private static float getHotseatFactor(int paramInt)
  {
    float f = 1.0F;
    switch (paramInt)
    {
    case 0: 
      f = 0.0F;
      break;
    case 1: 
      f = 0.5F;
      break;
    case 3: 
      f = 1.5F;
    }
    return f;
  }

  static float distanceBetween(PointF paramPointF1, PointF paramPointF2)
  {
    return (float)Math.sqrt((paramPointF2.x - paramPointF1.x) * (paramPointF2.x - paramPointF1.x) + (paramPointF2.y - paramPointF1.y) * (paramPointF2.y - paramPointF1.y));
  }

  /**
   * Margin levels 0 and 2 give 0 and 2; any other level gives 1.
   */
  private static float getPageFactor(int paramInt)
  {
    float f = 1.0F;
    switch (paramInt)
    {
    case 0: 
      f = 0.0F;
      break;
    case 2: 
      f = 2.0F;
    }
    return f;
  }

  /**
   * Weight is 1/d^5, so nearer profiles dominate sharply: d = 2 gives 1/32. Zero distance returns
   * positive infinity, which computeInterpolatedScale treats as an exact match.
   */
  private static float inverseDistanceWeight(PointF paramPointF1, PointF paramPointF2)
  {
    float f = distanceBetween(paramPointF1, paramPointF2);
    if (f == 0.0F) {
      return Float.POSITIVE_INFINITY;
    }
    return (float)(1.0D / Math.pow(f, 5.0D));
  }

  /**
   * Insets around the cell grid for the orientation (0 = landscape). Tablets use equal side insets
   * of edgeMargin plus a gap that splits leftover width over 2*(cellsY+1); e.g. span 1200, edge 8,
   * cellsY 5 and cell width 100 give (1200-16-500)/12 = 57.
   */
  final Rect getCellRect(int paramInt)
  {
    Rect localRect = new Rect();
    if ((paramInt == 0) && (this.transposeLayout))
    {
      localRect.set(this.searchBarSpan, this.edgeMargin, this.hotseatHeight, this.edgeMargin);
    }
    else if (this.isTablet)
    {
      int i = (int)(((paramInt == 0 ? Math.max(this.minDimension, this.maxSpanPx) : Math.min(this.minDimension, this.maxSpanPx)) - 2 * this.edgeMargin - this.cellsY * this.cellWidthPx) / (2.0F * (this.cellsY + 1.0F)));
      localRect.set(this.edgeMargin + i, this.searchBarSpan, i + this.edgeMargin, this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight);
    }
    else
    {
      // Phones use twice edgeMargin less the widget default padding on each side, with the search
      // bar on top and the hotseat and indicators below.
      localRect.set(this.doubleEdgeMargin - this.defaultPadding.left, this.searchBarSpan, this.doubleEdgeMargin - this.defaultPadding.right, this.hotseatHeight + this.pageIndicatorHeight + this.hotseatIndicatorHeight);
    }
    return localRect;
  }

  /**
   * Records orientation (configuration value 2 is landscape), tablet flags and the four screen
   * sizes, then derives row and column counts. Drawer grid defaults are computed and stored only
   * when paramBoolean is true and any of the four stored drawer sizes is 0.
   */
  final void updateGridSize(Resources paramResources, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Context paramContext, boolean paramBoolean)
  {
    this.isLandscape = (paramResources.getConfiguration().orientation == 2);
    this.isTablet = paramResources.getBoolean(R.bool.is_tablet);
    this.isLargeTablet = paramResources.getBoolean(R.bool.is_large_tablet);
    this.minDimension = paramInt1;
    this.maxSpanPx = paramInt2;
    this.availableWidthPx = paramInt3;
    this.availableHeightPx = paramInt4;
    this.hotseatScale = getHotseatFactor(SettingsPrefs.getHotseatSpacing(paramContext));
    Rect localRect = getCellRect(!this.isLandscape ? 1 : 0);
    int i = paramResources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
    int j = paramResources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height) + paramResources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);
    if (this.isLandscape) {
      // Landscape rows fit icon-plus-text cells into the height left after the tab bar and
      // indicator offset; integer division drops partial rows.
      this.rowCount = ((paramInt4 - j - i - 4 * this.edgeMargin) / (this.iconSizePx + this.textSizePx + 2 * this.edgeMargin));
    } else {
      // Portrait uses one more row than cellsX and refreshes the search bar sizes.
      this.rowCount = ((int)this.cellsX + 1);
      this.searchBarMaxWidth = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
      this.searchBarHeight = paramResources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
      this.searchBarWidth = Math.min(this.searchBarMaxWidth, this.minDimension);
      this.searchBarSpan = (this.searchBarHeight + 2 * this.edgeMargin);
    }
    // Columns fit icon-plus-margin cells between the cell rect sides; e.g. width 1080, sides 16
    // each, edge 8 and icon 128 give (1080-48)/144 = 7.
    this.columnCount = ((paramInt3 - localRect.left - localRect.right - 2 * this.edgeMargin) / (this.iconSizePx + 2 * this.edgeMargin));
    if ((paramBoolean) && ((SettingsPrefs.getInt(paramContext, "pref_drawer_grid_row_sizepref_default_size") == 0) || (SettingsPrefs.getInt(paramContext, "pref_drawer_grid_cloumn_sizepref_default_size") == 0) || (SettingsPrefs.getInt(paramContext, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0) || (SettingsPrefs.getInt(paramContext, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)))
    {
      if (isPhone())
      {
        this.drawerRowCount = 5;
        this.drawerColumnCount = 4;
        // Phone landscape sizes reuse the same formulas with width and height swapped.
        this.drawerLandscapeRowCount = (paramInt3 - j - i - 4 * this.edgeMargin) / (this.iconSizePx + this.textSizePx + 2 * this.edgeMargin);
        this.drawerLandscapeColumnCount = (paramInt4 - localRect.top - localRect.bottom - 2 * this.edgeMargin) / (this.iconSizePx + 2 * this.edgeMargin);
      }
      else if (this.isLargeTablet)
      {
        this.drawerRowCount = 6;
        this.drawerColumnCount = 5;
        this.drawerLandscapeRowCount = 5;
        this.drawerLandscapeColumnCount = 6;
      }
      else
      {
        // Other devices derive the drawer from the desktop grid; e.g. cellsX 5 and cellsY 6 give 5
        // rows and 5 columns, and in landscape 4 rows and 6 columns.
        this.drawerRowCount = (int)this.cellsX;
        this.drawerColumnCount = (int)this.cellsY - 1;
        this.drawerLandscapeRowCount = this.drawerColumnCount;
        this.drawerLandscapeColumnCount = this.drawerRowCount;
        this.drawerLandscapeRowCount--;
        this.drawerLandscapeColumnCount++;
      }
      // Zero counts are not written, so that setting stays 0 and the defaults are computed again
      // on the next call with paramBoolean true; stored row counts are at least 5.
      if (this.drawerRowCount != 0) {
        this.drawerRowCount = this.drawerRowCount < 5 ? 5 : this.drawerRowCount;
        SettingsPrefs.putInt(paramContext, "pref_drawer_grid_row_sizepref_default_size", this.drawerRowCount);
      }
      if (this.drawerColumnCount != 0) {
        SettingsPrefs.putInt(paramContext, "pref_drawer_grid_cloumn_sizepref_default_size", this.drawerColumnCount);
      }
      if (this.drawerLandscapeRowCount != 0) {
        SettingsPrefs.putInt(paramContext, "pref_drawer_landscape_grid_row_sizepref_default_size", this.drawerLandscapeRowCount);
      }
      if (this.drawerLandscapeColumnCount != 0) {
        SettingsPrefs.putInt(paramContext, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", this.drawerLandscapeColumnCount);
      }
    }
  }

  /**
   * Sizes and places the search bar, workspace, hotseat and page indicators. Each call resets
   * statusBarInset, but not the hotseatHeight or indicator heights that an earlier
   * computeWorkspaceRect may have zeroed.
   */
  public final void applyToLauncher(Launcher paramLauncher)
  {
    boolean bool1 = isTransposedLayout();
    this.statusBarInset = 0;
    if ((Build.VERSION.SDK_INT >= 16) && (SettingsPrefs.isTransparentStatusBar(paramLauncher))) {
      this.statusBarInset = (2 * this.edgeMargin);
    }
    View localView1 = paramLauncher.getSearchBar();
    FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams)localView1.getLayoutParams();
    if (bool1)
    {
      // Transposed: the search bar becomes a full-height column searchBarSpan wide at the top left
      // (gravity 51 is TOP|LEFT).
      localLayoutParams1.gravity = 51;
      localLayoutParams1.width = this.searchBarSpan;
      localLayoutParams1.height = -1;
      localView1.setPadding(0, -this.statusBarInset + 2 * this.edgeMargin + this.navInset, 0, 2 * this.edgeMargin);
    }
    else
    {
      // Otherwise it sits centered at the top, searchBarWidth wide, its height grown by navInset.
      localLayoutParams1.gravity = 49;
      localLayoutParams1.width = this.searchBarWidth;
      localLayoutParams1.height = (this.searchBarSpan + this.navInset);
      localView1.setPadding(2 * this.edgeMargin, -this.statusBarInset + 2 * this.edgeMargin + this.navInset, 2 * this.edgeMargin, this.statusBarInset);
    }
    localView1.setLayoutParams(localLayoutParams1);
    View localView2 = paramLauncher.getQsbBar();
    ViewGroup.LayoutParams localLayoutParams = localView2.getLayoutParams();
    // The qsb bar fills its parent in both directions (-1 is MATCH_PARENT).
    localLayoutParams.width = -1;
    localLayoutParams.height = -1;
    localView2.setLayoutParams(localLayoutParams);
    View localView3 = paramLauncher.findViewById(R.id.voice_button_proxy);
    if ((localView3 != null) && (!bool1))
    {
      FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams)localView3.getLayoutParams();
      localLayoutParams2.gravity = 8388661;
      localLayoutParams2.width = (this.iconSizePx * 2 + (this.minDimension - this.searchBarWidth) / 2);
      localLayoutParams2.height = this.searchBarSpan;
    }
    View localWorkspace = paramLauncher.findViewById(R.id.workspace);
    FrameLayout.LayoutParams localLayoutParams3 = (FrameLayout.LayoutParams)localWorkspace.getLayoutParams();
    localLayoutParams3.gravity = 17;
    // The cell rect is only a Rect for computeWorkspaceRect to overwrite; that call may also
    // change the workspace margins before they are applied.
    Rect localCellRect = getCellRect(this.isLandscape ? 0 : 1);
    Rect localRect = computeWorkspaceRect(this.isLandscape ? 0 : 1, localCellRect, paramLauncher, localLayoutParams3);
    localWorkspace.setPadding(localRect.left, localRect.top, localRect.right, localRect.bottom);
    localWorkspace.setLayoutParams(localLayoutParams3);
    Hotseat localHotseat = (Hotseat)paramLauncher.findViewById(R.id.hotseat);
    // A disabled dock is hidden but still receives layout params below.
    if (!SettingsPrefs.isDockEnabled(paramLauncher)) {
      localHotseat.setVisibility(View.GONE);
    }
    FrameLayout.LayoutParams localLayoutParams4 = (FrameLayout.LayoutParams)localHotseat.getLayoutParams();
    this.hotseatScale = getHotseatFactor(SettingsPrefs.getHotseatSpacing(paramLauncher));
    if (bool1)
    {
      localLayoutParams4.width = this.hotseatHeight;
      localLayoutParams4.height = -1;
      localLayoutParams4.gravity = 5;
    }
    else if (this.isTablet)
    {
      int i = (int)((this.minDimension - 2 * this.edgeMargin - this.cellsY * this.cellWidthPx) / (2.0F * (this.cellsY + 1.0F)));
      int j = (int)(this.cellsY * this.cellWidthPx + (this.cellsY - 1.0F) * i);
      // j is the width of the workspace grid (cellsY cells plus gaps), and k is the extra space
      // per gap when hotseatSpaces icons span it, at least 0; e.g. minDimension 1200, edge 8,
      // cellsY 5 and cells 100 give gap 57, j 728, and with 5 spaces k 57, so side padding is 130
      // at scale 1.
      int k = (int)Math.max(0.0F, (j - this.hotseatSpaces * this.workspaceCellPx) / (this.hotseatSpaces - 1.0F));
      localLayoutParams4.gravity = 80;
      localLayoutParams4.width = -1;
      localLayoutParams4.height = this.hotseatHeight;
      localHotseat.setPadding((int)((2 * this.edgeMargin + i + k) * this.hotseatScale), 0, (int)((i + 2 * this.edgeMargin + k) * this.hotseatScale), 2 * this.edgeMargin);
    }
    else
    {
      localLayoutParams4.gravity = 80;
      localLayoutParams4.width = -1;
      localLayoutParams4.height = this.hotseatHeight;
    }
    localHotseat.setLayoutParams(localLayoutParams4);
    View localView4 = paramLauncher.findViewById(R.id.page_indicator);
    FrameLayout.LayoutParams localLayoutParams5;
    if (localView4 != null)
    {
      localLayoutParams5 = (FrameLayout.LayoutParams)localView4.getLayoutParams();
      // A hidden indicator is sized 0 by 0, not removed; otherwise it wraps its content at bottom
      // center, raised by hotseatHeight, which may already be 0.
      if (SettingsPrefs.isPageIndicatorHidden(paramLauncher))
      {
        localLayoutParams5.width = 0;
        localLayoutParams5.height = 0;
      }
      else
      {
        localLayoutParams5.gravity = 81;
        localLayoutParams5.width = -2;
        localLayoutParams5.height = -2;
        if (!bool1)
        {
          Launcher.isAllAppsDisabled();
          localLayoutParams5.bottomMargin = this.hotseatHeight;
        }
      }
      localView4.setLayoutParams(localLayoutParams5);
    }
    View localView5 = paramLauncher.findViewById(R.id.hotseat_page_indicator);
    if (localView5 != null)
    {
      // The hotseat indicator is hidden when the dock is off or the layout is transposed; outside
      // the transposed case it spans the width, 3 px above the bottom.
      if (!SettingsPrefs.isDockEnabled(paramLauncher)) {
        localView5.setVisibility(View.GONE);
      }
      if (bool1)
      {
        localView5.setVisibility(View.GONE);
      }
      else
      {
        localLayoutParams5 = (FrameLayout.LayoutParams)localView5.getLayoutParams();
        localLayoutParams5.gravity = 81;
        localLayoutParams5.width = -1;
        localLayoutParams5.height = -2;
        localLayoutParams5.bottomMargin = 3;
        localView5.setLayoutParams(localLayoutParams5);
      }
    }
  }

  final boolean isPhone()
  {
    return (!this.isTablet) && (!this.isLargeTablet);
  }

  final boolean isTransposedLayout()
  {
    // Transposed only in landscape with the transpose resource flag set.
    return (this.isLandscape) && (this.transposeLayout);
  }

  /** The size of a folder's accept ring, in pixels (an icon's size). */
  int folderIconSize;
}
