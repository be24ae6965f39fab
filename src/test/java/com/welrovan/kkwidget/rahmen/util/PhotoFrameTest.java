/*
 * The test saves a small red bitmap twice through BitmapStorage and stores both file names with a
 * caption under widget id 12 in PhotoPrefs. It reads the entry back and checks that a different id
 * has nothing. It then deletes id 12 and checks that both the entry and a photo file are gone.
 */
package com.welrovan.kkwidget.rahmen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {

    @Test
    public void framePhotosAreKeptPerWidgetAndDeletedWithIt() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // A 4 by 3 bitmap, so the reloaded copy can be checked by its width.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        List<String> names = new ArrayList<String>();
        names.add(BitmapStorage.saveBitmap(context, photo));
        Thread.sleep(2);
        names.add(BitmapStorage.saveBitmap(context, photo));
        SavedPhoto saved = new SavedPhoto();
        saved.setId(12);
        saved.setFileNames(names);
        saved.setCaption("Summer");
        PhotoPrefs prefs = new PhotoPrefs(context);
        prefs.save(saved);

        SavedPhoto loaded = prefs.load(12);
        assertEquals("Summer", loaded.getCaption());
        // The names come back in the order they were saved.
        assertEquals(names, loaded.getFileNames());
        assertEquals(4, BitmapStorage.loadBitmap(context, names.get(1)).getWidth());
        // Id 13 was never saved, so load returns null.
        assertNull(prefs.load(13));

        // delete takes the context as well as the id, because it also removes the photo files from
        // app storage.
        prefs.delete(context, 12);
        assertNull(prefs.load(12));
        assertFalse(context.getFileStreamPath(names.get(0)).exists());
    }
}
