// Stand-in for jsql's FinderException.
package nl.quarara.jsql.exception;

public class FinderException extends Exception {
	private static final long serialVersionUID = 1L;

	public FinderException(String message) {
		super(message);
	}
}
