/*
 * Reads and writes resource manifests as JSON files and computes the difference between two of
 * them. loadResourceConfig reads a whole file and parses it with ResourceConfigs.fromJsonString.
 * writeResourceConfig writes toJsonString output. generateDifferencesResourceConfigs loads two
 * manifests and builds a third holding only new or changed entries, and the I/O methods log
 * failures instead of throwing.
 */
package com.solvino.sunray.ota.utils;

import android.util.Log;

import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ResourceConfigsUtils {

  /**
   * Builds a config whose files are the entries of the new config that are missing
   * from the current config or have a different MD5.
   */
  public static final ResourceConfigs generateDifferencesResourceConfigs(final String newResourceConfigFile, final String currentResourceConfigFile) {
    ResourceConfigs resultResourceConfigs = new ResourceConfigs();

    ResourceConfigs newResourceConfigs = loadResourceConfig(newResourceConfigFile);
    ResourceConfigs currentResourceConfigs = loadResourceConfig(currentResourceConfigFile);
    // A load failure on either file yields null rather than a partial result.
    if (newResourceConfigs == null || currentResourceConfigs == null) {
      return null;
    }
    resultResourceConfigs.setMajorVersion(newResourceConfigs.getMajorVersion());
    resultResourceConfigs.setMinorVersion(newResourceConfigs.getMinorVersion());
    resultResourceConfigs.setResourceID(newResourceConfigs.getResourceID());
    resultResourceConfigs.setLangpackID(newResourceConfigs.getLangpackID());

    // Current entries are keyed by path, taken from getFiles, so allFiles is used when files is
    // empty; with duplicate paths the last MD5 wins.
    Map<String, String> currentFilesMap = new HashMap<>();
    for (ResourceConfigs.ResourceFileItem fileItem : currentResourceConfigs.getFiles()) {
      currentFilesMap.put(fileItem.getPath(), fileItem.getMD5());
    }
    List<ResourceConfigs.ResourceFileItem> resultFilesList = new ArrayList<>();
    for (ResourceConfigs.ResourceFileItem fileItem : newResourceConfigs.getFiles()) {
      // Example: current {a:1, b:2} and new {a:1, b:3, c:4} keep b (changed MD5) and c (new path).
      // Entries only in current are not reported.
      if (!currentFilesMap.containsKey(fileItem.getPath()) || !fileItem.getMD5().equals(currentFilesMap.get(fileItem.getPath()))) {
        resultFilesList.add(fileItem);
      }
    }

    resultResourceConfigs.setFiles(resultFilesList);
    // If no entry differs, the result's files list is empty and its getFiles returns this full
    // list instead.
    resultResourceConfigs.setAllFiles(newResourceConfigs.getAllFiles().isEmpty()
        ? newResourceConfigs.getFiles() : newResourceConfigs.getAllFiles());
    return resultResourceConfigs;
  }

  public static final void writeResourceConfig(final ResourceConfigs resourceConfig, final String destResourceConfigFile) {
    Closer c = Closer.create();

    try {
      // Closing the writer in finally flushes the JSON. The writer uses the platform default
      // charset, and errors are only logged.
      OutputStreamWriter osw = c.register(new OutputStreamWriter(new FileOutputStream(destResourceConfigFile)));
      osw.write(resourceConfig.toJsonString());
    } catch (Exception e) {
      Timber.e("writeResourceConfig fail: " + Log.getStackTraceString(e));
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (IOException e) {
          Timber.w("close resource closable fail: " + Log.getStackTraceString(e));
        }
      }
    }
  }

  public static final ResourceConfigs loadResourceConfig(final String resourceConfigFile) {
    ResourceConfigs resourceConfig = null;
    Closer c = Closer.create();
    try {
      FileInputStream resourceConfigIS = c.register(new FileInputStream(resourceConfigFile));
      // Closer closes registered resources in reverse order of registration.
      Writer writer = c.register(new StringWriter());

      char[] buffer = new char[4096];
      int n;

      BufferedReader br = c.register(new BufferedReader(new InputStreamReader(resourceConfigIS)));
      // Copies 4096 chars at a time until read returns -1, accumulating the whole file.
      while ((n = br.read(buffer)) != -1) {
        writer.write(buffer, 0, n);
      }
      resourceConfig = ResourceConfigs.fromJsonString(writer.toString());
    } catch (Exception e) {
      Timber.e("loadResourceConfig fail: " + Log.getStackTraceString(e));
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (IOException e) {
          Timber.w("close resource closable fail: " + Log.getStackTraceString(e));
        }
      }
    }
    return resourceConfig;
  }
}
