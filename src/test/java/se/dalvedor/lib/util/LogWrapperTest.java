/*
 * Checks that LogWrapper writes nothing while CurrentState.DEBUG is off. Once DEBUG is on, it must
 * log at the call's level under CurrentState.LOG_TAG, with the calling thread's id and name before
 * the message.
 */
package se.dalvedor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogWrapperTest {

	@After
	public void debugOff() {
		// DEBUG is static, so it is set back after each test to keep other tests from logging.
		CurrentState.DEBUG = false;
	}

	@Test
	public void logsWithThreadInfoOnlyWhileDebugIsOn() {
		LogWrapper.e("hidden");
		// An error-level call is dropped too, so the switch does not depend on level.
		assertTrue(ShadowLog.getLogsForTag(CurrentState.LOG_TAG).isEmpty());

		CurrentState.DEBUG = true;
		LogWrapper.w("shown");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CurrentState.LOG_TAG);
		assertEquals(1, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		Thread thread = Thread.currentThread();
		assertEquals("|threadId:" + thread.getId() + ",name:" + thread.getName() + "|shown", logs.get(0).msg);
	}
}
