/*
 * Fills three fields of a CCUStatusAdapter: a StatusManager, a CommandOperatorInterface and a
 * DistanceManager, taken from providers stored at construction. injectMembers calls get() once on
 * each provider and passes the result to a matching public static setter, in that order. Each
 * setter writes the field directly, so those fields must be visible within this package.
 */
package com.solvino.sunray.ccu;

import com.solvino.ccu.control.distance.DistanceManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CCUStatusAdapter_MembersInjector implements MembersInjector<CCUStatusAdapter> {
  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuCommandOperatorProvider;

  private final Provider<DistanceManager> ccuDistanceManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public CCUStatusAdapter_MembersInjector(
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuCommandOperatorProvider,
      Provider<DistanceManager> ccuDistanceManagerProvider) {
    this.ccuStatusManagerProvider = ccuStatusManagerProvider;
    this.ccuCommandOperatorProvider = ccuCommandOperatorProvider;
    this.ccuDistanceManagerProvider = ccuDistanceManagerProvider;
  }

  public static MembersInjector<CCUStatusAdapter> create(
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuCommandOperatorProvider,
      Provider<DistanceManager> ccuDistanceManagerProvider) {
    return new CCUStatusAdapter_MembersInjector(ccuStatusManagerProvider, ccuCommandOperatorProvider, ccuDistanceManagerProvider);
  }

  @Override
  public void injectMembers(CCUStatusAdapter instance) {
    // If one get() throws, the setters after it in this sequence do not run.
    injectCcuStatusManager(instance, ccuStatusManagerProvider.get());
    injectCcuCommandOperator(instance, ccuCommandOperatorProvider.get());
    injectCcuDistanceManager(instance, ccuDistanceManagerProvider.get());
  }

  /**
   * Static, so a caller already holding a StatusManager can set it without a provider; the same
   * holds for the other two setters.
   */
  public static void injectCcuStatusManager(CCUStatusAdapter instance,
      StatusManager ccuStatusManager) {
    instance.ccuStatusManager = ccuStatusManager;
  }

  public static void injectCcuCommandOperator(CCUStatusAdapter instance,
      CommandOperatorInterface ccuCommandOperator) {
    instance.ccuCommandOperator = ccuCommandOperator;
  }

  public static void injectCcuDistanceManager(CCUStatusAdapter instance,
      DistanceManager ccuDistanceManager) {
    instance.ccuDistanceManager = ccuDistanceManager;
  }
}
