/*
 * Zips the files under the app-named folder in external storage into entries under Solvino, using
 * the base class's collection and copy loop. The include and exclude filters come from the
 * parameter string.
 */
package com.solvino.sunray.debug;

import android.os.Environment;

import com.solvino.sunray.utils.ConsoleUtils;

import java.io.File;

public class DebugTask_sysLND extends DebugTaskAbstractFileZip
{
	public DebugTask_sysLND(String paramericString)
	{
		super(paramericString);
	}

	public DebugTask_sysLND()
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
		// The root is <external storage>/<app name>, and files are zipped as Solvino/<relative
		// path>.
		return new File(Environment.getExternalStorageDirectory(), ConsoleUtils.getAppName());
	}

	@Override
	public String getEntryRoot()
	{
		// This prefix is fixed and does not depend on the app name used for the root folder.
		return "Solvino";
	}

	@Override
	public String getName()
	{
		return "System Log - Solvino";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
