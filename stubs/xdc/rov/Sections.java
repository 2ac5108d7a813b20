/*
 *  Stand-in for the object viewer's list of readable memory sections.
 */
package xdc.rov;

import java.util.ArrayList;
import java.util.List;

public class Sections {
    /* Each entry is {base, length} */
    private List<long[]> sections = new ArrayList<long[]>();

    public void addSection(long base, long length)
    {
        sections.add(new long[] {base, length});
    }

    /*
     *  ======== contains ========
     *  Whether addr to addr + length lies wholly inside one added section.
     */
    public boolean contains(long addr, long length)
    {
        for (long[] section : sections) {
            if (addr >= section[0] && addr - section[0] + length <= section[1]) {
                return true;
            }
        }
        return false;
    }
}
