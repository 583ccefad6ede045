/*
 * Runs logcat -d and copies its standard output into a single zip entry, logcat.txt, without
 * reporting progress. The parameter string is ignored, and a null zip stream skips the whole task.
 */
package com.solvino.sunray.debug;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DebugTask_sysLLC extends DebugTask
{
	public DebugTask_sysLLC(String paramericString)
	{
		super();
	}

	public DebugTask_sysLLC()
	{
		this(null);
	}

	@Override
	public void perform(ZipOutputStream zosOut, TaskRunner runner, TaskMonitor monitor) throws Exception
	{
		if (zosOut != null) {
			// Dump the current logcat buffer
			Process prc = Runtime.getRuntime().exec("logcat -d");
			InputStream is = prc.getInputStream();
			try {
				zosOut.putNextEntry(new ZipEntry("logcat.txt"));

				byte[] buffer = new byte[8192];
				int len;
				// Stops at the end of the output or as soon as the runner is no longer valid. The
				// entry is then closed with whatever was read.
				while ((len = is.read(buffer)) != -1 && (runner == null || runner.isValid())) {
					zosOut.write(buffer, 0, len);
				}

				zosOut.flush();
				zosOut.closeEntry();
			} finally {
				// Closing the stream and destroying the process in finally keeps the logcat
				// process from outliving a failed copy.
				is.close();
				prc.destroy();
			}
		}
	}

	@Override
	public String getName()
	{
		return "System Log - Logcat";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
