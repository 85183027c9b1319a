package com.ibm.license.mgmt.util.logging.impl;

import com.ibm.license.mgmt.util.logging.ITracer;

/**
 * A partial implementation of <code>ITracer</code>.
 * 
 */
public abstract class AbstractTracer implements ITracer {

    /**
     * Subclasses implement entry, exit and error, plus the bare-message and Object array forms of
     * trace, debug and log. Every other overload here boxes its arguments into an Object array in
     * declaration order and forwards to the array form of the same level. Changing an array form
     * therefore changes all overloads of that level.
     */
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";

    /**
     * Send an entry trace to the tracer.
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     */
    public abstract void entry(String callingMethod);

    /**
     * Send an exit trace to the tracer.
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     */
    public abstract void exit(String callingMethod);

    /**
     * Send an error message to the tracer.
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param e             An exception for which we wish to log an error.
     */
    public abstract void error(String callingMethod, Throwable e);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    public abstract void trace(String callingMethod,
                               String msg, Object[] args);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    public abstract void debug(String callingMethod,
                               String msg, Object[] args);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    public abstract void log(String callingMethod,
                             String msg, Object[] args);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    public abstract void trace(String callingMethod, String msg);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    public abstract void debug(String callingMethod, String msg);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    public abstract void log(String callingMethod, String msg);

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, double arg0) {
        // The value is boxed as Double. A float goes to the float overload instead and arrives as
        // Float, so the receiver sees the original type.
        debug(callingMethod, msg, new Object[] {
                new Double(arg0) });
        }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, float arg0) {
        debug(callingMethod, msg, new Object[] {
                new Float(arg0) });
        }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     * @param arg2          An argument for the message.
     */
    public void debug(String callingMethod, String msg, int arg0,
                      int arg1, int arg2) {
        // Arguments keep their order, with arg0 at index 0. For example, debug(m, msg, 1, 2, 3)
        // forwards {Integer(1), Integer(2), Integer(3)}.
        debug(callingMethod, msg, new Object[] {
                new Integer(arg0),
                new Integer(arg1),
                new Integer(arg2)
            });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void debug(String callingMethod, String msg, int arg0, int arg1) {
        debug(callingMethod, msg, new Object[] {
                new Integer(arg0),
                new Integer(arg1)
            });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, int arg0) {
        // Even a single argument goes through the array form as a one-element array, never through
        // debug(callingMethod, msg).
        debug(callingMethod, msg, new Object[] {
                new Integer(arg0) });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     * @param arg2          An argument for the message.
     */
    public void debug(String callingMethod, String msg, long arg0,
                      long arg1, long arg2) {
        debug(callingMethod, msg, new Object[] {
                new Long(arg0),
                new Long(arg1),
                new Long(arg2)
            });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void debug(String callingMethod, String msg, long arg0, long arg1) {
        debug(callingMethod, msg, new Object[] {
                new Long(arg0),
                new Long(arg1)
           });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, long arg0) {
        debug(callingMethod, msg, new Object[] {
                new Long(arg0) });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, Object arg0) {
        // An argument typed as Object is wrapped in a one-element array, even when it is null or
        // an array. Only a value typed as Object[] at the call site picks the Object[] overload
        // directly.
        debug(callingMethod, msg, new Object[] {
                arg0 });
    }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void debug(String callingMethod, String msg,
                      String arg0, String arg1) {
        // A null String is forwarded as a null array element, not dropped, so the array always has
        // two elements.
        debug(callingMethod, msg, new Object[] {arg0, arg1 });
        }

    /**
     * Send a debug message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void debug(String callingMethod, String msg, String arg0) {
        debug(callingMethod, msg, new Object[] {
                arg0 });
    }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, double arg0) {
        // The log overloads follow the same boxing as debug.
        log(callingMethod, msg, new Object[] {
                new Double(arg0) });
        }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, float arg0) {
        log(callingMethod, msg, new Object[] {
                new Float(arg0) });
        }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, int arg0) {
        log(callingMethod, msg, new Object[] {
                new Integer(arg0) });
    }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, long arg0) {
        // A long is boxed as Long, never narrowed, so values beyond int range arrive intact.
        log(callingMethod, msg, new Object[] {
                new Long(arg0) });
    }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, Object arg0) {
        log(callingMethod, msg, new Object[] {
                arg0 });
    }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void log(String callingMethod, String msg,
                    String arg0, String arg1) {
        log(callingMethod, msg, new Object[] {arg0, arg1 });
        }

    /**
     * Send a logger level message to the tracer.
     * 
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void log(String callingMethod, String msg, String arg0) {
        log(callingMethod, msg, new Object[] {
                arg0 });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     * @param arg2          An argument for the message.
     */
    public void trace(String callingMethod, String msg,
                      int arg0, int arg1, int arg2) {
        // The trace overloads follow the same pattern: boxed in order and forwarded to trace with
        // an Object array.
        trace(callingMethod, msg, new Object[] {
                new Integer(arg0),
                new Integer(arg1),
                new Integer(arg2)
            });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void trace(String callingMethod, String msg, int arg0, int arg1) {
        trace(callingMethod, msg, new Object[] {
                new Integer(arg0),
                new Integer(arg1)
            });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     * @param arg2          An argument for the message.
     */
    public void trace(String callingMethod, String msg,
                      long arg0, long arg1, long arg2) {
        trace(callingMethod, msg, new Object[] {
                new Long(arg0),
                new Long(arg1),
                new Long(arg2)
            });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void trace(String callingMethod, String msg,
                      long arg0, long arg1) {
        // Two longs become {Long(arg0), Long(arg1)}.
        trace(callingMethod, msg, new Object[] {new Long(arg0), new Long(arg1) });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     * @param arg1          An argument for the message.
     */
    public void trace(String callingMethod, String msg,
                      String arg0, String arg1) {
        trace(callingMethod, msg, new Object[] {arg0, arg1 });
        }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, String arg0) {
        trace(callingMethod, msg, new Object[] {
                arg0 });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, int arg0) {
        trace(callingMethod, msg, new Object[] {
                new Integer(arg0) });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, float arg0) {
        trace(callingMethod, msg, new Object[] {
                new Float(arg0) });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, double arg0) {
        trace(callingMethod, msg, new Object[] {
                new Double(arg0) });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, long arg0) {
        trace(callingMethod, msg, new Object[] {
                new Long(arg0) });
    }

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    public void trace(String callingMethod, String msg, Object arg0) {
        // As with debug, a lone Object is always wrapped, even if it is itself an array.
        trace(callingMethod, msg, new Object[] {
                arg0 });
    }

}
