/*
 *  Stand-in for the object viewer's interface to a target's memory.
 */
package xdc.rov;

public interface IMemoryImage {
    boolean readMaus(int buffer[], long addr, int numMaus) throws Exception;

    Sections getSections();
}
