// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A check box of a group in which one at a time is selected.
 */
public class RadioButton extends CheckBox
{
	private List<RadioButton> group = new ArrayList<RadioButton>();

	public RadioButton(String text)
	{
		super(text);
		group.add(this);
	}

	public void setSelected(boolean selected)
	{
		if (selected)
		{
			for (RadioButton button : group)
			{
				button.selected = false;
			}
		}
		this.selected = selected;
		repaint();
	}

	/**
	 * Joins the two groups into one, shared by all their buttons.
	 */
	public void groupWith(RadioButton other)
	{
		List<RadioButton> joined = other.group;
		for (RadioButton button : group)
		{
			if (!joined.contains(button))
			{
				joined.add(button);
			}
		}
		for (RadioButton button : joined)
		{
			button.group = joined;
		}
	}

	/**
	 * Selects this one and unselects the rest of the group before the listeners run.
	 */
	void toggle()
	{
		setSelected(true);
	}

	Shape box(int y)
	{
		return new Ellipse2D.Float(4, y, 12, 12);
	}

	void paintMark(Graphics2D g, int y)
	{
		g.fillOval(7, y + 3, 7, 7);
	}
}
