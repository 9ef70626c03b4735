/*
 * A focusable Thinlet widget that acts as a push button holding text or other widgets, laid out
 * inline. Its action listeners form a CustomListener chain whose head is kept in actionListener.
 * process fires the whole chain on a Space key press, or on a mouse release while the pointer is
 * over the button. It also requests repaints as focus, hover and press state change, and paint
 * reads that state to draw a rounded rectangle.
 */
package com.quaritia.uicomponents;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import thinlet.Text;
import thinlet.Widget;
import thinlet.layout.InlineLayout;
import thinlet.layout.Layout;

public class NodeButton extends Widget
{
	/**
	 * Shared by every instance, since each constructor sets this same object.
	 */
	private static final Layout layout = new InlineLayout(3, 9, 3, 9, 4);
	private CustomListener actionListener;

	public NodeButton()
	{
		setLayout(layout);
	}

	public NodeButton(String text)
	{
		setLayout(layout);
		add(new Text(text));
	}

	public NodeButton(Widget... widgets)
	{
		setLayout(layout);
		for (Widget widget : widgets)
		{
			add(widget);
		}
	}

	public void addActionListener(CustomListener listener)
	{
		// CustomListener.add and remove return the new head, so the field must be reassigned each
		// time or an added first listener would be lost.
		actionListener = CustomListener.add(actionListener, listener);
	}

	public void removeActionListener(CustomListener listener)
	{
		actionListener = CustomListener.remove(actionListener, listener);
	}

	protected boolean isFocusable()
	{
		return true;
	}

	protected void process(AWTEvent e)
	{
		switch (e.getID())
		{
			// Pressing only takes focus and redraws; the action fires on release, so a press
			// dragged off the button and released outside does nothing.
			case MouseEvent.MOUSE_PRESSED:
			{
				requestFocus();
				repaint();
			}
			break;
			case KeyEvent.KEY_PRESSED:
			{
				KeyEvent ke = (KeyEvent) e;
				int code = ke.getKeyCode();
				// Only Space triggers the action from the keyboard; all other keys are ignored.
				if (code == KeyEvent.VK_SPACE)
				{
					CustomListener.invoke(actionListener);
				}
			}
			break;
			case FocusEvent.FOCUS_GAINED:
			case FocusEvent.FOCUS_LOST:
			{
				repaint();
			}
			break;
			case MouseEvent.MOUSE_ENTERED:
			case MouseEvent.MOUSE_EXITED:
			{
				repaint();
			}
			break;
			case MouseEvent.MOUSE_RELEASED:
			{
				if (isMouseInside())
				{
					CustomListener.invoke(actionListener);
					repaint();
				}
			}
			break;
		}
	}

	protected void old_paint(Graphics2D g)
	{
		boolean enabled = true;
		boolean focused = isFocused();
		boolean inside = isMouseInside();
		boolean pressed = isPressedInside();
		g.setColor(enabled ? focused ? new Color(0x3070a0) : Color.gray : new Color(0xa0a0a0));
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		int inset = focused ? 2 : 1;
		g.setPaint(new GradientPaint(0, inset, enabled ? inside ? pressed ? Color.gray : Color.white : Color.white : Color.white, 0, getHeight() - 2 * inset - 1, enabled ? inside ? pressed ? new Color(0xa0a0a0) : new Color(0xd0d0d0) : new Color(0xb0b0b0) : new Color(0xd0d0d0)));
		g.fillRoundRect(inset, inset, getWidth() - 2 * inset, getHeight() - 2 * inset, 8 - 2 * inset, 8 - 2 * inset);
		g.setColor(enabled ? Color.black : Color.gray);
	}

	protected void paint(Graphics2D g)
	{
		boolean enabled = true;
		boolean focused = isFocused();
		boolean inside = isMouseInside();
		boolean pressed = isPressedInside();
		g.setColor(enabled ? focused ? Color.black : Color.black : Color.black);
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		// A focused button gets a two-pixel border instead of one: the outer fill shows through
		// the inset gap, and the corner arc shrinks by twice the inset so the inner rectangle
		// stays concentric with the outer one.
		int inset = focused ? 2 : 1;
		g.setPaint(new GradientPaint(0, inset, enabled ? inside ? pressed ? Color.white : Color.white : Color.white : Color.white, 0, getHeight() - 2 * inset - 1, enabled ? inside ? pressed ? Color.white : Color.white : Color.white : Color.white));
		g.fillRoundRect(inset, inset, getWidth() - 2 * inset, getHeight() - 2 * inset, 8 - 2 * inset, 8 - 2 * inset);
		g.setColor(enabled ? Color.black : Color.white);
	}
}
