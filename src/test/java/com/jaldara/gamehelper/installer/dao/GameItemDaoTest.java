/*
 * Checks that GameItemDao.executeInBlock, called off the main thread, returns the store's items in
 * the order given, with the total count set. The answer is delivered through the main thread, so
 * the test pumps it while waiting for the calling thread to end.
 */
package com.jaldara.gamehelper.installer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldara.gamehelper.host.Host;
import com.jaldara.gamehelper.installer.domain.GameItem;
import com.jaldara.gamehelper.lib.view.DataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GameItemDaoTest {

	@Test
	public void executeInBlockOffTheMainThreadReturnsTheItemsTheStoreAnswered() throws Exception {
		Host.prepare();
		GameItemDao dao = new GameItemDao(new DataView(RuntimeEnvironment.getApplication()), "http://api.gamestore.example/api/index.php");
		dao.setGame("com.jaldara.test.alpha");
		AtomicReference<List<GameItem>> result = new AtomicReference<List<GameItem>>();
		// The blocking call runs on its own thread so that the test thread stays free to run the
		// main thread's work, through which the answer arrives.
		Thread caller = new Thread(() -> result.set(dao.executeInBlock()));
		caller.start();
		// The answer comes through the main thread, which runs here.
		assertTrue(Host.waitFor(() -> !caller.isAlive(), 9000));

		List<GameItem> items = result.get();
		// Two items are expected, with appids 102 and 157 in that order, and getTotalCount must
		// agree with them.
		assertEquals(2, items.size());
		assertEquals(102L, (long) items.get(0).getAppid());
		assertEquals(157L, (long) items.get(1).getAppid());
		assertEquals(2, dao.getTotalCount());
	}
}
