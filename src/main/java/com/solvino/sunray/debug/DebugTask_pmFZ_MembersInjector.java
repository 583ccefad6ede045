/*
 * Sets the solvinoMapSdk field of a DebugTask_pmFZ to a Lazy over the stored provider.
 * DoubleCheck.lazy defers the provider call to the first get and returns that same SDK instance on
 * later gets. A new Lazy is made per injectMembers call, and the package-private field is assigned
 * from this same-package class.
 */
package com.solvino.sunray.debug;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DebugTask_pmFZ_MembersInjector implements MembersInjector<DebugTask_pmFZ>
{
	private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

	public DebugTask_pmFZ_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider)
	{
		this.solvinoMapSdkProvider = solvinoMapSdkProvider;
	}

	public static MembersInjector<DebugTask_pmFZ> create(Provider<SolvinoMapSdk> solvinoMapSdkProvider)
	{
		return new DebugTask_pmFZ_MembersInjector(solvinoMapSdkProvider);
	}

	@Override
	public void injectMembers(DebugTask_pmFZ instance)
	{
		injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
	}

	public static void injectSolvinoMapSdk(DebugTask_pmFZ instance, Lazy<SolvinoMapSdk> solvinoMapSdk)
	{
		instance.solvinoMapSdk = solvinoMapSdk;
	}
}
