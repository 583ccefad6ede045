/*
 * Measures one storage volume supplied by a StorageVolume provider. At construction, if the volume
 * is mounted, it records the provider directory path and the volume path, the total and available
 * bytes under the directory path using StatFs, whether each root directly contains a
 * "PolnavMobile" folder, and the recursive byte size of that folder. If detection stops early,
 * pending stays true and isUnavailable reports it. The static helpers return 0 instead of
 * throwing, and sizeDifference compares the sizes of two instances.
 */
package com.dorritec.polnav.noodoesdk.storage;

import android.content.Context;
import android.os.StatFs;

import app.storage.StorageVolume;
import com.dorritec.polnav.noodoesdk.logging.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <summary>
 * Tracks information about related storages like
 * total and available space.
 * </summary>
 */
public class StorageInfo {
	/**
	 * These defaults stay in place when the provider is null, unmounted, or returns no directory.
	 */
	private String internalPath = "";
	private String externalPath = "";
	private long internalTotal = 0;
	private long internalAvailable = 0;
	private long polnavSize = 0;
	/**
	 * Becomes false only when detectStorage runs to its end.
	 */
	private boolean pending = true;
	private boolean externalHasPolnav = false;
	private boolean internalHasPolnav = false;
	private static final String logTag = "a";
	private StorageVolume provider = null;

	/**
	 * Creates a new StorageInfo instance.
	 */
	public StorageInfo(Context context, StorageVolume provider) {
		this.provider = provider;
		this.detectStorage(context);
	}

	/**
	 * Gets the file size of the given file
	 * 
	 * @param file the file; it is created if it does not exist
	 * @return the size in bytes, or 0 if it could not be read
	 */
	public static long getFileSize(File file) {
		// As a side effect, a missing file is created empty, and 0 is returned.
		try {
			FileInputStream stream;
			if (!file.exists()) {
				file.createNewFile();
				return 0;

			} else {
				try {
					stream = new FileInputStream(file);
					long size = stream.getChannel().size();
					stream.close();
					return size;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		// Reached when createNewFile, opening, sizing or closing fails.
		return 0;
	}

	/**
	 * <summary>
	 * Get available space in specified path.
	 * </summary>
	 */
	public static long getAvailableSize(String path) {
		if (path == null || path.isEmpty()) {
			return 0;
		}
		StatFs stats = null;
		try {
			stats = new StatFs(path);
		} catch (IllegalArgumentException ex) {
			LogManager.logKeyValue(logTag, "calculateAvailableSize:IllegalArgumentException : " + ex.getMessage());
			return 0;
		}
		// Both values are widened to long before multiplying, so large volumes don't overflow:
		// 4096-byte blocks × 1,000,000 available blocks gives 4,096,000,000 bytes.
		long blockSize = stats.getBlockSize();
		long availableBlocks = stats.getAvailableBlocks();

		return availableBlocks * blockSize;
	}

	/**
	 * <summary>
	 * Detect location, total and largest available (external/internal)
	 * </summary>
	 */
	private void detectStorage(Context context) {
		if (this.provider != null && this.provider.isMounted()) {
			String path = "";
			File internalRootDirectory = this.provider.getDirectory(context);
			// Returning here leaves pending true and every measurement at its default.
			if (internalRootDirectory == null) {
				return;
			}
			this.internalPath = internalRootDirectory.getPath();
			this.externalPath = this.provider.getPath();
			this.internalTotal = this.getTotalSize(this.internalPath);
			this.internalAvailable = this.getAvailableSize(this.internalPath);
			this.externalHasPolnav = this.hasPolnavDir(new File(this.externalPath));
			this.internalHasPolnav = this.hasPolnavDir(new File(this.internalPath));
			// When both roots contain the folder, only the one under internalPath is measured.
			if(this.externalHasPolnav && this.internalHasPolnav) {
				path = this.internalPath + "/PolnavMobile";
				File dir = new File(path);
				this.polnavSize = this.getDirSize(dir);
			} else if (this.externalHasPolnav) {
				path = this.externalPath + "/PolnavMobile";
				File dir = new File(path);
				this.polnavSize = this.getDirSize(dir);
			} else if (this.internalHasPolnav){
				path = this.internalPath + "/PolnavMobile";
				File dir = new File(path);
				this.polnavSize = this.getDirSize(dir);
			}
			this.pending = false;
		}
	}

	private long getDirSize(File dir) {
		if (dir.exists()) {
			long result = 0;
			File[] fileList = dir.listFiles();
			// listFiles returns null on an I/O error, so that branch counts as 0 bytes.
			if (fileList == null) {
				return 0;
			}
			for (int i = 0; i < fileList.length; i++) {
				// Recursive call if it's a directory
				if (fileList[i].isDirectory()) {
					result += this.getDirSize(fileList[i]);
				} else {
					// Sum the file size in bytes
					result += this.getFileSize(fileList[i]);
				}
			}
			return result; // return the total size of the directory
		}
		return 0;
	}

	/**
	 * <summary>
	 * Get total space in specified path.
	 * </summary>
	 */
	private long getTotalSize(String path) {
		if (path == null || path.isEmpty()) {
			return 0;
		}
		StatFs stats = null;
		try {
			stats = new StatFs(path);
		} catch (IllegalArgumentException ex) {
			LogManager.logKeyValue(logTag, "calculateTotalSize:IllegalArgumentException : " + ex.getMessage());
			return 0;
		}
		long blockSize = stats.getBlockSize();
		long totalBlocks = stats.getBlockCount();

		return totalBlocks * blockSize;
	}

	/**
	 * Checks only the direct children of rootDir, by an exact, case-sensitive name match.
	 */
	private boolean hasPolnavDir(File rootDir) {
		if (rootDir.isDirectory()) {
			String[] folders = rootDir.list();
			if (folders == null)
				return false;
			for(String dir : folders) {
				if(dir.contentEquals("PolnavMobile"))
					return true;
			}
		}
		return false;
	}

	public long getAvailableSize() {
		return this.internalAvailable;
	}

	/**
	 * Starts from the difference in total size and switches to the difference in available size
	 * under the rules below. Example: own total 64 GiB, other 32 GiB, own available 2 GiB, other
	 * available 10 GiB; the difference is positive and own available is under 3 GiB, so the result
	 * is 2 − 10 = −8 GiB. A null argument gives 0.
	 */
	public long sizeDifference(StorageInfo result) {
		if (result == null) {
			return 0;
		}
		// 3221225472 bytes = 3 GiB
		long diff = this.internalTotal - result.getTotalSize();
		if (diff > 0 && this.internalAvailable < 3221225472L) {
			diff = this.internalAvailable - result.getAvailableSize();
		} else if (diff < 0 && result.getAvailableSize() < 3221225472L || diff == 0) {
			diff = this.internalAvailable - result.getAvailableSize();
		}
		return diff;
	}

	public String getStoragePath() {
		return this.externalPath;
	}

	public String getPath() {
		return this.internalPath;
	}

	public long getPolnavDirSize() { return this.polnavSize; }

	public String getState() {
		if (this.provider == null) {
			return "";
		}
		return this.provider.getState();
	}

	public long getTotalSize() {
		return this.internalTotal;
	}

	public boolean isUnavailable() {
		return this.pending;
	}

	/**
	 * Reports the folder under getStoragePath(); isExistPolnavDirASD reports the one under
	 * getPath().
	 */
	public boolean isExistPolnavDir() { return this.externalHasPolnav; }

	public boolean isExistPolnavDirASD() { return this.internalHasPolnav; }
}
