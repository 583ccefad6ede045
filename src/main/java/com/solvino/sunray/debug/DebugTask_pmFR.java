/*
 * Points the file-removal base class at the map SDK's directory and turns its onProcessed callback
 * into a result flag.
 */
package com.solvino.sunray.debug;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.SunrayApplication;

import dagger.Lazy;

import java.io.File;

import javax.inject.Inject;

public class DebugTask_pmFR extends DebugTaskAbstractFileRemove
{
	@Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

	/**
	 * Stays 0 until onProcessed is first called, then stays 1 for this instance. Nothing resets
	 * it, so getResult reports whether any removal progress was seen.
	 */
	protected int result = 0;
	
	public DebugTask_pmFR(String paramericString)
	{
		// The superclass constructor runs before injection, so the Lazy is unset during it.
		super(paramericString);

		// DI
		((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
	}

	public DebugTask_pmFR()
	{
		this(null);
	}

	@Override
	public File getRoot()
	{
		return new File(solvinoMapSdk.get().getSdkPath());
	}

	@Override
	public void onProcessed(double size)
	{
		// Mark that resources were removed
		result = 1;
	}
	
	@Override
	public int getResult()
	{
		return result;
	}

	@Override
	public String getName()
	{
		return "Map Resources Remove";
	}
}
