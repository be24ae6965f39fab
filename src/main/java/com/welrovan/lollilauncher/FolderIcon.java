/*
 * Represents a folder as an icon on the workspace or hotseat. The static factories inflate a
 * layout and size the preview background from the device profile and an optional scale. They then
 * bind a new Folder to the FolderInfo and register this icon as a listener on that info. The drag
 * callbacks decide whether a dragged item may join, show a ring highlight through
 * FolderRingAnimator, and animate the dropped view into the preview. Preview drawing goes to a
 * FolderPreview chosen from settings and cached in previewStyle until it is cleared. info.styled,
 * taken from the cover-folder id list, chooses between a styled background and the first item's
 * icon.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.FolderDrawables;

import java.util.ArrayList;

/**
 * An icon that can appear on in the workspace representing an {@link Folder}.
 */
public class FolderIcon extends LinearLayout implements FolderCallbacks {

    /**
     * When true, dispatchDraw binds the preview images even while the folder holds no items.
     */
    boolean forceDraw = false;
    private Launcher launcher;
    FolderRingAnimator dragTarget = null;
    /**
     * Static, so it is shared by every FolderIcon: onSaveInstanceState sets it to true and
     * access$1500 clears it.
     */
    static boolean sSaved = true;
    public static boolean sPreviewEnabled = false;
    private FolderInfo info;
    private BubbleTextView nameView;
    private FolderPreview previewStyle;
    private LongPressHelper longPressHelper;
    Folder folder;
    ImageView previewBackground;
    private FolderPreviewParams listenerA = new FolderPreviewParams(this);
    private FolderPreviewParams listenerB = new FolderPreviewParams(this);
    private int pendingIndex = -1;

    /**
     * Holds items whose fly-in animation is still running; animateItemIntoFolder adds each one
     * here and posts a FolderIconRemoveRunnable for it 400 ms later.
     */
    ArrayList pendingViews = new ArrayList();

    /**
     * While false, releasing or cancelling a touch plays the release animation; access$1300 sets
     * it back to true.
     */
    boolean settled = true;

    public FolderIcon(Context context) {
        super(context);
        initLongPressHelper();
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLongPressHelper();
    }

    /**
     * 需要区分workspace和hotseat文件夹的size
     * 
     * @param context
     * @param type
     * @return
     */
    public static float getPreviewScale(Context context, int type) {
        // Only container -200 (hotseat scale) and -100 (workspace scale) are scaled; any other
        // container returns 1.0. For example, -100 with a workspace scale of 1.2 gives 1.2.
        float scale = 1.0f;
        if (type == -200)
            scale *= SettingsPrefs.getHotseatFolderScale(context);
        else if (type == -100)
            scale *= SettingsPrefs.getWorkspaceFolderScale(context);

        return scale;
    }

    /**
     * 需要区分workspace和hotseat文件夹的size
     * 
     * @param context
     * @param info
     * @return
     */
    public static float getPreviewScale(Context context, FolderInfo info) {
        float scale = 1.0f;
        // The long container is narrowed to int before it is matched against -100 and -200. The
        // 1.0 above is always replaced by the result.
        int type = (int) info.container;
        scale = getPreviewScale(context, type);

        return scale;
    }

    /**
     * Builds a normal folder icon. info and launcher are set, and the Folder is bound and stored
     * in icon.folder, before updatePreview runs. Both are needed because an unstyled preview reads
     * this.info.styled and the folder's first item view.
     */
    static FolderIcon inflateFolderIcon(int layoutId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(layoutId, group, false);

        icon.setClipToPadding(false);
        icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);

        icon.nameView.setText(folderInfo.title);

        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        DeviceProfile grid = IconManager.getInstance().getGrid().getDeviceProfile();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) icon.previewBackground.getLayoutParams();
        // The background is square, rightOffset times the scale, truncated to int. For example,
        // 144 × 0.8 = 115.2 gives 115 px.
        param.topMargin = grid.leftOffset;
        float scale = 1.0f;
        if (((Launcher) launcher).customIconSize) {
            scale = getPreviewScale(launcher, folderInfo);
        }
        param.width = (int) (grid.rightOffset * scale);
        param.height = (int) (grid.rightOffset * scale);

        FolderInfo folderInfo2 = folderInfo;
        long folderId = folderInfo2.id;
        // The ':' and ';' delimiters stop prefix matches, so id 1 does not match the entry ":12;".
        // A listed id makes the folder unstyled.
        folderInfo2.styled = !SettingsPrefs.getCoverFolderIds(launcher).contains(":" + folderId + ";");

        folderInfo2.savedStyle = FolderInfo.loadSavedStyle(launcher, folderInfo2.id);
        folderInfo2.savedLayout = FolderInfo.loadSavedLayout(launcher, folderInfo2.id);

        icon.setTag(folderInfo2);
        icon.setOnClickListener(launcher);
        icon.info = folderInfo2;
        icon.launcher = launcher;
        // If formatting fails, the error is swallowed and the content description is left unset.
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo2.title));
        } catch (Exception e) {

        }
        Folder folder = Folder.inflate(launcher);
        // -1 keeps the Folder's own default type.
        int fdType = SettingsPrefs.getFolderType(launcher);
        if (fdType != -1)
            folder.setFolderType(fdType);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(folderInfo2);
        icon.folder = folder;

        icon.updatePreview(folderInfo2, false);

        // The ring animator and the listener registration come last, so callbacks only reach a
        // fully built icon.
        icon.dragTarget = new FolderRingAnimator(launcher, icon);
        folderInfo2.addListener(icon);
        return icon;
    }

    private void initLongPressHelper() {
        longPressHelper = new LongPressHelper(this);
    }

    /**
     * The preview is rebuilt when none is cached, or when the folder is styled and the cached
     * style id differs from the setting; && binds tighter than ||. For example, a cached style 2
     * with the setting now 4 gives a new FolderPreviewStyle4. An unstyled folder keeps its cached
     * preview until clearPreviewStyle runs. Unknown setting values fall back to
     * DefaultFolderPreview.
     */
    private FolderPreview getPreviewStyle() {
        int previewType = SettingsPrefs.getFolderPreviewStyle(launcher);

        if (previewStyle == null || previewStyle.getStyle() != previewType && info.styled) {
            FolderPreview newStyle;
            if (!info.styled) {
                newStyle = new FirstIconFolderPreview(this);
            } else
                switch (previewType) {
                    case 0:
                        newStyle = new DefaultFolderPreview(this);
                        break;
                    case 1:
                        newStyle = new FolderPreviewDrawer(this, (byte) 0);
                        break;
                    case 2:
                        newStyle = new FolderPreviewStyle2(this);
                        break;
                    case 3:
                        newStyle = new FolderPreviewStyle3(this);
                        break;
                    case 4:
                        newStyle = new FolderPreviewStyle4(this);
                        break;
                    case 5:
                        newStyle = new FolderPreviewStyle5(this);
                        break;
                    default:
                        newStyle = new DefaultFolderPreview(this);
                        break;
                }
            previewStyle = newStyle;
        }
        if (previewStyle == null) {
            throw (new RuntimeException("FolderPreviewStyleProvider is null"));
        }
        return previewStyle;
    }

    public static void reset() {
    }

    /**
     * Passes the drawable's intrinsic size and the source view's measured width to the current
     * preview style before it animates.
     */
    private void applyPreviewSize(int drawableSize, int iconMeasuredWidth) {
        FolderPreview style = getPreviewStyle();
        style.setSize(drawableSize, iconMeasuredWidth);
    }

    /**
     * r may be null; the listener wraps it so the style's animation can report completion back to
     * this icon.
     */
    private void animatePreview(Drawable drawable, int duration, Runnable r) {
        FolderIconAnimatorListener listener = new FolderIconAnimatorListener(this, r);
        FolderPreview style = getPreviewStyle();
        style.animateDrawableTo(drawable, duration, listener);
    }

    public void animateFromView(View view, Runnable onCompleteRunnable) {
        // The view must be a TextView; index 1 of the compound drawables is its top icon.
        Drawable drawable = ((TextView) view).getCompoundDrawables()[1];
        applyPreviewSize(drawable.getIntrinsicWidth(), view.getMeasuredWidth());
        animatePreview(drawable, 200, onCompleteRunnable);
    }

    /**
     * Used when two items form a folder. The target's icon animates in over 350 ms and is added
     * first with cell -1,-1. The dragged item then animates to index 1 so it lands second.
     */
    public void performCreateAnimation(ItemInfo destInfo, View destView, ItemInfo srcInfo,
            DragView srcView, Rect dstRect, float scaleRelativeToDragLayer,
            Runnable postAnimationRunnable) {
        Drawable drawable = ((TextView) destView).getCompoundDrawables()[1];
        applyPreviewSize(drawable.getIntrinsicWidth(), destView.getMeasuredWidth());
        animatePreview(drawable, 350, null);
        destInfo.cellX = destInfo.cellY = -1;
        addItem(destInfo);
        animateItemIntoFolder(srcInfo, srcView, dstRect, scaleRelativeToDragLayer, 1, postAnimationRunnable);
    }

    public void onDrop(DragObject dragObject) {
        // An AppItem is first turned into a shortcut. The index is contents.size() before the add,
        // so a folder with 3 items sends the new one to slot 3.
        ItemInfo item = dragObject.dragInfo instanceof AppItem
                ? ((AppItem) dragObject.dragInfo).makeShortcut()
                : (ItemInfo) dragObject.dragInfo;
        folder.notifyDrop();
        animateItemIntoFolder(item, dragObject.dragView, null, 1.0f, info.contents.size(),
                dragObject.postAnimationRunnable);
    }

    /**
     * Copies the top icon, tag and click handling of the first item views into up to four preview
     * ImageViews. Image views missing from the layout are skipped, so the filled slots close up.
     * For example, 2 items and 4 image views fill slots 1 and 2 and clear slots 3 and 4.
     */
    private static void bindPreviewImages(
            Launcher launcher, FolderIcon icon
    ) {
        final ImageView preview1 = (ImageView) icon.findViewById(R.id.preview_image_1);
        final ImageView preview2 = (ImageView) icon.findViewById(R.id.preview_image_2);
        final ImageView preview3 = (ImageView) icon.findViewById(R.id.preview_image_3);
        final ImageView preview4 = (ImageView) icon.findViewById(R.id.preview_image_4);

        ArrayList<TextView> items = icon.folder.getItemViews();

        ArrayList<ImageView> images = new ArrayList<ImageView>();
        if (preview1 != null)
            images.add(preview1);
        if (preview2 != null)
            images.add(preview2);
        if (preview3 != null)
            images.add(preview3);
        if (preview4 != null)
            images.add(preview4);
        int n = Math.min(items.size(), images.size());

        for (int i = 0; i < n; i++) {
            ImageView iv = images.get(i);

            TextView v = items.get(i);
            iv.setImageDrawable(v.getCompoundDrawables()[1]);
            iv.setTag(v.getTag());
            iv.setOnClickListener(launcher);
            iv.setOnTouchListener(new IconPressTouchListener(launcher));
        }
        if (n < images.size()) {
            for (; n < images.size(); n++) {
                ImageView iv = images.get(n);
                iv.setImageDrawable(null);
                iv.setTag(null);
                iv.setOnClickListener(null);
                iv.setOnTouchListener(null);
            }
        }
    }

    /**
     * A custom icon wins and keeps padding 10. When animate is false, a styled folder with
     * background style 1–4 gets padding 0, other styled folders get 5 and unstyled folders get 10.
     * animate true shows the fixed edit-mode drawable. Any exception while applying it is ignored.
     */
    private void updatePreview(FolderInfo info, boolean animate) {

        Drawable drawable;
        int padding = 10;
        int stylePadding = 5;
        if (info.hasCustomIcon) {
            drawable = new BitmapDrawable(info.customIcon);
        } else if (!animate) {
            drawable = getPreviewDrawable(launcher);
            Launcher launcher = this.launcher;
            // The padding depends on the background style of this icon's own folder
            if (this.info.styled) {
                switch (SettingsPrefs.getFolderBackgroundStyle(launcher)) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        stylePadding = 0;
                        break;
                    default:
                        break;
                }
            } else {
                stylePadding = 10;
            }
            padding = stylePadding;
        } else {
            drawable = getResources().getDrawable(R.drawable.edit_mode_private_folder_preview);
        }
        try {
            previewBackground.setPadding(padding, padding, padding, padding);
            previewBackground.setImageDrawable(drawable);
        } catch (Exception e) {

        }
    }

    /**
     * A styled folder maps background styles 1–6 to a drawable and returns null for any other
     * value. An unstyled folder uses the first item's top icon, so it needs at least one item
     * view, or get(0) throws.
     */
    public final Drawable getPreviewDrawable(Context context) {
        Drawable drawable = null;
        if (info.styled) {
            switch (SettingsPrefs.getFolderBackgroundStyle(context)) {
                case 1: {
                    Resources resources = getResources();
                    getPreviewStyle();
                    drawable = resources.getDrawable(R.drawable.portal_ring_inner_holo);
                    break;
                }
                case 2:
                    drawable = getResources().getDrawable(R.drawable.portal_square_inner_holo);
                    break;
                case 3:
                    drawable = getResources().getDrawable(R.drawable.portal_disc_inner_holo);
                    break;
                case 4:
                    drawable = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    break;
                case 5:
                    drawable = FolderDrawables.getCustomBackground(getResources());
                    break;
                case 6:
                    drawable = getResources().getDrawable(
                            R.drawable.portal_touchwiz_style_default);
                    break;
                default:
                    break;
            }
        } else {
            drawable = ((TextView) folder.getItemViews().get(0)).getCompoundDrawables()[1];
        }
        return drawable;
    }

    /**
     * Cells are reset to -1. Given a drag view, the animation starts from its rect in the drag
     * layer. When finalRect is null it ends at this icon's own rect, with the scale returned by
     * that lookup. The item is added at once but hidden in the open folder until the delayed
     * runnable runs; without a drag view it is only added.
     */
    private void animateItemIntoFolder(ItemInfo info, DragView dragView, Rect finalRect,
            float scaleRelativeToDragLayer, int index, Runnable postAnimationRunnable) {
        info.cellX = -1;
        info.cellY = -1;
        if (dragView != null) {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(dragView, from);
            Rect to = finalRect;
            float finalScale = scaleRelativeToDragLayer;
            if (to == null) {
                to = new Rect();
                finalScale = dragLayer.getDescendantRectRelativeToSelf(this, to);
            }

            FolderPreview style = getPreviewStyle();
            style.animateToPosition(dragLayer, dragView, from, to, finalScale, index,
                    postAnimationRunnable);

            addItem(info);
            pendingViews.add(info);
            folder.hideItem(info);
            postDelayed(new FolderIconRemoveRunnable(this, info), 400L);
        } else {
            addItem(info);
        }
    }

    private boolean canAcceptDrop(ItemInfo dragInfo) {
        final int itemType = dragInfo.itemType;
        // Only item types 0 and 1 are accepted. The folder must not be full or opened, the item
        // must not be this folder itself, and the folder's own type must not be -4.
        return (itemType == 0
                || itemType == 1) &&
                !(folder.isFull()) &&
                dragInfo != info &&
                !(info.opened) &&
                info.itemType != -4;
    }

    public boolean acceptDrop(Object dragInfo) {

        // dragInfo must be a ItemInfo; other objects throw ClassCastException.
        final ItemInfo item = (ItemInfo) dragInfo;
        // dragInfo must be an ItemInfo, or the cast throws; a destroyed folder refuses every drop.
        return !folder.isDestroyed() && canAcceptDrop(item);
    }

    public void addItem(ItemInfo item) {
        info.add(item);
    }

    public void onDragOver(Object dragInfo) {
        if (!folder.isDestroyed()) {
            final ItemInfo item = (ItemInfo) dragInfo;
            boolean acceptable = canAcceptDrop(item);

            if (acceptable) {
                // A type -2 folder only shows its pressed state. Other folders place the ring at
                // their own cell, which requires CellLayout.LayoutParams and a CellLayout as the
                // grandparent view.
                if (info.itemType == -2) {
                    setPressed(true);
                } else {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) this.getLayoutParams();
                    final CellLayout cellLayout = (CellLayout) this.getParent().getParent();

                    dragTarget.setOffset(lp.cellX, lp.cellY);
                    dragTarget.setCellLayout(cellLayout);
                    dragTarget.animateIn();
                    cellLayout.showFolderAccept(dragTarget);
                }
            }
        }
    }

    public void onDragEnd() {
        // The ring is animated out even when onDragOver never showed it.
        dragTarget.animateOut();

        if (info.itemType == -2) {
            setPressed(false);
        }
    }

    public void refreshPreview(FolderInfo info) {
        updatePreview(info, false);
    }

    /** Redraws the preview after the folder's cover was made or cleared. */
    public void refreshPreview() {
        // applyCover recomputes styled and drops the cached style first, so the redraw builds a
        // preview that matches the new state.
        applyCover(info);
        refreshPreview(info);
        invalidate();
    }

    /** A folder with a cover (its id in the cover ids) is unstyled: it shows its first item's icon. */
    void applyCover(FolderInfo info) {
        info.styled = !SettingsPrefs.getCoverFolderIds(launcher).contains(":" + info.id + ";");
        clearPreviewStyle();
    }

    /** The release animation has ended. */
    static void access$1300(FolderIcon icon) {
        icon.settled = true;
        // Clearing the animation removes the release animation's fill-after transform.
        icon.clearAnimation();
    }

    /** The rings' shared drawables are loaded. */
    static void access$1500() {
        sSaved = false;
    }

    public boolean isNameVisible() {
        // INVISIBLE and GONE both count as hidden.
        return nameView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onItemAdded(ItemInfo item, boolean refreshPreview) {
        // Redrawing runs dispatchDraw, which rebinds the preview images for non-type-2 folders.
        invalidate();
        requestLayout();
    }

    @Override
    public void onItemRemoved(ItemInfo item) {
        invalidate();
        requestLayout();
    }

    /**
     * 资源清理
     */
    public void clearPreviewStyle() {
        // The next getPreviewStyle call builds a fresh preview from the current settings.
        previewStyle = null;
    }

    public void setNameVisible(boolean visible) {
        // A type -2 folder never shows its name, whatever visible says.
        if (visible && info.itemType != -2) {
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        // title must be non-null because toString is called on it.
        nameView.setText(title.toString());
        try {
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format), title));
        } catch (Exception e) {
        }
    }

    public void setNameColor(int color) {
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        longPressHelper.cancel();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        // Type 2 folders draw the preview style over the children. Other types rebind the preview
        // image views on every draw pass, but only when the folder has items or forceDraw is set.
        if (info.itemType == 2) {
            getPreviewStyle().draw(canvas);
        } else {
            if (folder != null) {
                if (folder.getItemCount() != 0 || forceDraw)
                    bindPreviewImages(launcher, this);
            }

        }
    }

    FolderInfo getInfo() {
        return info;
    }

    Folder getFolder() {
        return folder;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        sSaved = true;
        return super.onSaveInstanceState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // ACTION_DOWN starts the long-press check and UP or CANCEL cancels it. When not settled,
        // the release animation is kept after it ends, and an update runnable is posted 100 ms
        // later on the decor view's handler. The context must be an Activity.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                longPressHelper.postCheck();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!settled) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                    anim.setFillAfter(true);

                    FolderIconUpdateRunnable action = new FolderIconUpdateRunnable(this);
                    startAnimation(anim);
                    ((Activity) this.getContext()).getWindow().getDecorView().getHandler()
                            .removeCallbacks(action);
                    ((Activity) this.getContext()).getWindow().getDecorView().getHandler()
                            .postDelayed(action,
                                    100);
                }
                longPressHelper.cancel();
            }
        }

        return result;
    }

    @Override
    public void onChangeDone() {
        // Only type -2 folders rebind their preview images here; the invalidate then redraws all
        // types.
        if (info.itemType == -2) {
            bindPreviewImages(launcher, this);
        }
        invalidate();
        requestLayout();
    }

    /**
     * 私享模式
     * 
     * @param launcher
     * @param info
     * @return
     */
    static FolderIcon createFolderIcon(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.nameView.setText(info.title);

        icon.previewBackground = (ImageView) icon.findViewById(R.id.preview_background);

        DeviceProfile grid = IconManager.getInstance().getGrid().getDeviceProfile();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) icon.previewBackground.getLayoutParams();
        param.topMargin = grid.leftOffset;
        float scale = 1.0f;
        if (launcher.customIconSize) {
            scale = getPreviewScale(launcher, info);
        }
        param.width = (int) (grid.rightOffset * scale);
        param.height = (int) (grid.rightOffset * scale);

        icon.setTag(info);
        icon.setOnClickListener(launcher);
        icon.info = info;
        icon.launcher = launcher;

        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
        } catch (Exception e) {
        }
        icon.updatePreview(info, true);
        Folder folder = Folder.inflate(launcher);
        int fdType = SettingsPrefs.getFolderType(launcher);
        if (fdType != -1)
            folder.setFolderType(fdType);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(info);
        icon.folder = folder;

        icon.dragTarget = new FolderRingAnimator(launcher, icon);
        info.addListener(icon);
        return icon;
    }

    /**
     * 神印
     * 
     * @param launcher
     * @param info
     * @return
     */
    static FolderIcon createSuperFolderIcon(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.super_folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.nameView = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);

        icon.setTag(info);

        icon.info = info;
        icon.launcher = launcher;

        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), info.title));
        } catch (Exception e) {
        }

        Folder folder = Folder.inflate(launcher);
        int fdType = SettingsPrefs.getFolderType(launcher);
        if (fdType != -1)
            folder.setFolderType(fdType);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(info);

        icon.folder = folder;

        icon.dragTarget = new FolderRingAnimator(launcher, icon);
        info.addListener(icon);

        bindPreviewImages(launcher, icon);
        return icon;

    }

}
