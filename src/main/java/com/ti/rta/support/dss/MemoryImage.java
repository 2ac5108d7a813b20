/*
 * Reads target memory through a debug session. Each read asks for numMaus units of bitsPerChar
 * bits from the page the session maps data page 1 to. Only one section, starting at 0 with length
 * Long.MAX_VALUE, is reported.
 */
package com.ti.rta.support.dss;

import com.ti.debug.engine.scripting.DebugSession;

import xdc.rov.IMemoryImage;
import xdc.rov.Sections;

public class MemoryImage implements IMemoryImage {

    DebugSession session;
    private Sections sections;

    private int bitsPerChar;

    public MemoryImage(DebugSession session, int bitsPerChar)
    {
        this.session = session;
        this.bitsPerChar = bitsPerChar;
        initSections();
    }

    public boolean readMaus(int buffer[], long addr, int numMaus)
            throws Exception {

        int dataPage = 1;

        int page = session.memory.getPage(dataPage);
        long[] lBuffer = session.memory.readData(page, addr, bitsPerChar, numMaus, false);
        for (int i = 0; i < lBuffer.length; i++) {
            // Each long is narrowed to int, keeping its low 32 bits, and buffer must hold
            // lBuffer.length entries.
            buffer[i] = (int)lBuffer[i];
        }

        return true;
    }

    public Sections getSections() {
        return this.sections;
    }

    private void initSections()
    {
        sections = new Sections();
        sections.addSection(0, Long.MAX_VALUE);
    }
}
