/*
 * Defines the main window as a split panel with a navigation list on one side and, beside it, the
 * screen for the selected navigation item. Selecting an item fires selectionChanged, which creates
 * that item's widget class through reflection and adds it to the split panel. main wraps the panel
 * in a RootPane frame.
 */
package com.quaritia.windows;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import javax.swing.JFrame;

import thinlet.RootPane;
import thinlet.Row;
import thinlet.SplitPanel;
import thinlet.Table;
import thinlet.Text;
import thinlet.ToolTip;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.InlineLayout;
import thinlet.layout.Layout;

public class MainWindow extends SplitPanel
{
	private Table list = new NavigationList();

	private MainWindow()
	{
		list.setSelectionMode(1);
		list.add(new Group("Menus"));
		NavigationItem first;
		list.add(first = new NavigationItem("Hub", HubWindow.class, "Hub"));
		// The listener is registered before select(first), so the first selection already builds
		// the Hub screen at startup.
		list.addSelectionListener(new Listener(this, "selectionChanged"));
		add(list);
		list.select(first);
	}

	@SuppressWarnings("rawtypes")
	private class NavigationList extends Table
	{
		protected void paint(Graphics2D g)
		{
			g.setColor(new Color(0xd0d8e0));
			g.fillRect(0, 0, getWidth() - 1, getHeight());
			g.setColor(Color.lightGray);
			g.fillRect(getWidth() - 1, 0, 1, getHeight());
		}
	}

	private static Font boldFont = new Font(RootPane.defaultFont.getName(), Font.BOLD,
			RootPane.defaultFont.getSize());

	private static class Group extends Row
	{
		private Group(String text)
		{
			setLayout(new InlineLayout(3, 4, 3, 4, 4));
			add(new Text(text));
		}

		@Override
		public boolean isSelectable()
		{
			// The group heading row can never be selected, so only NavigationItem rows reach
			// selectionChanged and its cast.
			return false;
		}

		@Override
		protected Font getFont()
		{
			return boldFont;
		}

		@Override
		protected void paint(Graphics2D g)
		{
			g.setColor(Color.darkGray);
		}
	}

	private static class NavigationItem extends Row
	{
		private Class<? extends Widget> clazz;
		private String tip;

		private NavigationItem(String text, Class<? extends Widget> clazz, String tip)
		{
			super(text);
			setLayout(layout);
			this.clazz = clazz;
			this.tip = tip;
		}

		private static final Layout layout = new InlineLayout(3, 12, 3, 4, 4);

		@Override
		protected Font getFont()
		{
			return isSelected() ? MainWindow.boldFont : RootPane.defaultFont;
		}

		@Override
		protected void paint(Graphics2D g)
		{
			if (isSelected())
			{
				// A selected row is painted with a blue gradient while the list has focus and gray
				// otherwise, with white text over it.
				Color color = getParent().isFocused() ? new Color(0x3070a0) : Color.gray;
				g.setColor(brighter(color, 1.125f));
				g.fillRect(0, 0, getWidth(), 1);
				g.setPaint(new GradientPaint(0, 1, brighter(color, 1.25f), 0, getHeight() - 1, color));
				g.fillRect(0, 1, getWidth(), getHeight() - 1);
			}
			g.setColor(isSelected() ? Color.white : Color.black);
		}

		private static Color brighter(Color color, float f)
		{
			float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
			// Divides saturation by f twice and multiplies brightness by f, capped at 1. For
			// 0x3070a0 (48,112,160) with f = 1.25, saturation 0.7 becomes about 0.45 and
			// brightness about 0.63 becomes about 0.78.
			return new Color(Color.HSBtoRGB(hsb[0], hsb[1] / f / f, Math.min(hsb[2] * f, 1F)));
		}

		private Widget newInstance() throws InstantiationException, IllegalAccessException
		{
			// Calls the class's no-argument constructor, so each selection yields a fresh screen
			// widget.
			return clazz.newInstance();
		}

		@Override
		protected ToolTip getToolTip()
		{
			return new ToolTip(tip);
		}
	}

	public void selectionChanged()
	{
		try
		{
			// If the cast or the instantiation fails, the stack trace is printed and nothing is
			// added.
			add(((NavigationItem) list.getSelectedRow()).newInstance());
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	public static void main(String[] args)
	{
		// The frame is fixed at 840 by 540 and cannot be resized; the icon image is loaded from
		// the classpath.
		JFrame frame = new RootPane(new MainWindow()).showFrame(840, 540);
		frame.setTitle("QuariTia-1.7");
		frame.setResizable(false);
		frame.setIconImage(frame.getToolkit().getImage(
				MainWindow.class.getClassLoader().getResource("com/quaritia/windows/icon/icon.png")));
	}
}
