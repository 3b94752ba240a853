/*
 * Tests MainActivity and the FAQ screen. Flags saved in setting.prf before launch must be loaded
 * into AppUtil on create, and unset keys keep their defaults. Each main button and the FAQ menu
 * item must then start the expected activity. The FAQ test reads all texts under the content view
 * and closes the screen through the toolbar's navigation button. The last test pins a few numeric
 * resource ids to the string and views they stand for, so the generated ids must keep those
 * values.
 */
package com.tellenex.photo.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellenex.photo.transfer.core.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsSavedFlagsAndLeadsToEveryScreen() {
        // commit writes synchronously, unlike apply, so the values are on disk when MainActivity
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting.prf", Context.MODE_PRIVATE).edit()
                .putBoolean("buy_transfer", true).putBoolean("first_computer", false).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(AppUtil.transferPurchased);
        assertFalse(AppUtil.removeAdsPurchased);
        assertFalse(AppUtil.firstComputerSearch);
        // first_mobile was never stored, so the flag must keep its default of true.
        assertTrue(AppUtil.firstMobileSearch);

        assertOpens(main, R.id.btn_send_computer, SeleteComputerActivity.class);
        assertOpens(main, R.id.btn_send_mobile, SeleteMobileActivity.class);
        assertOpens(main, R.id.btn_receive, ReceiveFileActivity.class);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TestHost.waitFor(() -> toolbar.getMenu().size() == 3);
        toolbar.getMenu().performIdentifierAction(R.id.action_faq, 0);
        assertEquals(FAQActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the activity
     * its own click started.
     */
    private static void assertOpens(Activity main, int button, Class<?> screen) {
        View view = main.findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqShowsAnswersAndCloses() {
        ActivityController<FAQActivity> controller = Robolectric.buildActivity(FAQActivity.class).setup();
        FAQActivity faq = controller.get();
        String texts = TestHost.texts(faq.findViewById(android.R.id.content));
        // The question and answer must appear as consecutive lines. The full text is passed as the
        // failure message.
        assertTrue(texts, texts.contains(faq.getString(R.string.QUESTION7) + "\n" + faq.getString(R.string.ANSWER7)));
        Toolbar toolbar = faq.findViewById(R.id.menu_toolbar);
        assertEquals(faq.getString(R.string.faq), toolbar.getTitle());
        TestHost.tapNavigation(toolbar);
        assertTrue(faq.isFinishing());
    }

    @Test
    public void numericResourceIdsKeepTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        // These ids appear here as raw numbers, so any shift in generated resource ids fails this
        // test first.
        assertEquals("All", context.getString(0x7f05002f));
        View album = LayoutInflater.from(context).inflate(0x7f030017, null);
        assertTrue(album.findViewById(0x7f0b007d) instanceof Toolbar);
        assertTrue(album.findViewById(0x7f0b0065) instanceof TextView);
    }
}
