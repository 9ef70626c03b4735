// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import thinlet.layout.Constraint;
import thinlet.layout.Layout;
import thinlet.layout.Metrics;
import thinlet.layout.TableLayout;

/**
 * A rectangle in a tree of widgets: it is laid out by its layout, paints itself before its
 * children, and takes the events that its RootPane hands it.
 */
public class Widget
{
	/**
	 * Widgets without a layout stack their children in one column.
	 */
	private static final Layout column = new TableLayout(1, 0, 0, 0, 0, 0, 0);
	/**
	 * Measures text without a display.
	 */
	private static final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	Widget parent;
	List<Widget> children = new ArrayList<Widget>();
	private Layout layout = column;
	private Constraint constraint;
	Rectangle bounds = new Rectangle();

	public void setLayout(Layout layout)
	{
		this.layout = layout;
		changed();
	}

	public void add(Widget widget)
	{
		widget.parent = this;
		children.add(widget);
		changed();
	}

	/**
	 * Takes this widget out of its parent; a dialog is closed so.
	 */
	public void remove()
	{
		if (parent != null)
		{
			parent.children.remove(this);
			parent.changed();
			parent = null;
		}
	}

	public void removeAll()
	{
		for (Widget child : children)
		{
			child.parent = null;
		}
		children.clear();
		changed();
	}

	public Widget getWidget(int index)
	{
		return children.get(index);
	}

	public Widget getParent()
	{
		return parent;
	}

	public Widget setConstraint(Constraint constraint)
	{
		this.constraint = constraint;
		return this;
	}

	public int getWidth()
	{
		return bounds.width;
	}

	public int getHeight()
	{
		return bounds.height;
	}

	public boolean isFocused()
	{
		RootPane root = getRoot();
		return root != null && root.focus == this;
	}

	public boolean isMouseInside()
	{
		RootPane root = getRoot();
		return root != null && contains(root.hover);
	}

	public boolean isPressedInside()
	{
		RootPane root = getRoot();
		return isMouseInside() && contains(root.pressed);
	}

	public void requestFocus()
	{
		RootPane root = getRoot();
		if (isFocusable() && root != null)
		{
			root.setFocus(this);
		}
	}

	public void repaint()
	{
		RootPane root = getRoot();
		if (root != null)
		{
			root.canvas.repaint();
		}
	}

	public Metrics getPreferredSize(int preferredWidth)
	{
		return layout.getPreferredSize(childSizes(), childConstraints());
	}

	protected boolean isFocusable()
	{
		return false;
	}

	/**
	 * Events that a widget does not take go on to its parent.
	 */
	protected void process(AWTEvent e)
	{
		if (parent != null)
		{
			parent.process(e);
		}
	}

	protected void paint(Graphics2D g)
	{
	}

	/**
	 * Children use their parent's font.
	 */
	protected Font getFont()
	{
		return parent != null ? parent.getFont() : RootPane.defaultFont;
	}

	protected ToolTip getToolTip()
	{
		return null;
	}

	RootPane getRoot()
	{
		Widget widget = this;
		while (widget.parent != null)
		{
			widget = widget.parent;
		}
		return widget instanceof RootPane ? (RootPane) widget : null;
	}

	/**
	 * True when widget is this one or inside it.
	 */
	boolean contains(Widget widget)
	{
		while (widget != null && widget != this)
		{
			widget = widget.parent;
		}
		return widget == this;
	}

	/**
	 * A size or a place has changed: the root lays out again and repaints.
	 */
	void changed()
	{
		RootPane root = getRoot();
		if (root != null)
		{
			root.valid = false;
			root.canvas.repaint();
		}
	}

	FontMetrics getFontMetrics()
	{
		return measure.getFontMetrics(getFont());
	}

	void doLayout()
	{
		Rectangle[] places = layout.layout(childSizes(), childConstraints(), bounds.width, bounds.height);
		for (int i = 0; i < places.length; i++)
		{
			children.get(i).bounds = places[i];
			children.get(i).doLayout();
		}
	}

	void paintTree(Graphics2D g)
	{
		g.setFont(getFont());
		paint(g);
		for (Widget child : children)
		{
			// A child starts with the colour that its parent left set, clipped to its bounds.
			Graphics2D cg = (Graphics2D) g.create(child.bounds.x, child.bounds.y, child.bounds.width, child.bounds.height);
			child.paintTree(cg);
			cg.dispose();
		}
	}

	/**
	 * The deepest widget at x, y of this one's coordinates.
	 */
	Widget findAt(int x, int y)
	{
		for (int i = children.size() - 1; i >= 0; i--)
		{
			Rectangle r = children.get(i).bounds;
			if (r.contains(x, y))
			{
				return children.get(i).findAt(x - r.x, y - r.y);
			}
		}
		return this;
	}

	private Metrics[] childSizes()
	{
		Metrics[] sizes = new Metrics[children.size()];
		for (int i = 0; i < sizes.length; i++)
		{
			sizes[i] = children.get(i).getPreferredSize(0);
		}
		return sizes;
	}

	private Constraint[] childConstraints()
	{
		Constraint[] constraints = new Constraint[children.size()];
		for (int i = 0; i < constraints.length; i++)
		{
			constraints[i] = children.get(i).constraint;
		}
		return constraints;
	}
}
