/*
 * Robolectric tests for the screenshot feature. They cover the switch activity that starts and
 * stops ScreenShotService and records that in its preferences, the ScreenShotShow editor opened on
 * a capture file, and the launcher's own capture path. Each editor test writes a plain PNG with
 * writeCapture into the system screenshot folder and passes its path as "filePath"; drag feeds a
 * three-event stroke to a view. Edited copies live under ImageStorage.screenshotDir as
 * "/kkscreenshot" + tempPath + ".png". The tests check which files saving, sharing, deleting and
 * closing leave behind.
 */
package com.welrovan.kkscreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.kkscreenshot.service.ScreenShotService;
import com.welrovan.kkscreenshot.util.ImageStorage;
import com.welrovan.lollilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

	@Test
	public void switchStartsAndStopsTheService() {
		// The sidebar's tool starts the screen by its action.
		android.content.pm.ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(new Intent("com.welrovan.kkscreenshot.KKScreenShotActivity"), 0);
		assertEquals(KKScreenShotActivity.class.getName(), screen.activityInfo.name);
		KKScreenShotActivity activity = Robolectric.setupActivity(KKScreenShotActivity.class);
		activity.findViewById(R.id.start).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ScreenShotService.class.getName(), started.getComponent().getClassName());
		// Start is expected to store prefKey as true and show the stop button in place of start.
		// Stop reverses both.
		assertTrue(activity.prefs.getBoolean(ScreenShotService.prefKey, false));
		assertEquals(View.VISIBLE, activity.stopButton.getVisibility());

		activity.findViewById(R.id.stop).performClick();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ScreenShotService.class.getName(), stopped.getComponent().getClassName());
		assertFalse(activity.prefs.getBoolean(ScreenShotService.prefKey, true));
		assertEquals(View.VISIBLE, activity.startButton.getVisibility());
	}

	static File writeCapture(String name) throws Exception {
		File dir = new File(ImageStorage.systemScreenshotDir);
		dir.mkdirs();
		File file = new File(dir, name);
		// The capture is a white 100x200 image, so the saved copy's 200 px height can be checked
		// later.
		Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// A down, one move at the midpoint and an up, 10 ms apart. For example, (10,50) to (90,50)
		// passes through (50,50).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void editorPaintsUndoesAndSaves() throws Exception {
		File capture = writeCapture("Screenshot_1.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotShow.class).putExtra("filePath",
				capture.getPath());
		org.robolectric.android.controller.ActivityController<ScreenShotShow> controller = Robolectric
				.buildActivity(ScreenShotShow.class, intent).setup();
		ScreenShotShow show = controller.get();
		// Gives the canvas the capture's own 100x200 size, so strokes at these coordinates fall
		// inside it.
		show.canvas.layout(0, 0, 100, 200);
		// The scroll bar is hidden while nothing is drawn and is expected to be visible once
		// strokes exist.
		assertEquals(View.GONE, show.scrollBar.getVisibility());

		show.findViewById(R.id.color).performClick();
		assertEquals(View.VISIBLE, show.colorPicker.getVisibility());
		((ViewGroup) show.colorPicker).getChildAt(2).performClick(); // green
		show.findViewById(R.id.StrokeWidth).performClick();
		// Opening the stroke picker is expected to hide the color picker, so the two never show
		// together.
		assertEquals(View.GONE, show.colorPicker.getVisibility());
		((ViewGroup) show.strokePicker).getChildAt(3).performClick(); // 16
		drag(show.canvas, 10, 50, 90, 50);
		// A horizontal then a vertical stroke. With nothing undone there is nothing to redo, so
		// next stays disabled.
		drag(show.canvas, 50, 10, 50, 190);
		assertEquals(View.VISIBLE, show.scrollBar.getVisibility());
		assertFalse(show.nextButton.isEnabled());

		// One step back: the second stroke is not part of the picture any more.
		show.backButton.performClick();
		// After one undo, next is enabled so the removed stroke could be redone.
		assertTrue(show.nextButton.isEnabled());
		show.findViewById(R.id.save).performClick();
		assertTrue(ImageStorage.imageExists(show.tempPath));
		// The saved copy is decoded to check that it keeps the capture's 200 px height.
		Bitmap saved = BitmapFactory.decodeFile(ImageStorage.screenshotDir + "/kkscreenshot" + show.tempPath + ".png");
		assertEquals(200, saved.getHeight());

		// Running the editor through pause, stop and destroy is expected to delete the original
		// capture file.
		controller.pause().stop().destroy();
		assertFalse(capture.exists());
	}

	@Test
	public void shareHandsOnACopyOnce() throws Exception {
		File capture = writeCapture("kkscreenshot_2.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotShow.class).putExtra("filePath",
				capture.getPath());
		ScreenShotShow show = Robolectric.buildActivity(ScreenShotShow.class, intent).setup().get();
		show.findViewById(R.id.share).performClick();
		// Share writes share/share.png and starts a single ACTION_SEND. The null check two lines
		// down shows that no second activity was started.
		Intent send = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(new File(ImageStorage.screenshotDir + "/share/share.png").exists());
		assertEquals(null, shadowOf(show).getNextStartedActivity());
		// Delivering a result for the send request is expected to remove the whole share folder.
		shadowOf(show).receiveResult(send, 0, null);
		assertFalse(new File(ImageStorage.screenshotDir + "/share").exists());
	}

	@Test
	public void deleteRemovesSavedCopyAndCapture() throws Exception {
		File capture = writeCapture("kkscreenshot_3.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenShotShow.class).putExtra("filePath",
				capture.getPath());
		ScreenShotShow show = Robolectric.buildActivity(ScreenShotShow.class, intent).setup().get();
		// saveScreenshot is called directly so that a saved copy exists before the delete.
		show.saveScreenshot();
		assertTrue(ImageStorage.imageExists(show.tempPath));
		show.findViewById(R.id.delete).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The neutral button confirms the delete. The idle runs the posted work, after which the
		// copy and the capture are gone and the editor is finishing.
		dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ImageStorage.imageExists(show.tempPath));
		assertFalse(capture.exists());
		assertTrue(show.isFinishing());
	}

	@Test
	@org.robolectric.annotation.Config(shadows = WallpaperShadow.class)
	public void launcherCaptureSavesAPngAndClosesTheOverlay() throws Exception {
		new File(ImageStorage.systemScreenshotDir).mkdirs();
		android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
				.setBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
		com.welrovan.lollilauncher.Launcher launcher = Robolectric.setupActivity(com.welrovan.lollilauncher.Launcher.class);
		// isCapturing is set to true, the state ScreenShotService leaves it in after a shake
		// request.
		ScreenShotService.isCapturing = true;
		launcher.takeScreenShot();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent overlayStart = shadowOf(launcher).getNextStartedActivity();
		assertEquals(HidenActivity.class.getName(), overlayStart.getComponent().getClassName());
		String[] files = new File(ImageStorage.systemScreenshotDir)
				.list((dir, name) -> name.matches("kkscreenshot\\d{4}(_\\d\\d){5}\\.png"));
		assertEquals(1, files.length);
		// The overlay opens only after the capture's turn, when the dismiss has already gone out.
		HidenActivity overlay = Robolectric.buildActivity(HidenActivity.class, overlayStart).setup().get();
		// The overlay finishes as soon as the messages already queued run, since the dismiss was
		// sent before it opened.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(overlay.isFinishing());
	}
}
