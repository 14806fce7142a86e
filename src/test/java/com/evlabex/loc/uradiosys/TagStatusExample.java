/*
 * Prints each listed tag's status from the chosen server, reusing the test's looper wait. A null
 * status means an error code or an unreachable server.
 */
package com.evlabex.loc.uradiosys;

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
		// The tags property is required: without it, getProperty gives null and split throws.
		for (String tag : System.getProperty("tags").split(",")) {
			System.out.println(tag + ": " + PositionAPITest.tagStatus(tag));
		}
	}
}
