// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

/**
 * A row of a Table; a mouse press selects it.
 */
public class Row extends Widget
{
	public Row()
	{
	}

	public Row(String text)
	{
		add(new Text(text));
	}

	public boolean isSelectable()
	{
		return true;
	}

	public boolean isSelected()
	{
		return parent instanceof Table && ((Table<?>) parent).getSelectedRow() == this;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void process(AWTEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isSelectable() && parent instanceof Table)
		{
			((Table) parent).select(this);
		}
		super.process(e);
	}
}
