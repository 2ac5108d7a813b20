/*
 *  Stand-in for the IDE symbol manager's symbol.
 */
package com.ti.dvt.symbolmanager;

public interface ISymbol {
    String getSymbolName();

    long getAbsoluteValue();
}
