/*
 * Robolectric tests of application start-up. The runner creates the application, whose onCreate
 * starts the Koin container that the tests read through GlobalContext. The tests check which
 * bindings are single shared instances and the one-time copy of the old locale preference when the
 * version changes. They also follow billing from connect through a cancelled purchase to a
 * recorded one. restart stops Koin, lets a test edit preferences, then runs onCreate again, so
 * start-up reads the edited state; tearDown stops Koin after every test so each one starts afresh.
 */
package com.lorvonix.mirror2

import android.app.Activity
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import main.AppSettingsStore
import main.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scopes.SessionScope
import session.SessionWrapper
import store.PurchaseStore

@RunWith(RobolectricTestRunner::class)
class MirrorApplicationTest {
    /**
     * The application instance Robolectric created for the test; restart calls onCreate on this
     * same object again rather than making a new one.
     */
    private val app: MirrorApplication = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsKoinWithTheAppModule() {
        val koin = GlobalContext.get()
        // Two lookups returning the very same object show that BillingManager and AppSettingsStore
        // are single shared bindings, and the named coroutine scope is GlobalScope itself.
        assertSame(koin.get<BillingManager>(), koin.get<BillingManager>())
        assertSame(koin.get<AppSettingsStore>(), koin.get<AppSettingsStore>())
        assertSame(GlobalScope, koin.get<CoroutineScope>(named("applicationCoroutineScope")))
        assertNotNull(koin.get<MainViewModel>())
        // SessionWrapper resolves only inside a scope made with the SessionScope qualifier, so the
        // test opens one called "session" to reach it.
        assertNotNull(koin.createScope("session", TypeQualifier(SessionScope::class)).get<SessionWrapper>())
        // onCreate also publishes the application as appContext and loads the locale table.
        assertSame(app, MirrorApplication.appContext)
        assertNotNull(LocaleManager.getLocaleTable())
    }

    @Test
    fun migrationCopiesLocaleBelowVersion157Only() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // same version as the last start: nothing to migrate
        restart { prefs.edit().putString("locale", "de").commit() }
        assertNull(prefs.getString("pref_locale", null))
        // The copy depends on the previous_version_code stored before onCreate. With 157 nothing
        // is copied, and with 156 "de" moves from locale to pref_locale, so only versions strictly
        // below 157 migrate.
        restart { prefs.edit().putLong("previous_version_code", 157).commit() }
        assertNull(prefs.getString("pref_locale", null))
        restart { prefs.edit().putLong("previous_version_code", 156).commit() }
        assertEquals("de", prefs.getString("pref_locale", null))
    }

    @Test
    fun billingConnectsUnpaidAndAPurchaseFlowEndsUnpaid() {
        val koin = GlobalContext.get()
        val billing = koin.get<BillingManager>()
        runBlocking {
            // connect has to succeed and report no remove_ads purchase before the purchase flow is
            // tried; runBlocking runs these suspend calls on the test thread.
            assertEquals(BillingManager.ResultStatus.SUCCESS, billing.connect())
            assertEquals(false, billing.hasPurchase("remove_ads"))
        }
        val removeAds = koin.get<PurchaseStore>()
        val events = mutableListOf<BillingManager.PurchaseUpdate>()
        // An Unconfined collector starts at once on the calling thread, so each update is added to
        // events as soon as it is emitted, with no dispatch in between.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { billing.eventFlow.collect { events += it } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The purchase flow needs a started activity; idling the main looper then delivers its
        // outcome, here a single Cancelled update with purchasedState left false.
        runBlocking { removeAds.purchaseAdsRemoval(activity) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(BillingManager.PurchaseUpdate.Cancelled), events)
        assertFalse(removeAds.purchasedState.value)

        // Recording a remove_ads purchase and idling sets purchasedState both on the store already
        // held and on a fresh lookup, because the binding is shared.
        BillingClient.recordPurchase(app, "remove_ads")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(removeAds.purchasedState.value)
        assertTrue(koin.get<PurchaseStore>().purchasedState.value)
        // Cancelling ends the collecting job so it does not run on after the test.
        collecting.cancel()
    }

    /**
     * before runs between stopping Koin and the new onCreate, so any preference it commits is what
     * start-up reads.
     */
    private fun restart(before: () -> Unit) {
        stopKoin()
        before()
        app.onCreate()
    }
}
