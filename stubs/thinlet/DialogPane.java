// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Color;
import java.awt.Graphics2D;

import thinlet.layout.TableLayout;

/**
 * A dialog that lays its children in one column. Shown over the root pane that holds its owner,
 * it alone takes input until remove() closes it.
 */
public class DialogPane extends Widget
{
	public DialogPane(Widget... widgets)
	{
		setLayout(new TableLayout(1, 10, 10, 10, 10, 6, 6));
		for (Widget widget : widgets)
		{
			add(widget);
		}
	}

	public void showModal(Widget owner)
	{
		RootPane root = owner.getRoot();
		root.add(this);
		root.setFocus(null);
	}

	protected void paint(Graphics2D g)
	{
		g.setColor(new Color(0xeef0f2));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.darkGray);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.setColor(Color.black);
	}
}
