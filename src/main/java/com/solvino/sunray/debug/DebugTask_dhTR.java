/*
 * Deletes files under the temporary directory by running DebugTask.deleteFiles twice with the same
 * filter. The first pass fills a counter, and the second deletes while reporting progress against
 * that count. The zip stream is not used, and the parameter string is ignored.
 */
package com.solvino.sunray.debug;

import java.util.zip.ZipOutputStream;

public class DebugTask_dhTR extends DebugTask
{

	public DebugTask_dhTR(String paramericString)
	{
		super();
	}

	public DebugTask_dhTR()
	{
		this(null);
	}

	@Override
	public void perform(ZipOutputStream zosOut, TaskRunner runner, TaskMonitor monitor) throws Exception
	{
		// Count the files to delete first
		Counter counterOut = new Counter();
		IEFileFilter filter = new IEFileFilter(getDirectoryTemp(), null, null);
		DebugTask.deleteFiles(getDirectoryTemp(), filter, true, true, runner, counterOut, null);

		if (monitor != null) {
			monitor.onDebugTaskProgressChanged(this, 0, 100);
		}

		// Reports progress against the counted total
		Counter counter = new Counter((value) -> {

			if (monitor != null) {
				// For example, 3 of 12 counted files gives 25. A count of zero reports 0.
				monitor.onDebugTaskProgressChanged(this, counterOut.get() > 0 ? (int) (value * 100 / counterOut.get()) : 0, 100);
			}
		});

		DebugTask.deleteFiles(getDirectoryTemp(), filter, true, false, runner, counter, null);
	}

	@Override
	public String getName()
	{
		return "Debug Helper Temporaries Remove";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
