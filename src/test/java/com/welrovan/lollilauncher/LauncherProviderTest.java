/*
 * Tests for the favorites content provider through a ContentResolver. The first checks that the
 * notify=false query parameter keeps observers quiet while a plain insert notifies them, and that
 * a path for an unknown table is rejected with IllegalArgumentException. The second updates a
 * row's title and PNG icon, then reloads the workspace through LauncherModel to show the new
 * values come back and the position is kept.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void notifyFalseKeepsObserversQuietAndUnknownTablesAreRefused() {
        // A one-element array lets the anonymous observer set a flag the test can read.
        final boolean[] changed = new boolean[1];
        // notifyForDescendants is true, so a change anywhere under the favorites URI would set the
        // flag.
        resolver.registerContentObserver(Favorites.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ContentValues values = new ContentValues();
        values.put("title", "x");
        // notify=false must insert the row without notifying.
        resolver.insert(Uri.parse("content://com.welrovan.lollilauncher.settings/favorites?notify=false"), values);
        // Idling first means any notification would already have arrived before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(changed[0]);
        resolver.insert(Favorites.CONTENT_URI, values);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);

        try {
            // There is no widgets table, so the query must throw; returning normally fails the
            // test.
            resolver.query(Uri.parse("content://com.welrovan.lollilauncher.settings/widgets"), null, null, null, null);
            throw new AssertionError("unknown table accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anUpdatedTitleAndIconAreLoadedBack() {
        IconManager.getInstance().getModel().loadAllApps();
        // The item goes to screen 4, cell (3,1); the update below picks it by _id 1, so it must be
        // the first row.
        LauncherTest.addItem(RuntimeEnvironment.getApplication(), LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 4, 3, 1);
        // An 8 by 8 solid red bitmap is PNG-encoded and stored with iconType 1.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFFFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues cv = new ContentValues();
        cv.put("title", "Post");
        cv.put("iconType", 1);
        cv.put("icon", out.toByteArray());
        // Exactly one row must match _id 1.
        assertEquals(1, resolver.update(Favorites.CONTENT_URI, cv, "_id = ?", new String[] { "1" }));

        LauncherModel model = IconManager.getInstance().getModel();
        model.loadWorkspace();
        ItemInfo item = model.workspaceItems.get(0);
        assertEquals("Post", item.title);
        assertEquals(4, item.screen);
        assertEquals(3, item.cellX);
        assertEquals(1, item.cellY);
        // The centre pixel (4,4) must still be opaque red, which a PNG keeps unchanged.
        assertEquals(0xFFFF0000, item.getIcon(model.iconCache).getPixel(4, 4));
    }
}
