/*
 * Sets the two injected fields of a PreAuthRoutingActivity. injectMembers pulls one value from
 * each provider and hands it to the matching static setter, which writes it straight into the
 * activity's field.
 */
package com.solvino.sunray.main;

import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.ServiceInvoker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for PreAuthRoutingActivity: the pairing status controller and the service
 * invoker, set before the activity routes.
 */
public final class PreAuthRoutingActivity_MembersInjector implements MembersInjector<PreAuthRoutingActivity> {
  /**
   * The provider is kept rather than a resolved value, so each injectMembers call asks it again
   * through get().
   */
  private final Provider<PairingStatusController> pairingStatusControllerProvider;

  private final Provider<ServiceInvoker> serviceInvokerProvider;

  public PreAuthRoutingActivity_MembersInjector(
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<ServiceInvoker> serviceInvokerProvider) {
    this.pairingStatusControllerProvider = pairingStatusControllerProvider;
    this.serviceInvokerProvider = serviceInvokerProvider;
  }

  public static MembersInjector<PreAuthRoutingActivity> create(
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<ServiceInvoker> serviceInvokerProvider) {
    return new PreAuthRoutingActivity_MembersInjector(pairingStatusControllerProvider, serviceInvokerProvider);
  }

  @Override
  public void injectMembers(PreAuthRoutingActivity instance) {
    // The controller is set before the invoker. Both writes are plain assignments, so a null from
    // either provider is stored as it is.
    injectPairingStatusController(instance, pairingStatusControllerProvider.get());
    injectServiceInvoker(instance, serviceInvokerProvider.get());
  }

  public static void injectPairingStatusController(PreAuthRoutingActivity instance,
      PairingStatusController pairingStatusController) {
    // This direct assignment needs the activity's field to be visible in this package, so making
    // that field private stops this setter from compiling.
    instance.pairingStatusController = pairingStatusController;
  }

  public static void injectServiceInvoker(PreAuthRoutingActivity instance,
      ServiceInvoker serviceInvoker) {
    instance.serviceInvoker = serviceInvoker;
  }
}
