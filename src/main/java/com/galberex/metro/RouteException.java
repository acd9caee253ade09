package com.galberex.metro;

/**
 * Exception raised while handling a route.
 */
public class RouteException extends Exception
{
	/**
	 * Fixed serialization version; change it if the serialized fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Initializes a new instance of the RouteException class.
	 */
	public RouteException()
	{}

	/**
	 * Initializes a new instance of the RouteException class.
	 *
	 * @param detailMessage The detail message for this exception.
	 */
	public RouteException(String detailMessage)
	{
		super(detailMessage);
	}
}
