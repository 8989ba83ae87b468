/*
 * Declares one method that hands a report object to the compromise events path.
 */
package com.alremex.bfi.wta.protocol.network.dip;

import ri.b_2;

import ti.a_2;
import ti.o_2;

public interface DIPApiService {

    @o_2("compromise/api/v1.0/events")
    b_2<Void> sendReport(@a_2 Object compromissionReportData);
}
