/*
 * Hands out a new InitWaitStageComponent on each create call, all sharing one ZenteTraComponent2;
 * the coroutine scope is only checked for null, through getClass, and is not stored.
 */
package app.device;

import kotlinx.coroutines.CoroutineScope;


public final class InitWaitStageFactory implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory.Provider {
    public final ZenteTraComponent2 component;

    public InitWaitStageFactory(ZenteTraComponent2 component) {
        this.component = component;
    }

    @Override
    public final InitWaitStageComponent create(CoroutineScope coroutineScope) {
        coroutineScope.getClass();
        return new InitWaitStageComponent(component);
    }
}
