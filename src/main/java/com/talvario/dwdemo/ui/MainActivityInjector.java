/*
 * Member injector for MainActivity, obtained by casting the activity's generated component.
 */
package com.talvario.dwdemo.ui;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
