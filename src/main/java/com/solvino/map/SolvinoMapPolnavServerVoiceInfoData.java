package com.solvino.map;

import java.util.Date;

/**
 * A data structure that stored the information of Polnav server voice.
 */
public class SolvinoMapPolnavServerVoiceInfoData
{
  private String voiceName;        //!< The voice name of the Polnav server voice.
  private String voiceLocalName;   //!< The voice local name of the Polnav server voice.
  private String voiceFileName;    //!< The voice file name of the Polnav server voice.
  /**
   * Null when the build time is not known. The default constructor leaves it null.
   */
  private Date   buildTime;        //!< The build time of the Polnav server voice.
  /**
   * fileSize counts the bytes installed so far and fullSize the complete size. Both are zero by
   * default, and nothing checks that fileSize stays at or below fullSize.
   */
  private long   fileSize;         //!< The file size in bytes that the current device has already installed.
  private long   fullSize;         //!< The file size in bytes after installed completely.
  /**
   * This flag is set on its own. Nothing ties it to fileSize reaching fullSize.
   */
  private boolean isVoiceInstalled; //!< Whether the Polnav voice is installed for the voice.

  /**
   * The constructor with initialization.
   * @param voiceName        The voice name of the Polnav server voice.
   * @param voiceLocalName   The voice local name of the Polnav server voice.
   * @param voiceFileName    The voice file name of the Polnav server voice.
   * @param buildTime        The build time of the Polnav server voice.
   * @param fileSize         The file size in bytes that the current device has already installed.
   * @param fullSize         The file size in bytes after installed completely.
   * @param isVoiceInstalled Whether the Polnav voice is installed for the voice.
   */
  public SolvinoMapPolnavServerVoiceInfoData(String voiceName, String voiceLocalName, String voiceFileName, Date buildTime, long fileSize, long fullSize,
       boolean isVoiceInstalled)
  {
     // References are stored as given. Date is mutable, so later changes by the caller show
     // through this object.
     this.voiceName    = voiceName;
     this.voiceLocalName = voiceLocalName;
     this.voiceFileName  = voiceFileName;
     this.buildTime    = buildTime;
     this.fileSize     = fileSize;
     this.fullSize     = fullSize;
     this.isVoiceInstalled = isVoiceInstalled;
  }

  /**
   * The default constructor.
   */
  public SolvinoMapPolnavServerVoiceInfoData()
  {
     // References start null, sizes start at zero and the flag starts false.
     this.voiceName = null;
     this.voiceLocalName = null;
     this.voiceFileName = null;
     this.buildTime = null;
     this.fileSize = 0;
     this.fullSize = 0;
     this.isVoiceInstalled = false;
  }

  /**
   * Gets the name of the Polnav server voice.
   * @return The name of the Polnav server voice.
   */
  public String getVoiceName()
  {
     return this.voiceName;
  }

  /**
   * Sets the name of the Polnav server voice.
   * @param voiceName The name of the Polnav server voice.
   */
  public void setVoiceName(String voiceName)
  {
     this.voiceName = voiceName;
  }

  /**
   * Gets the local name of the Polnav server voice.
   * @return The local name of the Polnav server voice.
   */
  public String getVoiceLocalName()
  {
     return this.voiceLocalName;
  }

  /**
   * Sets the local name of the Polnav server voice.
   * @param voiceLocalName The local name of the Polnav server voice.
   */
  public void setVoiceLocalName(String voiceLocalName)
  {
     this.voiceLocalName = voiceLocalName;
  }

  /**
   * Gets the file name of the Polnav server voice.
   * @return The file name of the Polnav server voice.
   */
  public String getVoiceFileName()
  {
     return this.voiceFileName;
  }

  /**
   * Sets the file name of the Polnav server voice.
   * @param voiceFileName The file name of the Polnav server voice.
   */
  public void setVoiceFileName(String voiceFileName)
  {
     this.voiceFileName = voiceFileName;
  }

  /**
   * Gets the build time of the Polnav server voice.
   * @return The build time of the Polnav server voice.
   */
  public Date getBuildTime()
  {
     return this.buildTime;
  }

  /**
   * Sets the build time of the Polnav server voice.
   * @param buildTime The build time of the Polnav server voice.
   */
  public void setBuildTime(Date buildTime)
  {
     this.buildTime = buildTime;
  }

  /**
   * Gets the file size in bytes that the current device has already installed.
   * @return The file size in bytes that the current device has already installed.
   */
  public long getFileSize()
  {
     return this.fileSize;
  }

  /**
   * Sets the file size in bytes that the current device has already installed.
   * @param fileSize The file size in bytes that the current device has already installed.
   */
  public void setFileSize(long fileSize)
  {
     this.fileSize = fileSize;
  }

  /**
   * Gets the file size in bytes after installed completely.
   * @return The file size in bytes after installed completely.
   */
  public long getFullSize()
  {
     return this.fullSize;
  }

  /**
   * Sets the file size in bytes after installed completely.
   * @param fullSize The file size in bytes after installed completely.
   */
  public void setFullSize(long fullSize)
  {
     this.fullSize = fullSize;
  }

  /**
   * Gets whether the Polnav server voice is installed.
   * @return {@code true} if the Polnav server voice is installed.
   */
  public boolean isVoiceInstalled()
  {
     return this.isVoiceInstalled;
  }

  /**
   * Sets whether the Polnav server voice is installed.
   * @param isVoiceInstalled Whether the Polnav server voice is installed.
   */
  public void setVoiceInstalled(boolean isVoiceInstalled)
  {
     this.isVoiceInstalled = isVoiceInstalled;
  }
}
