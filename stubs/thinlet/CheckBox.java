// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import thinlet.layout.InlineLayout;

/**
 * A box before its text; a click toggles it, then fires the listeners.
 */
public class CheckBox extends Button
{
	boolean selected;

	public CheckBox(String text)
	{
		super(text);
		setLayout(new InlineLayout(3, 22, 3, 4, 4));
	}

	public boolean isSelected()
	{
		return selected;
	}

	void action()
	{
		toggle();
		super.action();
	}

	/**
	 * What a click does to the state; a radio button only selects.
	 */
	void toggle()
	{
		selected = !selected;
	}

	protected void paint(Graphics2D g)
	{
		int y = (getHeight() - 13) / 2;
		Shape box = box(y);
		g.setColor(Color.white);
		g.fill(box);
		g.setColor(isFocused() ? new Color(0x3070a0) : isMouseInside() ? Color.darkGray : Color.gray);
		g.draw(box);
		g.setColor(Color.black);
		if (selected)
		{
			paintMark(g, y);
		}
	}

	/**
	 * The box's outline; a radio button's is round.
	 */
	Shape box(int y)
	{
		return new Rectangle(4, y, 12, 12);
	}

	void paintMark(Graphics2D g, int y)
	{
		g.drawPolyline(new int[] { 7, 9, 14 }, new int[] { y + 6, y + 9, y + 3 }, 3);
	}
}
