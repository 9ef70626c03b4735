/*
 * Turns a string map of node settings into a Selenium Grid node, starts its server and registers
 * it with a hub. attachNodeToHub builds the browser capability and a registration request, asks
 * fetchNodeConfiguration for the matching configuration map, then starts the node and records it
 * in HubUtil under its port. Any failure along the way is printed and reported as false.
 */
package com.quaritia.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.openqa.grid.common.GridRole;
import org.openqa.grid.common.RegistrationRequest;
import org.openqa.grid.internal.utils.SelfRegisteringRemote;
import org.openqa.selenium.remote.DesiredCapabilities;

public class NodeUtil
{
	private Map<String, Object> fetchNodeConfiguration(Map<String, String> nodeInfoMap)
	{
		Map<String, Object> nodeConfiguration = new LinkedHashMap<String, Object>();
		// These parses sit outside the try, so non-numeric text throws to the caller;
		// attachNodeToHub catches it and returns false.
		int inPort = Integer.parseInt(nodeInfoMap.get("PORT"));
		int inMaxSession = Integer.parseInt(nodeInfoMap.get("MAX_SESSION"));
		int inRegisterCycle = Integer.parseInt(nodeInfoMap.get("REGISTER_CYCLE"));
		int inMaxInstances = Integer.parseInt(nodeInfoMap.get("MAX_INSTANCES"));
		int inHubPort = Integer.parseInt(nodeInfoMap.get("HUB_PORT"));

		try
		{
			nodeConfiguration.put("register", true);
			nodeConfiguration.put("hubHost", nodeInfoMap.get("HUB_HOST"));
			nodeConfiguration.put("hubPort", inHubPort);
			nodeConfiguration.put("port", inPort);
			String strRemoteURL = "http://" + nodeInfoMap.get("HOST") + ":" + nodeInfoMap.get("PORT");
			String strHubRegisterURL = "http://" + nodeInfoMap.get("HUB_HOST") + ":" + nodeInfoMap.get("HUB_PORT") + "/grid/register";
			nodeConfiguration.put("hub", strHubRegisterURL);
			nodeConfiguration.put("proxy", "org.openqa.grid.selenium.proxy.DefaultRemoteProxy");
			nodeConfiguration.put("maxSession", inMaxSession);
			nodeConfiguration.put("registerCycle", inRegisterCycle);
			nodeConfiguration.put("remoteHost", strRemoteURL);
			nodeConfiguration.put("maxInstances", inMaxInstances);
			nodeConfiguration.put("browserName", nodeInfoMap.get("BROWSER"));
			nodeConfiguration.put("platform", nodeInfoMap.get("PLATFORM"));
			// The word DEFAULT, in any letter case, keeps version out of the configuration
			// entirely.
			if (!nodeInfoMap.get("VERSION").equalsIgnoreCase("DEFAULT"))
			{
				nodeConfiguration.put("version", nodeInfoMap.get("VERSION"));
			}

			// Custom binaries apply only when the flag reads TRUE in any case, and only for the
			// browser named; every other browser gets neither entry.
			if (nodeInfoMap.get("ADVANCED_OPTIONS_FLAG").equalsIgnoreCase("TRUE"))
			{
				if (nodeInfoMap.get("BROWSER").equalsIgnoreCase("FIREFOX"))
				{
					nodeConfiguration.put("firefox_binary", nodeInfoMap.get("FIREFOX_BINARY"));
				}
				if (nodeInfoMap.get("BROWSER").equalsIgnoreCase("CHROME"))
				{
					nodeConfiguration.put("chrome_binary", nodeInfoMap.get("CHROME_BINARY"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return nodeConfiguration;
	}

	public boolean attachNodeToHub(Map<String, String> nodeInfoMap)
	{
		boolean blResult = false;
		SelfRegisteringRemote node = null;
		String strBrowser = nodeInfoMap.get("BROWSER");
		String strPort = nodeInfoMap.get("PORT");
		try
		{
			DesiredCapabilities capability = new DesiredCapabilities();
			// MAX_INSTANCES goes in here as text, while the configuration map carries the same
			// value as a parsed int.
			capability.setCapability("maxInstances", nodeInfoMap.get("MAX_INSTANCES"));
			capability.setBrowserName(strBrowser);
			if (!nodeInfoMap.get("VERSION").equalsIgnoreCase("DEFAULT"))
			{
				capability.setVersion(nodeInfoMap.get("VERSION"));
			}
			if (nodeInfoMap.get("ADVANCED_OPTIONS_FLAG").equalsIgnoreCase("TRUE"))
			{
				if (nodeInfoMap.get("BROWSER").equalsIgnoreCase("FIREFOX"))
				{
					capability.setCapability("firefox_binary", nodeInfoMap.get("FIREFOX_BINARY"));
				}
				if (nodeInfoMap.get("BROWSER").equalsIgnoreCase("CHROME"))
				{
					capability.setCapability("chrome_binary", nodeInfoMap.get("CHROME_BINARY"));
				}
			}
			RegistrationRequest registrationRequest = RegistrationRequest.localWebdriverNoCapabilities();
			registrationRequest.setRole(GridRole.NODE);
			registrationRequest.addDesiredCapability(capability);
			//Fetch Node Configuration
			Map<String, Object> nodeConfigurationMap = fetchNodeConfiguration(nodeInfoMap);
			registrationRequest.setConfiguration(nodeConfigurationMap);
			node = new SelfRegisteringRemote(registrationRequest);
			// The server must be running before registration starts, and the node is stored in
			// HubUtil only after both calls return without throwing.
			node.startRemoteServer();
			node.startRegistrationProcess();
			blResult = true;
			HubUtil.updateNode(strPort, node);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return blResult;
	}
}
