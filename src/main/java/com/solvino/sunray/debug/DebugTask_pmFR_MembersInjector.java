/*
 * Sets the solvinoMapSdk field of a DebugTask_pmFR to a Lazy wrapping the stored provider. Through
 * DoubleCheck.lazy, the first get asks the provider for the SDK and later gets reuse that
 * instance. Every injectMembers call creates its own Lazy, and the package-private field lets this
 * class write it directly.
 */
package com.solvino.sunray.debug;

import com.solvino.map.SolvinoMapSdk;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DebugTask_pmFR_MembersInjector implements MembersInjector<DebugTask_pmFR>
{
	private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

	public DebugTask_pmFR_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider)
	{
		this.solvinoMapSdkProvider = solvinoMapSdkProvider;
	}

	public static MembersInjector<DebugTask_pmFR> create(Provider<SolvinoMapSdk> solvinoMapSdkProvider)
	{
		return new DebugTask_pmFR_MembersInjector(solvinoMapSdkProvider);
	}

	@Override
	public void injectMembers(DebugTask_pmFR instance)
	{
		injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
	}

	public static void injectSolvinoMapSdk(DebugTask_pmFR instance, Lazy<SolvinoMapSdk> solvinoMapSdk)
	{
		instance.solvinoMapSdk = solvinoMapSdk;
	}
}
