/*
 * Binds a target object to a public method of it that takes one Widget, looked up by reflection at
 * construction, and chains such bindings into a singly linked list through next. The static add
 * and remove return the new head, so callers must store the result. invoke walks the chain from
 * the head in order and wraps the first failure in a RuntimeException, which stops the remaining
 * calls.
 */
package com.quaritia.uicomponents;

import java.lang.reflect.Method;

import thinlet.Widget;

public class CustomListener
{
	private Widget widget;
	private Object target;
	private Method method;
	private CustomListener next;

	public CustomListener(Object target, String method, Widget widget)
	{
		this.widget = widget;
		this.target = target;
		try
		{
			// getMethod finds only public methods, inherited ones included, so a wrong name or
			// parameter type fails here at construction rather than at the first call.
			this.method = target.getClass().getMethod(method, Widget.class);
		}
		catch (Exception exc)
		{
			throw new RuntimeException(exc);
		}
	}

	private void invoke() throws Exception
	{
		method.invoke(target, widget);
	}

	public static CustomListener add(CustomListener first, CustomListener listener)
	{
		if (first == null)
		{
			return listener;
		}
		CustomListener last = first;
		while (last.next != null)
		{
			last = last.next;
		}
		last.next = listener;
		return first;
	}

	/**
	 * Expects listener to be somewhere in the chain; removing the head returns its successor,
	 * which is null for a one-element chain.
	 */
	public static CustomListener remove(CustomListener first, CustomListener listener)
	{
		CustomListener prev;
		if (first == listener)
		{
			return first.next;
		}
		else
		{
			prev = first;
		}
		while (prev.next != listener)
		{
			prev = prev.next;
		}
		prev.next = listener.next;
		return first;
	}

	public static void invoke(CustomListener first)
	{
		for (CustomListener listener = first; listener != null; listener = listener.next)
		{
			try
			{
				listener.invoke();
			}
			catch (Exception exc)
			{
				throw new RuntimeException(exc);
			}
		}
	}
}
