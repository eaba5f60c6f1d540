/*
 * Persists five independent values, each in its own file-backed DataStore reached through a
 * Context extension delegate, and exposes them as flows plus whole-value setters. Every setter
 * switches to the provider's IO dispatcher and replaces the stored value outright rather than
 * transforming the current one. delete() resets all five in turn, removing the mobile UI and
 * profile files so that existence checks see them as absent.
 */
package com.talvario.cmtfoundation.internal.storage.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingModelSerializer
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterialsSerializer
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfigSerializer
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequestsSerializer
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.api.profile.serializer.CmtProfileSerializer
import datastore.ContentDataStore
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import profile.model.CmtProfile

internal class ContentDataStoreImpl(
    private val context: Context,
    private val dispatcher: DispatcherProvider,
    private val logger: CmtLogger,
) : ContentDataStore {

    /**
     * The delegate ties the store to a file name and serializer; until a first write, readers see
     * the serializer's default value.
     */
    private val Context.mobileUiDataStore: DataStore<MobileUIConfig> by dataStore(
        fileName = DATASTORE_MOBILE_UI,
        serializer = MobileUIConfigSerializer
    )
    /**
     * Collectors get the stored config and then each replacement written by updateMobileUi or
     * delete().
     */
    override val mobileUIConfigFlow: Flow<MobileUIConfig> = context.mobileUiDataStore.data

    private val Context.marketingMaterialDataStore: DataStore<MarketingMaterials> by dataStore(
        fileName = DATASTORE_MARKETING_MATERIALS,
        serializer = MarketingMaterialsSerializer
    )
    private val marketingMaterialsFlow: Flow<MarketingMaterials> = context.marketingMaterialDataStore.data

    private val Context.permissionRequestsDataStore: DataStore<PermissionRequests> by dataStore(
        fileName = DATASTORE_PERMISSION_REQUESTS,
        serializer = PermissionRequestsSerializer
    )
    override val permissionRequestsFlow: Flow<PermissionRequests> = context.permissionRequestsDataStore.data

    private val Context.profileDataStore: DataStore<CmtProfile> by dataStore(
        fileName = DATASTORE_PROFILE,
        serializer = CmtProfileSerializer
    )
    override val profileFlow: Flow<CmtProfile> = context.profileDataStore.data

    private val Context.appRating: DataStore<AppRatingProgress> by dataStore(
        fileName = DATASTORE_APP_RATING,
        serializer = AppRatingModelSerializer
    )
    override val appRatingFlow: Flow<AppRatingProgress> = context.appRating.data

    /**
     * Checks the file on disk, not the flow, so it is false while readers still get the serializer
     * default; the file appears with the first write and goes again in delete().
     */
    override fun mobileUIConfigExists(): Boolean {
        return context.dataStoreFile(DATASTORE_MOBILE_UI).exists()
    }

    override suspend fun updateMobileUi(mobileUiConfig: MobileUIConfig) {
        logger.i(TAG, "Updating mobile UI config")
        withContext(dispatcher.ioDispatcher) {
            // The lambda ignores the current value, so the stored config becomes exactly
            // mobileUiConfig with nothing merged from before.
            context.mobileUiDataStore.updateData { mobileUiConfig }
        }
    }

    override suspend fun updateMarketingMaterials(marketingMaterial: MarketingMaterials) {
        logger.i(TAG, "Updating marketing materials")
        withContext(dispatcher.ioDispatcher) {
            context.marketingMaterialDataStore.updateData { marketingMaterial }
        }
    }

    override suspend fun updatePermissionRequests(permissionRequests: PermissionRequests) {
        // Unlike the two setters above, this one and the next two write without logging.
        withContext(dispatcher.ioDispatcher) {
            context.permissionRequestsDataStore.updateData { permissionRequests }
        }
    }

    override suspend fun updateProfile(profile: CmtProfile) {
        withContext(dispatcher.ioDispatcher) {
            context.profileDataStore.updateData { profile }
        }
    }

    override suspend fun updateAppRating(appRatingProgress: AppRatingProgress) {
        withContext(dispatcher.ioDispatcher) {
            context.appRating.updateData { appRatingProgress }
        }
    }

    /**
     * Clears the mobile UI and profile stores by resetting them to their defaults and removing
     * their files, so mobileUIConfigExists()
     * reports false afterwards. Marketing materials and app rating are overwritten with empty or
     * default values. Permission requests keep their other fields.
     */
    override suspend fun delete() {
        withContext(dispatcher.ioDispatcher) {
            // The default is written before the file is removed, both in one IO block, so the
            // store's last value is the default when the file disappears.
            context.mobileUiDataStore.updateData { MobileUIConfigSerializer.defaultValue }
            context.dataStoreFile(DATASTORE_MOBILE_UI).takeIf { it.exists() }?.delete()
        }
        // Goes through the public setter, so it logs and switches dispatcher itself; the 0 and the
        // empty map are stored as given.
        updateMarketingMaterials(MarketingMaterials(0, emptyMap()))

        withContext(dispatcher.ioDispatcher) {
            context.profileDataStore.updateData { CmtProfileSerializer.defaultValue }
            context.dataStoreFile(DATASTORE_PROFILE).takeIf { it.exists() }?.delete()
        }
        // A freshly constructed AppRatingProgress, with its constructor defaults, replaces the
        // stored progress.
        updateAppRating(AppRatingProgress())

        // Reads the current value once, clears only finishedPermissions and writes the copy back,
        // so stored requests with finishedPermissions true come back false with all other fields
        // unchanged; the read and the write are separate steps, not one updateData call.
        permissionRequestsFlow.first().copy(finishedPermissions = false).let {
            updatePermissionRequests(it)
        }
    }

    private companion object {
        const val TAG = "ContentDataStoreImpl"
        /**
         * Each name is both the delegate's file name and the argument to dataStoreFile, so the
         * existence check and the deletions target the same file the store writes.
         */
        const val DATASTORE_MOBILE_UI = "mobile-ui-config.json"
        const val DATASTORE_MARKETING_MATERIALS = "marketing-materials.json"
        const val DATASTORE_PERMISSION_REQUESTS = "permission-requests.json"
        const val DATASTORE_PROFILE = "cmt-profile.json"
        const val DATASTORE_APP_RATING = "app-rating.json"
    }

}
