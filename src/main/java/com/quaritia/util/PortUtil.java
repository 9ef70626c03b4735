/*
 * Hands out node ports from a shared counter and probes whether a Grid node or hub answers over
 * HTTP at a given host and port.
 */
package com.quaritia.util;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PortUtil
{
	/**
	 * Last port handed out; the first getNodePort call returns 5555, and decreasePort steps back
	 * one so the next call yields that port again.
	 */
	public static int inNodePort = 5554;

	public static int getNodePort()
	{
		inNodePort = inNodePort + 1;
		return inNodePort;
	}

	public static void decreasePort()
	{
		inNodePort = inNodePort - 1;
	}

	/**
	 * True only if a GET on /wd/hub returns status 200; a refused connection or any other
	 * exception yields false, as does any other status.
	 */
	public static boolean portAvailability(String strIP, String strPort)
	{
		boolean blStatus = false;
		try
		{
			String strURL = "http://" + strIP + ":" + strPort + "/wd/hub";
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(strURL);
			int inStatusCode = client.execute(request).getStatusLine().getStatusCode();
			// Closes this call's connection; each call makes its own client.
			client.getConnectionManager().shutdown();
			if (inStatusCode == 200)
			{
				blStatus = true;
			}
		}
		catch (Exception e)
		{
		}
		return blStatus;
	}

	public static boolean hubAvailability(String strIP, String strPort)
	{
		boolean blStatus = false;
		try
		{
			// Same probe as portAvailability, against the hub's /grid page instead.
			String strURL = "http://" + strIP + ":" + strPort + "/grid";
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(strURL);
			int inStatusCode = client.execute(request).getStatusLine().getStatusCode();
			// Closes this call's connection; each call makes its own client.
			client.getConnectionManager().shutdown();
			if (inStatusCode == 200)
			{
				blStatus = true;
			}
		}
		catch (Exception e)
		{
		}
		return blStatus;
	}	
}
