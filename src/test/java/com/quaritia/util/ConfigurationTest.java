/*
 * Checks the start arguments built for the hub and the configuration map built for a node. The
 * node cases reach NodeUtil's private fetchNodeConfiguration by reflection through
 * TestSupport.call, feeding it one fixed field map in which only browser and version change
 * between tests. The assertions cover which keys appear, how values are combined into URLs and
 * which values are converted from text.
 */
package com.quaritia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.quaritia.TestSupport;

/**
 * What the hub and a node are started with.
 */
public class ConfigurationTest
{
	@Test
	public void hubArgsPairEachFlagWithItsField()
	{
		Map<String, String> hubDetailsMap = new HashMap<String, String>();
		hubDetailsMap.put("HOST", "127.0.0.1");
		hubDetailsMap.put("PORT", "4444");
		hubDetailsMap.put("NODEPOLLING", "5000");
		hubDetailsMap.put("CLEANUPCYCLE", "6000");
		hubDetailsMap.put("TIMEOUT", "30000");
		hubDetailsMap.put("BROWSERTIMEOUT", "0");
		// Each flag sits before its value in a fixed order. The map holds no max session entry, so
		// the array is expected to carry null after -maxSession.
		assertArrayEquals(new String[] { "-host", "127.0.0.1", "-port", "4444", "-nodePolling", "5000", "-cleanUpCycle", "6000",
				"-timeout", "30000", "-browserTimeout", "0", "-maxSession", null }, HubUtil.getHubArgs(hubDetailsMap));
	}

	private static Map<String, Object> nodeConfiguration(String strBrowser, String strVersion) throws Exception
	{
		Map<String, String> nodeInfoMap = new HashMap<String, String>();
		nodeInfoMap.put("PORT", "5600");
		nodeInfoMap.put("MAX_SESSION", "5");
		nodeInfoMap.put("REGISTER_CYCLE", "5000");
		nodeInfoMap.put("MAX_INSTANCES", "11");
		nodeInfoMap.put("HOST", "127.0.0.1");
		// The .invalid top-level domain is reserved and never resolves, so the hub address in the
		// result can only have come from this map.
		nodeInfoMap.put("HUB_HOST", "hub.invalid");
		nodeInfoMap.put("HUB_PORT", "4444");
		nodeInfoMap.put("BROWSER", strBrowser);
		nodeInfoMap.put("VERSION", strVersion);
		nodeInfoMap.put("ADVANCED_OPTIONS_FLAG", "TRUE");
		nodeInfoMap.put("FIREFOX_BINARY", "/usr/bin/firefox");
		nodeInfoMap.put("CHROME_BINARY", "/usr/bin/chromium");
		@SuppressWarnings("unchecked")
		Map<String, Object> configuration = (Map<String, Object>) TestSupport.call(new NodeUtil(), NodeUtil.class, "fetchNodeConfiguration", Map.class, nodeInfoMap);
		return configuration;
	}

	@Test
	public void nodeConfigurationNamesThisMachineAndTheHubToJoin() throws Exception
	{
		Map<String, Object> configuration = nodeConfiguration("firefox", "39");
		// The node runs here, whichever hub it joins.
		assertEquals("http://127.0.0.1:5600", configuration.get("remoteHost"));
		// The hub URL joins HUB_HOST and HUB_PORT and ends in the /grid/register path.
		assertEquals("http://hub.invalid:4444/grid/register", configuration.get("hub"));
		// An int literal autoboxes to Integer, which never equals a String, so the port must come
		// back as a number rather than the map's text.
		assertEquals(4444, configuration.get("hubPort"));
		assertEquals("39", configuration.get("version"));
		assertEquals("/usr/bin/firefox", configuration.get("firefox_binary"));
		// Only the chosen browser's binary is copied, so the Chrome binary stays out even though
		// the map holds it.
		assertFalse(configuration.containsKey("chrome_binary"));
	}

	@Test
	public void nodeConfigurationLeavesOutTheDefaultVersionAndOtherBinaries() throws Exception
	{
		Map<String, Object> configuration = nodeConfiguration("chrome", "default");
		// The "default" version leaves the key out altogether instead of passing the word on.
		assertFalse(configuration.containsKey("version"));
		assertEquals("/usr/bin/chromium", configuration.get("chrome_binary"));
		assertFalse(configuration.containsKey("firefox_binary"));
	}
}
