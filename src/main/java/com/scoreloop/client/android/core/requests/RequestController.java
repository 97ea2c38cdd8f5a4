/*
 * Builds controllers through reflection from a ControllerProvider and then starts them. Starting
 * either hands the controller straight to its RequestSink, when the session is ready, or runs a
 * RequestRunner. Delivery to the sink first passes the provider's accepts check against the
 * session's user. Controllers must come from create, because only create sets the provider that
 * deliverIfAllowed relies on.
 */
package com.scoreloop.client.android.core.requests;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.scoreloop.client.android.core.model.ControllerProvider;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

/**
 * Abstract base class for controllers. Instances are created via
 * {@link #create(Session, RequestSink, ControllerProvider)}, which instantiates the
 * controller class supplied by the provider through its (Session, RequestSink)
 * constructor.
 */
public abstract class RequestController {
	private Activity					activity;
	/**
	 * Created lazily on the first start that finds the session missing or not ready, then reused
	 * by later starts.
	 */
	private RequestRunner				requestRunner;
	private ResponseHandler				responseHandler;
	private Session 				session;
	/**
	 * Set only by create, after the constructor has run. deliverIfAllowed calls accepts on it, so
	 * it must be set before any delivery.
	 */
	private ControllerProvider				provider;
    private RequestSink					observer;

	protected RequestController(Session session, RequestSink observer) {
		this.session = session;
		this.observer = observer;
	}

	public static RequestController create(Session session, RequestSink observer,
			ControllerProvider provider) {
    	
        if (observer == null || provider == null) {
            throw new IllegalArgumentException("observer and provider arguments must not be null");
        }
        
        // Fall back to the current session if none is given.
        final Session finalSession = (session != null ? session
            : Session.getCurrentSession());
        
        // This check runs only when assertions are enabled. Otherwise a null current session
        // reaches the controller's constructor unchanged.
        assert finalSession != null;
        
    	Class controllerClass = provider.getControllerClass();
    	
        if (controllerClass == null) {
            throw new IllegalArgumentException();
        }


        Constructor constr = null;
        RequestController requestController = null;
        
        try {
        	// The class needs a public (Session, RequestSink) constructor, because getConstructor
        	// finds only public ones. A missing constructor surfaces as IllegalStateException.
        	constr = controllerClass.getConstructor(Session.class, RequestSink.class);
        }
        catch (SecurityException se) {
        	throw new IllegalStateException(se);
        }
        catch (NoSuchMethodException nsme) {
        	throw new IllegalStateException(nsme);
        }

        try {        
        	// All reflective failures become IllegalStateException. This includes exceptions
        	// thrown inside the constructor, which arrive wrapped in InvocationTargetException.
        	requestController = (RequestController)constr.newInstance(finalSession, observer);
        	requestController.provider = provider;
        }
        catch (IllegalArgumentException iae) {
        	throw new IllegalStateException(iae);
        }
        catch (InstantiationException ieae) {
        	throw new IllegalStateException(ieae);
        }
        catch (IllegalAccessException ieae) {
        	throw new IllegalStateException(ieae);
        }
        catch (InvocationTargetException ite) {
        	throw new IllegalStateException(ite);
        }
        
        return requestController;
    }
    
    final void deliverIfAllowed() {
        // If the provider rejects the session's user, nothing is delivered and no error is raised.
        if (this.provider.accepts(this.session.getUser())) {
        	this.observer.deliver(this);
        }
    }
    
    protected final RequestSink getObserver() {
    	return this.observer;
    }
    
    /**
     * Kicks off a controller request.
     */
    public final void start(Activity activity) {
    	this.activity = activity;
        // A new ControllerCallback is made on every start. A runner that already exists keeps the
        // handler it was first built with.
        this.responseHandler = new ControllerCallback(this);

        // A ready session skips the runner entirely, and delivery happens on the calling thread.
        if (this.session != null && this.session.isReady()) {
            deliverIfAllowed();
        }
        else {
            if (this.requestRunner == null) {
                this.requestRunner = new RequestRunner(this.session, this.responseHandler);
            }

            this.requestRunner.start();
        }
    }

    protected final User getUser() {
    	return this.session.getUser();
    }
    
    public final ControllerProvider getProvider() {
    	return this.provider;
    }
 
}
