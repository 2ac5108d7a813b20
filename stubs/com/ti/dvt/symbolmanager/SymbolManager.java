/*
 *  Stand-in for the IDE's symbol manager: keeps the symbol package that the
 *  caller loads for each device.
 */
package com.ti.dvt.symbolmanager;

import java.util.HashMap;
import java.util.Map;

import com.ti.dvt.ideadapter.IDECPU;

public class SymbolManager {
    private static final SymbolManager manager = new SymbolManager();

    private Map<IDECPU, ISymbolPackage> packages = new HashMap<IDECPU, ISymbolPackage>();

    public static SymbolManager get()
    {
        return manager;
    }

    public void loadSymbolPackage(IDECPU device, ISymbolPackage symPkg)
    {
        packages.put(device, symPkg);
    }

    /*
     *  ======== getSymbolPackage ========
     *  The package loaded for device, null when none. A device holds one
     *  package here, so program is not consulted.
     */
    public ISymbolPackage getSymbolPackage(String program, IDECPU device)
    {
        return packages.get(device);
    }
}
