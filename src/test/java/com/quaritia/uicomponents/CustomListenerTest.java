/*
 * Checks the chain behind a node button by listeners that call record on this test, each appending
 * its own Text's content to sbCalls, so the string shows which listeners ran and in what order.
 * The tests keep what add and remove return as the chain's head.
 */
package com.quaritia.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import thinlet.Text;
import thinlet.Widget;

/**
 * The chain of listeners behind a node button.
 */
public class CustomListenerTest
{
	private StringBuilder sbCalls = new StringBuilder();

	public void record(Widget widget)
	{
		sbCalls.append(((Text) widget).getText());
	}

	public void fail(Widget widget)
	{
		throw new IllegalStateException();
	}

	private CustomListener listener(String strText)
	{
		return new CustomListener(this, "record", new Text(strText));
	}

	@Test
	public void chainRunsInOrderAndLosesWhatIsRemoved()
	{
		CustomListener a = listener("a"), b = listener("b"), c = listener("c");
		// add(null, a) starts the chain, and each outer add appends, so invoking is expected to
		// run a, b, c in that order.
		CustomListener first = CustomListener.add(CustomListener.add(CustomListener.add(null, a), b), c);
		CustomListener.invoke(first);
		assertEquals("abc", sbCalls.toString());
		// Removing b and a leaves only c, so the second run appends just "c" and "abc" becomes
		// "abcc".
		first = CustomListener.remove(CustomListener.remove(first, b), a);
		CustomListener.invoke(first);
		assertEquals("abcc", sbCalls.toString());
	}

	@Test
	public void aThrowingListenerStopsTheRest()
	{
		// The middle listener calls fail, which throws, so only "a" is expected in sbCalls and b
		// never runs.
		CustomListener first = CustomListener.add(CustomListener.add(listener("a"), new CustomListener(this, "fail", null)), listener("b"));
		assertThrows(RuntimeException.class, () -> CustomListener.invoke(first));
		assertEquals("a", sbCalls.toString());
	}
}
