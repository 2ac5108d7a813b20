/*
 * Reads target memory through an IDE CPU device and lists its data sections from the device's
 * symbol package. readMaus uses data page 1, or page 0 when the device has fewer than two memory
 * pages, and maps that page's addressable size to a read type. Sections are built once, at
 * construction. Trace output appears only when the system property xdc.rov.traceEnable equals
 * "true".
 */
package com.ti.rta.support.ideadapter;

import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.symbolmanager.ISymbolPackage;
import com.ti.dvt.symbolmanager.SymbolManager;

import xdc.rov.IMemoryImage;
import xdc.rov.Sections;

public class MemoryImage implements IMemoryImage {
    private IDECPU device;
    private Sections sections;

    private static boolean traceEnable = false;

    static {
        String traceEnableStr = System.getProperty("xdc.rov.traceEnable");
        traceEnable = (traceEnableStr != null) &&
                    traceEnableStr.equals("true");
    }

    public MemoryImage(IDECPU device)
    {
        this.device = device;
        initSections();
    }

    public boolean readMaus(int buffer[], long addr, int numMaus)
            throws Exception {

        short dataPage = 1;
        // For example, a device with one memory page has length 1, so page 1 is out of range and
        // page 0 is used.
        dataPage = (dataPage >= device.getMemoryPages().length) ? 0 : dataPage;

        int bitsPerChar = device.getAddressableDataSizeInBits(dataPage);
        int readType;
        if (bitsPerChar == 8)
        {
            readType = 0;
        }
        else if (bitsPerChar == 16)
        {
            readType = 1;
        }
        else
        {
            // Only 8-bit and 16-bit MAUs map to read types 0 and 1, so any other size aborts the
            // read.
            throw new Exception("Unsupported MAU size: " + bitsPerChar + " bits.");
        }

        int res = device.readMemory(addr, dataPage, readType, buffer);

        // readMemory returning 0 means success; any other code yields false rather than an
        // exception.
        if (res == 0)
            return true;

        return false;
    }

    public Sections getSections() {
        return this.sections;
    }

    private void initSections()
    {
        // With no symbol package, sections stays empty rather than null.
        ISymbolPackage symPkg = SymbolManager.get().getSymbolPackage(null, device);
        sections = new Sections();

        String sect;
        if (symPkg != null) {
            debugPrint("Number of sections: " + symPkg.getNumSections());

            for (int i = 0; i < symPkg.getNumSections(); i++) {
                String sectName = symPkg.getSectionName(i);
                if (sectName != null) {
                    long base = symPkg.getSectionAddress(i);
                    long length = symPkg.getSectionLength(i);

                    // The trace shows only the low 32 bits of base, because it is cast to int
                    // before formatting.
                    sect = "#" + i + " " + symPkg.getSectionName(i)
                     + ": 0x" + Integer.toHexString((int)base) +
                    " length: " + length;

                    // Exclude non-data sections from the list of sections.

                    if(symPkg.isDataSection(i))
                    {
                        debugPrint(sect);
                        sections.addSection(base, length);
                    }
                    else
                    {
                        debugPrint("Excluding: " + sect);
                    }
                }
                else
                {
                    debugPrint("Section name was null");
                }
            }
        }
        else
        {
            debugPrint("ISymbolPackage was null.");
        }

    }

    public static void debugPrint(String str) {
            if(traceEnable)
                System.out.println("[MemoryReader] " + str);
    }
}
