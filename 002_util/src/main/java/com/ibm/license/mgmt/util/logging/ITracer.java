package com.ibm.license.mgmt.util.logging;

/**
 * An <code>ITracer</code> is a component that can receive and log
 * trace information.
 */
public interface ITracer {

    /**
     * Each message goes to one of three levels: trace, debug or log. Each level has overloads for
     * a bare message, a few primitive or String arguments, one Object, or an Object array. Not
     * every arity exists on every level. log has no two-int, three-int or multi-long forms, and
     * String forms stop at two arguments. callingMethod is always the first parameter and
     * identifies the location in the code. AbstractTracer reduces every primitive overload to the
     * Object array form of the same level.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001, 2013. All rights reserved.";


    /**
     * Send an entry trace to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     */
    void entry(String callingMethod);

    /**
     * Send an exit trace to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     */
    void exit(String callingMethod);

    /**
     * Send an error message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param t             An exception for which we wish to log an error.
     */
    void error(String callingMethod, Throwable t);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    void trace(String callingMethod, String msg);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, String arg0);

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
    void trace(String callingMethod, String msg, String arg0, String arg1);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, int arg0);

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
    void trace(String callingMethod, String msg, int arg0, int arg1);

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
    void trace(String callingMethod, String msg, int arg0, int arg1, int arg2);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, float arg0);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, double arg0);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, long arg0);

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
    void trace(String callingMethod, String msg, long arg0, long arg1);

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
    void trace(String callingMethod, String msg, long arg0, long arg1,
               long arg2);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void trace(String callingMethod, String msg, Object arg0);

    /**
     * Send a trace level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    void trace(String callingMethod, String msg, Object[] args);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    void debug(String callingMethod, String msg);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, String arg0);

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
    void debug(String callingMethod, String msg, String arg0, String arg1);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, int arg0);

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
    void debug(String callingMethod, String msg, int arg0, int arg1);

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
    void debug(String callingMethod, String msg, int arg0, int arg1, int arg2);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, float arg0);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, double arg0);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, long arg0);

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
    void debug(String callingMethod, String msg, long arg0, long arg1);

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
    void debug(String callingMethod, String msg, long arg0, long arg1,
               long arg2);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void debug(String callingMethod, String msg, Object arg0);

    /**
     * Send a debug message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    void debug(String callingMethod, String msg, Object[] args);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     */
    void log(String callingMethod, String msg);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, String arg0);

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
    void log(String callingMethod, String msg, String arg0, String arg1);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, int arg0);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, float arg0);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, double arg0);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, long arg0);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param arg0          An argument for the message.
     */
    void log(String callingMethod, String msg, Object arg0);

    /**
     * Send a logger level message to the tracer.
     *
     * @param callingMethod A <code>String</code> that identifies the location
     *                      in the code.
     * @param msg           A <code>String</code> containing information for
     *                      the tracer.
     * @param args          An array of arguments for the message.
     */
    void log(String callingMethod, String msg, Object[] args);

}
