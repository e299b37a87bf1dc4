/*
 * Checks the splash screen. After its background thread ends and the main looper runs its posted
 * work, the image shows wel_50, AppActivity has been started and the splash is finishing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a7477.game001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashPlaysItsFramesThenOpensTheGameScreen() throws Exception {
		WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
		activity.splashThread.join();
		// Runs what the finished splash thread posted to the main thread before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(R.drawable.wel_50, shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
		assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
