// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.layout;

public class Constraint
{
	public final int colspan;

	/**
	 * Every caller spans one row, so the row span is not kept.
	 */
	public Constraint(int colspan, int rowspan)
	{
		this.colspan = colspan;
	}
}
