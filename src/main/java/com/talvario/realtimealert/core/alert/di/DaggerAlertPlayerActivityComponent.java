/*
 * Builds the per-activity component on top of an existing AlertPlayerComponent. The factory
 * null-checks its four inputs and stores them. getAnnouncementManager takes configuration, logger
 * and preferences from the parent component, and player, context and registry from its own fields,
 * then passes all six to the static module method. Nothing is cached, so every call goes through
 * the module again.
 */
package com.talvario.realtimealert.core.alert.di;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.talvario.realtimealert.core.alert.AlertConfiguration;
import com.talvario.realtimealert.core.alert.AlertPlayer;
import com.talvario.realtimealert.core.alert.AnalyticsLogger;
import com.talvario.realtimealert.core.alert.AnnouncementManager;

import java.util.Objects;

public final class DaggerAlertPlayerActivityComponent {
  private DaggerAlertPlayerActivityComponent() {
  }

  public static AlertPlayerActivityComponent.Factory factory() {
    return new ActivityComponentFactory();
  }

  
  public static final class ActivityComponentFactory implements AlertPlayerActivityComponent.Factory {
    @Override
    public final AlertPlayerActivityComponent create(AlertPlayerComponent alertPlayerComponent,
        AlertPlayer alertPlayer, Context context, ActivityResultRegistry registry) {
      // Fails fast at creation, so a missing input surfaces here rather than at the first
      // getAnnouncementManager call.
      Objects.requireNonNull(alertPlayerComponent);
      Objects.requireNonNull(alertPlayer);
      Objects.requireNonNull(context);
      Objects.requireNonNull(registry);
      return new ActivityComponentImpl(alertPlayerComponent, alertPlayer, context, registry);
    }
  }

  
  public static final class ActivityComponentImpl implements AlertPlayerActivityComponent {
    public final AlertPlayerComponent alertPlayerComponent;

    public final AlertPlayer alertPlayer;

    public final Context context;

    public final ActivityResultRegistry registry;

    public ActivityComponentImpl(AlertPlayerComponent alertPlayerComponent,
        AlertPlayer alertPlayer, Context context, ActivityResultRegistry registry) {
      this.alertPlayerComponent = alertPlayerComponent;
      this.alertPlayer = alertPlayer;
      this.context = context;
      this.registry = registry;
    }

    @Override
    public final AnnouncementManager getAnnouncementManager() {
      // The parent is used only through its interface, so each value it returns is null-checked
      // here before use.
      AlertConfiguration alertConfiguration = alertPlayerComponent.getAlertConfiguration();
      if (alertConfiguration == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      AnalyticsLogger analyticsLogger = alertPlayerComponent.getAnalyticsLogger();
      if (analyticsLogger == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      DataStore<Preferences> preferences = alertPlayerComponent.getPreferences();
      if (preferences == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      // Calls the static entry point directly, with no provider objects, since all six values are
      // already in hand.
      return AlertPlayerActivityModule_ProvideAnnouncementManagerFactory.provideAnnouncementManager(
          alertConfiguration,
          alertPlayer,
          analyticsLogger,
          context,
          preferences,
          registry
          );
    }
  }
}
