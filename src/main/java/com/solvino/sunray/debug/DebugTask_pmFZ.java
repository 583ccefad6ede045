/*
 * Zips the files under the map SDK's directory into entries named PolnavMobile/<relative path>,
 * using the base class's collection and copy loop. The SDK comes from an injected Lazy, so it is
 * resolved when perform calls getRoot, after the constructor has run the injection.
 */
package com.solvino.sunray.debug;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.SunrayApplication;

import dagger.Lazy;

import java.io.File;

import javax.inject.Inject;

public class DebugTask_pmFZ extends DebugTaskAbstractFileZip
{
	@Inject
	Lazy<SolvinoMapSdk> solvinoMapSdk;

	public DebugTask_pmFZ(String paramericString)
	{
		super(paramericString);

		// DI
		((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
	}

	public DebugTask_pmFZ()
	{
		this(null);
	}

	@Override
	public void onProcessed(double size)
	{
		// Nothing
	}

	@Override
	public File getRoot()
	{
		return new File(solvinoMapSdk.get().getSdkPath());
	}

	@Override
	public String getEntryRoot()
	{
		return "PolnavMobile";
	}

	@Override
	public String getName()
	{
		return "Map Resources Zip";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
