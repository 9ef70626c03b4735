// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.event;

import java.lang.reflect.Method;

/**
 * Calls a public method without parameters on its target when a widget fires it.
 */
public class Listener
{
	private Object target;
	private Method method;

	public Listener(Object target, String method)
	{
		this.target = target;
		try
		{
			this.method = target.getClass().getMethod(method);
		}
		catch (Exception exc)
		{
			throw new RuntimeException(exc);
		}
	}

	public void invoke()
	{
		try
		{
			method.invoke(target);
		}
		catch (Exception exc)
		{
			throw new RuntimeException(exc);
		}
	}
}
