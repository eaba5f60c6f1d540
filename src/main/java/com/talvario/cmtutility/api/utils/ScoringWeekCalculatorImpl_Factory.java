/*
 * Factory for ScoringWeekCalculatorImpl, which takes no dependencies. The factory is one shared
 * instance from InstanceHolder, but each get calls newInstance and returns a new calculator.
 */
package com.talvario.cmtutility.api.utils;

import dagger.internal.Factory;

public final class ScoringWeekCalculatorImpl_Factory implements Factory<ScoringWeekCalculatorImpl> {
  @Override
  public ScoringWeekCalculatorImpl get() {
    return newInstance();
  }

  public static ScoringWeekCalculatorImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ScoringWeekCalculatorImpl newInstance() {
    return new ScoringWeekCalculatorImpl();
  }

  public static final class InstanceHolder {
    private static final ScoringWeekCalculatorImpl_Factory INSTANCE = new ScoringWeekCalculatorImpl_Factory();

    private InstanceHolder() {
    }

    public static ScoringWeekCalculatorImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
