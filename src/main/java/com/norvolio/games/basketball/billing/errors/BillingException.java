package com.norvolio.games.basketball.billing.errors;

/**
 * Wrapper exception for any errors encountered during the billing and purchase
 * flow.
 * 
 */
public final class BillingException extends Exception {

	/**
	 * Constructor for a new BillingException to be created with a known error
	 * message.
	 * 
	 * @param inMessage
	 *            the error message that has occurred
	 */
	public BillingException(final String inMessage) {
		super(inMessage);
	}

	/**
	 * Constructor for a new BillingException to be created.
	 */
	public BillingException() {
		// Leaves the message null, so getMessage() returns null for exceptions made with this
		// constructor.
		super();
	}
}
