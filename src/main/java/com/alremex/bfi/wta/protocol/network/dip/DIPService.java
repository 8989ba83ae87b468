/*
 * Builds a c0_2 client with a DipRequestInterceptor attached, then a u_2 configured with a decoded
 * base address, the object from a_2.f() and that client, and asks it for a DIPApiService
 * implementation. sendReport hands each CompromissionReportData to that implementation and returns
 * its result. The static counters are updated on the way in and out, but the returned call does
 * not depend on them.
 */
package com.alremex.bfi.wta.protocol.network.dip;

import android.widget.ExpandableListView;

import com.alremex.bfi.wta.protocol.request.dip.CompromissionReportData;

import decoder.DecoderState;

import ri.b_2;
import ri.u_2;

import si.a_2;

import uh.c0_2;

public class DIPService {

    private static final String DIP_URL = "https://datasink.example/";
    // Control-flow counters
    private static int branchState;
    private static int branchSeed = 1;
    private static long decodeKey = -4308105596898404747L;

    private u_2 retrofit;
    private DIPApiService dipService;

    public DIPService() {
        c0_2 client = new c0_2.a_2()
                .a(new DipRequestInterceptor())
                .c();

        retrofit = new u_2.b_2()
                .b(decodeString("", 46261 - ExpandableListView.getPackedPositionGroup(0L)).intern())
                .a(a_2.f())
                .f(client)
                .d();

        dipService = retrofit.b(DIPApiService.class);
    }

    public b_2<Void> sendReport(CompromissionReportData compromissionReportData) {
        // With branchSeed still at its initial 1, branchState becomes 18 here and 38 after the
        // call.
        int seed = branchSeed;
        int entryStep = seed + 17;
        branchState = entryStep % 128;
        int entryParity = entryStep % 2;
        b_2<Void> call = dipService.sendReport(compromissionReportData);
        int exitStep = seed + 37;
        branchState = exitStep % 128;
        int exitParity = exitStep % 2;
        return call;
    }

    // Decodes an obfuscated string literal using the shared decoder state
    private static String decodeString(String str, int multiplier) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : null);
        // The lock is needed because multiplier and index live in shared static DecoderState
        // fields that concurrent callers would otherwise overwrite mid-loop. A null str gives a
        // null array, so charArray.length throws NullPointerException inside the lock.
        synchronized (DecoderState.lock) {
            DecoderState.multiplier = multiplier;
            int length = charArray.length;
            char[] decoded = new char[length];
            // The index must be reset because it still holds the end position of the previous
            // decode.
            DecoderState.index = 0;
            while (true) {
                int position = DecoderState.index;
                if (position < charArray.length) {
                    // Each char is XORed with multiplier times its position and with decodeKey,
                    // and the char cast keeps only the low 16 bits. At position 0 the product is
                    // 0, so only decodeKey changes that char.
                    decoded[position] = (char) ((int) (charArray[position] ^ DecoderState.multiplier * position ^ decodeKey));
                    DecoderState.index++;
                } else {
                    return new String(decoded);
                }
            }
        }
    }
}
