// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;

import thinlet.layout.Constraint;
import thinlet.layout.Layout;
import thinlet.layout.Metrics;

/**
 * The top of a widget tree: its content fills it, and dialogs shown over it sit centred on top.
 * While a dialog is open only the topmost one takes input.
 */
public class RootPane extends Widget
{
	public static Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);

	Canvas canvas = new Canvas();
	boolean valid;
	Widget focus;
	Widget hover;
	Widget pressed;

	public RootPane(Widget content)
	{
		setLayout(new Layout()
		{
			public Metrics getPreferredSize(Metrics[] sizes, Constraint[] constraints)
			{
				return sizes[0];
			}

			public Rectangle[] layout(Metrics[] sizes, Constraint[] constraints, int width, int height)
			{
				Rectangle[] bounds = new Rectangle[sizes.length];
				bounds[0] = new Rectangle(0, 0, width, height);
				for (int i = 1; i < sizes.length; i++)
				{
					bounds[i] = new Rectangle((width - sizes[i].width) / 2, (height - sizes[i].height) / 2, sizes[i].width, sizes[i].height);
				}
				return bounds;
			}
		});
		add(content);
	}

	public JFrame showFrame(int width, int height)
	{
		JFrame frame = new JFrame();
		canvas.setPreferredSize(new Dimension(width, height));
		frame.getContentPane().add(canvas);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	void setFocus(Widget widget)
	{
		Widget old = focus;
		focus = widget;
		if (old != widget)
		{
			if (old != null)
			{
				old.process(new FocusEvent(canvas, FocusEvent.FOCUS_LOST));
			}
			if (widget != null)
			{
				widget.process(new FocusEvent(canvas, FocusEvent.FOCUS_GAINED));
			}
		}
	}

	/**
	 * Only the topmost layer, the last dialog or else the content, takes input.
	 */
	private Widget layer()
	{
		return children.get(children.size() - 1);
	}

	private void arrange()
	{
		if (!valid || bounds.width != canvas.getWidth() || bounds.height != canvas.getHeight())
		{
			bounds = new Rectangle(0, 0, canvas.getWidth(), canvas.getHeight());
			doLayout();
			valid = true;
		}
	}

	/**
	 * The widget at p, when it lies in the topmost layer.
	 */
	private Widget findAt(Point p)
	{
		arrange();
		Widget widget = findAt(p.x, p.y);
		return layer().contains(widget) ? widget : null;
	}

	private void setHover(Widget widget, MouseEvent e)
	{
		if (widget != hover)
		{
			Widget old = hover;
			hover = widget;
			if (old != null)
			{
				old.process(new MouseEvent(canvas, MouseEvent.MOUSE_EXITED, e.getWhen(), 0, e.getX(), e.getY(), 0, false));
			}
			if (widget != null)
			{
				widget.process(new MouseEvent(canvas, MouseEvent.MOUSE_ENTERED, e.getWhen(), 0, e.getX(), e.getY(), 0, false));
			}
		}
	}

	/**
	 * Paints the widget tree and hands the mouse and keyboard to its widgets.
	 */
	class Canvas extends JComponent implements MouseListener, MouseMotionListener, KeyListener
	{
		Canvas()
		{
			setFocusable(true);
			setFocusTraversalKeysEnabled(false);
			addMouseListener(this);
			addMouseMotionListener(this);
			addKeyListener(this);
			// Registers the canvas with the tooltip manager; the text comes from getToolTipText.
			setToolTipText("");
		}

		protected void paintComponent(Graphics g)
		{
			arrange();
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setColor(new Color(0xf4f4f4));
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setColor(Color.black);
			paintTree(g2);
			g2.dispose();
		}

		public String getToolTipText(MouseEvent e)
		{
			for (Widget widget = findAt(e.getPoint()); widget != null; widget = widget.parent)
			{
				if (widget.getToolTip() != null)
				{
					return widget.getToolTip().text;
				}
			}
			return null;
		}

		public void mouseMoved(MouseEvent e)
		{
			setHover(findAt(e.getPoint()), e);
		}

		public void mouseDragged(MouseEvent e)
		{
			setHover(findAt(e.getPoint()), e);
		}

		public void mouseExited(MouseEvent e)
		{
			setHover(null, e);
		}

		public void mouseEntered(MouseEvent e)
		{
			setHover(findAt(e.getPoint()), e);
		}

		public void mousePressed(MouseEvent e)
		{
			requestFocusInWindow();
			setHover(findAt(e.getPoint()), e);
			pressed = hover;
			send(pressed, e);
		}

		public void mouseReleased(MouseEvent e)
		{
			setHover(findAt(e.getPoint()), e);
			send(pressed, e);
			pressed = null;
			repaint();
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void keyPressed(KeyEvent e)
		{
			sendKey(e);
		}

		public void keyReleased(KeyEvent e)
		{
			sendKey(e);
		}

		public void keyTyped(KeyEvent e)
		{
			sendKey(e);
		}

		private void sendKey(KeyEvent e)
		{
			// A widget behind an open dialog keeps no keyboard.
			send(layer().contains(focus) ? focus : null, e);
		}

		private void send(Widget widget, AWTEvent e)
		{
			if (widget != null)
			{
				widget.process(e);
			}
		}
	}
}
