// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Color;
import java.awt.Graphics2D;

import thinlet.layout.InlineLayout;

/**
 * A titled line across the cells that its Constraint gives.
 */
public class Separator extends Widget
{
	public Separator(String title)
	{
		setLayout(new InlineLayout(4, 0, 3, 0, 0));
		add(new Text(title));
	}

	protected void paint(Graphics2D g)
	{
		g.setColor(Color.lightGray);
		g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		g.setColor(Color.darkGray);
	}
}
