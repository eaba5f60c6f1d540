package app.sensor;

public final class StateMachineFactory implements ScreenStateProviderFactory {
    /**
     * The spy factory argument is not kept. Each call wraps the given source in a new provider.
     */
    public StateMachineFactory(ScreenStateSpyFactory screenStateSpyFactory) {
    }

    @Override
    public final DelegatingScreenStateProvider createStateMachine(SensorWindowSource sensorWindowSource) {
        return new DelegatingScreenStateProvider(sensorWindowSource);
    }
}
