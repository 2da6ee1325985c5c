package app.listener;

/**
 * The error of a product-detail load that could not complete, handed to the screen with its
 * message.
 */
public class ErrorResponse
{
}
