package com.valbenor.grabaims;

import static com.valbenor.grabaims.Portal.HTML;
import static com.valbenor.grabaims.Portal.page;
import static com.valbenor.grabaims.Portal.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void serve() throws Exception {
		Portal.serve("version|1.0.0");
	}

	@Test
	public void startLoadsSetupLoginMenuOrTestPage() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(page(first));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(HTML + "askUrl.html", page(first));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, first.getRequestedOrientation());

		Portal.login(0).close();
		assertEquals(HTML + "login.html", page(start(new Intent())));
		Portal.login(1).close();
		assertEquals(HTML + "menu.html", page(start(new Intent())));
		Intent test = new Intent().putExtra("testId", 5).putExtra("testName", "Quiz").putExtra("testMarks", 100)
				.putExtra("testDuration", 30).putExtra("testType", 1);
		assertEquals(HTML + "test.html?5||Quiz||100||30||1||0", page(start(test)));
	}
}
