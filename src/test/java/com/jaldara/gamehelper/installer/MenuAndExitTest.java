/*
 * Checks the main screen's options menu and its back-key exit dialog. The first test opens the
 * menu, checks its three items, runs the feedback entry, counted by UMFeedbackService.count, then
 * the update check, which toasts a querying message at once and the answer later. The second test
 * presses back through pressBack twice: the neutral button only closes the dialog, while the
 * positive one unbinds the market connection made at launch, finishes the activity and kills the
 * process.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.view.KeyEvent;
import android.view.Menu;

import com.jaldara.gamehelper.host.Host;
import com.umeng.fb.UMFeedbackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen's menu entries and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndExitTest {

	@Test
	public void feedbackOpensTheFeedbackScreenAndCheckForUpdateToastsQueryingThenTheAnswer() throws Exception {
		Host.prepare();
		Activity activity = Host.launch().get();
		activity.openOptionsMenu();
		// Runs the main looper once so the menu is built before it is read.
		Host.waitFor(() -> false, 0);
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(3, menu.size());
		assertEquals(activity.getString(R.string.mzw_gh_installer_menu_feedback), menu.getItem(1).getTitle().toString());
		assertEquals(activity.getString(R.string.mzw_gh_installer_menu_update), menu.getItem(2).getTitle().toString());

		// The count is static and may carry over from other tests, so it is compared with its
		// value before the click.
		int feedbacks = UMFeedbackService.count;
		menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
		assertEquals(feedbacks + 1, UMFeedbackService.count);
		assertEquals(0, ShadowToast.shownToastCount());

		menu.performIdentifierAction(menu.getItem(2).getItemId(), 0);
		// The querying toast shows on the click itself; the answer arrives later, hence the wait.
		assertEquals(activity.getString(R.string.mzw_query_update), ShadowToast.getTextOfLatestToast());
		String noUpdate = activity.getString(R.string.mzw_no_update);
		assertTrue(Host.waitFor(() -> noUpdate.equals(ShadowToast.getTextOfLatestToast()), 2000));
		// Two toasts in all: querying and then no update.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void backAsksToExitCancelJustClosesConfirmUnbindsTheMarketFinishesAndEndsTheProcess() throws Exception {
		Host.prepare();
		Activity activity = Host.launch().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// A copy of the launch-time connections, so the later comparison is against what was bound
		// then.
		List<ServiceConnection> market = new ArrayList<ServiceConnection>(app.getBoundServiceConnections());
		assertEquals(1, market.size());

		AlertDialog exit = pressBack(activity);
		assertEquals(activity.getString(R.string.mzw_gh_installer_dialog_exit_msg), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.waitFor(() -> false, 0);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		// Cancelling must not unbind anything.
		assertTrue(app.getUnboundServiceConnections().isEmpty());

		exit = pressBack(activity);
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> false, 0);
		// Confirming unbinds exactly the connections bound at launch.
		assertEquals(market, app.getUnboundServiceConnections());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private static AlertDialog pressBack(Activity activity) {
		// A full press, down then up, as from a real back key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.waitFor(() -> false, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.mzw_gh_installer_dialog_exit_title), shadowOf(dialog).getTitle().toString());
		// Showing the dialog must not finish the activity yet.
		assertFalse(activity.isFinishing());
		return dialog;
	}
}
