/*
 * Gives the file-info base class the map SDK's directory as its root and PolnavMobile_files.json
 * as its entry name. The SDK comes from an injected Lazy, so it is resolved only when getRoot is
 * first called.
 */
package com.solvino.sunray.debug;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.SunrayApplication;

import dagger.Lazy;

import java.io.File;

import javax.inject.Inject;

public class DebugTask_pmFI extends DebugTaskAbstractFileInfo
{

	@Inject
	Lazy<SolvinoMapSdk> solvinoMapSdk;

	public DebugTask_pmFI(String paramericString)
	{
		// Injection runs after the superclass constructor, so solvinoMapSdk is still null while
		// that constructor runs.
		super(paramericString);

		// DI
		((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
	}

	public DebugTask_pmFI()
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
	public String getEntryName()
	{
		return "PolnavMobile_files.json";
	}

	@Override
	public String getName()
	{
		return "Map Resources Info";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
