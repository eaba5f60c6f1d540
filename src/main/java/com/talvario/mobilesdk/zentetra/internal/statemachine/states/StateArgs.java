/*
 * An immutable tuple of five untyped slots. FlyingStateFactoryImpl and SuspendedStateFactoryImpl
 * each cast the slots by position, so the meaning of a slot depends on its reader.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states;

public final class StateArgs {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public StateArgs(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
