// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.layout;

public class Metrics
{
	public final int width;
	public final int height;

	public Metrics(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
