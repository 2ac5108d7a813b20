/*
 *  Stand-in for the IDE symbol manager's view of a loaded program's
 *  sections and symbols.
 */
package com.ti.dvt.symbolmanager;

public interface ISymbolPackage {
    int getNumSections();

    String getSectionName(int index);

    long getSectionAddress(int index);

    long getSectionLength(int index);

    boolean isDataSection(int index);

    ISymbol getSymbolByName(String name);

    ISymbol[] getSymbolByAddress(long addr, boolean exact);

    ISymbol getFunctionSymbolByAddress(long addr, long size, boolean exact);
}
