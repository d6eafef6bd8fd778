/*
 * Creates a plugin object from a class name by reflection. Each constructor fixes one parameter
 * signature, looks up the public constructor of that class with exactly those types, and invokes
 * it with its own arguments. The first failing step stops the chain and records a short code and
 * the exception's localized message in errMessage, leaving the object null. Callers read
 * getPlugObject and getMessage after construction.
 */
package calnotia;

import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CalnotiaPlugIN {
	
	private Object objecPlugIN = null;
	/**
	 * Holds the pair {failure code, localized detail}; both stay null when loading succeeded.
	 */
	private String[] errMessage = { null , null };
	
	public CalnotiaPlugIN(String className, CalnotiaHead head, String groupName, String pluginType) {
		
		Class classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}

		// getConstructor matches types exactly and in order, so the plugin must declare a public
		// constructor of (CalnotiaHead, String, String).
		Class[] argClass = { CalnotiaHead.class ,String.class ,String.class };
		Constructor constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}

		Object[] initArgs = { head ,groupName ,pluginType };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	public CalnotiaPlugIN(String className, boolean policy, String groupName, CalnotiaHead clpHead) {
		
		Class classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}

		Class[] argClass = { boolean.class ,String.class ,CalnotiaHead.class };
		Constructor constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}
		
		// The boxed Boolean is unboxed by newInstance to fill the primitive boolean parameter
		// matched by boolean.class.
		Object[] initArgs = { new Boolean(policy) ,groupName ,clpHead };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	public CalnotiaPlugIN(String className, boolean policy, String groupName) {
		
		Class classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}

		Class[] argClass = { boolean.class ,String.class };
		Constructor constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}
		
		Object[] initArgs = { new Boolean(policy) ,groupName };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	public CalnotiaPlugIN(String className, boolean policy, CalnotiaHead clpHead) {
		
		Class<?> classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}

		Class[] argClass = null;
		argClass = new Class[]{ boolean.class ,CalnotiaHead.class };
		Constructor<?> constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}

		Object[] initArgs = null;
		initArgs = new Object[]{ new Boolean(policy) ,clpHead };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	public CalnotiaPlugIN(String className, boolean policy) {
		
		Class classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}
		
		Class[] argClass = { boolean.class };
		Constructor constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}

		Object[] initArgs = { new Boolean(policy) };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	public CalnotiaPlugIN(String className, Frame parent, CalnotiaHead clpHead) {
		
		Class classPlugIN = this.loadClass(className);
		if(classPlugIN == null) {
			return;
		}

		Class[] argClass = { Frame.class ,CalnotiaHead.class };
		Constructor constPlugIN = this.loadConstructor(classPlugIN, argClass);
		if(constPlugIN == null) {
			return;
		}
		
		Object[] initArgs = { parent ,clpHead };
		this.execClass(constPlugIN,initArgs);
		
		return;
	}
	
	private Class loadClass(String className) {
		Class c = null;

		try {
			// Class.forName loads the class with this class's loader and runs its static
			// initializers.
			c = Class.forName(className);
		} catch(ClassNotFoundException ce) {
			this.errMessage[0] = "ClassNotFound";
			this.errMessage[1] = ce.getLocalizedMessage();
		}

		return c;
	}
	
	private Constructor loadConstructor(Class plugIN,Class[] argClass) {
		Constructor c = null;

		try {
			// Only public constructors are found here; a non-public one with the right types still
			// yields "NoSuchMethod".
			c = plugIN.getConstructor(argClass);
		} catch(NoSuchMethodException ce) {
			this.errMessage[0] ="NoSuchMethod";
			this.errMessage[1] = ce.getLocalizedMessage();
		}

		return c;
	}
	
	private void execClass(Constructor plugIN,Object[] initArgs) {

		try {
			if (plugIN != null) {
				// InvocationTargetException wraps whatever the plugin constructor throws, and
				// InstantiationException covers abstract classes.
				this.objecPlugIN = plugIN.newInstance(initArgs);
			}
		} catch(InvocationTargetException ce) {
			this.errMessage[0] = "InvocationTarget";
			this.errMessage[1] = ce.getLocalizedMessage();
		} catch(IllegalAccessException ce)	{
			this.errMessage[0] = "IllegalAccess";
			this.errMessage[1] = ce.getLocalizedMessage();
		} catch(InstantiationException ce) {
			this.errMessage[0] = "Instantiation";
			this.errMessage[1] = ce.getLocalizedMessage();
		} catch(IllegalArgumentException ce) {
			this.errMessage[0] = "IllegalArgument";
			this.errMessage[1] = ce.getLocalizedMessage();
		}

		return;
	}
	
	public Object getPlugObject() {
		return this.objecPlugIN;
	}
	
	/**
	 * Returns the internal array itself, so a caller's changes to it are seen by later callers.
	 */
	public String[] getMessage() {
		return this.errMessage;
	}
	
}
