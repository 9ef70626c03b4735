// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import thinlet.layout.Metrics;

/**
 * One line of editable text. A click gives it the keyboard and puts the caret at the end; an empty
 * field shows its watermark.
 */
public class TextField extends Widget
{
	private StringBuilder text;
	private int caret;
	private int columns = 10;
	private String watermark = "";

	public TextField()
	{
		this("");
	}

	public TextField(String text)
	{
		this.text = new StringBuilder(text);
	}

	public String getText()
	{
		return text.toString();
	}

	public void setColumns(int columns)
	{
		this.columns = columns;
		changed();
	}

	public void setWatermark(String watermark)
	{
		this.watermark = watermark;
		repaint();
	}

	public Metrics getPreferredSize(int preferredWidth)
	{
		FontMetrics fm = getFontMetrics();
		return new Metrics(columns * fm.charWidth('0') + 8, fm.getHeight() + 6);
	}

	protected boolean isFocusable()
	{
		return true;
	}

	protected void process(AWTEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			requestFocus();
			caret = text.length();
		}
		else if (e.getID() == KeyEvent.KEY_TYPED)
		{
			char c = ((KeyEvent) e).getKeyChar();
			if (!Character.isISOControl(c) && c != KeyEvent.CHAR_UNDEFINED)
			{
				text.insert(caret++, c);
			}
		}
		else if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			switch (((KeyEvent) e).getKeyCode())
			{
				case KeyEvent.VK_BACK_SPACE:
					if (caret > 0)
					{
						text.deleteCharAt(--caret);
					}
					break;
				case KeyEvent.VK_DELETE:
					if (caret < text.length())
					{
						text.deleteCharAt(caret);
					}
					break;
				case KeyEvent.VK_LEFT:
					caret = Math.max(0, caret - 1);
					break;
				case KeyEvent.VK_RIGHT:
					caret = Math.min(text.length(), caret + 1);
					break;
				case KeyEvent.VK_HOME:
					caret = 0;
					break;
				case KeyEvent.VK_END:
					caret = text.length();
					break;
			}
		}
		repaint();
	}

	protected void paint(Graphics2D g)
	{
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(isFocused() ? new Color(0x3070a0) : Color.gray);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		FontMetrics fm = g.getFontMetrics();
		int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
		// Text longer than the field scrolls so that the caret stays in sight.
		int x = 4 - Math.max(0, fm.stringWidth(text.substring(0, caret)) - getWidth() + 9);
		Graphics2D inner = (Graphics2D) g.create(1, 1, getWidth() - 2, getHeight() - 2);
		if (text.length() == 0)
		{
			inner.setColor(Color.gray);
			inner.drawString(watermark, x - 1, y - 1);
		}
		inner.setColor(Color.black);
		inner.drawString(text.toString(), x - 1, y - 1);
		if (isFocused())
		{
			int cx = x - 1 + fm.stringWidth(text.substring(0, caret));
			inner.drawLine(cx, y - 1 - fm.getAscent(), cx, y - 1 + fm.getDescent());
		}
		inner.dispose();
	}
}
