/*
 *  Stand-in for the IDE's CPU adapter. No IDE or device is behind it: the
 *  device is simulated and its memory pages hold what the caller writes.
 */
package com.ti.dvt.ideadapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDECPU {
    private int cpuSubFamily;

    /* The MAU size in bits of each page */
    private int[] mauBits;

    /* One map of address to MAU for each page */
    private List<Map<Long, Integer>> pages = new ArrayList<Map<Long, Integer>>();

    public IDECPU(int cpuSubFamily, int... mauBits)
    {
        this.cpuSubFamily = cpuSubFamily;
        this.mauBits = mauBits;
        for (int i = 0; i < mauBits.length; i++) {
            pages.add(new HashMap<Long, Integer>());
        }
    }

    public int getCPUSubFamily()
    {
        return cpuSubFamily;
    }

    public short[] getMemoryPages()
    {
        short[] pageNumbers = new short[mauBits.length];
        for (short i = 0; i < pageNumbers.length; i++) {
            pageNumbers[i] = i;
        }
        return pageNumbers;
    }

    public int getAddressableDataSizeInBits(short page)
    {
        return mauBits[page];
    }

    public void writeMemory(int page, long addr, int... values)
    {
        for (int i = 0; i < values.length; i++) {
            pages.get(page).put(addr + i, values[i]);
        }
    }

    /*
     *  ======== readMemory ========
     *  Fills buffer with MAUs from addr. readType 0 reads 8-bit and 1 reads
     *  16-bit MAUs. Returns 0 on success, 1 when readType does not match the
     *  page's MAU size or an address was never written.
     */
    public int readMemory(long addr, short page, int readType, int[] buffer)
    {
        int bits = (readType == 0) ? 8 : (readType == 1) ? 16 : 0;
        if (bits != mauBits[page]) {
            return 1;
        }
        for (int i = 0; i < buffer.length; i++) {
            Integer value = pages.get(page).get(addr + i);
            if (value == null) {
                return 1;
            }
            buffer[i] = value;
        }
        return 0;
    }
}
