// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import thinlet.event.Listener;

/**
 * A container whose rows can be selected, one at a time.
 */
public class Table<T extends Widget> extends Widget
{
	/**
	 * Only single selection (1) is asked for.
	 */
	private int selectionMode;
	private T selected;
	private List<Listener> selectionListeners = new ArrayList<Listener>();

	public void setSelectionMode(int selectionMode)
	{
		this.selectionMode = selectionMode;
	}

	/**
	 * Selects row and fires the selection listeners when the selection changes.
	 */
	public void select(T row)
	{
		if (row != selected)
		{
			selected = row;
			changed();
			for (Listener listener : selectionListeners)
			{
				listener.invoke();
			}
		}
	}

	public T getSelectedRow()
	{
		return selected;
	}

	public void addSelectionListener(Listener listener)
	{
		selectionListeners.add(listener);
	}

	protected boolean isFocusable()
	{
		return true;
	}

	protected void process(AWTEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			requestFocus();
		}
		else if (e.getID() == FocusEvent.FOCUS_GAINED || e.getID() == FocusEvent.FOCUS_LOST)
		{
			repaint();
		}
	}
}
