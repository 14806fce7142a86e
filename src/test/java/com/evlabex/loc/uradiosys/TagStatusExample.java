package com.evlabex.loc.uradiosys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example, doing an app's part under Robolectric:
 * mvn -B test -Dtest=TagStatusExample -Dserver=http://localhost:8063 -Dtags=MAC1,MAC2
 */
@RunWith(RobolectricTestRunner.class)
public class TagStatusExample {
	@Test
	public void printTagStatuses() throws Exception {
		PositionAPI.setServer(System.getProperty("server"));
		for (String tag : System.getProperty("tags").split(",")) {
			List<TagStatus> got = new ArrayList<>();
			PositionAPI.getTagStatus(tag, got::add);
			// The callback comes on the main looper: let it run until it has.
			for (int i = 0; got.isEmpty() && i < 2000; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			System.out.println(tag + ": " + (got.isEmpty() ? "no answer" : got.get(0)));
		}
	}
}
