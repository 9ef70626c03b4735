/*
 * Relative locations of the bundled browser driver executables, which HubUtil appends to the
 * working directory; the Windows paths use backslashes, the others forward slashes.
 */
package com.quaritia.util;

public interface Constants
{
  public static String CHROME_WINDOW_DRIVER_PATH = "\\drivers\\chrome\\chromedriver_win.exe";
  public static String CHROME_MAC_DRIVER_PATH = "/drivers/chrome/chromedriver_mac";
  public static String CHROME_LINUX32_DRIVER_PATH = "/drivers/chrome/chromedriver_linux_32";
  public static String CHROME_LINUX64_DRIVER_PATH = "/drivers/chrome/chromedriver_linux_64";

  public static String IE_32_DRIVER_PATH = "\\drivers\\ie\\IEDriverServer_win32.exe";
  public static String IE_64_DRIVER_PATH = "\\drivers\\ie\\IEDriverServer_win64.exe";
}
