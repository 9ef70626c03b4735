// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A framed panel: its header on top, its content below, cut at the panel's size.
 */
public class ScrollPanel extends Widget
{
	private Widget content;

	public ScrollPanel(Widget content)
	{
		this.content = content;
		add(content);
	}

	public void setHeader(Head header)
	{
		removeAll();
		add(header);
		add(content);
	}

	protected void paint(Graphics2D g)
	{
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.gray);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.setColor(Color.black);
	}
}
