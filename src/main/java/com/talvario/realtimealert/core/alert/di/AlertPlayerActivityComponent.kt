/*
 * Builds the per-screen object graph that hands out an AnnouncementManager. It combines the
 * bindings exposed by AlertPlayerComponent with a player, a Context and an ActivityResultRegistry
 * passed in when the factory is called.
 */
package com.talvario.realtimealert.core.alert.di

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.talvario.realtimealert.core.alert.AlertPlayer
import com.talvario.realtimealert.core.alert.AnnouncementManager
import com.talvario.realtimealert.core.di.qualifiers.ActivityScope
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    dependencies = [AlertPlayerComponent::class],
    modules = [AlertPlayerActivityModule::class]
)
interface AlertPlayerActivityComponent {

    val announcementManager: AnnouncementManager

    @Component.Factory
    interface Factory {
        /**
         * All four arguments are required. Only the parent component's exposed getters are visible
         * here, so the Context used downstream comes solely from fragmentContext.
         */
        fun create(
            alertPlayerComponent: AlertPlayerComponent,
            @BindsInstance alertPlayer: AlertPlayer,
            @BindsInstance fragmentContext: Context,
            @BindsInstance activityResultRegistry: ActivityResultRegistry
        ): AlertPlayerActivityComponent
    }
}
