/*
 * State-machine factory that ignores its DefaultRules argument and wraps each given
 * SensorWindowSource in a new DelegatingScreenStateProvider.
 */
package app.sensor;

public final class RulesHandler implements StateMachineFactory {
    public RulesHandler(DefaultRules screenStateSpyFactory) {
    }

    @Override
    public final DelegatingScreenStateProvider createStateMachine(SensorWindowSource sensorWindowSource) {
        return new DelegatingScreenStateProvider(sensorWindowSource);
    }
}
