package com.ti.rta.support.ideadapter;

import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.symbolmanager.ISymbol;
import com.ti.dvt.symbolmanager.ISymbolPackage;
import com.ti.dvt.symbolmanager.SymbolManager;

import xdc.rov.ISymbolTable;

public class SymbolTable implements ISymbolTable {

    /* The device to use to look up symbols */
    private IDECPU device;

    /*
     *  ======== SymbolTable ========
     *  Constructs an instance of a ISymbolTable implementation
     */
    public SymbolTable(IDECPU device)
    {
        this.device = device;
    }

    /*
     *  ======== getISA ========
     *   Returns the CPU sub-family of the device as the ISA value
     */
    public int getISA()
    {
        return device.getCPUSubFamily();
    }

    private ISymbolPackage getSymbolPackage()
    {
        // Looked up on every call, not cached in this object.
        return SymbolManager.get().getSymbolPackage(null, device);
    }

    /*
     *  ======== getSymbolValue ========
     *  Given a symbol looks up the address of the symbol and returns it.
     *  A -1 is returned if the symbol is not found
     */
    public long getSymbolValue(String symbolName)
    {
        ISymbol sym = null;

        try {
            // A null symbol package surfaces here as an exception and is mapped to -1, like a
            // missing symbol.
            sym = getSymbolPackage().getSymbolByName(symbolName);
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        if (sym == null) {
            debugPrint("Symbol: " + symbolName + " not found.");
            return -1;
        }

        debugPrint("Symbol: " + symbolName + " Address: " + sym.getAbsoluteValue());
        return sym.getAbsoluteValue();
    }

    public String[] lookupDataSymbol(long addr)
    {
        // Data symbols come first, with at most one function symbol as the fallback;
        // lookupFuncName uses the reverse order.
        String[] symbols = getDataSymbols(addr);

        if (symbols.length != 0) {
            return symbols;
        }

        return getProgramSymbols(addr);
    }

    public String[] lookupFuncName(long addr) {

        String[] symbols = getProgramSymbols(addr);

        if (symbols.length != 0) {
            return symbols;
        }

        return getDataSymbols(addr);
    }

    private String[] getDataSymbols(long addr) {
        // Returns all symbols at the address; null, or no symbol package, becomes an empty array.
        ISymbolPackage symPkg = getSymbolPackage();
        ISymbol isymbols[] = (symPkg == null) ? null : symPkg.getSymbolByAddress(addr, true);
        if (isymbols == null) {
            return new String[0];
        }

        String symbols[] = new String[isymbols.length];
        for (int i = 0; i < isymbols.length; i++) {
            symbols[i] = isymbols[i].getSymbolName();
        }

        return symbols;
    }

    private String[] getProgramSymbols(long addr) {
        // Yields at most one name; none when the device has no symbol package.
        ISymbolPackage symPkg = getSymbolPackage();
        ISymbol isymbol = (symPkg == null) ? null : symPkg.getFunctionSymbolByAddress(addr, -1L, true);

        if(isymbol != null) {
            String symbols[] = new String[1];
            symbols[0] = isymbol.getSymbolName();

            return symbols;
        }
        return new String[0];
    }

    /* Enables trace print if this system property equals "true" */
    public static String traceEnable = System.getProperty("xdc.rov.traceEnable");

    public static void debugPrint(String str) {
        if(traceEnable != null && traceEnable.equals("true"))
        System.out.println("[SymbolTable] " + str);
    }
}
