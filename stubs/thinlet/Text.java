// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

import thinlet.layout.Metrics;

/**
 * One line of text, painted in the colour that its parent left set.
 */
public class Text extends Widget
{
	private String text;

	public Text(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public Metrics getPreferredSize(int preferredWidth)
	{
		FontMetrics fm = getFontMetrics();
		return new Metrics(fm.stringWidth(text), fm.getHeight());
	}

	protected void paint(Graphics2D g)
	{
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, 0, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
	}
}
