/*
 * Returns this host's IP address as text, or localhost if the lookup throws.
 */
package com.quaritia.util;

import java.net.InetAddress;

public class IPUtil
{
	public static String getIP()
	{
		String strIP = "localhost";
		try
		{
			strIP = InetAddress.getLocalHost().getHostAddress();
		}
		catch (Exception e)
		{
		}
		return strIP;
	}
}
