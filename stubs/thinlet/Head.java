// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import thinlet.layout.InlineLayout;

/**
 * The title bar of a ScrollPanel.
 */
public class Head extends Widget
{
	public Head(String title)
	{
		setLayout(new InlineLayout(3, 6, 3, 6, 4));
		add(new Text(title));
	}

	protected void paint(Graphics2D g)
	{
		g.setPaint(new GradientPaint(0, 0, new Color(0xf0f4f8), 0, getHeight(), new Color(0xc8d0d8)));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
	}
}
