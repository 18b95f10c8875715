/*
 * Checks that the billing client in the game activity is not ready after create, is ready after
 * start, and is not ready again after stop and destroy, stepping the activity through its
 * lifecycle with the controller.
 */
package com.garratro.bite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// in-app purchases follow the game activity's lifecycle
@RunWith(RobolectricTestRunner.class)
public class BiteIAPTest
{
	@Test
	public void billingConnectsOnStartAndEndsOnDestroy()
	{
		ActivityController<BiteNativeActivity> rGame = Robolectric.buildActivity(BiteNativeActivity.class).create();
		BiteIAP rIAP = (BiteIAP) rGame.get().getBiteIAP();
		assertFalse(rIAP.m_rBillingClient.isReady());

		// Starting the activity is what makes BiteIAP connect; create alone leaves the client
		// unconnected.
		rGame.start();
		assertTrue(rIAP.m_rBillingClient.isReady());

		rGame.stop().destroy();
		assertFalse(rIAP.m_rBillingClient.isReady());
	}
}
