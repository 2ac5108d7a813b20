package com.ti.rta.support.dss;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.scripting.DebugSession;

import xdc.rov.ISymbolTable;

public class SymbolTable implements ISymbolTable {

    /* The session to use to look up symbols */
    private DebugSession session;

    /*
     *  ======== SymbolTable ========
     *  Constructs an instance of a ISymbolTable implementation
     */
    public SymbolTable(DebugSession session)
    {
        this.session = session;
    }

    /*
     *  ======== getISA ========
     *   Returns the major ISA value of the session
     */
    public int getISA()
    {
        try {
            return session.getMajorISA();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to query the ISA yields 0.
            return 0;
        }
    }

    /*
     *  ======== getSymbolValue ========
     *  Given a symbol looks up the address of the symbol and returns it.
     *  A -1 is returned if the symbol is not found
     */
    public long getSymbolValue(String name)
    {
        try {
            return session.symbol.getAddress(name);
        }
        catch (ScriptingException e) {
            // Only ScriptingException maps to -1; other exceptions propagate to the caller.
            return -1;
        }
    }

    /*
     *  ======== lookupDataSymbol ========
     */
    public String[] lookupDataSymbol(long addr)
    {
        String[] symbols = null;
        int dataPage = session.memory.getPage(1);

        try {
            symbols = session.symbol.lookupSymbols(dataPage, addr);
        }
        catch (Exception e)
        {
            return new String[0];
        }
        // Falls back to page 0 only when the data page found nothing and is not itself page 0, so
        // the same page is never searched twice.
        if (symbols.length == 0 && dataPage != 0) {

            try {
                symbols = session.symbol.lookupSymbols(0, addr);
            }
            catch (Exception e)
            {
                return new String[0];
            }
        }

        return symbols;
    }

    /*
     *  ======== lookupFuncName ========
     */
    public String[] lookupFuncName(long addr)
    {
        String[] symbols = null;

        try {
            // Reverse order of lookupDataSymbol: page 0 first, then the data page. Any exception
            // gives an empty array, never null.
            symbols = session.symbol.lookupSymbols(0, addr);
        }
        catch (Exception e)
        {
            return new String[0];
        }

        int dataPage = session.memory.getPage(1);
        if (symbols.length == 0 && dataPage != 0) {

            try {
                symbols = session.symbol.lookupSymbols(dataPage, addr);
            }
            catch (Exception e)
            {
                return new String[0];
            }
        }

        return symbols;

    }

}
