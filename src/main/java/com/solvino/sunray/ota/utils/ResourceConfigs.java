/*
 * Holds a resource manifest: major and minor version numbers, optional resource and language-pack
 * IDs, and two lists of path/MD5 entries, one for changed files and one for every file. Gson maps
 * JSON keys directly onto the field names, so the fields must keep those names. fromJsonString
 * parses a manifest. toJsonString writes one back through reorderJsonProperty, which fixes the key
 * order and drops IDs still at their unset sentinel.
 */
package com.solvino.sunray.ota.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ResourceConfigs {

  private static final String MAJOR_VERSION_NODE = "majorVersion";
  private static final String MINOR_VERSION_NODE = "minorVersion";
  private static final String RESOURCE_ID_NODE = "ResourceID";
  private static final String LANGUAGE_PACK_NODE = "LangpackID";
  private static final String FILES_NODE = "files";
  private static final String ALL_FILES_NODE = "allFiles";
  private static final String FILE_PATH_NODE = "path";
  private static final String FILE_MD5_NODE = "MD5";

  /**
   * One manifest entry. It has no setters, so its path and MD5 are filled by Gson from keys of the
   * same names.
   */
  public static class ResourceFileItem {
    private String path;
    private String MD5;

    public String getPath() {
      return path;
    }

    public String getMD5() {
      return MD5;
    }

    @Override
    public String toString() {
      return "ResourceFileItem{" +
          "path='" + path + '\'' +
          ", MD5='" + MD5 + '\'' +
          '}';
    }
  }

  private List<ResourceFileItem> files = new ArrayList<>();
  private List<ResourceFileItem> allFiles = new ArrayList<>();
  private int majorVersion;
  private int minorVersion;
  /**
   * Integer.MIN_VALUE marks an ID as unset. Gson keeps this initializer when the key is absent,
   * and reorderJsonProperty leaves the key out while the value equals it, so an unset ID survives
   * a write/read round trip.
   */
  private int ResourceID = Integer.MIN_VALUE;
  private int LangpackID = Integer.MIN_VALUE;

  /**
   * Returns the changed files, or all files when no changed files are listed.
   */
  public List<ResourceFileItem> getFiles() {
    // A null list, from a setter or a parsed JSON null, is replaced with an empty one before the
    // size check.
    if (files == null) {
      files = new ArrayList<>();
    }
    if (allFiles == null) {
      allFiles = new ArrayList<>();
    }

    // Example: an empty files list with three allFiles entries returns those three; any non-empty
    // files list is returned whatever allFiles holds.
    return files.size() > 0 ? files : allFiles;
  }

  public void setFiles(final List<ResourceFileItem> files) {
    this.files = files;
  }

  public List<ResourceFileItem> getAllFiles() {
    if (allFiles == null) {
      allFiles = new ArrayList<>();
    }

    return allFiles;
  }

  public void setAllFiles(final List<ResourceFileItem> allFiles) {
    this.allFiles = allFiles;
  }

  public int getMajorVersion() {
    return majorVersion;
  }

  public void setMajorVersion(final int majorVersion) {
    this.majorVersion = majorVersion;
  }

  public int getMinorVersion() {
    return minorVersion;
  }

  public void setMinorVersion(final int minorVersion) {
    this.minorVersion = minorVersion;
  }

  public int getResourceID() {
    return ResourceID;
  }

  public void setResourceID(final int resourceID) {
    ResourceID = resourceID;
  }

  public int getLangpackID() {
    return LangpackID;
  }

  public void setLangpackID(final int langpackID) {
    LangpackID = langpackID;
  }

  public String toJsonString() {
    // Gson writes every field, including sentinel IDs, and that output is re-parsed to impose the
    // fixed order.
    return reorderJsonProperty(new Gson().toJson(this));
  }

  public static ResourceConfigs fromJsonString(final String json) {
    // Keys absent from the JSON keep the field initializers, so IDs default to Integer.MIN_VALUE
    // and lists to empty.
    return new Gson().fromJson(json, ResourceConfigs.class);
  }

  /**
   * Rebuilds the JSON with a fixed property order; unset IDs are left out.
   */
  private String reorderJsonProperty(final String sourceJson) {
    int majorVersion, minorVersion, ResourceID, LangpackID;
    JsonObject destJsonObject = new JsonObject();
    JsonArray filesJsonArray;
    JsonObject jsonObject = new JsonParser().parse(sourceJson).getAsJsonObject();

    // Gson always emits the four int fields, so these lookups find a value, though the IDs may
    // still hold the sentinel.
    majorVersion = jsonObject.get(MAJOR_VERSION_NODE).getAsInt();
    minorVersion = jsonObject.get(MINOR_VERSION_NODE).getAsInt();
    ResourceID = jsonObject.get(RESOURCE_ID_NODE).getAsInt();
    LangpackID = jsonObject.get(LANGUAGE_PACK_NODE).getAsInt();

    Timber.v("%s = %d", RESOURCE_ID_NODE, ResourceID);
    Timber.v("%s = %d", LANGUAGE_PACK_NODE, LangpackID);

    // Output key order is majorVersion, minorVersion, ResourceID, LangpackID, files, allFiles.
    destJsonObject.addProperty(MAJOR_VERSION_NODE, majorVersion);
    destJsonObject.addProperty(MINOR_VERSION_NODE, minorVersion);

    // Example: an ID left at -2147483648 is dropped, so reading the JSON back restores the
    // sentinel through the field initializer.
    if (ResourceID != Integer.MIN_VALUE) {
      destJsonObject.addProperty(RESOURCE_ID_NODE, ResourceID);
    }
    if (LangpackID != Integer.MIN_VALUE) {
      destJsonObject.addProperty(LANGUAGE_PACK_NODE, LangpackID);
    }
    filesJsonArray = jsonObject.get(FILES_NODE).getAsJsonArray();
    JsonArray newFilesJsonArray = new JsonArray();
    // Each entry is rebuilt with only path then MD5, so every entry has the same key order.
    for (int i = 0; i < filesJsonArray.size(); i++) {
      JsonObject fileJsonObject = filesJsonArray.get(i).getAsJsonObject();
      JsonObject newFileJsonObject = new JsonObject();
      newFileJsonObject.addProperty(FILE_PATH_NODE, fileJsonObject.get(FILE_PATH_NODE).getAsString());
      newFileJsonObject.addProperty(FILE_MD5_NODE, fileJsonObject.get(FILE_MD5_NODE).getAsString());
      newFilesJsonArray.add(newFileJsonObject);
    }
    destJsonObject.add(FILES_NODE, newFilesJsonArray);

    // allFiles gets the same rebuild and is written after files.
    filesJsonArray = jsonObject.get(ALL_FILES_NODE).getAsJsonArray();
    newFilesJsonArray = new JsonArray();
    for (int i = 0; i < filesJsonArray.size(); i++) {
      JsonObject fileJsonObject = filesJsonArray.get(i).getAsJsonObject();
      JsonObject newFileJsonObject = new JsonObject();
      newFileJsonObject.addProperty(FILE_PATH_NODE, fileJsonObject.get(FILE_PATH_NODE).getAsString());
      newFileJsonObject.addProperty(FILE_MD5_NODE, fileJsonObject.get(FILE_MD5_NODE).getAsString());
      newFilesJsonArray.add(newFileJsonObject);
    }
    destJsonObject.add(ALL_FILES_NODE, newFilesJsonArray);

    return destJsonObject.toString();
  }
}
