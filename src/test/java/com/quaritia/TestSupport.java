package com.quaritia;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import com.quaritia.windows.HubWindow;
import com.quaritia.windows.components.HubControls;
import com.quaritia.windows.components.HubTable;
import com.quaritia.windows.components.NodeTable;

import thinlet.RootPane;
import thinlet.Widget;

/**
 * Builds the Hub page as the program does, and reaches the private parts that a user sees.
 */
public class TestSupport
{
	public RootPane root;
	public HubTable hubTable;
	public HubControls hubControls;
	public NodeTable nodeTable;

	public TestSupport()
	{
		HubWindow hubWindow = new HubWindow();
		root = new RootPane(hubWindow);
		// The panels stack as header and content: Hub, controls, Nodes.
		hubTable = (HubTable) hubWindow.getWidget(0).getWidget(1);
		hubControls = (HubControls) hubWindow.getWidget(1);
		nodeTable = (NodeTable) hubWindow.getWidget(2).getWidget(1);
	}

	/**
	 * The dialog on top of the page, or null when none is open.
	 */
	public Widget dialog()
	{
		Widget top = null;
		// Index 0 is the page itself and dialogs stack from 1 up, so the first missing index ends
		// the loop and the one before it is returned, or null when only the page is there.
		for (int i = 1; ; i++)
		{
			try
			{
				top = root.getWidget(i);
			}
			catch (IndexOutOfBoundsException exc)
			{
				return top;
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) throws Exception
	{
		// getDeclaredField sees only fields of the target's own class; one declared in a
		// superclass throws NoSuchFieldException.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(target);
	}

	public static void set(Object target, String name, Object value) throws Exception
	{
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	public static Object call(Object target, Class<?> type, String name, Class<?> argType, Object arg) throws Exception
	{
		// The method is looked up on type rather than on the target's class, so it must be
		// declared in exactly that class.
		Method method = type.getDeclaredMethod(name, argType);
		method.setAccessible(true);
		return method.invoke(target, arg);
	}

	/**
	 * The page at url, or "" while nothing answers there.
	 */
	public static String read(String url)
	{
		try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8"))
		{
			// With "\\A" as delimiter the whole body is one token; an empty body gives "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
		catch (Exception exc)
		{
			return "";
		}
	}

	/**
	 * Waits up to 20 seconds for url to show text, since a node registers in the background.
	 */
	public static boolean waitFor(String url, String text) throws InterruptedException
	{
		// 40 tries 500 ms apart make the 20 seconds.
		for (int i = 0; i < 40; i++)
		{
			if (read(url).contains(text))
			{
				return true;
			}
			Thread.sleep(500);
		}
		return false;
	}
}
