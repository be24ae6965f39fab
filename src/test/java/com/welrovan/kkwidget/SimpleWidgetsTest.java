/*
 * Each test builds one widget on a plain host, clicks it once and checks the result. The search
 * bar starts a voice web search, the user guide sends the teaching-view broadcast, and the import
 * widget shows a dialog listing launchers to import from.
 */
package com.welrovan.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.welrovan.lollilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleWidgetsTest {

    @Test
    public void searchBarVoiceButtonStartsVoiceSearch() {
        // A real Activity is the host here, and the started intent is read from that activity's
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBarWidget widget = new SearchBarWidget(host);
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        Intent voice = shadowOf(host).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, voice.getAction());
    }

    @Test
    public void userGuideAsksTheLauncherForItsTeachingView() {
        Application app = RuntimeEnvironment.getApplication();
        // This widget is built on the Application context, and its click is seen as the last
        // broadcast the application recorded.
        new UserGuideWidget(app).findViewById(R.id.user_guide).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.welrovan.lollilauncher.ACTION_SHOW_TEACHING_VIEW", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void importDesktopOffersTheLaunchersToImportFrom() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ImportDesktopWidget(host).findViewById(R.id.import_desktop).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog places a view given through setView inside its android.R.id.custom frame, so
        // the launcher list is that frame's first child.
        android.view.ViewGroup custom = (android.view.ViewGroup) dialog.findViewById(android.R.id.custom);
        assertTrue(custom.getChildAt(0) instanceof com.welrovan.lollilauncher.importer.LauncherListView);
    }
}
