/*
 * Copies regular, non-empty files from under a subclass-supplied root into the caller's zip
 * stream, one entry per file, and reports byte progress as a percentage. The constructor turns the
 * parameter string into the include and exclude lists. perform passes those lists to
 * DebugTask.fetchFiles to collect the files and their byte total, then streams each file into an
 * entry named from getEntryRoot() plus the file's path relative to getRoot(). A runner that stops
 * being valid ends the work between files and between buffer reads.
 */
package com.solvino.sunray.debug;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class DebugTaskAbstractFileZip extends DebugTask
{
	protected List<String> includes = new ArrayList<>();
	protected List<String> excludes = new ArrayList<>();

	public DebugTaskAbstractFileZip(String paramericString)
	{
		super();

		DebugTask.parseParameters(paramericString, includes, excludes);
	}

	public DebugTaskAbstractFileZip()
	{
		this(null);
	}

	public abstract File getRoot();

	public abstract String getEntryRoot();

	/**
	 * Returns the file's path relative to root, cut to the trimmed first group of
	 * PATTERN_SIMPLIFIED_PATH. It returns null when either argument is null or the pattern does
	 * not match, and perform then falls back to the bare file name.
	 */
	static protected String getEntryName(File root, File file)
	{
		String name = null;
		if (root != null && file != null) {
			// Path of the file relative to the root
			name = root.toURI().relativize(file.toURI()).getPath();

			if (name != null) {
				Matcher mat = DebugTask.PATTERN_SIMPLIFIED_PATH.matcher(name);
				if (mat.matches()) {
					name = mat.group(1).trim();
				} else {
					name = null;
				}
			}
		}

		return name;
	}

	@Override
	public void perform(ZipOutputStream zosOut, TaskRunner runner, TaskMonitor monitor) throws Exception
	{
		if (zosOut != null) {
			// Items root
			File root = getRoot();

			// Collect the files and their total size
			Sizer sizerOut = new Sizer();
			List<File> filesOut = new ArrayList<>();
			DebugTask.fetchFiles(filesOut, root, includes, excludes, true, runner, null, sizerOut);

			if (monitor != null) {
				monitor.onDebugTaskProgressChanged(this, 0, 100);
			}

			// Reports progress against the total size
			Sizer sizer = new Sizer((value) -> {

				// value is the running count of bytes copied, summed across all files.
				onProcessed(value);

				if (monitor != null) {
					// Percent of the collected total: for example, 4096 of 16384 bytes gives 25. A
					// total of zero reports 0 instead of dividing by zero.
					monitor.onDebugTaskProgressChanged(this, sizerOut.get() > 0 ? (int) (value * 100 / sizerOut.get()) : 0, 100);
				}
			});

			// Compress to zip file
			for (int i = 0; i < filesOut.size() && (runner == null || runner.isValid()); i++) {

				File file = filesOut.get(i);
				// Directories and zero-length files get no entry.
				if (file == null || !file.isFile() || file.length() < 1) {
					continue;
				}

				FileInputStream fis = new FileInputStream(file);
				try {
					String name = getEntryName(root, file);
					// For example, entry root Internal and relative name files/a.txt give
					// Internal/files/a.txt.
					name = getEntryRoot() + "/" + (name != null ? name : file.getName());
					zosOut.putNextEntry(new ZipEntry(name));

					byte[] buffer = new byte[8192];
					int len;
					while ((len = fis.read(buffer)) != -1 && (runner == null || runner.isValid())) {
						zosOut.write(buffer, 0, len);

						sizer.increase(len);
					}

					// If the runner became invalid during the copy, the entry is still closed and
					// holds only the bytes written so far.
					zosOut.flush();
					zosOut.closeEntry();
				} finally {
					fis.close();
				}
			}
		}
	}

	public abstract void onProcessed(double sized);
}
