/*
 * Tests the debugger-scripting MemoryImage and SymbolTable adapters against the simulated
 * DebugSession. Each test fills the session's pages or symbol table, then checks what the adapter
 * returns. Reads take the data page when the session has two pages, and page 0 when it has one.
 * Symbol lookups prefer one page and fall back to the other.
 */
package com.ti.rta.support.dss;

import static org.junit.Assert.*;

import org.junit.Test;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.scripting.DebugSession;

import xdc.rov.Sections;

public class DssAdaptersTest {

    @Test
    public void readMausReadsTheDataPage() throws Exception
    {
        // The same address holds different values on pages 0 and 1, so the {30, 40} result shows
        // that page 1 was read.
        DebugSession twoPages = new DebugSession(64, 2);
        twoPages.memory.writeData(0, 0x100, 1, 2);
        twoPages.memory.writeData(1, 0x100, 30, 40);
        int[] buffer = new int[2];
        assertTrue(new MemoryImage(twoPages, 8).readMaus(buffer, 0x100, 2));
        assertArrayEquals(new int[] {30, 40}, buffer);

        // The stub's getPage answers 0 for a page the target lacks, so this read lands on page 0;
        // the reused buffer is overwritten with {5, 6}.
        DebugSession onePage = new DebugSession(64, 1);
        onePage.memory.writeData(0, 0x100, 5, 6);
        new MemoryImage(onePage, 16).readMaus(buffer, 0x100, 2);
        assertArrayEquals(new int[] {5, 6}, buffer);
    }

    @Test(expected = ScriptingException.class)
    public void readMausOfUnwrittenMemoryThrows() throws Exception
    {
        // The stub's readData throws for an address never written, and the adapter is expected to
        // let that exception through rather than return false.
        new MemoryImage(new DebugSession(64, 2), 8).readMaus(new int[1], 0x100, 1);
    }

    @Test
    public void sectionsContainAnyRange()
    {
        Sections sections = new MemoryImage(new DebugSession(64, 2), 8).getSections();
        // The test expects any range to be readable, from 4 MAUs at 0 to 0x1000 MAUs at
        // 0x7fff0000.
        assertTrue(sections.contains(0, 4));
        assertTrue(sections.contains(0x7fff0000L, 0x1000));
    }

    @Test
    public void isaAndSymbolValue()
    {
        DebugSession session = new DebugSession(64, 2);
        session.symbol.add("counter", 1, 0x200);
        SymbolTable table = new SymbolTable(session);
        // The ISA is the session's major ISA; the page is dropped from the symbol value, and a
        // missing name gives -1 where the stub itself would throw.
        assertEquals(64, table.getISA());
        assertEquals(0x200, table.getSymbolValue("counter"));
        assertEquals(-1, table.getSymbolValue("missing"));
    }

    @Test
    public void lookupsSearchBothPagesInTheirOrder()
    {
        DebugSession session = new DebugSession(64, 2);
        session.symbol.add("data", 1, 0x100);
        session.symbol.add("func", 0, 0x100);
        session.symbol.add("onlyCode", 0, 0x200);
        session.symbol.add("onlyData", 1, 0x300);
        SymbolTable table = new SymbolTable(session);

        // Data lookups prefer page 1 and function lookups page 0, so the shared 0x100 splits;
        // 0x200 and 0x300 show the fallback, and an empty address gives an empty array, not null.
        assertArrayEquals(new String[] {"data"}, table.lookupDataSymbol(0x100));
        assertArrayEquals(new String[] {"onlyCode"}, table.lookupDataSymbol(0x200));
        assertArrayEquals(new String[] {"func"}, table.lookupFuncName(0x100));
        assertArrayEquals(new String[] {"onlyData"}, table.lookupFuncName(0x300));
        assertEquals(0, table.lookupDataSymbol(0x400).length);
        assertEquals(0, table.lookupFuncName(0x400).length);
    }
}
