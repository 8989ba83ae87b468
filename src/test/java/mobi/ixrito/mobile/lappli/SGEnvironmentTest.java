package mobi.ixrito.mobile.lappli;

import org.junit.Test;

import java.util.EnumSet;

import static org.junit.Assert.assertEquals;

/**
 * The environments group as their callers read them: the HF platform (with the watch build), the VF
 * platform, and pre-production; production is none of them.
 */
public class SGEnvironmentTest {

    @Test
    public void eachEnvironmentFallsInItsGroup() {
        EnumSet<SGEnvironment> hf = EnumSet.noneOf(SGEnvironment.class);
        EnumSet<SGEnvironment> vf = EnumSet.noneOf(SGEnvironment.class);
        EnumSet<SGEnvironment> preProd = EnumSet.noneOf(SGEnvironment.class);
        for (SGEnvironment environment : SGEnvironment.values()) {
            if (environment.isHF()) {
                hf.add(environment);
            }
            if (environment.isVF()) {
                vf.add(environment);
            }
            if (environment.isPreProd()) {
                preProd.add(environment);
            }
        }
        assertEquals(EnumSet.of(SGEnvironment.HF_SG, SGEnvironment.HF_WORLDLINE, SGEnvironment.HF_WEAR), hf);
        assertEquals(EnumSet.of(SGEnvironment.VF_SG, SGEnvironment.VF_OPEN, SGEnvironment.VF_WORLDLINE), vf);
        assertEquals(EnumSet.of(SGEnvironment.PREPROD), preProd);
    }
}
