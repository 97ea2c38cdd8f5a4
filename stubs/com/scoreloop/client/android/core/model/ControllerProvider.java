// A stand-in for the vendor library's ControllerProvider: names a controller class and the users it serves.
package com.scoreloop.client.android.core.model;

public interface ControllerProvider {

	Class getControllerClass();

	boolean accepts(User user);
}
