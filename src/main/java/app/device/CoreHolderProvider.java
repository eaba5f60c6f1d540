/*
 * Returns a fresh InitWaitStageFactory over the held ZenteTraComponent2 on every get call; nothing
 * is cached between calls.
 */
package app.device;

import dagger.internal.Provider;

public final class CoreHolderProvider implements Provider {
    public final ZenteTraComponent2 component;

    public CoreHolderProvider(ZenteTraComponent2 component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new InitWaitStageFactory(component);
    }
}
