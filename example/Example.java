/*
 *  Example: does an object viewer's part through the adapters, on the
 *  simulated targets of stubs/. After `mvn verify`, run
 *      java -cp target/classes example/Example.java
 */
import java.util.Arrays;

import com.ti.debug.engine.scripting.DebugSession;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.symbolmanager.SymbolManager;
import com.ti.dvt.symbolmanager.SymbolPackage;
import com.ti.rta.util.ByteBuffer;

import xdc.rov.IMemoryImage;
import xdc.rov.ISymbolTable;

public class Example {

    public static void main(String[] args) throws Exception
    {
        /* A debugger session on a two-page target; page 1 holds data */
        DebugSession session = new DebugSession(64, 2);
        session.memory.writeData(1, 0x2000, 10, 20, 30, 40);
        session.symbol.add("counters", 1, 0x2000);
        session.symbol.add("main", 0, 0x100);
        view("dss", new com.ti.rta.support.dss.MemoryImage(session, 16),
            new com.ti.rta.support.dss.SymbolTable(session), "counters", 4);

        /* An IDE CPU with a 16-bit program page and a 16-bit data page */
        IDECPU cpu = new IDECPU(0x28, 16, 16);
        cpu.writeMemory(1, 0x8000, 0x1234, 0x5678);
        SymbolPackage symPkg = new SymbolPackage();
        symPkg.addSection(".text", 0x0, 0x1000, false);
        symPkg.addSection(".ebss", 0x8000, 0x100, true);
        symPkg.addSymbol("main", 0x0, true);
        symPkg.addSymbol("state", 0x8000, false);
        SymbolManager.get().loadSymbolPackage(cpu, symPkg);
        IMemoryImage image = new com.ti.rta.support.ideadapter.MemoryImage(cpu);
        ISymbolTable symbols = new com.ti.rta.support.ideadapter.SymbolTable(cpu);
        view("ideadapter", image, symbols, "state", 2);
        long main = symbols.getSymbolValue("main");
        System.out.println("  function " + Arrays.toString(symbols.lookupFuncName(main))
            + " at 0x" + Long.toHexString(main) + " in sections: "
            + image.getSections().contains(main, 2));

        /* Two arrays read back as one stream */
        ByteBuffer stream = new ByteBuffer();
        stream.put("read as ".getBytes());
        stream.put("one stream".getBytes());
        byte[] text = new byte[stream.available()];
        stream.read(text, 0, text.length);
        System.out.println("ByteBuffer: " + new String(text));
    }

    /*
     *  ======== view ========
     *  Looks name up, checks its range against the sections, reads it and
     *  prints the values and the names found at its address.
     */
    static void view(String via, IMemoryImage image, ISymbolTable symbols,
        String name, int numMaus) throws Exception
    {
        long addr = symbols.getSymbolValue(name);
        boolean inSections = image.getSections().contains(addr, numMaus);
        System.out.println(via + ": ISA " + symbols.getISA() + ", " + name
            + " at 0x" + Long.toHexString(addr) + " in sections: " + inSections);
        if (inSections) {
            int[] buffer = new int[numMaus];
            boolean read = image.readMaus(buffer, addr, numMaus);
            System.out.println("  read " + read + ": " + Arrays.toString(buffer)
                + ", names there: " + Arrays.toString(symbols.lookupDataSymbol(addr)));
        }
    }
}
