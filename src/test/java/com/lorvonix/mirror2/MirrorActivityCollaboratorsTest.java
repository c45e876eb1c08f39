/*
 * Checks how MirrorActivity gets its collaborators from Koin and how a purchase result comes back
 * to it. After setup, the screen's scope must resolve the permission status with the activity as
 * its parameter, and each lazy field must yield its type. The scoped service and the activity must
 * share one helper that is bound to this activity. A recorded purchase is delivered through the
 * main looper and shown as a toast, and destroying the activity closes its scope.
 */
package com.lorvonix.mirror2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import features.FeatureService;
import main.AppSettingsStore;
import main.MainViewModel;
import mainscreen.MainService;
import permissions.PermissionStatus;
import scopedservices.ScopedService;
import support.SupportService;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityCollaboratorsTest {

    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void lazies_resolve_from_the_screens_scope_and_purchase_outcomes_reach_the_callbacks() {
        Host.setUp();
        ActivityController<MirrorActivity> controller = Robolectric.buildActivity(MirrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)).setup();
        MirrorActivity activity = controller.get();
        // The permission status comes first in the new scope, before the permissions set exists.
        assertTrue(activity.getScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PermissionStatus.class),
                null, () -> org.koin.core.parameter.ParametersHolderKt.parametersOf(activity)) instanceof PermissionStatus);
        assertTrue(activity.appSettings.getValue() instanceof AppSettingsStore);
        assertTrue(activity.featureService.getValue() instanceof FeatureService);
        assertTrue(activity.mainService.getValue() instanceof MainService);
        assertTrue(activity.supportService.getValue() instanceof SupportService);
        assertTrue(activity.mainViewModel.getValue() instanceof MainViewModel);
        // The activity-scoped definitions get the screen through parametersOf(this).
        ScopedService service = (ScopedService) activity.scopedService.getValue();
        // assertSame shows the helper is one instance within the scope: the service received the
        // very helper that the activity's own lazy returns.
        assertSame(activity.scopedHelper.getValue(), service.getHelper());
        assertSame(activity, service.getHelper().getActivityScoped().getActivity());
        // The cast requires the scope's qualifier to be a TypeQualifier, and its type must be
        // MirrorActivity's Kotlin class rather than a Java Class.
        assertEquals(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MirrorActivity.class),
                ((org.koin.core.qualifier.TypeQualifier) activity.getScope().getScopeQualifier()).getType());

        // A paid purchase ends the purchase flow as finished.
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle runs whatever start-up posted to the main looper before the purchase is
        // recorded. The second idle then delivers the outcome that produces the toast.
        BillingClient.recordPurchase(activity, "remove_ads");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mirror_purchase_finished), ShadowToast.getTextOfLatestToast());

        // The full pause, stop and destroy sequence is what closes the scope, after which
        // getClosed reports true.
        controller.pause().stop().destroy();
        assertTrue(activity.getScope().getClosed());
    }
}
