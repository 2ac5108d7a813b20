/*
 *  Stand-in for a loaded program's symbol package: holds the sections and
 *  symbols that the caller adds. Addresses are matched exactly.
 */
package com.ti.dvt.symbolmanager;

import java.util.ArrayList;
import java.util.List;

public class SymbolPackage implements ISymbolPackage {

    private static class Section {
        String name;
        long address;
        long length;
        boolean data;
    }

    private static class Symbol implements ISymbol {
        String name;
        long address;
        boolean function;

        public String getSymbolName()
        {
            return name;
        }

        public long getAbsoluteValue()
        {
            return address;
        }
    }

    private List<Section> sections = new ArrayList<Section>();
    private List<Symbol> symbols = new ArrayList<Symbol>();

    public void addSection(String name, long address, long length, boolean data)
    {
        Section section = new Section();
        section.name = name;
        section.address = address;
        section.length = length;
        section.data = data;
        sections.add(section);
    }

    public void addSymbol(String name, long address, boolean function)
    {
        Symbol symbol = new Symbol();
        symbol.name = name;
        symbol.address = address;
        symbol.function = function;
        symbols.add(symbol);
    }

    public int getNumSections()
    {
        return sections.size();
    }

    public String getSectionName(int index)
    {
        return sections.get(index).name;
    }

    public long getSectionAddress(int index)
    {
        return sections.get(index).address;
    }

    public long getSectionLength(int index)
    {
        return sections.get(index).length;
    }

    public boolean isDataSection(int index)
    {
        return sections.get(index).data;
    }

    public ISymbol getSymbolByName(String name)
    {
        for (Symbol symbol : symbols) {
            if (symbol.name.equals(name)) {
                return symbol;
            }
        }
        return null;
    }

    /*
     *  ======== getSymbolByAddress ========
     *  The data symbols at addr, null when none
     */
    public ISymbol[] getSymbolByAddress(long addr, boolean exact)
    {
        List<ISymbol> found = new ArrayList<ISymbol>();
        for (Symbol symbol : symbols) {
            if (!symbol.function && symbol.address == addr) {
                found.add(symbol);
            }
        }
        return found.isEmpty() ? null : found.toArray(new ISymbol[0]);
    }

    /*
     *  ======== getFunctionSymbolByAddress ========
     *  The function symbol at addr, or null; size is not consulted
     */
    public ISymbol getFunctionSymbolByAddress(long addr, long size, boolean exact)
    {
        for (Symbol symbol : symbols) {
            if (symbol.function && symbol.address == addr) {
                return symbol;
            }
        }
        return null;
    }
}
