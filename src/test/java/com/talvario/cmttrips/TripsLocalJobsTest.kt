/*
 * Covers CmtGeocoderImpl and TripsDeleteUseCaseImpl without a real database or geocoding service.
 * The geocoder tests reach CmtGeocoderImpl's private Geocoder through reflection and preload
 * Robolectric's shadow with the addresses it should return. The delete test passes a TripsDatabase
 * subclass whose DAOs and open helper throw, so only clearAllTables can succeed, and a latch
 * records that it was called.
 */
package com.talvario.cmttrips

import android.location.Address
import android.location.Geocoder
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import app.prelabel.dao.DriveDao
import app.prelabel.dao.GeocodedDataDao
import app.prelabel.dao.PreLabelDao
import com.talvario.cmttrips.internal.TripsDeleteUseCaseImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmttrips.internal.util.CmtGeocoderImpl
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reverse geocoding of a trip's start and end, and the deletion of the local trip cache.
 */
@RunWith(RobolectricTestRunner::class)
class TripsLocalJobsTest {

    /**
     * Looks the field up by the name geocoder, so renaming that field breaks these tests at run
     * time, not at compile time.
     */
    private fun geocoderOf(impl: CmtGeocoderImpl): Geocoder =
        CmtGeocoderImpl::class.java.getDeclaredField("geocoder").apply { isAccessible = true }.get(impl) as Geocoder

    @Test
    fun reverseGeocodingGivesTheFirstAddressOfThePoint() = runBlocking {
        val impl = CmtGeocoderImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2())
        val address = Address(Locale.US).apply {
            locality = "Springfield"
            adminArea = "IL"
            countryCode = "US"
        }
        // The shadow returns this list, and the test then expects exactly that one address back.
        shadowOf(geocoderOf(impl)).setFromLocation(listOf(address))

        val result = impl.getAddresses(39.78, -89.65).first()

        assertEquals(1, result?.size)
        assertEquals("Springfield", result?.first()?.locality)
        assertEquals("IL", result?.first()?.adminArea)
        assertEquals("US", result?.first()?.countryCode)
    }

    @Test
    fun reverseGeocodingWithoutAnAddressGivesNothingToSave() = runBlocking {
        val impl = CmtGeocoderImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2())
        shadowOf(geocoderOf(impl)).setFromLocation(emptyList())

        val result = impl.getAddresses(0.0, 0.0).first()

        // Both a null result and an empty list pass.
        assertTrue(result.isNullOrEmpty())
    }

    @Test
    fun deletingTripsClearsEveryTableOfTheTripCache() = runBlocking {
        // A count of 1 is released by a single clearAllTables call.
        val cleared = CountDownLatch(1)
        val database = object : TripsDatabase() {
            override fun driveDao(): DriveDao = throw UnsupportedOperationException()
            override fun geocodedDataDao(): GeocodedDataDao = throw UnsupportedOperationException()
            override fun preLabelDao(): PreLabelDao = throw UnsupportedOperationException()
            override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
                throw UnsupportedOperationException()
            // The one override that returns a real object rather than throwing.
            override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)
            override fun clearAllTables() {
                cleared.countDown()
            }
        }

        // The clearing may run on another dispatcher, so the test waits on the latch instead of
        // checking right away.
        TripsDeleteUseCaseImpl(database, DispatcherProvider2()).deleteTrips()

        // Waits up to 5 s; a false result means clearAllTables was never called.
        assertTrue(cleared.await(5, TimeUnit.SECONDS))
    }
}
