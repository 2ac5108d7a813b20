/*
 * Tests the IDE MemoryImage and SymbolTable adapters on a simulated IDECPU, whose sections and
 * symbols sit in the SymbolManager singleton. That singleton is keyed by the IDECPU object, which
 * does not override equals, so each fresh device starts with no package. Reads must pick the data
 * page and its MAU size. Symbol lookups fall back between data and function symbols.
 */
package com.ti.rta.support.ideadapter;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.symbolmanager.SymbolManager;
import com.ti.dvt.symbolmanager.SymbolPackage;

import xdc.rov.Sections;

public class IdeAdaptersTest {

    /**
     * Asserting success here makes a failed read fail the calling test, not just return unfilled
     * zeros.
     */
    private static int[] read(IDECPU device, long addr, int numMaus) throws Exception
    {
        int[] buffer = new int[numMaus];
        assertTrue(new MemoryImage(device).readMaus(buffer, addr, numMaus));
        return buffer;
    }

    @Test
    public void readMausReadsTheDataPage() throws Exception
    {
        // Page 0 has 16-bit MAUs and page 1 8-bit. The stub rejects a read type that does not
        // match the page, so success shows the adapter sized the read from page 1.
        IDECPU bytes = new IDECPU(1, 16, 8);
        bytes.writeMemory(1, 0x10, 0x12, 0x34);
        assertArrayEquals(new int[] {0x12, 0x34}, read(bytes, 0x10, 2));

        IDECPU words = new IDECPU(1, 8, 16);
        words.writeMemory(1, 0x10, 0x1234, 0x5678);
        assertArrayEquals(new int[] {0x1234, 0x5678}, read(words, 0x10, 2));

        // With one 16-bit page, the read goes to page 0.
        IDECPU onePage = new IDECPU(1, 16);
        onePage.writeMemory(0, 0x10, 7);
        assertArrayEquals(new int[] {7}, read(onePage, 0x10, 1));

        // 0x80 was never written, so the stub returns 1, which the adapter turns into false rather
        // than an exception.
        assertFalse(new MemoryImage(bytes).readMaus(new int[2], 0x80, 2));
    }

    @Test
    public void readMausRejectsOtherMauSizes()
    {
        // fail() throws AssertionError, an Error that catch (Exception) does not trap. A missing
        // exception therefore still fails the test.
        try {
            new MemoryImage(new IDECPU(1, 32)).readMaus(new int[1], 0x10, 1);
            fail();
        }
        catch (Exception e) {
            assertEquals("Unsupported MAU size: 32 bits.", e.getMessage());
        }
    }

    @Test
    public void sectionsHoldNamedDataSectionsOnly()
    {
        IDECPU device = new IDECPU(1, 8);
        SymbolPackage symPkg = new SymbolPackage();
        // Of three sections, only .bss counts: .text is not data and the third has no name.
        symPkg.addSection(".text", 0x0, 0x100, false);
        symPkg.addSection(".bss", 0x100, 0x100, true);
        symPkg.addSection(null, 0x200, 0x100, true);
        SymbolManager.get().loadSymbolPackage(device, symPkg);

        Sections sections = new MemoryImage(device).getSections();
        // A range of exactly the section's size fits: 0x100 - 0x100 + 0x100 = 0x100, which is not
        // above the length 0x100.
        assertTrue(sections.contains(0x100, 0x100));
        assertFalse(sections.contains(0x0, 4));
        assertFalse(sections.contains(0x200, 4));
        // A device with no loaded package gets null from the stub manager, and the adapter is
        // expected to give empty sections instead of failing.
        assertFalse(new MemoryImage(new IDECPU(1, 8)).getSections().contains(0x100, 4));
    }

    @Test
    public void symbols()
    {
        IDECPU device = new IDECPU(0x28, 8);
        SymbolPackage symPkg = new SymbolPackage();
        symPkg.addSymbol("a", 0x100, false);
        symPkg.addSymbol("b", 0x100, false);
        symPkg.addSymbol("f", 0x100, true);
        symPkg.addSymbol("g", 0x200, true);
        symPkg.addSymbol("x", 0x300, false);
        SymbolManager.get().loadSymbolPackage(device, symPkg);
        SymbolTable table = new SymbolTable(device);

        // getISA is the CPU subfamily.
        assertEquals(0x28, table.getISA());
        assertEquals(0x300, table.getSymbolValue("x"));
        assertEquals(-1, table.getSymbolValue("missing"));
        // A device with no package answers -1, like a missing name.
        assertEquals(-1, new SymbolTable(new IDECPU(1, 8)).getSymbolValue("x"));

        // Data lookups return every data symbol at the address in insertion order. At 0x200 there
        // is none, so the function g is returned; function lookup likewise falls back to data
        // symbol x at 0x300.
        assertArrayEquals(new String[] {"a", "b"}, table.lookupDataSymbol(0x100));
        assertArrayEquals(new String[] {"g"}, table.lookupDataSymbol(0x200));
        assertArrayEquals(new String[] {"f"}, table.lookupFuncName(0x100));
        assertArrayEquals(new String[] {"x"}, table.lookupFuncName(0x300));
    }
}
