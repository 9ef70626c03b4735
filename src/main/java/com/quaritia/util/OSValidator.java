package com.quaritia.util;

import org.openqa.selenium.Platform;

/**
 * Answers questions about the operating system this JVM runs on.
 */
public class OSValidator
{
	/**
	 * Read once at class load and lower-cased, so names such as "Windows 10" or "Mac OS X" match
	 * the lower-case tests below.
	 */
	private static String strOS = System.getProperty("os.name").toLowerCase();

	public static boolean isWindows()
	{
		return strOS.contains("win");
	}

	public static boolean isMac()
	{
		return strOS.contains("mac");
	}

	public static boolean isUnix()
	{
		return strOS.contains("nix") || strOS.contains("nux") || strOS.contains("aix");
	}

	public static boolean is32Bit()
	{
		// Any arch name without "64" counts as 32-bit: "x86" does, "amd64" does not.
		return !System.getProperty("os.arch").contains("64");
	}

	public static boolean isLinux32Bit()
	{
		return strOS.contains("nux") && is32Bit();
	}

	/**
	 * Selenium's platform name for this machine, e.g. LINUX, XP or WIN8, since it goes into the
	 * node configuration as its platform.
	 */
	public static String getOSName()
	{
		return Platform.getCurrent().name();
	}
}
