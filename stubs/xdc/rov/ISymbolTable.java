/*
 *  Stand-in for the object viewer's interface to a target's symbols.
 */
package xdc.rov;

public interface ISymbolTable {
    int getISA();

    long getSymbolValue(String name);

    String[] lookupDataSymbol(long addr);

    String[] lookupFuncName(long addr);
}
