/*
 *  Stand-in for the debugger's scripting session. No debugger or device is
 *  behind it: the target is simulated, its memory pages hold what the caller
 *  writes and its symbol table what the caller adds.
 */
package com.ti.debug.engine.scripting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ti.ccstudio.scripting.environment.ScriptingException;

public class DebugSession {

    public final Memory memory;
    public final Symbol symbol = new Symbol();

    private int majorISA;

    /*
     *  ======== DebugSession ========
     *  A target of the given major ISA with numPages memory pages
     */
    public DebugSession(int majorISA, int numPages)
    {
        this.majorISA = majorISA;
        this.memory = new Memory(numPages);
    }

    public int getMajorISA()
    {
        return majorISA;
    }

    public static class Memory {
        /* One map of address to value for each page */
        private List<Map<Long, Long>> pages = new ArrayList<Map<Long, Long>>();

        Memory(int numPages)
        {
            for (int i = 0; i < numPages; i++) {
                pages.add(new HashMap<Long, Long>());
            }
        }

        /*
         *  ======== getPage ========
         *  The page at index; a target with fewer pages answers page 0
         */
        public int getPage(int index)
        {
            return (index < pages.size()) ? index : 0;
        }

        public void writeData(int page, long addr, long... values)
        {
            for (int i = 0; i < values.length; i++) {
                pages.get(page).put(addr + i, values[i]);
            }
        }

        /*
         *  ======== readData ========
         *  Reads count values, one per address from addr, each cut to
         *  typeSize bits and sign-extended when signed
         */
        public long[] readData(int page, long addr, int typeSize, int count,
            boolean signed) throws ScriptingException
        {
            long[] data = new long[count];
            for (int i = 0; i < count; i++) {
                Long value = pages.get(page).get(addr + i);
                if (value == null) {
                    throw new ScriptingException("No memory at 0x" +
                        Long.toHexString(addr + i) + " on page " + page);
                }
                long high = value << (64 - typeSize);
                data[i] = signed ? high >> (64 - typeSize) : high >>> (64 - typeSize);
            }
            return data;
        }
    }

    public static class Symbol {
        /* Each name maps to {page, address} */
        private Map<String, long[]> symbols = new LinkedHashMap<String, long[]>();

        public void add(String name, int page, long addr)
        {
            symbols.put(name, new long[] {page, addr});
        }

        public long getAddress(String name) throws ScriptingException
        {
            long[] location = symbols.get(name);
            if (location == null) {
                throw new ScriptingException("Symbol not found: " + name);
            }
            return location[1];
        }

        /*
         *  ======== lookupSymbols ========
         *  The names at exactly addr on page
         */
        public String[] lookupSymbols(int page, long addr)
        {
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, long[]> entry : symbols.entrySet()) {
                if (entry.getValue()[0] == page && entry.getValue()[1] == addr) {
                    names.add(entry.getKey());
                }
            }
            return names.toArray(new String[0]);
        }
    }
}
