/*
 * Static holder for one in-process Selenium Grid hub and the nodes attached to it. startHub turns
 * a settings map into command-line flags, builds and starts the hub, then points the Chrome driver
 * property, and on the listed Windows versions the IE one, at executables under the working
 * directory. Nodes and their settings live in two insertion-ordered maps keyed by port text,
 * filled by updateNode and updateNodeInfo and both cleared by removeAllNodes. stopHub acts on
 * whatever hub startHub last built.
 */
package com.quaritia.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.openqa.grid.internal.utils.GridHubConfiguration;
import org.openqa.grid.internal.utils.SelfRegisteringRemote;
import org.openqa.grid.web.Hub;

public class HubUtil
{
	private static Hub hub = null;
	/**
	 * Set only once start and driver setup have all succeeded, and cleared by a successful
	 * stopHub; a failure in startHub leaves it unchanged.
	 */
	private static boolean blHubStatus = false;
	private static Map<String, Map<String, String>> nodeInfoMap = new LinkedHashMap<String, Map<String, String>>();
	private static Map<String, SelfRegisteringRemote> nodeMap = new LinkedHashMap<String, SelfRegisteringRemote>();

	public static boolean startHub(Map<String, String> hubDetailsMap)
	{
		boolean blResult = false;
		try
		{
			GridHubConfiguration config = new GridHubConfiguration();
			config.loadFromCommandLine(getHubArgs(hubDetailsMap));
			hub = new Hub(config);
			hub.start();
			// System properties are global to the JVM, so drivers started later anywhere in this
			// process read these paths.
			System.setProperty("webdriver.chrome.driver", getBrowserDriverPath("chrome"));		
			if (OSValidator.getOSName().equalsIgnoreCase("WIN8_1") || OSValidator.getOSName().equalsIgnoreCase("VISTA") || OSValidator.getOSName().equalsIgnoreCase("WIN8") || OSValidator.getOSName().equalsIgnoreCase("WINDOWS") || OSValidator.getOSName().equalsIgnoreCase("XP"))
			{
				System.setProperty("webdriver.ie.driver", getBrowserDriverPath("internet explorer"));
			}
			blHubStatus = true;
			blResult = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return blResult;
	}

	public static boolean stopHub()
	{
		boolean blResult = false;
		try
		{
			hub.stop();
			blHubStatus = false;
			blResult = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return blResult;
	}

	public static Hub getHub()
	{
		return hub;
	}

	public static boolean getHubStatus()
	{
		return blHubStatus;
	}

	public static String[] getHubArgs(Map<String, String> hubDetailsMap)
	{
		// Seven flag and value pairs; a key absent from the map leaves its value slot null. For
		// example, PORT 4444 makes slots 2 and 3 read -port and 4444.
		String[] args = new String[14];
		args[0] = "-host";
		args[1] = hubDetailsMap.get("HOST");
		args[2] = "-port";
		args[3] = hubDetailsMap.get("PORT");
		args[4] = "-nodePolling";
		args[5] = hubDetailsMap.get("NODEPOLLING");
		args[6] = "-cleanUpCycle";
		args[7] = hubDetailsMap.get("CLEANUPCYCLE");
		args[8] = "-timeout";
		args[9] = hubDetailsMap.get("TIMEOUT");
		args[10] = "-browserTimeout";
		args[11] = hubDetailsMap.get("BROWSERTIMEOUT");
		args[12] = "-maxSession";
		args[13] = hubDetailsMap.get("MAXSESSION");
		return args;
	}

	private static String getBrowserDriverPath(String strBrowser)
	{
		// Stays null for any other browser name, or when none of the OS checks match.
		String strDriverPath = null;
		if (strBrowser.equalsIgnoreCase("chrome"))
		{

			if (OSValidator.isWindows())
			{
				strDriverPath = getCongridPath() + Constants.CHROME_WINDOW_DRIVER_PATH;
			}
			else if (OSValidator.isMac())
			{
				strDriverPath = getCongridPath() + Constants.CHROME_MAC_DRIVER_PATH;
			}
			else if (OSValidator.isUnix())
			{
				if (OSValidator.isLinux32Bit())
				{
					strDriverPath = getCongridPath() + Constants.CHROME_LINUX32_DRIVER_PATH;
				}
				else
				{
					strDriverPath = getCongridPath() + Constants.CHROME_LINUX64_DRIVER_PATH;
				}
			}
		}
		else if (strBrowser.equalsIgnoreCase("internet explorer"))
		{
			if (OSValidator.is32Bit())
			{
				strDriverPath = getCongridPath() + Constants.IE_32_DRIVER_PATH;
			}
			else
			{				
				strDriverPath = getCongridPath() + Constants.IE_64_DRIVER_PATH;
			}
		}
		return strDriverPath;
	}

	
	
	/**
	 * Resolves the working directory, so drivers are found relative to where the process was
	 * launched; falls back to an empty string if resolving throws.
	 */
	private static String getCongridPath()
	{
		String strConGridPath = "";
		try
		{
			strConGridPath = new File(".").getCanonicalPath();
		}
		catch (Exception e)
		{
		}
		return strConGridPath;
	}

	
	public static Map<String, String> getNodeInfo(String strPort)
	{
		return nodeInfoMap.get(strPort);
	}

	public static SelfRegisteringRemote getNode(String strPort)
	{
		return nodeMap.get(strPort);
	}

	public static void updateNodeInfo(String strPort, Map<String, String> infoMap)
	{
		nodeInfoMap.put(strPort, infoMap);
	}

	public static void updateNode(String strPort, SelfRegisteringRemote node)
	{
		nodeMap.put(strPort, node);		
	}
	
	public static void removeAllNodes()
	{
		// Each node's remote server is stopped before both maps are replaced, so no running node
		// is dropped from tracking while still started.
		for (Map.Entry<String, SelfRegisteringRemote> entry : nodeMap.entrySet())
		{
			SelfRegisteringRemote node = entry.getValue();
			node.stopRemoteServer();
		}
		nodeMap = new LinkedHashMap<String, SelfRegisteringRemote>();
		nodeInfoMap = new LinkedHashMap<String, Map<String, String>>();
	}	
}
