// Stand-in for jsql's FinderException.
package nl.quarara.jsql.exception;

public class FinderException extends Exception {
	public FinderException(String message) {
		super(message);
	}
}
