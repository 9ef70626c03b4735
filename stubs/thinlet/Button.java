// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import thinlet.event.Listener;
import thinlet.layout.InlineLayout;

/**
 * Fires its listeners on a mouse release inside it, or on the space key while it has the focus.
 */
public class Button extends Widget
{
	private List<Listener> actionListeners = new ArrayList<Listener>();

	public Button(String text)
	{
		this(new Text(text));
	}

	public Button(Widget... widgets)
	{
		setLayout(new InlineLayout(3, 9, 3, 9, 4));
		for (Widget widget : widgets)
		{
			add(widget);
		}
	}

	public void addActionListener(Listener listener)
	{
		actionListeners.add(listener);
	}

	/**
	 * What a click does; check boxes and radio buttons change their state first.
	 */
	void action()
	{
		for (Listener listener : actionListeners)
		{
			listener.invoke();
		}
	}

	protected boolean isFocusable()
	{
		return true;
	}

	protected void process(AWTEvent e)
	{
		switch (e.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
				requestFocus();
				break;
			case MouseEvent.MOUSE_RELEASED:
				if (isMouseInside())
				{
					action();
				}
				break;
			case KeyEvent.KEY_PRESSED:
				if (((KeyEvent) e).getKeyCode() == KeyEvent.VK_SPACE)
				{
					action();
				}
				break;
		}
		repaint();
	}

	protected void paint(Graphics2D g)
	{
		g.setColor(isFocused() ? new Color(0x3070a0) : Color.gray);
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		g.setPaint(new GradientPaint(0, 1, Color.white, 0, getHeight() - 2, isPressedInside() ? new Color(0xa0a0a0) : isMouseInside() ? new Color(0xe0e0e0) : new Color(0xc8c8c8)));
		g.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 6, 6);
		g.setColor(Color.black);
	}
}
