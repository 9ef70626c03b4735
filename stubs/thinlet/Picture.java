// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import thinlet.layout.Metrics;

/**
 * An image read from a resource found relative to a class.
 */
public class Picture extends Widget
{
	private BufferedImage image;

	public Picture(Class<?> owner, String path)
	{
		try
		{
			image = ImageIO.read(owner.getResource(path));
		}
		catch (IOException exc)
		{
			throw new RuntimeException(exc);
		}
	}

	public Metrics getPreferredSize(int preferredWidth)
	{
		return new Metrics(image.getWidth(), image.getHeight());
	}

	protected void paint(Graphics2D g)
	{
		g.drawImage(image, 0, 0, null);
	}
}
