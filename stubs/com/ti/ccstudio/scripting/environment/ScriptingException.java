/*
 *  Stand-in for the debugger scripting environment's checked exception.
 */
package com.ti.ccstudio.scripting.environment;

public class ScriptingException extends Exception {
    public ScriptingException(String message)
    {
        super(message);
    }
}
